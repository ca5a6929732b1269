package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When to ask the user to rate the app, and the answer given in the rate dialog. Launches are
 * counted from the first launch, or from the last "later".
 */
public final class RateTracker {

    public static final String CHOICE_RATED = "rated";
    public static final String CHOICE_LATER = "later";
    public static final String CHOICE_NEVER = "never";

    private static final String PREFS = "rate_tracker";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_SINCE = "since";
    private static final String KEY_CHOICE = "choice";

    private RateTracker() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void recordLaunch(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_SINCE, 0) == 0) {
            editor.putLong(KEY_SINCE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /** True once both the days and the launches are reached, unless the user rated or declined. */
    public static boolean shouldPrompt(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        String choice = prefs.getString(KEY_CHOICE, "");
        if (CHOICE_RATED.equals(choice) || CHOICE_NEVER.equals(choice)) {
            return false;
        }
        long since = prefs.getLong(KEY_SINCE, 0);
        return since != 0 && prefs.getInt(KEY_LAUNCHES, 0) >= launches
                && System.currentTimeMillis() - since >= days * 24L * 60 * 60 * 1000;
    }

    /** Stores the answer; "later" starts the count again. */
    public static void saveChoice(Context context, String choice) {
        SharedPreferences.Editor editor = prefs(context).edit().putString(KEY_CHOICE, choice);
        if (CHOICE_LATER.equals(choice)) {
            editor.putLong(KEY_SINCE, System.currentTimeMillis()).putInt(KEY_LAUNCHES, 0);
        }
        editor.apply();
    }

    public static String getChoice(Context context) {
        return prefs(context).getString(KEY_CHOICE, "");
    }
}
