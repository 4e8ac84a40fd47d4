package com.rentavan.app;

import android.content.Context;

/**
 * Looks a resource up by its type and name in the app's package, so that the plugin's code needs
 * no R class of its own.
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
