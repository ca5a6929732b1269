/*
 * initView builds one list of AppItem2 entries, drops duplicates with List.contains, and shows the
 * list through AppAdapter. A tap hands the entry at that position to onAppChosen. onAppChosen
 * writes the package, label and class name to WeatherPrefs, may launch the app, and closes the
 * screen. apps is filled once, and both the adapter and the click listener index into it by
 * position, so its order is the order on screen.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppItem2;
import unnamed.AppListLoader;
import unnamed.WeatherPrefs;

/**
 * Picks the app that the widget's date (calendar, extra calendarorclock 1) or clock (0) opens.
 * The calendar or alarm apps come first, then every other launcher app. The choice is saved; when
 * the list was opened from a tap on the widget, the chosen app is also started.
 */
public class SettingCalendarAndClockAppListActivity extends LBaseSupportActivity {

    /**
     * Set once from the intent; it decides both the source lists and which group of WeatherPrefs
     * keys onAppChosen writes.
     */
    public boolean isCalendar;
    public boolean fromWidget;
    /**
     * Shared by AppAdapter and the click listener. A ListView position is used directly as an
     * index into this list.
     */
    public List<AppItem2> apps = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_pick_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra defaults to 1, so the screen opens as the calendar picker. Any value
        // other than 1 makes it the clock picker.
        isCalendar = intent.getIntExtra("calendarorclock", 1) == 1;
        fromWidget = intent.getBooleanExtra("is_click_from_widget", false);

        TextView title = (TextView) findViewById(R.id.pick_list_title);
        title.setText(isCalendar ? R.string.widget_choose_calendar_app : R.string.widget_choose_clock_app);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> matching = isCalendar
                ? AppListLoader.getCalendarActivities(this)
                : AppListLoader.getAlarmOrDeskActivities(this);
        // Every icon is scaled to the system app icon dimension in pixels, so the rows show icons
        // of one size.
        int iconSize = (int) getResources().getDimension(android.R.dimen.app_icon_size);
        for (ResolveInfo info : matching) {
            AppItem2 item = new AppItem2();
            item.setIcon(AppListLoader.scaleToBitmap(info.loadIcon(pm), iconSize, iconSize));
            item.setLabel(String.valueOf(info.loadLabel(pm)));
            item.setPackageName(info.activityInfo.packageName);
            item.setClassName(info.activityInfo.name);
            // Duplicates are dropped only as far as AppItem2.equals treats two items as equal. The
            // first occurrence keeps its place.
            if (!apps.contains(item)) {
                apps.add(item);
            }
        }
        // The loaders leave out the calendar (or alarm) packages, which are listed above.
        List<AppItem2> others = isCalendar
                ? AppListLoader.loadAppItemsFiltered(this)
                : AppListLoader.loadAppItemsSorted(this);
        // The remaining apps are appended after the matching ones, so the calendar or alarm apps
        // stay at the top of the list.
        for (AppItem2 item : others) {
            if (!apps.contains(item)) {
                apps.add(item);
            }
        }

        ListView listView = (ListView) findViewById(R.id.pick_list_view);
        listView.setAdapter(new AppAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to apps, because AppAdapter shows that list in the
                // same order.
                onAppChosen(apps.get(position));
            }
        });
    }

    /**
     * Only the three prefs of the chosen kind are written; the other kind's prefs are left
     * unchanged.
     */
    public final void onAppChosen(AppItem2 item) {
        if (isCalendar) {
            WeatherPrefs.setCalendarPackage(this, item.getPackageName());
            WeatherPrefs.setCalendarName(this, item.getLabel());
            WeatherPrefs.setCalendarActivity(this, item.getClassName());
        } else {
            WeatherPrefs.setClockPackage(this, item.getPackageName());
            WeatherPrefs.setClockName(this, item.getLabel());
            WeatherPrefs.setClockActivity(this, item.getClassName());
        }
        if (fromWidget) {
            // The launch uses an explicit component, so the exact activity saved above is the one
            // that starts. NEW_TASK is added to the intent.
            Intent launch = new Intent(Intent.ACTION_MAIN);
            launch.setComponent(new ComponentName(item.getPackageName(), item.getClassName()));
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(launch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on both paths, so a choice always ends the screen, whether or not an app was
        // launched.
        finish();
    }

    public class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its icon and label are replaced.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SettingCalendarAndClockAppListActivity.this)
                        .inflate(R.layout.item_widget_pick, parent, false);
            }
            AppItem2 item = apps.get(position);
            ((ImageView) view.findViewById(R.id.pick_item_icon)).setImageBitmap(item.getIcon());
            ((TextView) view.findViewById(R.id.pick_item_name)).setText(item.getLabel());
            return view;
        }
    }
}
