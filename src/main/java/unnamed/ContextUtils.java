package unnamed;

/**
 * Small context helpers of the widget, card and drawer code.
 */
public class ContextUtils {

    /**
     * The ids of every placed widget of the three providers (4x2, 4x1, then 1x1).
     */
    public static int[] getAllWidgetIds(android.content.Context context) {
        int[] fourTwo = WidgetUtils.getWidgetIds(context, "FourTwoWidget");
        int[] fourOne = WidgetUtils.getWidgetIds(context, "FourOneWidget");
        int[] oneOne = WidgetUtils.getWidgetIds(context, "OneOneWidget");
        int[] all = new int[fourTwo.length + fourOne.length + oneOne.length];
        System.arraycopy(fourTwo, 0, all, 0, fourTwo.length);
        System.arraycopy(fourOne, 0, all, fourTwo.length, fourOne.length);
        System.arraycopy(oneOne, 0, all, fourTwo.length + fourOne.length, oneOne.length);
        return all;
    }

    /**
     * Opens the url in the browser (or whichever app handles it); nothing happens without one.
     */
    public static void openUrl(android.content.Context context, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(url));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * All ids of the first array followed by those of each further array.
     */
    public static int[] mergeWidgetIds(int[] ids, int[][] moreIds) {
        int length = ids.length;
        for (int[] more : moreIds) {
            length += more.length;
        }
        int[] merged = new int[length];
        System.arraycopy(ids, 0, merged, 0, ids.length);
        int position = ids.length;
        for (int[] more : moreIds) {
            System.arraycopy(more, 0, merged, position, more.length);
            position += more.length;
        }
        return merged;
    }

    /**
     * The level name of a UV index given as text ("5" gives the moderate label); a missing value
     * ("--" or anything that is not a number) is returned as it is.
     */
    public static String getUvIndexText(android.content.Context context, String uvIndex) {
        int index = NumberParser.parseInt(uvIndex, ConversionDefaults.invalidValue);
        if (index == ConversionDefaults.invalidValue) {
            return uvIndex;
        }
        return DisplayUtils.getUvIndexLabel(context, index);
    }

    /**
     * Deletes a removed location's own row from the database (its forecast and caches are cleared
     * by LocationManager2.removeLocation), so it does not come back on the next load.
     */
    public static void deleteLocationData(android.content.Context context, int locationId) {
        CacheCleaner.getDao(context).deleteByKey((long) locationId);
    }
}
