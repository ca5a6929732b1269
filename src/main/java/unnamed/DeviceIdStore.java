/*
 * Wraps a private preferences file named "device_id" with string get and put. put saves through
 * apply, so a get made right after already sees the new value in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps DeviceIdProvider's ids ("device_id" and its "device_id_*" sources) across runs.
public class DeviceIdStore {
    private final SharedPreferences preferences;

    public DeviceIdStore(Context context) {
        preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
