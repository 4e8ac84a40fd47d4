/*
 * A Cordova plugin that takes a JSON array from JavaScript, splits it into values and, by the
 * first value, opens one of three app screens through intents, passing the values as extras. For a
 * rule request, it parses an embedded JSON object with Gson, starts the screen for a result, and
 * later reports the returned "entity" text back to JavaScript. The callback context stored by
 * execute is the state that later result handling reads. The class also implements
 * CordovaInterface with stub members.
 */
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
    /**
     * Replaced on every execute call, so a later call changes which JavaScript callback a pending
     * screen result answers.
     */
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // Any other action returns false, which Cordova reports to JavaScript as an unknown
        // action.
        if (action.equals("coolMethod")) {
            String message = args.getString(0);
            // Drops the first and last characters (the array brackets) and splits on the commas
            // outside the quoted values, so each piece keeps its JSON quotes.
            String arrayBody = message.substring(1, message.length() - 1);
            String[] values = arrayBody.split(",(?=(?:[^\"\\\\]|\\\\.|\"(?:[^\"\\\\]|\\\\.)*\")*$)");
            // For example, "realPlay","a,b",1 splits into "realPlay", "a,b" and 1, each keeping
            // its quotes, so extras below carry quoted strings.
            String type = values[0];
            if (type.equals("\"replay\"")) {
                // Index 2 is skipped here; fewer than five pieces throws
                // ArrayIndexOutOfBoundsException out of execute.
                String time = values[1];
                String devName = values[3];
                String devSn = values[4];
                Intent intent = new Intent();
                intent.setAction("com.rentavan.app.AlermPlayBackActivity");
                intent.putExtra("devName", devName);
                intent.putExtra("time", time);
                intent.putExtra("devSn", devSn);
                cordova.getActivity().startActivity(intent);
            } else if (type.equals("\"realPlay\"")) {
                String status = values[1];
                String devName = values[2];
                String sn = values[3];
                // Name and password come from indexes 6 and 5, so this branch needs at least seven
                // pieces.
                String loginName = values[6];
                String loginPsd = values[5];
                Intent intent = new Intent();
                intent.setAction("com.rentavan.app.RealTimeVideoActivity");
                // The login goes only to this app's screen, not to another app with the same action.
                intent.setPackage(cordova.getActivity().getPackageName());
                intent.putExtra("sn", sn);
                intent.putExtra("devName", devName);
                intent.putExtra("status", status);
                intent.putExtra("loginName", loginName);
                intent.putExtra("loginPsd", loginPsd);
                cordova.getActivity().startActivity(intent);
            } else if (type.equals("\"rule\"")) {
                JSONArray ruleArray = args.getJSONArray(0);
                // toString(0) prints one element per line, which is what the split on a comma plus
                // newline, or on a lone carriage return, relies on to separate elements.
                String ruleText = ruleArray.toString(0);

                String ruleBody = ruleText.substring(1, ruleText.length() - 1);
                String[] ruleValues = ruleBody.split(",\\n|\\r");

                String ruleType = ruleValues[1];
                String entityStr = ruleValues[2];
                String sn = ruleValues[3];
                Log.d("777777700", sn);
                // Strips the entity element's surrounding quotes, and the replaceAll below removes
                // every backslash, so the escaped object text becomes plain JSON for Gson,
                // including backslashes that belonged to values.
                String entityJson = entityStr.substring(1, entityStr.length() - 1);
                String loginName = ruleValues[4];
                String loginPsd = ruleValues[5];
                Log.d("777777711", loginName);
                Log.d("777777722", entityJson);
                entityJson = entityJson.replaceAll("\\\\", "");

                try {
                    Gson gson = new GsonBuilder()
                            .create();
                    Entity entity = gson.fromJson(entityJson, Entity.class);
                    Intent intent = new Intent();
                    intent.setAction("com.rentavan.app.AlertSetActivity");
                    intent.setPackage(cordova.getActivity().getPackageName());
                    intent.putExtra("devSn", sn);
                    // This putExtra call compiles only if Entity is Serializable or Parcelable.
                    intent.putExtra("entity", entity);

                    // The element text is compared as printed: a numeric 0 gives RuleType 0, while
                    // anything else, including a quoted "0", gives 1.
                    if (ruleType.equals("0")) {
                        intent.putExtra("RuleType", 0);
                    } else {
                        intent.putExtra("RuleType", 1);
                    }
                    intent.putExtra("loginName", loginName);
                    intent.putExtra("loginPsd", loginPsd);
                    cordova.getActivity().startActivityForResult(intent, 1000);
                    // Routes the screen's result to onActivityResult on this plugin.
                    cordova.setActivityResultCallback(this);
                } catch (Exception e) {
                    // A parse or launch failure is only printed; execute still returns true and
                    // the callback gets no answer.
                    e.printStackTrace();
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The check is on the result code, so the screen must finish with code 1000 and an
        // "entity" string extra; that text is sent through the error callback.
        if (resultCode == 1000) {
            if (intent != null) {
                String entity = intent.getStringExtra("entity");
               callbackContext.error(entity);

            }
        }
    }

    private void coolMethod(String message, CallbackContext callbackContext) {
        // Gives success for a non-empty message and an error for null or empty.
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
        // Starts no activity: with request code 1000 and an intent, it sends the intent's "entity"
        // extra through the stored error callback.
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
