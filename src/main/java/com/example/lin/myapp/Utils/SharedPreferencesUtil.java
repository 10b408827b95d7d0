package com.example.lin.myapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one preferences file, opened by getInstance in MyApplication.onCreate.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private static SharedPreferences sharedPreferences;

    /**
     * Every call reopens the named file, so the latest call decides which file all the static
     * methods use.
     */
    public static SharedPreferencesUtil getInstance(Context context, String file) {
        sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    /**
     * Stores the value under the type it has: String, Integer, Boolean, Float or Long.
     */
    public static void putData(String key, Object value) {
        // Before getInstance has run, sharedPreferences is null and this throws.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as String.valueOf, so null is stored as "null" and a Double
            // as its text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Reads the key in the type of defValue, and returns defValue when it is not stored.
     */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        // A null defValue turns into the default "null". A key stored under another type throws
        // ClassCastException.
        return sharedPreferences.getString(key, String.valueOf(defValue));
    }

    public static void clearAll() {
        // Removes every key in the file, USER_ID included.
        sharedPreferences.edit().clear().apply();
    }
}
