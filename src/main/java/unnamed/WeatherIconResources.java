/*
 * Static tables of resource ids: the main and the alternate id arrays each hold 17 entries, and
 * every value in iconIndexes lies between 0 and 16, so each one is a valid position in either
 * array.
 */
package unnamed;

public class WeatherIconResources {
    public static final int[] weatherIconResIds = new int[]{
            2131231562, 2131231563, 2131231566, 2131231568, 2131231570, 2131231572, 2131231576,
            2131231578, 2131231580, 2131231585, 2131231587, 2131231591, 2131231593, 2131231595,
            2131231598, 2131231599, 2131231583
    };
    /**
     * Eleven ascending values; positions 1, 3, 4, 5, 6 and 13 of the 17-entry arrays do not appear
     * here.
     */
    public static final int[] iconIndexes = new int[]{0, 2, 7, 8, 9, 10, 11, 12, 14, 15, 16};
    public static final int[] alternateIconResIds = new int[]{
            2131231574, 2131231584, 2131231567, 2131231569, 2131231571, 2131231573, 2131231577,
            2131231579, 2131231581, 2131231586, 2131231590, 2131231592, 2131231594, 2131231597,
            2131231575, 2131231582, 2131231586
    };

    static {
        String[] iconNames = {"wic_big_cloudy", "wic_big_rain_d", "wic_big_rain_n", "wic_clear_d", "wic_clear_n",
                "wic_cloudy_d", "wic_cloudy_n", "wic_drizzle_n", "wic_fog_mist", "wic_hail", "wic_sleet", "wic_snow_d",
                "wic_snow_n", "wic_storm", "wic_thunder", "wic_unknow", "wic_verycold", "wic_veryhot",
                "wic_rain_and_snow"};
    }

}
