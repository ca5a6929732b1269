/*
 * Receives every broadcast aimed at the app's widgets and routes it by action string to a handler
 * method. onReceive first copies the context, widget id, widget size and "from new window" flag
 * into fields, and all handlers read them from there. Several actions switch a widget between a
 * pop-up "new window" view and its normal view. updateWidgetView shows the pop-up, and the
 * "back_to_widget" broadcast, sent at once or one second later, returns to dismissWidgetView. The
 * static LayoutCache and ObjectCache entries for each widget id are dropped on delete and set to
 * null on reset, so views get rebuilt.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.List;

import unnamed.AppInfo;
import unnamed.HttpRequest;
import unnamed.LayoutCache;
import unnamed.LocationCache;
import unnamed.ObjectCache;
import unnamed.PluginResourceException;
import unnamed.PluginResources;
import unnamed.WeatherPrefs;
import unnamed.WidgetUpdater;
import unnamed.WidgetUtils;
import unnamed.WidgetViewBuilder;
import unnamed.AppHelper2;
import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class BaseWidgetProvider extends AppWidgetProvider {

	public Context context;
	/**
	 * 0 means no widget: it is the default when the intent has no id, and refreshWidget and
	 * retryWeatherUpdate do nothing for it.
	 */
	public int widgetId = 0;
	public boolean fromNewWindow = false;
	/**
	 * dismissWidgetView uses the 4x1 layout when this is 1 and the 4x2 layout for any other value.
	 */
	public int widgetSize = 0;
	public static final String TAG = BaseWidgetProvider.class.getName();
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		for(int id: appWidgetIds){
			// Deleted widgets' entries are removed from both static caches so they don't hold
			// layouts for ids that no longer exist.
			LayoutCache.layouts.remove(Integer.valueOf(id));
			ObjectCache.cache.remove(Integer.valueOf(id));
		}
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// This runs when the first widget of this provider is added, and it starts the weather
		// download tagged with the caller name.
		WidgetUtils.startWeatherService(context, "onEnabled");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget broadcasts to onUpdate, onDeleted, onEnabled and
		// onDisabled. Those callbacks run before the fields below are set, so they use their own
		// context argument.
		super.onReceive(context, intent);
		this.context = context;
		this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		
		this.widgetSize = intent.getIntExtra("widget_size", -1);
		//if widgetSize is -1 ( -1 means UNKNOWN), get widgetSize from widgetId;
		if(this.widgetSize == -1){
			// -1 marks a missing extra, and in that case the size saved for this widget id is used
			// instead.
			this.widgetSize = WeatherPrefs.getWidgetSize(context, widgetId);
		}
		
		fromNewWindow = intent.getBooleanExtra("is_from_widget_new_window", false);
		// A switch on a null String throws NullPointerException, so intents with no action are
		// skipped.
		if(intent.getAction() != null){
			switch (intent.getAction()) {
			case "update_the_app_action":
				AppHelper2.openAppStore(context.getPackageName(), true);
				break;
			case "update.view.change.config.date.action":
				//update widget views
				WidgetUtils.startUpdateViewService(context);
				//and download weather data again
				WidgetUtils.startWeatherService(context, "UPDATE_VIEW_AFTER_CHANGE_CONFIG_ACTION");
				break;
			case "click_calendar_button":
				openCalendarAppList();
				break;
			case "click_weather_button":
				openTargetByAction("click_weather_button");
				break;
			case "click_lottery":
				openTargetByAction("click_lottery");
				break;
			case "com.intent.action_remove_clock_zero":
				clearCaches();
				break;
			case "com.intent.action_fourtwo_clock_textsize":
				refreshWidgetsForPackage(intent);				
				break;
			case "click_address_button":
				changeAddress();
				break;
			case "click_news":
				// The URL goes on to NewsDetailActivity unchanged, even when the extra is missing
				// and the value is null.
				String url = intent.getStringExtra("extra_url");
				openNewsDetail(url);
				break;
			case "click_not_now_button":
				WeatherPrefs.setClickNotNow(this.context, true);
				refreshWidget(widgetId);
				break;
			case "com.solvelix.realtime.radar.weather.forecast.update.weather.action":
				handleWeatherDataUpdate(intent);
				break;
			case "switch_forest_type":
				toggleTimeFormat();
				break;
			case "click_game_button":
				try {
					openGame();
				} catch (PluginResourceException e) {
					e.printStackTrace();
				}
				break;
			case "click_clock_button":
				openClockAppList();
				break;
			case "click_nothing":
				// The "click_nothing" action only shows the trial-time-up toast and changes no
				// state.
				Toast.makeText(context, context.getResources().getString(R.string.widget_trial_time_up), Toast.LENGTH_LONG).show();
				break;
			case "click_settings_button":
				openTargetByAction("click_settings_button");
				break;
			case "click_more_news":
				openNewsList();
				break;
			case "refresh_widget_view":
				WidgetUtils.startUpdateViewService(context);
				break;
			case "update_weather_data":
				retryWeatherUpdate();
				break;
			case "show_new_widget_view":
				updateWidgetView();
				break;
			case "click_refresh_button":
				refreshWidgetData();
				break;
			case "back_to_widget":
				dismissWidgetView();
				break;
			case "click_store_button":
				openTargetByAction("click_store_button");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * View data changed and update the widget right now
	 * @param intent
	 */
	public final void handleWeatherDataUpdate(Intent intent) {
		// The data id comes from the intent when present, and otherwise from the id saved for this
		// widget. The update time is recorded first, then both a redraw and a new download are
		// started.
		int dataId = intent.getIntExtra("weather_data_id", WeatherPrefs.getWidgetData(context, widgetId));
		//set the time to update the views
		WeatherPrefs.setUpdateTime(context, System.currentTimeMillis(), dataId);
		WidgetUtils.startUpdateViewService(context);
		WidgetUtils.startWeatherService(context, "onDownloadWeatherSuccessAction");
	}

	/**
	 * Change the city
	 */
	public final void changeAddress() {
		LocationCache locationCache = LocationCache.init(context);
		// With a single location, only a toast is shown. With two or more, the widget moves to the
		// next location and the pop-up is closed. Example: ids [1,4,7] with the current id 4 gives
		// 7.
		List<Integer> ids = locationCache.refreshLocationIds();
		if (ids.size() > 1) {
			int next = nextWeatherDataId(ids);
			WeatherPrefs.setWidgetData(context, next, widgetId);
			// back to widget view
			Intent intent = new Intent("back_to_widget");
			intent.setPackage(context.getPackageName());
			intent.putExtra("appWidgetId", widgetId);
			context.sendBroadcast(intent);
			Toast.makeText(context, context.getResources().getString(R.string.widget_new_window_address_change), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, context.getResources().getString(R.string.widget_new_window_oneaddress_toast), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Open all news tab
	 */
	public final void openNewsList() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to succeed.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.solvelix.realtime.radar.weather.forecast.card.news.activity.AllNewsActivity"));
        context.startActivity(intent);
	}

	public final void refreshWidgetData() {
		
		// This intent comes back to onReceive as "update_weather_data", which calls
		// retryWeatherUpdate. Its "appWidgetId" key is the same string as
		// AppWidgetManager.EXTRA_APPWIDGET_ID.
		Intent intent = new Intent("update_weather_data");
		intent.putExtra("widget_click_position", "click_from_grid");
		intent.setPackage(context.getPackageName());
		intent.putExtra("appWidgetId", widgetId);
		intent.putExtra("is_from_widget_new_window", true);
		
		// The close broadcast is sent first, and the 30 ms pause gives it a head start before the
		// update broadcast follows.
		Intent backIntent = new Intent("back_to_widget");
		backIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		backIntent.setPackage(context.getPackageName());
		context.sendBroadcast(backIntent);
		
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.context.sendBroadcast(intent);
	}

	public final void openClockAppList() {
		Intent listIntent = new Intent(context, SettingCalendarAndClockAppListActivity.class);
		// 0 selects the clock list, while openCalendarAppList passes 1 for the calendar list.
		listIntent.putExtra("calendarorclock", 0);
		listIntent.putExtra("is_click_from_widget", true);
		listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, listIntent, 0);
		try {
			// listIntent is also passed as fill-in data when the PendingIntent is sent.
			pendingIntent.send(context, 0, listIntent);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		if(fromNewWindow){
			// back to widget view
			sendBackToWidgetDelayed();
		}
	}

	public final void openGame() throws PluginResourceException {
		// Both the game package and the game URL are string resources read from the widget's
		// plugin package, which can throw PluginResourceException.
		PluginResources pluginResources = new PluginResources(context, WeatherPrefs.getWidgetPackageName(context, widgetId));
		String gamePkgName = pluginResources.getStringResource("gamePkgName");
		String gameUrl = pluginResources.getStringResource("gameUrl");
		// If the game package is installed, AppHelper2.openAppStore is called with it. Otherwise
		// the game URL is opened.
		if(DisplayUtils.isPackageInstalled(context.getApplicationContext(), gamePkgName)){
			AppHelper2.openAppStore(gamePkgName, false);
		}else{
			ContextUtils.openUrl(context, gameUrl);
		}
	}

	public final void clearCaches() {
		int[] allWidgetIds = ContextUtils.getAllWidgetIds(context);
		for(int id: allWidgetIds){
			// Every widget's cache entries are set to null before its refresh, so the redraw can't
			// reuse an old layout.
			LayoutCache.layouts.put(id, null);
			ObjectCache.cache.put(id, null);
			refreshWidget(id);
		}
	}
	
	/**
	 * update widget view according to the state
	 */
	public final void updateWidgetView(){
		// These flags mark the widget as showing the pop-up and stamp its clock time before the
		// pop-up views are built and shown.
		WeatherPrefs.setWidgetInNewWindow(context, widgetId, true);
		WeatherPrefs.setWidgetClockTime(context, System.currentTimeMillis(), widgetId);
		WidgetViewBuilder viewBuilder = new WidgetViewBuilder(context, widgetSize, widgetId);
		viewBuilder.build();
		viewBuilder.show();
	}

	/**
	 * Retry to update widget view
	 */
	public final void retryWeatherUpdate() {
		if(!HttpRequest.isNetworkAvailable(context)){
			// Without a network, only a toast is shown. A known widget id is needed before the
			// refresh flag is set, the widget is redrawn, and the data and weather services are
			// started.
			Toast.makeText(this.context, context.getString(R.string.networkUnavaiable), Toast.LENGTH_SHORT).show();
		}else{
			if(widgetId != 0){
				WeatherPrefs.setWidgetRefresh(this.context, widgetId, true);
				refreshWidget(widgetId);
				// The data update covers only the location saved for this widget.
				WidgetUtils.startDataUpdateService(context, WeatherPrefs.getWidgetData(context, widgetId), false);
				WidgetUtils.startWeatherService(this.context, "onUpdateWeatherAction");
			}
		}
	}

	public final void openNewsDetail(String url) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_url", url);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.solvelix.realtime.radar.weather.forecast.card.news.activity.NewsDetailActivity"));
        context.startActivity(intent);
	}
	
	public final void openCalendarAppList() {
		Intent listIntent = new Intent(context, SettingCalendarAndClockAppListActivity.class);
		listIntent.putExtra("calendarorclock", 1);
		listIntent.putExtra("is_click_from_widget", true);
		listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Its own request code: with the same one as the other list, the PendingIntent of whichever
		// list was opened first (with its extras) would be reused for both.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, listIntent, 0);
		try {
			pendingIntent.send(context, 0, listIntent);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		if(fromNewWindow){
			// back to widget view
			sendBackToWidgetDelayed();		
		}
	}


	public final void dismissWidgetView() {
		RemoteViews views;
		// Size 1 gets the 4x1 transition layout, and any other size gets the 4x2 one.
		if(widgetSize == 1){
			views = new RemoteViews(context.getPackageName(), R.layout.widget_new_window_41_forgo);
		}else{
			views = new RemoteViews(context.getPackageName(), R.layout.widget_new_window_42_forgo);
		}
		//get delay time
		try {	
			// The sleep blocks onReceive for the configured duration_for_out before the transition
			// layout is pushed.
			Thread.sleep(context.getResources().getInteger(R.integer.duration_for_out));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(widgetId, views);
		// The pop-up flag is cleared before the normal view is requested, so the rebuild draws the
		// standard widget.
		WeatherPrefs.setWidgetInNewWindow(context, widgetId, false);
		WidgetUtils.startUpdateViewService(context);
		refreshWidget(widgetId);
	}
	
	public final void openTargetByAction(String action) {
		Intent intent = null;
		switch (action) {
		// Any action not listed here leaves intent null, and then nothing is started.
		case "click_settings_button":
			intent = new Intent(context, WidgetSettingActivity.class);
			break;
		case "click_weather_button":
			int dataId = WeatherPrefs.getWidgetData(context, widgetId);
			intent = new Intent();
			intent.putExtra("weather_data_id", dataId);
			intent.putExtra("entrance_main", "from_widget");
			AppInfo.setComponent(intent, context, "com.solvelix.realtime.radar.weather.forecast.pro",
					"com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity");
			// From the pop-up, this line and the call after startActivity both run, so two delayed
			// "back_to_widget" broadcasts are scheduled.
			if(fromNewWindow){
				sendBackToWidgetDelayed();
			}
			break;
		case "click_lottery":
			intent = new Intent();
			intent.setAction("start_lottery_activity");
			// The lottery intent is implicit: it is resolved by its action, not by a component.
			intent.putExtra("EXTRA_PLACEMENT_ID", 0);
			break;
		default:
			break;
		}
		
		if(intent != null){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Every started target receives the widget id and the widget's plugin package name.
			intent.putExtra("appWidgetId", widgetId);
			intent.putExtra("widget_pkg_name", WeatherPrefs.getWidgetPackageName(context, widgetId));
			context.startActivity(intent);
			// back to widget view
			sendBackToWidgetDelayed();
		}
	}
	
	/**
	 * refresh widget that has the same package name as the 'intent'
	 * @param intent
	 */
	public final void refreshWidgetsForPackage(Intent intent) {
		// The extra key has to match the spelling used by
		// SetWidgetClockFontSizeActivity.setFontSize.
		String pkg = intent.getStringExtra("widgetPackgeName");
		
		int[] allWidgetIds = ContextUtils.getAllWidgetIds(context);
		for(int id: allWidgetIds){
			// Only widgets whose saved package name equals the broadcast one are redrawn.
			if(WeatherPrefs.getWidgetPackageName(context, id).equals(pkg)){
				refreshWidget(id);
			}
		}
		
	}

	public final int nextWeatherDataId(List<Integer> dataIds){
		int dataId = WeatherPrefs.getWidgetData(context, widgetId);
		// The int is boxed, so contains and indexOf match by value and not by position.
		if (!dataIds.contains(dataId)) {
			return 1;
		}
		// Example: ids [3,5] with the current id 5 gives index 2, which equals the size, so the
		// result is 1. A current id of 9, which is not in the list, also gives 1. The literal 1 is
		// returned whether or not it is in the list.
		int index = dataIds.indexOf(dataId) + 1;
		if (index < dataIds.size()) {
			return dataIds.get(index);
		}
		return 1;
	}
	
	/**
	 * Send the intent after 1 second
	 */
	public final void sendBackToWidgetDelayed() {
		final Intent intent = new Intent("back_to_widget");
		intent.setPackage(context.getPackageName());
		intent.putExtra("appWidgetId", widgetId);  
		// A Handler built without a Looper attaches to the calling thread's looper. Here that is
		// the thread running onReceive.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The message itself is ignored, and the only effect is sending the intent
				// captured above.
				context.sendBroadcast(intent);
			}

		};
		// The delay is 1000 ms, so the pop-up closes one second after the target was opened.
		handler.sendMessageDelayed(handler.obtainMessage(), 1000);
	}

	public final void toggleTimeFormat() {
		// This flips the per-widget flag read by the 4x2 layout, then redraws the widget.
		WeatherPrefs.setFourTwoWidgetForestType(context, !WeatherPrefs.isFourTwoWidgetForestType(context, widgetId), widgetId);
		Toast.makeText(context, context.getResources().getString(R.string.widget_new_window_toast_changdayhour), Toast.LENGTH_SHORT).show();
		refreshWidget(widgetId);
	}
	/**
	 * The parameter hides the widgetId field, but the widgetSize field from the current intent is
	 * used for every widget, including each one in the clearCaches loop.
	 */
	public final void refreshWidget(int widgetId) {
		if (widgetId != 0) {
			WidgetUpdater widgetUpdater = new WidgetUpdater(context, widgetId);
			widgetUpdater.refreshWidget(widgetSize);
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// A redraw from cached data and a fresh download start together.
		WidgetUtils.startUpdateViewService(context);
		//start download weather data at the same time
		WidgetUtils.startWeatherService(context, "onUpdate");
	}
	public static Context getContext(BaseWidgetProvider baseWidgetProvider)
	{
		// This returns null until onReceive has run on that instance.
		return baseWidgetProvider.context;
	}

}
