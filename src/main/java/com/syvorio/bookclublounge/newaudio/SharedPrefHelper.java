/*
 * Wraps a SharedPreferences instance with overloaded typed getters and setters, plus a clamped
 * counter update.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.SharedPreferences;

public class SharedPrefHelper {

    /**
     * Must be assigned before any other method is called, because every getter and setter
     * dereferences it without a null check.
     */
    public SharedPreferences prefs;


    /**
     * Protected, so instances come only from subclasses or this package, which are then
     * responsible for filling prefs.
     */
    protected SharedPrefHelper() {

    }




    public boolean getSharedPreferences(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    public String getSharedPreferences(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getSharedPreferences(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }


    public void setSharedPreferences(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this sees the new value.
        editor.apply();
    }

    public void setSharedPreferences(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setSharedPreferences(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Adjusts a stored counter by one instead of storing value: any positive value adds 1, and
     * zero or a negative value subtracts 1 without going below 0. For example, a stored 0 with
     * value -1 stays 0, and a stored 3 with value 5 becomes 4.
     */
    public void setSharedFravoritePreferences(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A key that was never written reads as 0, so the first positive update stores 1.
        int nowValue = getSharedPreferences(key, 0);
        int updateValue = 0;

        if(value > 0)
        {
            updateValue = nowValue + 1;
        }
        else
        {
            updateValue = nowValue - 1;
            if(updateValue < 0)
            {
                updateValue = 0;
            }
        }

        editor.putInt(key, updateValue);
        editor.apply();
    }

}
