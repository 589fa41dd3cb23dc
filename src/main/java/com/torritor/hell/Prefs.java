/*
 * The one way to reach the default SharedPreferences. It always goes through the application
 * context, so every caller uses the same store.
 */
package com.torritor.hell;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    public static SharedPreferences getPrefs(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

}
