/*
 * Fills one home-screen widget's RemoteViews with the clock, date, current weather, forecasts and
 * news, and binds its tap targets to broadcasts sent to this app's own package. The constructor
 * picks the weather location and theme package for the widget id, and fetches or creates the
 * WidgetState kept for that id in LayoutCache. setResourceMap must be called before updateAll,
 * because nearly every update step resolves view names and drawables through resourceMap.
 * updateAll runs the clock, date, button, background, forecast, temperature, info, news and
 * refresh steps in that order. Each text slot goes through setTextOrImage, which writes plain text
 * unless the layout parser holds a style entry for that view; in that case it draws a bitmap into
 * the matching "_image" view.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one widget's update context: the views being built, the chosen location's weather, the
 * theme resources and the per-widget render state. An instance is built for one pass over one
 * widget id.
 */
public class WidgetViewUpdater {

    public RemoteViewsWrapper views;
    public int widgetId;
    public WeatherData weather;
    public int defaultStyle;
    public int locationId;
    /**
     * Holds the result of IconTimeHelper.isDaytime for the chosen weather at construction time. It
     * is passed as the boolean argument to the current icon and background lookups.
     */
    public boolean useDarkIcons;
    /**
     * Stays null until setResourceMap is called; the update and bind methods dereference it
     * without a check.
     */
    public PluginResources resourceMap;
    public String themePackage;
    public Context context;
    /**
     * Supplies per-view style entries through getStyles(). A view id with an entry is drawn as a
     * bitmap, and a view id without one is set as plain text.
     */
    public LayoutTextViewParser imageHolder;
    /**
     * Shared with any other updater for the same widget id through LayoutCache.states, so
     * rendering state outlives a single instance.
     */
    public WidgetState widgetState;

