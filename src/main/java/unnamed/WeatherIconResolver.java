/*
 * Maps numeric weather condition codes to background drawable resource ids, choosing between day
 * and night variants. Every icon table has two rows: row 0 is used by day, row 1 at night, and one
 * entry of the row is picked at random. The background package stored in WeatherPrefs decides the
 * path. With the app's own package, codes are mapped through the switch. With any other package,
 * the plain sunny background is returned and the stored preference is set back to the own package.
 * getDrawable and getDefaultDrawable call resolveContext first and then load the id from
 * this.context's resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.Random;

public class WeatherIconResolver {
    public Context context;
    /**
     * Day and night rows here hold the same image, so only the random pick within a row can vary
     * the result.
     */
    public int[][] cloudy2Icon = {new int[]{R.drawable.bg_cloudy2}, new int[]{R.drawable.bg_cloudy2}};
    public int[][] cloudyIcon = {new int[]{R.drawable.bg_cloudy15, R.drawable.bg_cloudy3}, new int[]{R.drawable.bg_cloudy15, R.drawable.bg_cloudy3}};
    public int[][] coldIcon = {new int[]{R.drawable.bg_so_cold2}, new int[]{R.drawable.bg_so_cold}};
    public int[][] fogIcon = {new int[]{R.drawable.bg_fog_mist}, new int[]{R.drawable.bg_fog_mist2}};
    public int[][] hailIcon = {new int[]{R.drawable.bg_hail}, new int[]{R.drawable.bg_hail}};
    public int[][] hotIcon = {new int[]{R.drawable.bg_so_hot2}, new int[]{R.drawable.bg_so_hot}};
    /**
     * Background package read from WeatherPrefs at construction; equal to the app's own package
     * name means the built-in tables are used.
     */
    public String packageName;
    public int[][] rainIcon = {new int[]{R.drawable.bg_rain}, new int[]{R.drawable.bg_rain}};
    public int[][] rainIcon2 = {new int[]{R.drawable.bg_rain}, new int[]{R.drawable.bg_rain}};
    public int[][] snowIcon = {new int[]{R.drawable.bg_snow}, new int[]{R.drawable.bg_snow2}};
    public int[][] stormIcon = {new int[]{R.drawable.bg_storm}, new int[]{R.drawable.bg_storm}};
    public int[][] sunnyIcon = {new int[]{R.drawable.bg_sunny14}, new int[]{R.drawable.clearnight}};
    public int[][] sunnyNightIcon = {new int[]{R.drawable.bg_sunny14}, new int[]{R.drawable.clearnight}};
    public int[][] thunderstormIcon = {new int[]{R.drawable.bg_thunderstorm11}, new int[]{R.drawable.bg_thunderstorm12}};

    public WeatherIconResolver(Context context) {
        this.context = context;
        this.packageName = WeatherPrefs.getBackgroundSets(context);
    }

    // Returns the context of the selected package, falling back to the own package when it is unavailable.
    public final Context resolveContext() {
        if (!isForeignPackage()) {
            return this.context;
        }
        // If no context can be made for the stored package, both the field and the preference go
        // back to the own package, so later calls take the first branch.
        Context packageContext = DisplayUtils.createPackageContextOrNull(this.context, this.packageName);
        if (packageContext != null) {
            return packageContext;
        }
        this.packageName = this.context.getPackageName();
        WeatherPrefs.setBackgroundSets(this.context, this.context.getPackageName());
        return this.context;
    }

    public final boolean isForeignPackage() {
        return !this.packageName.equals(this.context.getPackageName());
    }

    /**
     * Codes with no case (for example 0, 9, 10, 24, 27, 28 or anything above 44) leave iconId at
     * -1 and fall back to the sunny day or clear night image. Example: "7" at night selects row 1
     * of cloudy2Icon, giving bg_cloudy2.
     */
    public int getIconFromCode(String code, boolean isDay) {
        int fallbackIcon;
        int iconId;
        try {
            int conditionCode = Integer.parseInt(code);
            fallbackIcon = isDay ? R.drawable.bg_sunny14 : R.drawable.clearnight;
            // -1 stays unless a case matches and pickRandomIcon returns an entry, which the final
            // iconId > 0 test detects.
            iconId = -1;
            switch (conditionCode) {
                case 1:
                case 33:
                    iconId = pickRandomIcon(isDay, this.sunnyNightIcon);
                    break;
                case 2:
                case 3:
                case 4:
                case 34:
                case 36:
                    iconId = pickRandomIcon(isDay, this.cloudyIcon);
                    break;
                case 5:
                case 11:
                case 37:
                    iconId = pickRandomIcon(isDay, this.fogIcon);
                    break;
                case 6:
                case 7:
                case 8:
                case 35:
                case 38:
                    iconId = pickRandomIcon(isDay, this.cloudy2Icon);
                    break;
                case 12:
                case 13:
                case 15:
                case 18:
                case 39:
                case 40:
                case 41:
                case 42:
                    iconId = pickRandomIcon(isDay, this.rainIcon);
                    break;
                case 14:
                case 32:
                    iconId = pickRandomIcon(isDay, this.stormIcon);
                    break;
                case 16:
                case 17:
                    iconId = pickRandomIcon(isDay, this.thunderstormIcon);
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                case 44:
                    iconId = pickRandomIcon(isDay, this.snowIcon);
                    break;
                case 25:
                    iconId = pickRandomIcon(isDay, this.hailIcon);
                    break;
                case 26:
                case 29:
                    iconId = pickRandomIcon(isDay, this.rainIcon2);
                    break;
                case 30:
                    iconId = pickRandomIcon(isDay, this.hotIcon);
                    break;
                case 31:
                    iconId = pickRandomIcon(isDay, this.coldIcon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isDay ? R.drawable.bg_sunny14 : R.drawable.clearnight;
        }
        return iconId > 0 ? iconId : fallbackIcon;
    }

    /**
     * Only the preference is reset here; the packageName field keeps its value until
     * resolveContext replaces it.
     */
    public final int getIconId(String code, boolean isDay) {
        if (!isForeignPackage()) {
            return getIconFromCode(code, isDay);
        }
        int defaultIconId = getDefaultIconId(isDay);
        WeatherPrefs.setBackgroundSets(this.context, this.context.getPackageName());
        return defaultIconId;
    }

    public final int getDefaultIconId(boolean isDay) {
        // Each sunnyIcon row has one entry, so this gives bg_sunny14 by day and clearnight at
        // night; the fallback applies only if the pick failed.
        int iconId = pickRandomIcon(isDay, this.sunnyIcon);
        return iconId > 0 ? iconId : isDay ? R.drawable.bg_sunny14 : R.drawable.clearnight;
    }

    public Drawable getDrawable(String code, boolean isDay) {
        resolveContext();
        return this.context.getResources().getDrawable(getIconId(code, isDay));
    }

    public Drawable getDefaultDrawable(boolean isDay) {
        resolveContext();
        // Code "1" selects sunnyNightIcon, whose rows hold the same images as the default.
        return this.context.getResources().getDrawable(getIconId("1", isDay));
    }

    // Picks a random entry from the day (index 0) or night (index 1) row, or -1 if none.
    public final int pickRandomIcon(boolean isDay, int[][] icons) {
        int index = isDay ? 0 : 1;
        try {
            int[] candidates = icons[index];
            // A new Random is made on each call. An empty row makes nextInt throw
            // IllegalArgumentException, and a null table or row throws NullPointerException;
            // either way the result is -1.
            return candidates[new Random().nextInt(candidates.length)];
        } catch (Exception e) {
            return -1;
        }
    }
}
