/*
 * Builds every SDK folder path from one root: the app's files folder plus the package name. init
 * must run before any getter, since root is null until then. init also creates the update and
 * config folders.
 */
package com.rentavan.app;

import android.content.Context;

import java.io.File;

/**
 * 资源路径: the SDK's folders, under the app's files folder.
 */
public class FunPath {

    private static String root;

    public static void init(Context context, String packageName) {
        root = new File(context.getFilesDir(), packageName).getPath();
        new File(getDeviceUpdatePath()).mkdirs();
        new File(getDeviceConfigPath()).mkdirs();
    }

    public static String getDefaultPath() {
        return root + File.separator;
    }

    public static String getDeviceUpdatePath() {
        return root + File.separator + "update" + File.separator;
    }

    public static String getDeviceConfigPath() {
        return root + File.separator + "config" + File.separator;
    }

    public static String getConfigPassword() {
        return root + File.separator + "password.txt";
    }
}
