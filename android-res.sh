#!/bin/sh
# Run by mvn (generate-sources) after dependency:copy-dependencies copied every AAR into target/aar/.
# 1. puts every AAR's classes on the class path (unpacked into target/classes);
# 2. aapt: R.java for this package and every AAR package, and a resource APK for Robolectric.
set -e
cd "$(dirname "$0")"
T=$PWD/target S= P=
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir $d; (cd $d && jar xf $a)
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then (cd $T/classes && jar xf $j); fi
  done
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  case $d in
    */support-compat-*) ;; # same resources as androidx core's; aapt 1 rejects the duplicate enum attrs
    *) if [ -d $d/res ]; then S="$S -S $d/res"; find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +; fi ;;
  esac
done
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "${P#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOP
