package unnamed;

import android.text.format.DateUtils;

/**
 * How long downloaded weather stays fresh for each refresh-interval choice (the index stored by
 * WeatherPrefs.setRefreshInterval, in the order of array_refresh_interval_descs). -1 means the
 * data never expires (manual refresh only).
 */
public class ResponseCache {

    public static final long[] INTERVALS = {
            DateUtils.HOUR_IN_MILLIS / 2,
            DateUtils.HOUR_IN_MILLIS,
            2 * DateUtils.HOUR_IN_MILLIS,
            3 * DateUtils.HOUR_IN_MILLIS,
            6 * DateUtils.HOUR_IN_MILLIS,
            12 * DateUtils.HOUR_IN_MILLIS,
            -1
    };

    public static long toMillis(int intervalIndex) {
        if (intervalIndex < 0 || intervalIndex >= INTERVALS.length) {
            return -1;
        }
        return INTERVALS[intervalIndex];
    }
}
