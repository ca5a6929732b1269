package unnamed;

import android.content.Context;

import java.util.Calendar;

// New-day check that clears the morning and evening notification flags once per day.
public class AlertCounter {
    private static final String ALERTS_RESET_DAY = "alerts_reset_day";

    public static boolean shouldResetAlerts(Context ctx) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (PrefsStore.getInstance().get(ALERTS_RESET_DAY, 0) == today) {
            return false;
        }
        PrefsStore.getInstance().put(ALERTS_RESET_DAY, today);
        WeatherPrefs.setMorningAlerted(ctx, false);
        WeatherPrefs.setEveningAlerted(ctx, false);
        return true;
    }

    /**
     * A forecast temperature as whole degrees, rounded (23.6 gives "24").
     */
    public static String formatTemp(double temp) {
        return String.valueOf(Math.round(temp));
    }
}
