/*
 * Reads boolean user settings from the private preferences file "SharedParamMng". It returns the
 * given default when a key was never stored.
 */
package com.rentavan.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置, kept in SharedPreferences.
 */
public class SharedParamMng {

    private final SharedPreferences preferences;

    public SharedParamMng(Context context) {
        preferences = context.getSharedPreferences("SharedParamMng", Context.MODE_PRIVATE);
    }

    public boolean getBooleanUserValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
