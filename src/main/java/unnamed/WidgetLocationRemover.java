package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.FourOneWidget;
import com.solvelix.realtime.radar.weather.forecast.ezweather.FourTwoWidget;
import com.solvelix.realtime.radar.weather.forecast.ezweather.OneOneWidget;

/**
 * Drops what the widgets drew for a location so that they are drawn again: after the units change
 * every widget showing the location is marked for refresh and the widget views are rebuilt.
 */
public class WidgetLocationRemover {

    public static final Class<?>[] PROVIDERS = {OneOneWidget.class, FourOneWidget.class, FourTwoWidget.class};

    public final Context context;

    public WidgetLocationRemover(Context context) {
        this.context = context.getApplicationContext();
    }

    public void removeWidgets(Context context, int locationId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (Class<?> provider : PROVIDERS) {
            for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, provider))) {
                if (WeatherPrefs.getWidgetData(context, appWidgetId) == locationId) {
                    WeatherPrefs.setWidgetRefresh(context, appWidgetId, true);
                }
            }
        }
        WidgetUtils.startUpdateViewService(context);
    }
}
