package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.Locale;

/**
 * The app language. The choice is stored as WeatherPrefs "setting_language" ("auto" keeps the
 * system language); LocaleUtil applies it to every screen and service as it starts.
 */
public class LocaleHelper {

    /**
     * Language codes offered in the dialog, in list order.
     */
    public static final String[] LANGUAGES = {
            "auto", "en", "de", "es", "fr", "it", "pt", "ru", "tr", "ar", "ja", "ko", "zh"
    };

    /**
     * A single-choice list of the languages, each named in its own language (English with the
     * given country). Picking another one stores it and restarts the app's task, so every screen
     * is built again in the new language.
     */
    public static void showLanguageDialog(final Activity activity, String defaultCountry) {
        String current = WeatherPrefs.getSettingLanguage(activity);
        String[] names = new String[LANGUAGES.length];
        int checked = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            if ("auto".equals(LANGUAGES[i])) {
                names[i] = activity.getString(R.string.language_auto);
            } else {
                Locale locale = "en".equals(LANGUAGES[i]) ? new Locale("en", defaultCountry) : new Locale(LANGUAGES[i]);
                names[i] = locale.getDisplayName(locale);
            }
            if (LANGUAGES[i].equals(current)) {
                checked = i;
            }
        }
        final String selected = current;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.language)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (LANGUAGES[which].equals(selected)) {
                            return;
                        }
                        WeatherPrefs.setSettingLanguage(activity, LANGUAGES[which]);
                        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        if (launch != null) {
                            activity.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The first locale of the resources' configuration.
     */
    public static Locale getCurrentLocale(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0);
        }
        return resources.getConfiguration().locale;
    }
}
