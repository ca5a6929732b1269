package unnamed;

import android.content.Context;

public class WeatherSettings {

    public int widgetId = 1;
    public WeatherData loader;

    public String degreeSymbol = "°";


    public int flag = 0;

    public int trend;

    /* 由 rawOffset 解析出的整数值，使用前限定在 -60~125 之间 */
    public int offset = 0;

    /**
     * offset 限定范围后加 60 的值
     */
    public int adjustedOffset;

    public String windText;
    public String temperatureText;

    public int unitMode = 0;

    public String rawOffset;
    public String timeZone;
    public String rawOffsetText;
    public String locationId;
    public String cityName;
    public String iconSetName;

    public boolean isMetric;
    public boolean isDaylight;

    /**
     * Only widgetId, loader and unitMode are set here directly. The rest is set in onLoaded and
     * keeps its default until then, and onError sets nothing.
     */
    public WeatherSettings(final Context context, int id) {
        widgetId = id;

        loader = WeatherData.getInstance(context, widgetId);
        loader.load(new WeatherData.Callback() {

            @Override
            public void onSuccess() {

                rawOffset = loader.getCurrentTemp();

                // A null raw offset stops here, leaving every later field at its default.
                if (rawOffset == null) {
                    return;
                }

                try {
                    // On a parse failure, offset keeps its earlier value (0 at first) and loading
                    // goes on.
                    offset = Integer.parseInt(rawOffset);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Built before clamping, so "130" shows as 130° while offset becomes 125.
                temperatureText = offset + degreeSymbol;
                timeZone = loader.getHighTemp();
                rawOffsetText = loader.getLowTemp();
                cityName = WeatherPrefs.getLocatedCity(context, widgetId);

                locationId = loader.getCurrentCondition();
                // A null locationId stops here. windText, trend, adjustedOffset and the rest stay
                // unset.
                if (locationId == null) {
                    return;
                }

                windText = IconTimeHelper.formatUpdateTime(
                        context,
                        WeatherPrefs.getUpdateTime(context, widgetId),
                        HttpRequest.isNetworkAvailable(context));

                iconSetName = CityPm25Helper.findCityName(context, widgetId);

                isMetric = !IconTimeHelper.isNight(context, loader, widgetId);

                int theme = WeatherPrefs.getNotificationTheme(context);
                String iconSet = WeatherPrefs.getCalendarPackageByIndex(context, theme);
                // Only an exact match of the default icon-set name counts as default.
                boolean isDefaultSystemThemeName = iconSet.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new");

                trend = WidgetUtils.getWeatherIconRes(loader.getCurrentIconCode(), isMetric, isDefaultSystemThemeName);

                // Clamping keeps adjustedOffset within 0..185. For example, -75 becomes -60,
                // giving 0.
                if (offset < -60) {
                    offset = -60;
                }

                if (offset > 125) {
                    offset = 125;
                }

                adjustedOffset = offset + 60;

                isDaylight = WeatherPrefs.isExpandedNotificationForest(context);
            }

            @Override
            public void onFailure(String message) {

            }

        }, context, widgetId);

        // Read directly, without waiting for the load callback.
        unitMode = WeatherPrefs.getAqiValue(context, widgetId);
    }
}
