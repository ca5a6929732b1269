/*
 * initView fills two parallel lists, packages and labels, and shows them through IconSetAdapter.
 * They are always appended together, so an index means the same choice in both, and index 0 is the
 * widget package itself. A tap passes its position to onIconSetChosen. That method stores the
 * choice in WeatherPrefs under widgetPkgName and clears the cache entries of every widget drawn by
 * that package. It then starts the update service and closes the screen.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import unnamed.ContextUtils;
import unnamed.LayoutCache;
import unnamed.ObjectCache;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

/**
 * Picks the weather icon set of one widget package (extra widget_pkg_name): the package's own
 * icons or an installed icon-set plugin (application meta-data EZWEATHER_PLUGIN naming the
 * icon-set plugin type). The choice is saved for that package and its widgets are redrawn.
 */
public class SwitchWidgetIconActivity extends LBaseSupportActivity {

    /**
     * Used both as the key for the WeatherPrefs entries this screen writes and as the package
     * compared with each widget's own package.
     */
    public String widgetPkgName;
    public List<String> packages = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_pick_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        widgetPkgName = getIntent().getStringExtra("widget_pkg_name");

        TextView title = (TextView) findViewById(R.id.pick_list_title);
        title.setText(R.string.widget_choose_icon_set);

        // The widget package's own icons come first, under the "Default" name.
        packages.add(widgetPkgName);
        labels.add(getString(R.string.pluginDefault));
        PackageManager pm = getPackageManager();
        // Only apps whose EZWEATHER_PLUGIN meta-data equals the icon-set type string are listed.
        // The contains check keeps the widget package from appearing twice when it is itself such
        // a plugin.
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            Object plugin = info.metaData == null ? null : info.metaData.get("EZWEATHER_PLUGIN");
            if ("com.solvelix.realtime.radar.weather.forecast.ezweather.plugin.iconset".equals(plugin)
                    && !packages.contains(info.packageName)) {
                packages.add(info.packageName);
                labels.add(String.valueOf(info.loadLabel(pm)));
            }
        }

        ListView listView = (ListView) findViewById(R.id.pick_list_view);
        listView.setAdapter(new IconSetAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onIconSetChosen(position);
            }
        });
    }

    public final void onIconSetChosen(int position) {
        // Saves the package, its display label and the list position. The position matches this
        // list's order at the moment of the choice.
        WeatherPrefs.setWidgetIconSetPackageName(this, widgetPkgName, packages.get(position));
        WeatherPrefs.setIconsetName(this, widgetPkgName, labels.get(position));
        WeatherPrefs.setIconsetSelectedPosition(this, widgetPkgName, position);
        // The widgets drawn by this package drop their cached resources and are redrawn.
        for (int id : ContextUtils.getAllWidgetIds(this)) {
            // Only widgets whose stored package equals widgetPkgName are touched; widgets from
            // other packages keep their cache entries.
            if (WeatherPrefs.getWidgetPackageName(this, id).equals(widgetPkgName)) {
                LayoutCache.layouts.put(id, null);
                ObjectCache.cache.put(id, null);
            }
        }
        // Runs after the cache entries are cleared, so the update it requests finds the widgets'
        // entries empty.
        WidgetUtils.startUpdateViewService(this);
        finish();
    }

    public class IconSetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return packages.size();
        }

        @Override
        public Object getItem(int position) {
            return packages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SwitchWidgetIconActivity.this)
                        .inflate(R.layout.item_widget_pick, parent, false);
            }
            ImageView icon = (ImageView) view.findViewById(R.id.pick_item_icon);
            try {
                // If the package can no longer be found, for example because it was uninstalled
                // after the list was built, the row shows no icon.
                icon.setImageDrawable(getPackageManager().getApplicationIcon(packages.get(position)));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(null);
            }
            TextView name = (TextView) view.findViewById(R.id.pick_item_name);
            name.setText(labels.get(position));
            // The icon set in use is marked.
            boolean selected = packages.get(position).equals(
                    WeatherPrefs.getWidgetIconSetPackageName(SwitchWidgetIconActivity.this, widgetPkgName));
            // Setting selected on the label and activated on the row lets state-based drawables in
            // the row layout show the mark.
            name.setSelected(selected);
            view.setActivated(selected);
            return view;
        }
    }
}
