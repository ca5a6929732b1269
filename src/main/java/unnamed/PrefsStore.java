/*
 * Holds one SharedPreferences file in a process-wide singleton: init must run before getInstance,
 * which returns null until then. The typed get and put overloads are chosen by the type of the
 * default or the value, and the named wrappers below only forward to them. Each put or remove
 * edits and applies one key on its own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Key/value store behind WeatherPrefs, in the "settingActivity" file that LeftFragment also writes.
public class PrefsStore {
    private static PrefsStore instance;
    private final SharedPreferences preferences;

    private PrefsStore(Context context) {
        preferences = context.getSharedPreferences("settingActivity", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // A second init replaces the instance, but both instances read and write the same file.
        instance = new PrefsStore(context);
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    public int get(String key, int defValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so a key must always be read with the type it was written with.
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public float get(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, int value) {
        // The literal picks the overload: put(key, 1) stores an int, put(key, 1L) a long, and a
        // later get(key, 0) only reads the int form.
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return get(key, 0);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