    public WidgetViewUpdater(Context c, RemoteViewsWrapper wrapper, int widgetId, LayoutTextViewParser layoutTextViewParser) {
        this.weather = null;
        this.defaultStyle = 0;
        // The full location list is loaded here only so the fallback below can search it.
        List<Location> locations = LocationCache.init(c).loadLocations();
        this.locationId = WeatherPrefs.getWidgetData(c, widgetId);
        this.weather = WeatherData.getInstance(c, this.locationId);
        try {
            // Fall back to the first initialized location when the current one is not ready yet
            if (1 == this.locationId && !this.weather.getLocation().isLocationInited()) {
                for (int i = 1; i < locations.size(); i++) {
                    if (locations.get(i).isLocationInited()) {
                        this.locationId = locations.get(i).getId();
                        this.weather = WeatherData.getInstance(c, this.locationId);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.useDarkIcons = IconTimeHelper.isDaytime(this.weather, System.currentTimeMillis());
        this.views = wrapper;
        this.widgetId = widgetId;
        this.context = c;
        this.imageHolder = layoutTextViewParser;
        this.themePackage = WeatherPrefs.getWidgetPackageName(c, widgetId);
        // A theme package that is no longer installed falls back to this app's own package, so
        // resource lookups never target an absent package.
        if (!DisplayUtils.isPackageInstalled(c.getApplicationContext(), this.themePackage)) {
            this.themePackage = c.getPackageName();
        }
        // Reusing the cached state lets rendered glyphs or settings carry over between updates of
        // the same widget.
        this.widgetState = LayoutCache.states.get(widgetId);
        if (this.widgetState == null) {
            this.widgetState = new WidgetState();
            LayoutCache.states.put(widgetId, this.widgetState);
        }
    }

    public void setDefaultStyle(int defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    public void setResourceMap(PluginResources pluginResources) {
        this.resourceMap = pluginResources;
    }

    /**
     * Applies the same installed-package check as the constructor, so a removed theme package is
     * replaced by this app's package.
     */
    public void setThemePackage(String packageName) {
        if (!DisplayUtils.isPackageInstalled(this.context.getApplicationContext(), packageName)) {
            packageName = this.context.getPackageName();
        }
        this.themePackage = packageName;
    }

    public void updateAll() {
        updateClock();
        updateDate();
        updateButtons();
        updateBackground();
        updateForecastLayout();
        updateTemperatures();
        updateCurrentInfo();
        updateNews();
        updateRefreshState();
    }

    /**
     * Returns the device's current time, unless the world clock setting is on and the location is
     * not id 1; in that case the time comes from TimeUtils.getStoredDate for that location.
     */
    public final Date getCurrentDate() {
        Date cal = new Date();
        if (WeatherPrefs.isWorldClockEnabled(context)) {
            if (this.locationId != 1) {
                cal = TimeUtils.getStoredDate(context, this.locationId);
            }
        }
        return cal;
    }

    /**
     * Reads the app's language setting, where "auto" means the device locale's language. Only
     * "ar", "he" and "iw" count as right-to-left, and only on API 21 or later; every other
     * language or older API returns false.
     */
    public boolean isRtlLanguage(Context context) {
        String selectedLanguage = WeatherPrefs.getSettingLanguage(context);
        if (selectedLanguage.equals("auto")) {
            selectedLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        boolean useRTLLayout = false;
        if (Build.VERSION.SDK_INT >= 21) {
            useRTLLayout = selectedLanguage.equals("ar")
                    || selectedLanguage.equals("he")
                    || selectedLanguage.equals("iw");
        }
        return useRTLLayout;
    }

    /**
     * Formats the time as five characters in either 24-hour or 12-hour form, where "hh" keeps a
     * leading zero. For right-to-left languages the characters are reversed one by one, so "12:34"
     * becomes "43:21".
     */
    public final String getTimeText() {
        SimpleDateFormat timeFormat;
        if (this.weather.is24HourFormat()) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        } else {
            timeFormat = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
        }
        String time = timeFormat.format(getCurrentDate());
        if (!isRtlLanguage(context)) {
            return time;
        }
        String rtlTime = "";
        // Each pass prepends the next character, so the loop builds the string back to front.
        for (int i = 0; i < time.length(); i++) {
            rtlTime = time.charAt(i) + rtlTime;
        }
        return rtlTime;
    }

    public final void updateClock() {
        String time = getTimeText();
        // Writes one character per slot, clock1 to clock5, using 1-based slot numbers. The slot's
        // font scale and typeface are applied before its text is set.
        for (int i = 1; i <= time.length(); i++) {
            String c = "" + time.charAt(i - 1);
            // A slot is skipped only when three things hold together: it is slot 1 in
            // left-to-right mode or slot 4 in right-to-left mode, the remove-zero clock setting is
            // on, and its character is "0". With the setting on and left-to-right time "09:15",
            // clock1 is not written in this pass and clock2 to clock5 get "9", ":", "1", "5".
            if (((!isRtlLanguage(context) || i != 4) && (isRtlLanguage(context) || i != 1)) || !WeatherPrefs.isClockRemoveZero(context) || !"0".equals(c)) {
                String clockId = String.format("clock%d", i);
                applyFontScale(clockId);
                try {
                    setTextOrImage(clockId, c);
                } catch (PluginResourceException e) {
                    e.printStackTrace();
                    throw null;
                }
            }
        }
    }

    /**
     * "%ta" gives the abbreviated weekday name in the default locale. Both values use
     * getCurrentDate, so they follow the world-clock choice.
     */
    public final void updateDate() {
        try {
            setTextOrImage("weekday", String.format("%ta", getCurrentDate()));
            setTextOrImage("date", DateFormatUtils.formatDate(this.context, getCurrentDate().getTime()));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    /**
     * The stored widget size is passed only to the layout click, which binds for some sizes only.
     * The other click bindings do not depend on size.
     */
    public final void updateButtons() {
        int size = WeatherPrefs.getWidgetSize(this.context, this.widgetId);
        bindWeatherClick();
        bindWidgetLayoutClick(size);
        bindClockClick();
        bindCalendarClick();
        bindRefreshClick();
        bindForestSwitch();
        bindMoreNewsClick();
    }

    public final void updateBackground() {
        // A stored size of 0 falls back to the style set through setDefaultStyle, which is 0
        // unless changed.
        int size = WeatherPrefs.getWidgetSize(this.context, this.widgetId);
        if (size == 0) {
            size = this.defaultStyle;
        }
        try {
            views.setImageResource(this.resourceMap.getViewId("todayimage"),
                    resourceMap.getWeatherIcon(this.weather.getCurrentIconCode(), this.useDarkIcons));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
        // The theme declares how many background views it has through bg_id_count, named
        // widget_bg_1 up to widget_bg_N. A count of 0 skips background work entirely.
        int bgIdCount = resourceMap.getIntegerResource("bg_id_count");
        if (bgIdCount != 0) {
            for (int i = 1; i <= bgIdCount; i++) {
                int viewId;
                try {
                    viewId = resourceMap.getViewId("widget_bg_" + i);
                } catch (PluginResourceException e) {
                    e.printStackTrace();
                    throw null;
                }
                // A view id of 0 or below means the theme has no such view, so that slot is
                // skipped.
                if (viewId > 0) {
                    int bgId = -1;
                    // Only sizes 1, 5 and 6 have a background lookup. For any other size bgId
                    // stays -1, and the bgId > 0 check then leaves the view's image untouched.
                    switch (size) {
                        case 1:
                            bgId = resourceMap.get41BgId(this.weather.getCurrentIconCode(), this.useDarkIcons);
                            break;
                        case 5:
                            bgId = resourceMap.getBgIdByWeather(this.weather.getCurrentIconCode(), this.useDarkIcons);
                            break;
                        case 6:
                            bgId = resourceMap.getForecastBgId(this.weather.getCurrentIconCode(), this.useDarkIcons);
                            break;
                    }
                    if (bgId > 0) {
                        views.setImageResource(viewId, bgId);
                    }
                }
            }
        }
    }

    public final void updateForecastLayout() {
        try {
            // A theme that shows both day and hour forecasts always shows both panels. Otherwise
            // the per-widget forecast-type setting picks the daily panel (true) or the hourly
            // panel (false), and the other panel is hidden.
            if (resourceMap.getBooleanResource("forest_contain_day_and_hour")) {
                views.setVisibility(resourceMap.getViewId("hourforest_main_layout"), View.VISIBLE);
                views.setVisibility(resourceMap.getViewId("dayforest_main_layout"), View.VISIBLE);
                updateDays();
                updateHours();
            } else if (WeatherPrefs.isFourTwoWidgetForestType(this.context, this.widgetId)) {
                views.setVisibility(resourceMap.getViewId("hourforest_main_layout"), View.GONE);
                views.setVisibility(resourceMap.getViewId("dayforest_main_layout"), View.VISIBLE);
                updateDays();
            } else {
                views.setVisibility(resourceMap.getViewId("hourforest_main_layout"), View.VISIBLE);
                views.setVisibility(resourceMap.getViewId("dayforest_main_layout"), View.GONE);
                updateHours();
            }
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void updateDays() {
        // At most seven days are shown. Slot i, numbered from 1, reads forecast entry i - 1.
        int count = Math.min(7, this.weather.getDayCount());
        for (int i = 1; i <= count; i++) {
            try {
                setTextOrImage(String.format("day%d_name", i), this.weather.getDayName(i - 1));
                setTextOrImage(String.format("day%d_temp_high", i), this.weather.getDailyHighTemp(i - 1));
                setTextOrImage(String.format("day%d_temp_low", i), this.weather.getDailyLowTemp(i - 1));
                setTextOrImage(String.format("day%d_condition", i), this.weather.getDayCondition(i - 1));
                // Daily icons always use the second argument true, unlike the hourly icons, which
                // use each hour's own daytime flag.
                this.views.setImageResource(this.resourceMap.getViewId(String.format("day%d_icon", i)), this.resourceMap.getWeatherIcon(this.weather.getDayConditionCode(i - 1), true));
            } catch (PluginResourceException e) {
                e.printStackTrace();
                throw null;
            }
            try {
                // A day time of "--" is shown as-is. Otherwise the string is parsed as epoch
                // milliseconds.
                if ("--".equals(this.weather.getDayTime(i - 1))) {
                    setTextOrImage(String.format("day%d_date", i), "--");
                } else {
                    Date date = new Date(Long.parseLong(this.weather.getDayTime(i - 1)));
                    String country = context.getResources().getConfiguration().locale.getCountry().toLowerCase();
                    String format = "MM-dd";
                    // Day/month order depends on the device's country
                    switch (country) {
                        case "au":
                        case "br":
                        case "ca":
                        case "gb":
                            format = "dd/MM";
                            break;
                        case "ch":
                        case "de":
                        case "at":
                            format = "dd.MM";
                            break;
                        case "in":
                            format = "dd-MM";
                            break;
                        case "us":
                            format = "MM/dd";
                            break;
                        default:
                            break;
                    }
                    // The pattern is formatted in the default locale. The catch below is inside
                    // the loop, so a day whose time fails to parse is logged and the remaining
                    // days are still filled.
                    format = new SimpleDateFormat(format).format(date);
                    if (format != null) {
                        setTextOrImage(String.format("day%d_date", i), format);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateHours() {
        // Starts at the forecast entry for the current hour and reads consecutive entries from
        // there, so slot i shows entry index + i - 1.
        int index = IconTimeHelper.getCurrentHourIndex(this.context, this.locationId, this.weather);
        boolean shouldConvertHourName = this.weather.is24HourFormat();
        // Fills at most 24 slots.
        int count = Math.min(this.weather.getHourCount(), 24);
        try {
            for (int i = 1; i <= count; i++) {
                String hourName = this.weather.getHourTime(index);
                if (shouldConvertHourName) {
                    // In 24-hour mode the stored hour label is converted with
                    // IconTimeHelper.toClock24Format before display.
                    hourName = IconTimeHelper.toClock24Format(hourName);
                }
                setTextOrImage(String.format("hour%d_name", i), hourName);
                setTextOrImage(String.format("hour%d_temp", i), this.weather.getHourTemp(index));
                int viewId = this.resourceMap.getViewId(String.format("hour%d_icon", i));
                // A view id of 0 means the theme has no icon view for this slot, so the icon is
                // skipped while the text slots are still written.
                if (viewId != 0) {
                    this.views.setImageResource(viewId, this.resourceMap.getWeatherIcon(this.weather.getHourConditionCode(index), this.weather.isHourDaytime(index)));
                }
                index++;
            }
            // When fewer than 12 hours exist, slots count + 1 through 12 get "--" text and the
            // icon for code "-1". For example, 9 hours fill slots 1 to 9, and slots 10 to 12 get
            // placeholders.
            if (count < 12) {
                for (count++; count <= 12; count++) {
                    setTextOrImage(String.format("hour%d_name", count), "--");
                    setTextOrImage(String.format("hour%d_temp", count), "--");
                    int viewId2 = this.resourceMap.getViewId(String.format("hour%d_icon", count));
                    if (viewId2 != 0) {
                        this.views.setImageResource(viewId2, this.resourceMap.getWeatherIcon("-1", true));
                    }
                }
            }
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void updateNews() {
        // The news is stored as JSON text under the key "newsXml". A missing, empty or unparsable
        // value leaves json null, and then nothing is updated.
        String newsJson = this.context.getSharedPreferences("newsXml", Context.MODE_PRIVATE).getString("newsXml", null);
        JSONObject json = null;
        if (!TextUtils.isEmpty(newsJson)) {
            try {
                json = new JSONObject(newsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json != null) {
            List<NewsItem> newsItems = parseNews(json);
            if (newsItems != null && newsItems.size() != 0) {
                int i = 1;
                // Shows at most eight items, slot i taking list entry i - 1.
                while (i <= 8 && i <= newsItems.size()) {
                    NewsItem newsItem = newsItems.get(i - 1);
                    try {
                        setTextOrImage(String.format("news%d_title", i), newsItem.getTitle());
                        Intent intent = new Intent("click_news");
                        intent.putExtra("widget_click_position", "click_from_surface");
                        intent.setPackage(this.context.getPackageName());
                        intent.putExtra("appWidgetId", this.widgetId);
                        intent.putExtra("is_from_widget_new_window", false);
                        intent.putExtra("extra_url", newsItem.getUrl());
                        // Each slot uses its own request code with action "click_news", and the
                        // extras are refreshed on every update.
                        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, (this.widgetId + 180) * 10 + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        this.views.setVisibility(this.resourceMap.getViewId(String.format("news%d_title", i)), View.VISIBLE);
                        this.views.setOnClickPendingIntent(this.resourceMap.getViewId(String.format("news%d_title", i)), broadcast);
                        // The more-news area is made visible as soon as any item is shown. It
                        // stays in whatever state it had when there are no items.
                        this.views.setVisibility(this.resourceMap.getViewId("more_news_layout"), View.VISIBLE);
                        this.views.setOnClickPendingIntent(this.resourceMap.getViewId(String.format("news%d_icon", i)), broadcast);
                        RequestOptions options = new RequestOptions();
                        // The placeholder is set on the request options. The code below sets the
                        // bitmap itself only when a resource arrives in onResourceReady.
                        options.placeholder(R.drawable.ab_ic_addons);
                        // Copies the loop counter into a local variable that the callback can
                        // capture, so each callback fills the slot it was started for.
                        int index = i;
                        // Glide delivers the image when loading finishes, which may be after
                        // updateAll has returned. The callback writes into the same views object
                        // held by this updater.
                        Glide.with(context).load(newsItem.getImage()).apply(options).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                try {
                                    views.setVisibility(resourceMap.getViewId(String.format("news%d_title", index)), View.VISIBLE);
                                    views.setImageBitmap(resourceMap.getViewId(String.format("news%d_icon", index)),
                                            NotificationUtils.drawableToBitmap(resource));
                                } catch (PluginResourceException e) {
                                    e.printStackTrace();
                                    throw null;
                                }
                            }
                        });
                    } catch (PluginResourceException e) {
                        e.printStackTrace();
                        throw null;
                    }
                    i++;
                }
            }
        }
    }

    public final List<NewsItem> parseNews(JSONObject jSONObject) {
        List<NewsItem> arrayList = new ArrayList();
        // Returns an empty list, never null, unless status is "OK". Array entries that are not
        // objects are skipped, and missing fields come back from optString as empty strings.
        if (jSONObject.optString("status").equals("OK")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    NewsItem newsItem = new NewsItem(context);
                    newsItem.setTitle(optJSONObject.optString("title"));
                    newsItem.setImage(optJSONObject.optString("image"));
                    newsItem.setPublishTime(optJSONObject.optString("publish_time"));
                    newsItem.setUrl(optJSONObject.optString("url"));
                    newsItem.setDataSource(optJSONObject.optString("datasource"));
                    arrayList.add(newsItem);
                }
            }
        }
        return arrayList;
    }

    public final void updateCurrentInfo() {
        String locationName = this.weather.getCityName();
        // The literal city name "Unknown" is replaced by the localized current-location label.
        if ("Unknown".equals(locationName)) {
            locationName = this.context.getResources().getString(R.string.current_location);
        }
        try {
            setTextOrImage("address", locationName);
            setTextOrImage("condition", this.weather.getCurrentCondition());
            setTextOrImage("high", this.weather.getHighTemp());
            setTextOrImage("low", this.weather.getLowTemp());
            setTextOrImage("humidity", this.weather.getHumidity());
            setTextOrImage("wind_direction", NotificationHelper2.getWindDirectionLabel(this.context,
                    FormatUtils.formatWindDirection(this.context, "" + this.weather.getWindDirection())));
            setTextOrImage("wind_speed", this.weather.getWindSpeed());
            setTextOrImage("wind_unit", this.weather.getWindSpeedUnit());
            setTextOrImage("feel_like", this.weather.getFeelsLikeTemp());
            setTextOrImage("dew_point", this.weather.getDewPoint());
            setTextOrImage("sunset", this.weather.getSunset());
            setTextOrImage("sunrise", this.weather.getSunrise());
            setTextOrImage("uv", FormatUtils.formatUvIndex(this.context, this.weather.getUvIndex()));
            int aqiValue = WeatherPrefs.getAqiValue(this.context, this.locationId);
            // An AQI of -1 means no stored value and is shown as "--".
            setTextOrImage("aqi", aqiValue == -1 ? "--" : "" + aqiValue);
            setTextOrImage("pressure", this.weather.getPressure());
            // The precipitation chance comes from the first daily forecast entry, with "%"
            // appended.
            WeatherRawInfo weatherRawInfo = this.weather.getDailyForecasts().get(0);
            setTextOrImage("precipitation", weatherRawInfo.getRainProbility() + "%");
            setTextOrImage("visibility", this.weather.getVisibility());
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void updateTemperatures() {
        // Each character of the current temperature text fills its own slot. For example, "23°"
        // gives temp1 "2", temp2 "3" and temp3 "°".
        String tempPattern = this.weather.getCurrentTemp();
        for (int i = 1; i <= tempPattern.length(); i++) {
            String slotName = String.format("temp%d", i);
            try {
                BitmapSettings imageEntry = getImageEntry(resourceMap.getViewId(slotName));
                // The temperature typeface is applied only to slots drawn as images. Plain text
                // slots keep the layout's own font.
                if (imageEntry != null) {
                    applyFont(imageEntry, WeatherPrefs.getFontsetNameTemp(this.context, this.themePackage));
                }
                setTextOrImage(slotName, "" + tempPattern.charAt(i - 1));
            } catch (PluginResourceException e) {
                e.printStackTrace();
                throw null;
            }
        }
    }

    public final void bindCalendarClick() {
        // Calendar taps use request code widgetId * 10 + 12, for example 82 for widget 7, and
        // flags 0.
        Intent intent = new Intent("click_calendar_button");
        intent.putExtra("widget_click_position", "click_from_surface");
        intent.putExtra("appWidgetId", this.widgetId);
        intent.putExtra("is_from_widget_new_window", false);
        intent.setPackage(this.context.getPackageName());
        try {
            views.setOnClickPendingIntent(resourceMap.getViewId("calendarlinear"), PendingIntent.getBroadcast(this.context, this.widgetId * 10 + 12, intent, 0));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void bindWidgetLayoutClick(int size) {
        // Sizes 1, 5 and 6 bind the whole layout to "show_new_widget_view"; any other size leaves
        // the click unbound. The request code is the widget id itself.
        switch (size) {
            case 1:
            case 5:
            case 6:
                Intent intent = new Intent("show_new_widget_view");
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("appWidgetId", this.widgetId);
                try {
                    // With FLAG_UPDATE_CURRENT, a PendingIntent that already
                    // exists keeps its identity but takes the new extras.
                    views.setOnClickPendingIntent(resourceMap.getViewId("widgetlayout"), PendingIntent.getBroadcast(this.context, this.widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } catch (PluginResourceException e) {
                    e.printStackTrace();
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    public final void bindClockClick() {
        // Clock taps use request code widgetId * 10 + 6, for example 76 for widget 7.
        Intent intent = new Intent("click_clock_button");
        intent.putExtra("widget_click_position", "click_from_surface");
        intent.putExtra("appWidgetId", this.widgetId);
        intent.putExtra("is_from_widget_new_window", false);
        intent.setPackage(this.context.getPackageName());
        try {
            views.setOnClickPendingIntent(resourceMap.getViewId("datelinear"), PendingIntent.getBroadcast(this.context, this.widgetId * 10 + 6, intent, 0));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void bindRefreshClick() {
        // A single PendingIntent, with request code widgetId + 10000000, is bound to both the
        // refresh button and the refresh layout, so either one sends the same update broadcast.
        Intent intent = new Intent("update_weather_data");
        intent.putExtra("widget_click_position", "click_from_surface");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("appWidgetId", this.widgetId);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, this.widgetId + 10000000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            views.setOnClickPendingIntent(resourceMap.getViewId("widget_refresh_button_layout"), broadcast);
            views.setOnClickPendingIntent(resourceMap.getViewId("refresh_layout"), broadcast);
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void bindForestSwitch() {
        // The forecast switch is bound only when the theme shows one forecast panel at a time; for
        // a theme showing both, the tap is left unbound.
        if (!resourceMap.getBooleanResource("forest_contain_day_and_hour")) {
            Intent intent = new Intent("switch_forest_type");
            intent.putExtra("widget_click_position", "click_from_surface");
            intent.setPackage(this.context.getPackageName());
            intent.putExtra("appWidgetId", this.widgetId);
            intent.putExtra("is_from_widget_new_window", false);
            try {
                views.setOnClickPendingIntent(resourceMap.getViewId("forest_layout"), PendingIntent.getBroadcast(this.context, this.widgetId + 100, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            } catch (PluginResourceException e) {
                e.printStackTrace();
                throw null;
            }
        }
    }

    public final void bindMoreNewsClick() {
        Intent intent = new Intent("click_more_news");
        intent.putExtra("widget_click_position", "click_from_surface");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("appWidgetId", this.widgetId);
        intent.putExtra("is_from_widget_new_window", false);
        // More-news taps use request code widgetId + 110.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, this.widgetId + 110, intent, 0);
        try {
            views.setOnClickPendingIntent(resourceMap.getViewId("more_news_layout"), broadcast);
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    public final void bindWeatherClick() {
        // Weather taps on the temperature area use request code widgetId * 20 + 4, for example 144
        // for widget 7.
        Intent intent = new Intent("click_weather_button");
        intent.putExtra("widget_click_position", "click_from_surface");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("appWidgetId", this.widgetId);
        intent.putExtra("is_from_widget_new_window", false);
        try {
            views.setOnClickPendingIntent(resourceMap.getViewId("temp_layout"), PendingIntent.getBroadcast(this.context, this.widgetId * 20 + 4, intent, 0));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }

    /**
     * Called by setTextOrImage when a view name has no view id. Its body is empty, so such names
     * are simply skipped.
     */
    public final void clearView(String viewName) {
    }

    public final void applyFont(BitmapSettings bitmapSettings, String fontName) {
        // Only names ending in ".ttf" load a typeface from assets. Any other name leaves the
        // entry's current typeface unchanged.
        if (fontName.endsWith(".ttf")) {
            bitmapSettings.setTypeface(WidgetUtils.createTypefaceFromAsset(this.context, fontName));
        }
    }

    public final void applyFontScale(String viewName) {
        BitmapSettings imageEntry;
        try {
            // Looks up the style entry by view id. A view with no entry is a plain text view and
            // is left as-is.
            imageEntry = getImageEntry(resourceMap.getViewId(viewName));
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
        if (imageEntry != null) {
            // The stored text size is multiplied by the clock text-size setting for this theme,
            // and the result is written back into the same entry.
            imageEntry.setTextSize(Float.valueOf(imageEntry.getTextSize().floatValue() * WeatherPrefs.getFourTwoClockTextSizeValue(this.context, this.themePackage)));
            applyFont(imageEntry, WeatherPrefs.getFontsetNameTime(this.context, this.themePackage));
        }
    }

    /**
     * Returns the parser's style entry for the view id cast to BitmapSettings, or null when the
     * view has none.
     */
    public final BitmapSettings getImageEntry(int viewId) {
        return (BitmapSettings) this.imageHolder.getStyles().get(viewId);
    }

    /**
     * Resolves the name to a view id. An id of 0 goes to clearView, a view with no style entry
     * gets plain text, and a styled view gets a bitmap from the per-widget state drawn into the
     * view named with "_image" appended, for example "clock1" to "clock1_image".
     */
    public final void setTextOrImage(String viewName, String text) throws PluginResourceException {
        int viewId = resourceMap.getViewId(viewName);
        if (viewId == 0) {
            clearView(viewName);
            return;
        }
        BitmapSettings imageEntry = getImageEntry(viewId);
        if (imageEntry == null) {
            this.views.setText(viewId, text);
        } else {
            setImage(viewName + "_image", this.widgetState.resolveIcon(viewName, text, imageEntry));
        }
    }

    /**
     * Looks up the target view by name and sets the holder's bitmap on it.
     */
    public final void setImage(String viewName, BitmapHolder bitmapHolder) {
        int id;
        try {
            id = resourceMap.getViewId(viewName);
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
        this.views.setImageBitmap(id, bitmapHolder.getBitmap());
    }

    public final void updateRefreshState() {
        try {
            // While a refresh is running for this widget, the progress layout is shown and the
            // refresh button hidden; otherwise the reverse. INVISIBLE keeps the hidden view's
            // space in the layout.
            if (WeatherPrefs.isWidgetRefresh(this.context, this.widgetId)) {
                views.setVisibility(resourceMap.getViewId("widget_refresh_state_layout"), View.VISIBLE);
                views.setVisibility(resourceMap.getViewId("widget_refresh_button_layout"), View.INVISIBLE);
                return;
            }
            views.setVisibility(resourceMap.getViewId("widget_refresh_state_layout"), View.INVISIBLE);
            views.setVisibility(resourceMap.getViewId("widget_refresh_button_layout"), View.VISIBLE);
        } catch (PluginResourceException e) {
            e.printStackTrace();
            throw null;
        }
    }
}
