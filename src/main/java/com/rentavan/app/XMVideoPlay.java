package com.rentavan.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class XMVideoPlay extends CordovaPlugin implements CordovaInterface{
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Kept so onActivityResult can answer; each later execute call replaces it.
        this.callbackContext = callbackContext;
        if (action.equals("coolMethod")) {
            String message = args.getString(0);
            // Drops the first and last characters (the array brackets) and splits on the commas
            // outside the quoted values, so each piece keeps its JSON quotes.
            String v = message.substring(1, message.length() - 1);
            String[] mes = v.split(",(?=(?:[^\"\\\\]|\\\\.|\"(?:[^\"\\\\]|\\\\.)*\")*$)");
            String type = mes[0];
            // The comparison includes the quotes because the split pieces still carry them.
            if (type.equals("\"replay\"")) {
                String time = mes[1];
                String fileName = mes[3];
                String dvrId = mes[4];
                Intent intent = new Intent();
                intent.setAction("com.rentavan.app.AlermPlayBackActivity");
                intent.putExtra("devName",fileName );
                intent.putExtra("time", time);
                intent.putExtra("devSn", dvrId);
                cordova.getActivity().startActivity(intent);
            } else if (type.equals("\"realPlay\"")) {
                String loginName = mes[1];
                String pass = mes[2];
                String sn = mes[3];
                String sn1 = mes[6];
                String sn2 = mes[5];
                Intent intent = new Intent();
                intent.setAction("com.rentavan.app.RealTimeVideoActivity");
                // The login goes only to this app's screen, not to another app with the same action.
                intent.setPackage(cordova.getActivity().getPackageName());
                intent.putExtra("sn", sn);
                intent.putExtra("devName", pass);
                intent.putExtra("status", loginName);
                intent.putExtra("loginName", sn1);
                intent.putExtra("loginPsd", sn2);
                cordova.getActivity().startActivity(intent);
            } else if (type.equals("\"rule\"")) {
                JSONArray string = args.getJSONArray(0);
                String array = string.toString(0);

                String s = array.substring(1, array.length() - 1);
                // Splits only at ",\n" or at "\r". Index 0 is the type, so the rule fields start
                // at 1.
                String[] strings = s.split(",\\n|\\r");

                String ruleType = strings[1];
                String entityStr = strings[2];
                String sn = strings[3];
                Log.d("777777700", sn);
                String s1 = entityStr.substring(1, entityStr.length() - 1);
                String sn1 = strings[4];
                String sn2 = strings[5];
                Log.d("777777711", sn1);
                Log.d("777777722", s1);
                // Strips every backslash so the escaped inner quotes become plain JSON; a
                // backslash inside a value is lost as well.
                s1 = s1.replaceAll("\\\\", "");

                try {
                    Gson gson = new GsonBuilder()
                            .create();
                    Entity entity = gson.fromJson(s1, Entity.class);
                    Intent intent = new Intent();
                    intent.setAction("com.rentavan.app.AlertSetActivity");
                    intent.setPackage(cordova.getActivity().getPackageName());
                    intent.putExtra("devSn", sn);
                    intent.putExtra("entity", entity);

                    // Only the exact string "0" gives rule type 0; anything else becomes 1.
                    if (ruleType.equals("0")) {
                        intent.putExtra("RuleType", 0);
                    } else {
                        intent.putExtra("RuleType", 1);
                    }
                    intent.putExtra("loginName", sn1);
                    intent.putExtra("loginPsd", sn2);
                    cordova.getActivity().startActivityForResult(intent, 1000);
                    // Registers this plugin so the result from the started screen reaches
                    // onActivityResult.
                    cordova.setActivityResultCallback(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returns true for every "coolMethod" call, even when the type matches no branch.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1000) {
            if (intent != null) {
                String entity = intent.getStringExtra("entity");
               // The returned entity string is sent back through the error channel.
               callbackContext.error(entity);

            }
        }
    }

    private void coolMethod(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            callbackContext.success(message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }
    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        if (requestCode == 1000) {
            if (intent != null) {
                String entity = intent.getStringExtra("entity");
                callbackContext.error(entity);
            }
        }
    }
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }
    @Override
    public AppCompatActivity getActivity() {
        return null;
    }
    @Override
    public ExecutorService getThreadPool() {
        return null;
    }


}
