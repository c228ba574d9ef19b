/*
 * Wraps one private SharedPreferences file behind a lazily created singleton and exposes the key
 * names it uses along with typed read and write helpers. Writes go through apply, so they are
 * queued asynchronously. Reads return false or an empty string for absent keys.
 */
package com.proj.minecraftskins.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;

    private SharedPreferences preferences;

    private PreferenceStore(Context context){
        this.preferences = context.getSharedPreferences("PeSkinsPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used; later calls ignore their argument because the
     * instance already exists.
     */
    public static PreferenceStore getInstance(Context context){
        if(instance == null){
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public String getFirstLaunchKey(){
        return "is_first_launch";
    }

    public String getSoundsKey(){
        return "is_sounds";
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key){
        return preferences != null ? preferences.getBoolean(key, false) : false;
    }

    public String getString(String key){
        return preferences != null ? preferences.getString(key, "") : "";
    }
}
