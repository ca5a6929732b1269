package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * The "new window" that a tap on a widget opens over its face: the widget's city and buttons for
 * the widget settings, the next city, a refresh and the way back. Each button sends its action
 * to the widget providers with is_from_widget_new_window set; a tap anywhere else goes back.
 */
public class WidgetViewBuilder {

    public Context context;
    public int size;
    public int widgetId;
    public RemoteViews views;

    public WidgetViewBuilder(Context context, int size, int widgetId) {
        this.context = context;
        this.size = size;
        this.widgetId = widgetId;
    }

    /**
     * Size 1 (4x1) gets the one-row window, every other size the two-row one.
     */
    public void build() {
        int layout = size == 1 ? R.layout.widget_new_window_41 : R.layout.widget_new_window_42;
        views = new RemoteViews(context.getPackageName(), layout);

        int dataId = WeatherPrefs.getWidgetData(context, widgetId);
        String cityName = WeatherData.getInstance(context, dataId).getCityName();
        if (cityName == null || "Unknown".equals(cityName)) {
            cityName = context.getString(R.string.current_location);
        }
        views.setTextViewText(R.id.new_window_address_text, cityName);

        views.setOnClickPendingIntent(R.id.new_window_layout, buildIntent("back_to_widget"));
        views.setOnClickPendingIntent(R.id.new_window_settings_button, buildIntent("click_settings_button"));
        views.setOnClickPendingIntent(R.id.new_window_address_button, buildIntent("click_address_button"));
        views.setOnClickPendingIntent(R.id.new_window_refresh_button, buildIntent("click_refresh_button"));
        views.setOnClickPendingIntent(R.id.new_window_back_button, buildIntent("back_to_widget"));
    }

    public void show() {
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    public final PendingIntent buildIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("widget_click_position", "click_from_grid");
        intent.putExtra("is_from_widget_new_window", true);
        // The action tells the buttons' intents apart.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
