/*
 * Edits the severe weather alert rule: which weather types trigger it and which cities it covers.
 * initView reads the stored weather key and city list through WeatherPrefs. onClick opens dialogs
 * that change weatherKey and selectedCityIds in memory only, and nothing is stored until the
 * positive button calls saveAndExit; the negative button or back leave the stored values as they
 * were. The notification checkbox in the city dialog is the exception and writes its preference at
 * once. cityIds, filled in loadSelectedCities, backs both the city list adapter and the mapping
 * from checked rows back to IDs.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialog2;
import unnamed.CommaListUtils;
import unnamed.ForecastLoader;
import unnamed.LocationCache;
import unnamed.ShellStorageUtils;
import unnamed.TypefaceCache;
import unnamed.WeatherPrefs;

/**
 * function : 天气通知设置的界面，设置天气预警所针对的城市以及天气类型
 */

public class AddSevereAlertRuleActivity extends LBaseSupportActivity {

    /**
     * Shows the text built by updateCityLabel.
     */
    public TextView alertCityView = null;
    //展示所选类别
    public ShowAlertWeatherView alertWeatherView = null;
    /**
     * negativeLayout and positiveLayout are the cancel and save controls; the binding routes their
     * clicks into onClick.
     */
    public LinearLayout negativeLayout;
    public LinearLayout positiveLayout;
    public ImageView setCityImage;
    public ImageView setWeatherImage;
    //选择的气象类型
    public String weatherKey = "";
    //选择的城市
    public ArrayList<String> selectedCityIds = new ArrayList<String>();
    //所有城市
    public List<Integer> cityIds = null;
    //选择城市的对话框
    public AlertDialog2 cityDialog = null;
    //气象类别选择框
    public AlertDialog2 weatherDialog = null;
    //城市列表
    public ListView cityListView = null;

    /**
     * 更新所选择城市的TextView中的文字
     */
    public final void updateCityLabel() {
        // Builds the label from selectedCityIds, which holds city IDs as strings. One or two
        // cities are joined with commas, none shows R.string.none, and more than two show the
        // first city, R.string.etc, the count and R.string.cities. For example, two IDs give
        // "A,B", and five IDs give "A etc 5 cities" in the current language.
        String label = "";
        //如果所选城市的总数量小于等于2的话
        if (selectedCityIds.size() > 0 && selectedCityIds.size() <= 2) {
            //在最后一个加逗号至于末尾
            for (String id : selectedCityIds) {
                label += WeatherPrefs.getLocatedCity(this, Integer.parseInt(id)) + ",";
            }
            //从0截到长度,即去除最后一个逗号
            label = label.substring(0, label.length() - 1);
        } else if (selectedCityIds.size() <= 2) {
            //如果没有就显示还没有选择地点
            label = getString(R.string.none);
        } else if (selectedCityIds.get(0) != null) {
            label = WeatherPrefs.getLocatedCity(this, Integer.parseInt(selectedCityIds.get(0))) + " " + getString(R.string.etc) + " " + selectedCityIds.size() + " " + getString(R.string.cities);
        } else if (selectedCityIds.get(1) != null) {
            label = WeatherPrefs.getLocatedCity(this, Integer.parseInt(selectedCityIds.get(1))) + " " + getString(R.string.etc) + " " + selectedCityIds.size() + " " + getString(R.string.cities);
        }
        //显示所选择的城市名称
        alertCityView.setText(label);
    }

    /**
     * 加载已经选择的城市
     */
    public final void loadSelectedCities() {
        //获取所有城市
        cityIds = ForecastLoader.getCityIds(this);
        // Cleared first so that calling this again does not add the same IDs twice.
        selectedCityIds.clear();
        //需要显示天气的城市
        String ids = WeatherPrefs.resolveBadWeatherCity(this, LocationCache.init(this).getLocationIds());
        String[] strs = ids.split(",");
        // For an empty result the label is not updated, so alertCityView keeps the text from the
        // layout rather than showing R.string.none.
        if (!"".equals(ids)) {//当ids不为空的时候
            for (String id : strs) {
                // Empty entries are skipped; for example, "3,,7" splits into "3", "" and "7" and
                // adds only 3 and 7.
                if (!"".equals(id)) {//当所选城市id不为空的时候
                    selectedCityIds.add(id);
                }
            }
            updateCityLabel();
        }
    }

