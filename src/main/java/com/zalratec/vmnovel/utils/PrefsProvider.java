/*
 * Wraps three named SharedPreferences stores. Each call looks up its file by name through the
 * application object. Every write uses apply, which commits in the background while reads in the
 * same process see the new value at once.
 */
package com.zalratec.vmnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.vmnovel.XsApp;

/**
 * Key-value stores over SharedPreferences: mainCache for caches and app settings, settings for
 * display and search choices, userData for the user's account and reading choices.
 */
public class PrefsProvider {
    /**
     * The name strings, not the field names, choose the file, so changing a string points that
     * store at a different file.
     */
    public static final PrefsProvider mainCache = new PrefsProvider("main_cache");
    public static final PrefsProvider settings = new PrefsProvider("prefs_1");
    public static final PrefsProvider userData = new PrefsProvider("prefs_2");

    private final String name;

    private PrefsProvider(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        // Looked up on every call; Context caches each SharedPreferences instance by name, so
        // repeated lookups return the same object.
        return XsApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as empty, never null.
        return sp().getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException.
     */
    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Null when the key was never written.
     */
    public Long getLong(String key) {
        // contains tells a stored 0 from no value: a stored 0 returns 0, while an unset key
        // returns null.
        return sp().contains(key) ? sp().getLong(key, 0L) : null;
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
