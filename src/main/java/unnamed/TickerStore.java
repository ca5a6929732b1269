package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the ticker classes: a key and an interval given by the subclass, and a small private
 * store of numbers. Numbers are kept as longs (putLong), so getInt reads them back narrowed to int.
 */
public abstract class TickerStore {

    public SharedPreferences preferences;

    public TickerStore(Context context) {
        preferences = context.getSharedPreferences("ticker_store", Context.MODE_PRIVATE);
    }

    public abstract String getKey(Context context);

    public abstract int getInterval(Context context);

    public int getInt(Context context, String key, int defaultValue) {
        return (int) preferences.getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
