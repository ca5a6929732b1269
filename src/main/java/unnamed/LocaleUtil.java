/*
 * wrapContext returns a new context whose configuration carries the chosen locale and leaves the
 * given one as it was, while onConfigurationChanged changes the given context's own resources in
 * place; both read the setting on each call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

// Applies the language stored in WeatherPrefs ("auto" keeps the system one) to a context.
public class LocaleUtil {
    public static Context wrapContext(Context context) {
        String language = WeatherPrefs.getSettingLanguage(context);
        if ("auto".equals(language)) {
            return context;
        }
        // Copying first keeps the configuration of the passed context's resources unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config);
    }

    public static void onConfigurationChanged(Context context) {
        String language = WeatherPrefs.getSettingLanguage(context);
        if ("auto".equals(language)) {
            return;
        }
        Resources res = context.getResources();
        // Edits the resources' own configuration object, which updateConfiguration then applies.
        Configuration config = res.getConfiguration();
        config.setLocale(new Locale(language));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