    /**
     * 获取当前城市被选中的位置
     */
    public final void collectCheckedCities() {
        // Rebuilds the selection from the list's checked positions. IDs are stored as strings so
        // they match the values loaded from preferences and compared in onClick.
        selectedCityIds.clear();
        //通过checkpoition，获取所选城市
        SparseBooleanArray checked = cityListView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                selectedCityIds.add("" + cityIds.get(i));
            }
        }
    }

    /**
     * 保存上次所选举选择的数据信息
     */
    public final void saveAndExit() {
        //保存所选的类别
        WeatherPrefs.setBadWeatherIds(this, weatherKey);
        //保存所选城市列表
        String cityIds = "";
        // An empty selection is saved as an empty string, which loadSelectedCities reads back as
        // no cities.
        if (selectedCityIds.size() != 0) {
            //如果selectedcityIds不为空的话，需要将所有城市按照逗号分开
            cityIds = CommaListUtils.joinCommaList(selectedCityIds);
        }
        WeatherPrefs.setBadWeatherCity(this, cityIds);
        // Result code 200 goes to the activity that started this one, if it asked for a result.
        // The finish override then plays the popup exit animation.
        setResult(200, new Intent());
        finish();
    }

    @Override
    public void finish() {
        // Called after super.finish() so the popup animations replace the default exit transition.
        super.finish();
        overridePendingTransition(me.zhanghai.android.materialprogressbar.R.anim.abc_popup_enter,
                me.zhanghai.android.materialprogressbar.R.anim.abc_popup_exit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart, so it also runs each time the activity becomes visible again, not
        // only on first launch.
        overridePendingTransition(me.zhanghai.android.materialprogressbar.R.anim.abc_popup_enter,
                me.zhanghai.android.materialprogressbar.R.anim.abc_popup_exit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_bad_weather;
    }

    @Override
    public void initView(Bundle savedInstancesState) {
        //设置界面的透明度
        findViewById(R.id.main_layout).getBackground().setAlpha(10);
        //获取所有选中的气象类型
        weatherKey = WeatherPrefs.getBadWeatherIds(this);
        // The icons are drawn from the stored key before any dialog opens, so the screen starts
        // with the saved selection.
        alertWeatherView.setImages(this, weatherKey);

        //显示所选地点的里面所需的字体
        alertCityView.setTypeface(TypefaceCache.getInstance(this).getTypeface("roboto light.ttf"));
        //加载选择城市
        loadSelectedCities();

    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        // Receives clicks from the four views wired in AddSevereAlertRuleActivity_ViewBinding; any
        // other ID does nothing.
        switch (view.getId()) {
            //选择城市
            case R.id.edit_city:
                //创建一个对话框用于显示所有城市
                //将对话框封装成View用于展示
                View mainView = LayoutInflater.from(this).inflate(R.layout.add_alert_city, null);
                //用于设置是否显示通知栏
                CheckBox checkBox = (CheckBox) mainView.findViewById(me.zhanghai.android.materialprogressbar.R.id.checkbox);
                // The checkbox reads and writes its preference immediately, so a change stays even
                // if the dialog is cancelled or the screen is left without saving.
                checkBox.setChecked(WeatherPrefs.isSevereAlertNotificationEnabled(this));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    WeatherPrefs.setSevereAlertNotificationEnabled(this, isChecked);
                });
                //获取所有城市列表
                cityListView = (ListView) mainView.findViewById(R.id.listview);
                //设置适配器，用于显示所有城市
                cityListView.setAdapter(new AlertCityAdapter());

                //遍历所有城市
                for (int i = 0; i < cityIds.size(); i++) {
                    ShellStorageUtils.ignore("cityId:" + cityIds.get(i));
                    //如果该城市已被选中
                    if (selectedCityIds.contains("" + cityIds.get(i))) {
                        // Check marks are reset from selectedCityIds each time the dialog opens,
                        // so changes from a cancelled dialog are not shown again.
                        cityListView.setItemChecked(i, true);
                    } else {
                        cityListView.setItemChecked(i, false);
                    }
                }
                //创建对话框
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(this);
                builder.setTitle(getString(R.string.city));
                //修改城市对话框的 View
                builder.setView(mainView);
                //添加确定和取消按钮
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    // collectCheckedCities runs before updateCityLabel because the label is built
                    // from selectedCityIds.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //保存所有选中的城市
                        collectCheckedCities();
                        //更新界面中显示所选择的城市
                        updateCityLabel();

                    }
                });
                // Cancel only closes the dialog; selectedCityIds keeps its earlier value.
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });

                // Kept in a field so onDestroy can dismiss it; each click replaces the reference
                // with the new dialog.
                cityDialog = builder.create();
                cityDialog.show();

                break;
            //选择所需要通知的天气种类
            case R.id.edit_weather:
                // AlertItemView starts from the in-memory weatherKey, which may differ from the
                // stored one after an earlier confirmed but unsaved edit.
                AlertItemView alertModifyItem = new AlertItemView(this, weatherKey);
                AlertDialog2.AlertDialogBuilder cBuilder = new AlertDialog2.AlertDialogBuilder(this);
                cBuilder.setTitle(getString(R.string.server_weather));
                //设置天气预警选项界面
                cBuilder.setView(alertModifyItem);
                cBuilder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the in-memory key and the icons change here; WeatherPrefs is
                        // written in saveAndExit.
                        weatherKey = alertModifyItem.getSelectedDays();
                        //在编辑界面中显示所有天气选择项
                        alertWeatherView.setImages(AddSevereAlertRuleActivity.this, weatherKey);
                    }
                });
                cBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                weatherDialog = cBuilder.create();
                weatherDialog.show();
                break;
            // Leaves without saving, while positiveLayout saves and then finishes.
            case R.id.negativeLayout:
                finish();
                break;
            case R.id.positiveLayout:
                saveAndExit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and drops the references after destruction.
        if (weatherDialog != null) {
            weatherDialog.dismiss();
        }
        if (cityDialog != null) {
            cityDialog.dismiss();
        }
        weatherDialog = cityDialog = null;
    }

    /**
     * Lists cityIds in order, so row i shows cityIds.get(i), and each row's item ID is its
     * position.
     */
    public class AlertCityAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;

        public AlertCityAdapter() {
            inflater = LayoutInflater.from(AddSevereAlertRuleActivity.this);
        }

        @Override
        public int getCount() {
            // cityIds must already be filled by loadSelectedCities before this adapter is used, or
            // this call fails on null.
            return cityIds.size();
        }

        @Override
        public Object getItem(int position) {
            return cityIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 启用convertView，提高性能
            if (convertView == null) {
                // A recycled row is reused and only its city text is replaced.
                convertView = inflater.inflate(R.layout.alert_city_item, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.city);
            // getItem returns an Integer from cityIds, which is unboxed for getLocatedCity.
            titleView.setText(WeatherPrefs.getLocatedCity(AddSevereAlertRuleActivity.this, (Integer) getItem(position)));

            return convertView;
        }
    }
}
