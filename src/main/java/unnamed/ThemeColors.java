package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * The skin themes of the weather screens and the colours of the theme in use. themeResId picks the
 * style for a stored skin id; saveTheme reads that style's colours into the static fields that
 * views paint with.
 */
public class ThemeColors {

    /**
     * Skin styles in skin-id order. Ids past the end use the last style (the default skin id is
     * 14).
     */
    public static final int[] THEMES = {
            R.style.WeatherTheme_Blue,
            R.style.WeatherTheme_Green,
            R.style.WeatherTheme_Dark
    };

    public static int themeColor = Color.parseColor("#1E88E5");
    public static int accentColor = Color.parseColor("#FFC107");
    public static int background = Color.parseColor("#33000000");

    public static int themeResId(Context context, int themeIndex) {
        if (themeIndex < 0 || themeIndex >= THEMES.length) {
            return THEMES[THEMES.length - 1];
        }
        return THEMES[themeIndex];
    }

    /**
     * Must run after setTheme, since it reads the context's current theme.
     */
    public static void saveTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{
                R.attr.colorPrimary, R.attr.colorAccent, R.attr.weatherCardBackground});
        themeColor = a.getColor(0, themeColor);
        accentColor = a.getColor(1, accentColor);
        background = a.getColor(2, background);
        a.recycle();
    }
}
