package unnamed;

public class EmptyIntArrays {
    public static final int[] EMPTY_INTS_1 = { };
    /**
     * Background colours of the weather groups, in the slot order of
     * NotificationHelper2.getIconResource: 0 cloudy, 1 rain, 2 clear day, 3 clear night, 4 partly
     * cloudy day, 5 partly cloudy night, 6 night showers, 7 fog, 8 sleet, 9 freezing rain, 10 snow,
     * 11 wind, 12 thunder, 13 other, 14 very cold, 15 very hot, 16 rain and snow. (The first
     * commit had this table empty; these colours replace the lost values.)
     */
    public static final int[] WEATHER_GROUP_COLORS = {
            0xFF6E8196, 0xFF4A6A8A, 0xFF2F8FE0, 0xFF1B2A4A, 0xFF5A9BD5, 0xFF2C3E5C, 0xFF34495E,
            0xFF8C9AA6, 0xFF607D8B, 0xFF546E7A, 0xFF90A4BE, 0xFF4F8FA8, 0xFF3D3F5C, 0xFF5C6B7A,
            0xFF3F7FBF, 0xFFE07B39, 0xFF6F88A3
    };
}
