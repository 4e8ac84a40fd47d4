package com.rentavan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;
import com.lib.FunSDK;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.ExposedJsApi;
import org.robolectric.Robolectric;

/** A Cordova app's MainActivity: CordovaActivity reads res/xml/config.xml, which registers XMVideoPlay. */
public class CordovaHost extends CordovaActivity {
    private ExposedJsApi bridge;
    private int secret;

    @Override
    public void onCreate(Bundle b) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(b);
        loadUrl(launchUrl);
    }

    static CordovaHost start() {
        CordovaHost host = Robolectric.buildActivity(CordovaHost.class).setup().get();
        // What cordova.js does: get the bridge secret from a "gap_init:" prompt, then exec through _cordovaNative.
        WebView webView = (WebView) host.appView.getView();
        JsPromptResult prompt = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "https://localhost/", "", "gap_init:0", prompt);
        host.bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
        host.secret = Integer.parseInt(prompt.getStringResult());
        return host;
    }

    /** cordova.exec(ok, fail, "XMVideoPlay", action, args) as callback cb1; what goes back to JS at once. */
    String exec(String action, String args) throws Exception {
        return bridge.exec(secret, "XMVideoPlay", action, "cb1", args);
    }

    /** What has been queued for JS since. */
    String messages() throws Exception {
        return bridge.retrieveJsMessages(secret, false);
    }

    /** The Activity that intent resolves to in the manifest. */
    String resolve(Intent intent) {
        return getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The stand-in's playback into view. */
    static FunSDK.Play playOf(View view) {
        for (FunSDK.Play play : FunSDK.plays.values()) {
            if (play.view == view) {
                return play;
            }
        }
        return null;
    }

    static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(MResource.getIdByName(activity, "id", id))).getText().toString();
    }

    XMVideoPlay plugin() {
        return (XMVideoPlay) appView.getPluginManager().getPlugin("XMVideoPlay");
    }
}
