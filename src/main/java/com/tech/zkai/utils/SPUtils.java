/*
 * Wraps one SharedPreferences file held in a static field. init must run first: until then getData
 * answers the default and putData does nothing. The type of the default or of the value chooses
 * the typed getter or setter.
 */
package com.tech.zkai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file (APPApplication opens "config"). getData returns a
 * value of the default's type (String, Integer, Boolean, Long or Float); putData stores by the
 * value's type, and a null value removes the key.
 */
public class SPUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String fileName) {
        // A later init call replaces the file for every caller.
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static Object getData(String key, Object defValue) {
        if (sp == null) {
            return defValue;
        }
        try {
            if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            }
            // Any other default, including null, is read as a string; a non-String default such as
            // a Double is passed as its toString text.
            return sp.getString(key, defValue == null ? null : defValue.toString());
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putData(String key, Object value) {
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, while getData sees the new value at once.
        editor.apply();
    }
}
