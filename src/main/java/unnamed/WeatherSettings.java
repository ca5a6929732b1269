package unnamed;

import android.content.Context;

public class WeatherSettings {

    public int widgetId = 1;
    public WeatherData loader;

    public String degreeSymbol = "°";


    public int flag = 0;

    public int iconRes;

    /* 由 currentTempText 解析出的整数值，使用前限定在 -60~125 之间 */
    public int currentTemp = 0;

    /**
     * currentTemp 限定范围后加 60 的值
     */
    public int temperatureIconLevel;

    public String updateTimeText;
    public String temperatureText;

    public int aqi = 0;

    public String currentTempText;
    public String highTemp;
    public String lowTemp;
    public String condition;
    public String cityName;
    public String pm25CityName;

    public boolean isDaytime;
    public boolean showsDays;

    /**
     * Only widgetId, loader and aqi are set here directly. The rest is set in onLoaded and
     * keeps its default until then, and onError sets nothing.
     */
    public WeatherSettings(final Context context, int id) {
        widgetId = id;

        loader = WeatherData.getInstance(context, widgetId);
        loader.load(new WeatherData.Callback() {

            @Override
            public void onSuccess() {

                currentTempText = loader.getCurrentTemp();

                // A null current temperature stops here, leaving every later field at its default.
                if (currentTempText == null) {
                    return;
                }

                try {
                    // On a parse failure, currentTemp keeps its earlier value (0 at first) and
                    // loading goes on.
                    currentTemp = Integer.parseInt(currentTempText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Built before clamping, so "130" shows as 130° while currentTemp becomes 125.
                temperatureText = currentTemp + degreeSymbol;
                highTemp = loader.getHighTemp();
                lowTemp = loader.getLowTemp();
                cityName = WeatherPrefs.getLocatedCity(context, widgetId);

                condition = loader.getCurrentCondition();
                // A null condition stops here. updateTimeText, iconRes, temperatureIconLevel and the
                // rest stay unset.
                if (condition == null) {
                    return;
                }

                updateTimeText = IconTimeHelper.formatUpdateTime(
                        context,
                        WeatherPrefs.getUpdateTime(context, widgetId),
                        HttpRequest.isNetworkAvailable(context));

                pm25CityName = CityPm25Helper.findCityName(context, widgetId);

                isDaytime = !IconTimeHelper.isNight(context, loader, widgetId);

                int theme = WeatherPrefs.getNotificationTheme(context);
                String iconSet = WeatherPrefs.getCalendarPackageByIndex(context, theme);
                // Only an exact match of the default icon-set name counts as default.
                boolean isDefaultSystemThemeName = iconSet.equals("com.solvelix.realtime.radar.weather.forecast.ezweather.iconset.default.new");

                iconRes = WidgetUtils.getWeatherIconRes(loader.getCurrentIconCode(), isDaytime, isDefaultSystemThemeName);

                // Clamping keeps temperatureIconLevel within 0..185. For example, -75 becomes -60,
                // giving 0.
                if (currentTemp < -60) {
                    currentTemp = -60;
                }

                if (currentTemp > 125) {
                    currentTemp = 125;
                }

                temperatureIconLevel = currentTemp + 60;

                showsDays = WeatherPrefs.isExpandedNotificationForest(context);
            }

            @Override
            public void onFailure(String message) {

            }

        }, context, widgetId);

        // Read directly, without waiting for the load callback.
        aqi = WeatherPrefs.getAqiValue(context, widgetId);
    }
}
