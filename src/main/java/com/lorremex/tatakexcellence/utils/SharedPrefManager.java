/*
 * Reads and writes two stored values, the profile id and the last vet JSON result, in the private
 * preferences file TE_PREF. Callers fetch the SharedPreferences once with getSharedPref and pass
 * it to each helper. Getters return "" when a key was never set, so "" also means nothing saved.
 * Writes use commit, which blocks until saved; resetData clears every key in the file, these two
 * included.
 */
package com.lorremex.tatakexcellence.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    public static final String SHARED_PREFS = "TE_PREF";
    public static final String KEY_PROFILEID = "KEY_PROFILEID";
    public static final String KEY_VET_LAST_JSON_RESULT = "KEY_VET_LAST_JSON_RESULT";

    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void resetData(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static String getProfileId(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(KEY_PROFILEID, "");
    }

    public static void setProfileId(SharedPreferences sharedPreferences, String profileId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PROFILEID, profileId);
        editor.commit();
    }

    public static String getVetLastJsonResult(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(KEY_VET_LAST_JSON_RESULT, "");
    }

    public static void setVetLastJsonResult(SharedPreferences sharedPreferences, String vetLastJsonResult) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_VET_LAST_JSON_RESULT, vetLastJsonResult);
        editor.commit();
    }
}
