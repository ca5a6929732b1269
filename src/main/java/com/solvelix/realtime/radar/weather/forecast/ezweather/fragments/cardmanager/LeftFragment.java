/*
 * Runs a navigation-drawer panel that lists saved locations and edits weather display and
 * notification settings. Unit, format and rainfall values live in static fields: loadConfig fills
 * them from a stored ConfigData and a SharedPreferences file, updateUnitViews copies them into the
 * tab and label widgets, and saveConfig writes the widgets back when hasSettingsChanged finds a
 * difference. Resuming loads and pausing saves. Switches persist their preference at once, while
 * the speed, pressure and date dialogs only change a label until that save. The location list is
 * an adapter over LocationManager2's list that is refreshed when that manager notifies its
 * listener, and its rows can locate, select or delete a location.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.cardmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.utils.base.BaseFragment;
import com.solvelix.realtime.radar.weather.forecast.ezweather.AdvancedSettingActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.ShareWeatherInfoActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.BaseWeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.FakeListView;
import com.solvelix.realtime.radar.weather.forecast.view.FlatTabGroup;
import com.solvelix.realtime.radar.weather.forecast.weatheralert.RulesListActivity;

import java.util.List;

import unnamed.AlertDialog2;
import unnamed.AppFlags;
import unnamed.BillingManager;
import unnamed.CacheCleaner;
import unnamed.CityPm25Helper;
import unnamed.CommaListUtils;
import unnamed.ContextUtils;
import unnamed.ForecastLoader2;
import unnamed.LocationCache;
import unnamed.LocationLocator;
import unnamed.LocationManager2;
import unnamed.MaterialDialog;
import unnamed.NotificationHelper2;
import unnamed.RuleDao;
import unnamed.ScreenUtils;
import unnamed.TypefaceCache;
import unnamed.UnitLabels;
import unnamed.UserSettings;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;
import unnamed.AppHelper2;
import unnamed.DisplayUtils;

/**
 * BaseFragment supplies the layout through getLayoutId and calls initData to wire the views.
 * initData reads the view fields straight away, so they must be non-null by then; this class never
 * assigns them itself.
 */
public class LeftFragment extends BaseFragment {

    public String tag = LeftFragment.class.getSimpleName();

    /**
     * setExpanded drives both of these together: the arrow icon shows the state and the list is
     * shown or removed.
     */
    public ImageView mToggleIcon;
    public FakeListView mFakeListView;
    /**
     * FlatTabGroup widgets hold a selection index that is compared with, and saved as, the
     * matching static value. The speed, pressure and date TextViews hold the chosen label text
     * instead, which saveConfig maps back to an index.
     */
    public FlatTabGroup mTempUnitTab;
    public TextView mSpeedUnitTab;
    public TextView mPressureUnitTab;
    public FlatTabGroup mDistanceUnitTab;
    public FlatTabGroup mTimeFormatTab;
    public TextView mDateFormatTab;
    public FlatTabGroup mRainFallFormatTab;
    public LinearLayout mTitleLayout;
    public SwitchCompat wifiOnlySwitcher;
    public TextView refreshIntervalTextView;
    public SwitchCompat weatherWarn;
    public SwitchCompat isScalableNotificationSwitcher;
    public SwitchCompat notificationSwitcher;
    public SwitchCompat alertSoundSwitch;
    public TextView notificationPositionValue;
    public TextView notificationPositionTittle;

    /**
     * Both point at the host activity once initData or setActivity has run, and most calls below
     * need them non-null.
     */
    public Context context;
    public BaseWeatherActivity activity;
    public LocationAdapter adapter;
    /**
     * Opened on the "settingActivity" file; it stores rainfallPosition, which is kept apart from
     * ConfigData.
     */
    public SharedPreferences preferences;
    /**
     * These statics are shared by every instance and read through static getters, so other code
     * sees the last values loaded or toggled here; the defaults apply until initData and
     * loadConfig run.
     */
    public static boolean wifiOnly = false;
    public static boolean scalableNotification = true;
    public static boolean notificationEnabled = true;
    public static int tempUnit = 0;
    public static int timeFormat = 0;
    public static int speedUnit = 0;
    public static int pressureUnit = 0;
    public static int dateFormat = 0;
    public static int rainfallPosition = 0;
    public static int distanceUnit = 0;
    /**
     * Created lazily on the first tap of the current-location icon and reused for later taps.
     */
    public LocationLocator dialog = null;
    public LocationManager2 locationManager;
    /**
     * Registered in initLocationManager and removed in onDestroyView, so the location manager
     * stops calling into a destroyed view.
     */
    public LocationManager2.LocationsListener refreshListener = () -> refreshList();

    /**
     * Used to defer actions until the drawer has had time to close.
     */
    public Handler uiHandler = new Handler();
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment;
     * loadLocations runs off that thread and posts these codes so that toasts and activity calls
     * happen back on it.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100482:
                    DisplayUtils.showLongToast(context, context.getString(R.string.toast_data_failure));
                    break;
                case 100488:
                    DisplayUtils.showLongToast(context, context.getString(R.string.server_no_response));
                    break;
                case 100487:
                    DisplayUtils.showLongToast(context, context.getString(R.string.get_data_failure));
                    break;
                case 100496:
                    // Code 100496 follows a successful load: it closes the drawer through
                    // onProcessStart, calls onAdClosed, then starts the refresh service.
                    BaseWeatherActivity activity = getWeatherActivity();
                    if (activity != null) {
                        activity.onProcessStart();
                    }
                    getWeatherActivity().onAdClosed();
                    NotificationHelper2.startRefreshService(context);
                    break;
            }
        }
    };
    /**
     * Callback for the LocationLocator used by the current-location row.
     */
    public LocationLocator.Callback dialogCallback = new LocationLocator.Callback() {
        @Override
        public void onSuccess() {
            // Refreshes PM2.5 data and reloads forecasts on a new thread; results come back only
            // through messageHandler.
            new Thread(() -> {
                CityPm25Helper.refreshPm25Data(context);
                LeftFragment.this.loadLocations();
            }).start();
        }

        @Override
        public void onFailure() {
            Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Passed to WeatherData.load and startWeatherDataService in loadLocations.
     */
    public int mode = 1;
    /**
     * Delays service restarts by 1000 ms after the notification switches are toggled.
     */
    public Handler drawerHandler = new Handler();
    /**
     * Mirrors the stored alert-sound preference; initData sets it and toggleAlertSound flips it.
     */
    public boolean alertSound = true;
    public boolean weatherWarning = false;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The delay comes from an integer resource, so the drawer close animation and the
            // deferred action can be tuned together.
            int delayTime = context.getResources().getInteger(R.integer.close_drawer_offset_time);
            // The listed ids act at once with the drawer left open, mostly because they show a
            // dialog or expand the list. Any other id closes the drawer first and runs handleClick
            // after delayTime; for example, help opens the FAQ only after that delay.
            // drawer_container has no case in handleClick, so its clicks are swallowed.
            // info_center_layout has no case either, so it only closes the drawer.
            if (view.getId() != R.id.setting_notification_position_layout
                    && view.getId() != R.id.sr_layout
                    && view.getId() != R.id.setting_refresh_layout
                    && view.getId() != R.id.setting_alert_condition_layout
                    && view.getId() != R.id.date_format_layout
                    && view.getId() != R.id.speed_unit_layout
                    && view.getId() != R.id.pressure_unit_layout
                    && view.getId() != R.id.city_layout
                    && view.getId() != R.id.drawer_container
                    && view.getId() != R.id.color_palette) {
                dismissDrawer();
                uiHandler.postDelayed(() -> handleClick(view), delayTime);
                return;
            }
            handleClick(view);
        }

        // Dispatches on the view id; ids without a case do nothing here.
        public final void handleClick(View view) {
            switch (view.getId()) {
                case R.id.sr_layout:
                    showSmartReportDialog();
                    break;
                case R.id.setting_notification_position_layout:
                    // On API 21 and above the dialog edits the notification priority, and below
                    // that the notification position.
                    MaterialDialog.MaterialDialogBuilder builder =
                            new MaterialDialog.MaterialDialogBuilder(context);
                    // The same array is used to build the dialog and to label the choice, and the
                    // stored index indexes it directly, so stored values must stay within that
                    // array.
                    builder.setItems(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            R.array.notification_priority : R.array.notification_position);
                    builder.setSingleChoice(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                                    WeatherPrefs.getNotificationPriority(context)
                                    : WeatherPrefs.getNotificationPosition(context),
                            new MaterialDialog.SingleChoiceCallback() {

                                @Override
                                public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        WeatherPrefs.setNotificationPriority(context,
                                                which);
                                        notificationPositionValue.setText(
                                                context.getResources().getStringArray(R.array.notification_priority)[which]
                                        );
                                    } else {
                                        WeatherPrefs.setNotificationPosition(context,
                                                which);
                                        notificationPositionValue.setText(
                                                context.getResources().getStringArray(R.array.notification_position)[which]
                                        );
                                    }

                                    // Restarts both the weather service and the refresh service so
                                    // the notification picks up the new setting.
                                    WidgetUtils.startWeatherService(context, "SettingActivity_NOTIFICATION_POSITION_ID");
                                    NotificationHelper2.startRefreshService(context);
                                    return false;
                                }
                            });
                    builder.show();
                    break;
                case R.id.setting_refresh_layout:
                    MaterialDialog.MaterialDialogBuilder refreshDialogBuilder =
                            new MaterialDialog.MaterialDialogBuilder(context);
                    // The stored refresh-interval index doubles as the position in
                    // array_refresh_interval_descs, here and in updateUnitViews.
                    refreshDialogBuilder.setItems(R.array.array_refresh_interval_descs);
                    refreshDialogBuilder.setSingleChoice(WeatherPrefs.getRefreshInterval(context), new MaterialDialog.SingleChoiceCallback() {

                        @Override
                        public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                            WeatherPrefs.setRefreshInterval(context, which);
                            refreshIntervalTextView.setText(
                                    context.getResources().getStringArray(R.array.array_refresh_interval_descs)[which]
                            );
                            // Restarting the weather service applies the new interval.
                            WidgetUtils.startWeatherService(context, "Setting_REFRESH_ID");
                            return false;
                        }
                    });
                    refreshDialogBuilder.show();
                    break;
                case R.id.setting_alert_condition_layout:
                    startActivity(new Intent(context, RulesListActivity.class));
                    break;
                case R.id.date_format_layout:
                    MaterialDialog.MaterialDialogBuilder dateFormatDialog = new MaterialDialog.MaterialDialogBuilder(
                            context);
                    dateFormatDialog.setItems(R.array.date_format);
                    // The preselected item is the static dateFormat from the last load, not the
                    // label shown now. A choice only changes the label; for example, picking item
                    // 2 sets the text to date_format[2], and saveConfig later recovers 2 through
                    // indexOfString.
                    dateFormatDialog.setSingleChoice(getDateFormat(), new MaterialDialog.SingleChoiceCallback() {

                        @Override
                        public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                            mDateFormatTab.setText(context.getResources().getStringArray(R.array.date_format)[which]);
                            return false;
                        }
                    });
                    dateFormatDialog.show();
                    break;
                case R.id.speed_unit_layout:
                    MaterialDialog.MaterialDialogBuilder speedUnitDialog = new MaterialDialog.MaterialDialogBuilder(
                            context);
                    speedUnitDialog.setItems(R.array.speed_unit);
                    // Same pattern as the date dialog: only the label changes until saveConfig
                    // maps the text back to an index.
                    speedUnitDialog.setSingleChoice(getSpeedUnit(), (dialog, v, which, text) -> {
                        mSpeedUnitTab.setText(context.getResources().getStringArray(R.array.speed_unit)[which]);
                        return false;
                    });
                    speedUnitDialog.show();
                    break;
                case R.id.pressure_unit_layout:
                    MaterialDialog.MaterialDialogBuilder pressureUnitDialog = new MaterialDialog.MaterialDialogBuilder(
                            context);
                    pressureUnitDialog.setItems(R.array.pressure_unit);
                    // Pressure works the same way, with pressure_unit as both the dialog items and
                    // the lookup array.
                    pressureUnitDialog.setSingleChoice(getPressureUnit(), (dialog, v, which, text) -> {
                        mPressureUnitTab.setText(context.getResources().getStringArray(R.array.pressure_unit)[which]);
                        return false;
                    });
                    pressureUnitDialog.show();
                    break;
                case R.id.advanced_options_layout:
                    startActivity(new Intent(context, AdvancedSettingActivity.class));
                    break;
                case R.id.city_layout:
                    // Expands or collapses the location list without closing the drawer.
                    toggleFakeList(context);
                    break;
                case R.id.share_layout:
                    // Shares the location currently selected in WeatherActivity. The share screen
                    // opens only when current weather loads. Otherwise a toast appears, sent
                    // through runOnUiThread so it reaches the main thread whichever thread calls
                    // back.
                    int locationId = WeatherActivity.selectedLocationId;
                    WeatherData weatherData = WeatherData.getInstance(context, locationId);
                    weatherData.load(new WeatherData.Callback() {

                        @Override
                        public void onSuccess() {
                            if (weatherData.getCurrentWeather() != null) {
                                startActivity(new Intent(context, ShareWeatherInfoActivity.class));
                            } else {
                                getActivity().runOnUiThread(() -> Toast.makeText(context,
                                        getResources().getString(R.string.error_get_current_weather_share),
                                        Toast.LENGTH_SHORT).show());
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            getActivity().runOnUiThread(() -> Toast.makeText(context,
                                    getResources().getString(R.string.error_get_current_weather_share),
                                    Toast.LENGTH_SHORT).show());
                        }
                    }, context, locationId);
                    break;
                case R.id.rate_us:
                    // The cast requires the context to be an AppCompatActivity, which holds while
                    // context is the host activity.
                    AppHelper2.showRateDialog((AppCompatActivity) context, R.drawable.app_icon);
                    break;
                case R.id.help_layout:
                    DisplayUtils.openFaqActivity(context, 1);
                    break;
                case R.id.remove_ad_layout:
                    BillingManager.getInstance().purchaseRemoveAds(getActivity());
                    break;
                case R.id.color_palette:
                    // color_palette is in the immediate list, yet it closes the drawer itself and
                    // calls onAdLoaded 400 ms later.
                    uiHandler.postDelayed(() -> getWeatherActivity().onAdLoaded(), 400);
                    dismissDrawer();
                    break;

            }
        }
    };

    /**
     * Two-stage load: ForecastLoader2 first, then the default WeatherData instance with the
     * current mode. Only fresh current weather starts the data service, but 100496 is posted after
     * any successful WeatherData load. A WeatherData failure posts nothing, a loader failure posts
     * 100482 and a cancel posts 100487.
     */
    public final void loadLocations() {
        ForecastLoader2.getInstance(context, 1).load(1, new ForecastLoader2.LoadCallback() {

            @Override
            public void onSuccess() {
                WeatherData weatherData = WeatherData.getInstance(context);
                weatherData.load(new WeatherData.Callback() {

                    @Override
                    public void onSuccess() {
                        // Both conditions must hold: data present and not stale.
                        if (weatherData.getCurrentWeather() != null && !weatherData.isStale()) {
                            NotificationHelper2.startWeatherDataService(context, mode);
                        }
                        messageHandler.obtainMessage(100496).sendToTarget();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Failures are ignored here.
                    }
                }, context, mode);
            }

            @Override
            public void onFailure() {
                messageHandler.obtainMessage(100482).sendToTarget();
            }

            @Override
            public void onCancel() {
                messageHandler.obtainMessage(100487).sendToTarget();
            }
        });
    }

    /**
     * Closes the drawer through the host's onProcessStart, and does nothing when there is no host.
     */
    public final void dismissDrawer() {
        if (getWeatherActivity() != null) {
            getWeatherActivity().onProcessStart();
        }
    }

    /**
     * Flips and persists the cached value rather than reading the switch, so alertSound must match
     * the switch, as initData arranges.
     */
    public final void toggleAlertSound() {
        alertSound = !alertSound;
        WeatherPrefs.setAlertSoundOn(context, alertSound);
    }

    /**
     * Each checkbox writes its preference on every change, so closing the dialog needs no save
     * step.
     */
    public final void showSmartReportDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        View smartReport = LayoutInflater.from(context).inflate(R.layout.smart_report_setting_dialog_layout, null);
        builder.setView(smartReport);
        CheckBox morningAlertSwitch = (CheckBox) smartReport.findViewById(R.id.smart_report_setting_morning_checkbox);
        CheckBox nightAlertSwitch = (CheckBox) smartReport.findViewById(R.id.smart_report_setting_night_checkbox);
        morningAlertSwitch.setChecked(WeatherPrefs.isMorningSwitchOn());
        nightAlertSwitch.setChecked(WeatherPrefs.isNightSwitchOn());
        // The listeners are attached after setChecked, so the preset values are not written back.
        morningAlertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> WeatherPrefs.setMorningSwitchOn(isChecked));
        nightAlertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> WeatherPrefs.setNightSwitchOn(isChecked));
        builder.create().show();
    }

    public static boolean isScalableNotification() {
        return scalableNotification;
    }

    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * The context parameter shadows the field; the flipped state is applied to the views and then
     * persisted.
     */
    public final void toggleFakeList(Context context) {
        //If list is expanded, we want to set it to non-expanded.
        boolean expanded = !WeatherPrefs.isNavigationDrawerListExpanded(context);
        setExpanded(expanded);
        WeatherPrefs.setNavigationDrawerListExpanded(context, expanded);
    }

    /**
     * Expanded shows the down arrow and the list; collapsed shows the up arrow and uses GONE, so
     * the list takes no space.
     */
    public final void setExpanded(boolean expanded) {
        mToggleIcon.setImageResource(expanded ? R.drawable.ic_arrow_drop_down :
                R.drawable.ic_arrow_drop_up);
        mFakeListView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before setupAdapter, which reads locationManager.getLocations().
     */
    public final void initLocationManager() {
        locationManager = LocationManager2.getInstance(context);
        locationManager.addListener(refreshListener);
    }

    /**
     * rainfallPosition always comes from preferences. The other values come from ConfigData, where
     * a 24-hour clock maps to timeFormat 1. When no config is returned, a toast is shown, the
     * statics keep their previous values and the views are not repainted here.
     */
    public final void loadConfig() {
        rainfallPosition = preferences.getInt("rainfallPosition",
                0);
        ConfigData configData = UserSettings.getConfig(context, true);
        if (configData != null) {
            timeFormat = configData.isClock24Formate() ? 1 : 0;
            tempUnit = configData.getTempUnit();
            speedUnit = configData.getSpeedUnit();
            pressureUnit = configData.getPressureUnit();
            distanceUnit = configData.getDistanceUnit();
            dateFormat = configData.getDateFormate();
            updateUnitViews();
        } else {
            Toast.makeText(context, R.string.toast_load_config_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by the location manager's listener; builds the adapter if none exists yet, otherwise
     * just notifies it.
     */
    public final void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    /**
     * Each static index is used as an array position, so it must lie within its array or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    public final void updateUnitViews() {
        mTempUnitTab.setSelection(tempUnit);
        mSpeedUnitTab.setText(context.getResources().getStringArray(R.array.speed_unit)[speedUnit]);
        mPressureUnitTab.setText(context.getResources().getStringArray(R.array.pressure_unit)[pressureUnit]);
        mDistanceUnitTab.setSelection(distanceUnit);
        mTimeFormatTab.setSelection(timeFormat);
        mDateFormatTab.setText(context.getResources().getStringArray(R.array.date_format)[dateFormat]);
        mRainFallFormatTab.setSelection(rainfallPosition);
        // Reads the stored interval directly, since it is not one of the static fields.
        refreshIntervalTextView.setText(context.getResources().getStringArray(R.array.array_refresh_interval_descs)[WeatherPrefs.getRefreshInterval(context)]);//Update refresh time.
        // On API 21 and above the row shows priority, below that position, matching the dialog in
        // handleClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationPositionTittle.setText(R.string.settings_notification_priority_tittle);
            notificationPositionValue.setText(context.getResources().getStringArray(R.array.notification_priority)[WeatherPrefs.getNotificationPriority(context)]);
        } else {
            notificationPositionTittle.setText(R.string.setting_notification_position);
            notificationPositionValue.setText(context.getResources().getStringArray(R.array.notification_position)[WeatherPrefs.getNotificationPosition(context)]);
        }
    }

    /**
     * Tab groups compare indexes. Text labels compare against the array entry for the loaded
     * index; for example, speedUnit 1 is unchanged only while the label equals speed_unit[1].
     */
    public final boolean hasSettingsChanged() {
        return mTempUnitTab.getCheckedPosition() != tempUnit
                || !mSpeedUnitTab.getText().toString().equals(context.getResources().getStringArray(R.array.speed_unit)[speedUnit])
                || !mPressureUnitTab.getText().toString().equals(context.getResources().getStringArray(R.array.pressure_unit)[pressureUnit])
                || mDistanceUnitTab.getCheckedPosition() != distanceUnit
                || mTimeFormatTab.getCheckedPosition() != timeFormat
                || !mDateFormatTab.getText().toString().equals(context.getResources().getStringArray(R.array.date_format)[dateFormat])
                || mRainFallFormatTab.getCheckedPosition() != rainfallPosition;
    }

    /**
     * Converts the widgets back into indexes, stores rainfall in preferences and writes every
     * other value into ConfigData.
     */
    public final void saveConfig() {
        int selectedTempUnit = mTempUnitTab.getCheckedPosition();
        int selectedSpeedUnit = indexOfString(context.getResources().getStringArray(R.array.speed_unit),
                mSpeedUnitTab.getText().toString());
        int selectedPressureUnit = indexOfString(context.getResources().getStringArray(R.array.pressure_unit),
                mPressureUnitTab.getText().toString());
        int selectedDistanceUnit = mDistanceUnitTab.getCheckedPosition();
        int selectedTimeFormat = mTimeFormatTab.getCheckedPosition();
        int selectedDateFormat = indexOfString(context.getResources().getStringArray(R.array.date_format),
                mDateFormatTab.getText().toString());
        int selectedRainfallPosition = mRainFallFormatTab.getCheckedPosition();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rainfallPosition", selectedRainfallPosition);
        // apply() writes asynchronously, so the preference may land after this method returns.
        editor.apply();
        ConfigData configData = UserSettings.getConfig(context, false);

        // When no config exists a new row with id 1 is inserted; otherwise the existing row is
        // updated. Both branches also store each unit's display name from UnitLabels.
        if (configData == null) {
            configData = new ConfigData();
            configData.setId(1L);
            configData.setTempUnit(selectedTempUnit);
            configData.setTempUnitName(
                    UnitLabels.getTemperatureUnitLabel(context, selectedTempUnit));
            configData.setSpeedUnit(selectedSpeedUnit);
            configData.setSpeedUnitName(
                    UnitLabels.getSpeedUnitLabel(context, selectedSpeedUnit));
            configData.setPressureUnit(selectedPressureUnit);
            configData.setPressureUnitName(
                    UnitLabels.getPressureUnitLabel(context, selectedPressureUnit));
            configData.setDistanceUnit(selectedDistanceUnit);
            configData.setDistanceUnitName(
                    UnitLabels.getDistanceUnitLabel(context, selectedDistanceUnit));
            // Index 1 of the time-format tabs means a 24-hour clock, the inverse of the mapping in
            // loadConfig.
            configData.setClock24Formate(selectedTimeFormat == 1);
            configData.setDateFormate(selectedDateFormat);
            CacheCleaner.from(context).insertConfig(configData);
        } else {
            configData.setTempUnit(selectedTempUnit);
            configData.setTempUnitName(
                    UnitLabels.getTemperatureUnitLabel(context, selectedTempUnit));
            configData.setSpeedUnit(selectedSpeedUnit);
            configData.setSpeedUnitName(
                    UnitLabels.getSpeedUnitLabel(context, selectedSpeedUnit));
            configData.setPressureUnit(selectedPressureUnit);
            configData.setPressureUnitName(
                    UnitLabels.getPressureUnitLabel(context, selectedPressureUnit));
            configData.setDistanceUnit(selectedDistanceUnit);
            configData.setDistanceUnitName(
                    UnitLabels.getDistanceUnitLabel(context, selectedDistanceUnit));
            configData.setClock24Formate(selectedTimeFormat == 1);
            configData.setDateFormate(selectedDateFormat);
            CacheCleaner.from(context).updateConfig(configData);
        }

        // Clears the shared WeatherData instance once the new units are stored.
        WeatherData.getInstance(context).reset();
    }

    // Setup adapter for listview in ui.
    public final void setupAdapter() {
        // The adapter keeps the list object passed here. refreshList later only notifies this
        // adapter, so it keeps reading the same list.
        adapter = new LocationAdapter(context, locationManager.getLocations());
        mFakeListView.setAdapter(adapter);
        boolean expanded = WeatherPrefs.isNavigationDrawerListExpanded(context);
        setExpanded(expanded);
    }

    /**
     * Adapter for the drawer's location rows; row 0 is treated as the current location.
     */
    public class LocationAdapter extends BaseAdapter {
        public Context context;
        public List<Location> locations;

        public LocationAdapter(Context context, List<Location> locations) {
            this.context = context;
            this.locations = locations;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return locations == null ? 0 : locations.size();
        }

        @Override
        public Location getItem(int position) {
            return locations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a location is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call but replaced by the stored tag whenever
            // convertView is reused.
            ViewHolder holder = new ViewHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_drawer_listview, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.location_icon);
                    holder.nameView = (TextView) convertView.findViewById(R.id.location_name);
                    // The font is taken from a shared cache only when a row is first inflated.
                    Typeface weatherFont = TypefaceCache.getInstance(context).getTypeface("roboto light.ttf");
                    holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.item_root);
                    holder.nameView.setTypeface(weatherFont);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Row 0 gets the locate icon and every other row gets the remove icon.
                if (position == 0) {
                    holder.icon.setImageResource(R.drawable.ic_my_location_grey );
                } else {
                    holder.icon.setImageResource(R.drawable.ic_remove_circle_outline_grey);
                }
                // Listeners are set on every bind because they capture position; a reused row
                // would otherwise act on its old position.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            if(dialog == null){
                                dialog = new LocationLocator(context, dialogCallback);
                            }
                            // Both arguments are passed as true; success reloads data through
                            // dialogCallback.
                            dialog.locate(true, true);
                        } else {
                            // The rules are removed by city id while the location is still in the
                            // list, since deleteLocation removes it by position.
                            new RuleDao(context).deleteRulesByCity(locations.get(position).getId()); // remove rule
                            deleteLocation(context, position);
                            notifyDataSetChanged();
                        }
                    }
                });
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps select the location and close the drawer 250 ms later.
                        locationManager.setSelectedIndex(position);
                        uiHandler.postDelayed(() -> dismissDrawer(), 250);
                    }
                });
                Location location = locations.get(position);
                // The current-location string is passed as the fallback text for
                // getAddressReverse.
                holder.nameView.setText(location.getAddressReverse(context.getString(R.string.current_location)));

                // Row 0 shows the generic label until its address is initialised.
                if (position == 0 && !location.isAddressInited()) {
                    holder.nameView.setText(context.getString(R.string.current_location));
                }
            return convertView;
        }

        /**
         * FakeListView is refreshed explicitly after the base notification.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (mFakeListView != null) {
                mFakeListView.refresh();
            }
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView nameView;
            public LinearLayout rowLayout;
        }
    }

    /**
     * Returns the first matching index, or 0 when nothing matches or the array is empty. For
     * example, {"a","b"} with "b" gives 1, while "z" gives 0, the same result as a match on the
     * first item.
     */
    public int indexOfString(String[] source, String target) {
        int result = 0;
        for (int i = 0; i < source.length; i++) {
            if (source[i].equals(target)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Removes the location and repairs the selection, the notification target, widgets, stored
     * data and the bad-weather city list.
     */
    public final void deleteLocation(Context context, int position) {
        // Delete the location.
        int oldId = locationManager.removeLocation(position);
        // Read after the removal.
        int oldSelectedIndex = locationManager.getSelectedIndex();

        int newSelectedIndex;
        boolean deleteSelectedLocation = false;

        // Set selected data position on ui.
        if (locationManager.getLocations().size() > 1) {
            // With more than one location left and no current weather for WeatherData id 1, the
            // fallback selection is index 1; otherwise it is 0.
            if (WeatherData.getInstance(context, 1).getCurrentWeather() == null) {
                deleteSelectedLocation = true;
            }
        }
        if (deleteSelectedLocation) {
            newSelectedIndex = 1;
        } else {
            newSelectedIndex = 0;
        }

        // If the deleted row was selected, the fallback is used. A selection after the deleted row
        // shifts down; for example, selected 3 with row 2 deleted becomes 2. A selection before it
        // is kept.
        if (oldSelectedIndex == position) {
            locationManager.setSelectedIndex(newSelectedIndex);
        } else if (oldSelectedIndex > position) {
            locationManager.setSelectedIndex(oldSelectedIndex - 1);
        }
        // If the notification showed the deleted location, it is pointed at the new selection and
        // refreshed.
        if (WeatherPrefs.isNotificationEnabled(context)) {
            if (WeatherPrefs.getNotificationDataId(context) == oldId) {
                WeatherPrefs.setNotificationDataId(context, locationManager.getLocations().get(
                        locationManager.getSelectedIndex()).getId());
                NotificationHelper2.startRefreshService(context);
            }
        }
        WidgetUtils.startUpdateViewService(context);
        // Clean database.
        ContextUtils.deleteLocationData(context, oldId);
        // Removes the deleted id from the comma-separated bad-weather city list and stores the
        // result.
        String badWeatherCities = CommaListUtils.removeFromCommaList(
                WeatherPrefs.resolveBadWeatherCity(
                        getActivity(), LocationCache.getInstance(context).getLocationIds()), "" + oldId);
        WeatherPrefs.setBadWeatherCity(getActivity(), badWeatherCities);
    }

    @Override
    public int getLayoutId() {
        // BaseFragment inflates this layout.
        return R.layout.fragment_drawer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The host is fetched only when setActivity has not already supplied it.
        if (activity == null) {
            activity = getWeatherActivity();
            context = getWeatherActivity();
        }
        // Must come after context is set, because the preferences are opened through it.
        preferences = context.getSharedPreferences("settingActivity",
                Context.MODE_PRIVATE);
        // Each switch is preset before its listener is attached, so the stored value does not fire
        // the toggle.
        scalableNotification = WeatherPrefs.isScalableNotificationEnabled(context);
        isScalableNotificationSwitcher.setChecked(scalableNotification);
        isScalableNotificationSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the static flag rather than reading isChecked, persists it, then restarts
                // both services 1000 ms later.
                setScalableNotification(!isScalableNotification());
                WeatherPrefs.setScalableNotificationEnabled(context, isScalableNotification());
                drawerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WidgetUtils.startWeatherService(context, "SettingActivity_is_scalable_notifi_switcher");
                        NotificationHelper2.startRefreshService(context);
                    }
                }, 1000);
            }
        });
        wifiOnly = WeatherPrefs.isWifiOnlyEnabled(context);
        wifiOnlySwitcher.setChecked(wifiOnly);
        wifiOnlySwitcher
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same flip-and-persist pattern, without a service restart.
                        setWifiOnly(!isWifiOnly());
                        WeatherPrefs.setWifiOnlyEnabled(context, isWifiOnly());
                    }
                });
        weatherWarning = WeatherPrefs.isWeatherWarnEnabled(context);
        weatherWarn.setChecked(weatherWarning);
        weatherWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the other switches, this one stores isChecked directly.
                WeatherPrefs.setWeatherWarnEnabled(context, isChecked);
            }
        });
        notificationEnabled = WeatherPrefs.isNotificationEnabled(context);
        notificationSwitcher.setChecked(notificationEnabled);
        notificationSwitcher
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Flips, persists, and after 1000 ms restarts the refresh and weather
                        // services so the notification follows the new state.
                        setNotificationEnabled(!isNotificationEnabled());
                        WeatherPrefs.setNotificationEnabled(context, isNotificationEnabled());
                        drawerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper2.startRefreshService(context);
                                WidgetUtils
                                        .startWeatherService(context, "SettingActivity_notification_switcher");
                            }
                        }, 1000);
                    }
                });
        alertSound = WeatherPrefs.isAlertSoundOn(context);
        alertSoundSwitch.setChecked(alertSound);
        alertSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleAlertSound();
            }
        });
        // On API 21 and above the title row is padded by the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTitleLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getWeatherActivity()), 0, 0);
        }
        // Order matters: the manager must exist before setupAdapter, and rootView must be inflated
        // before the clicks are bound.
        initLocationManager();
        setupAdapter();
        bindClickListeners(rootView);
        // The condensed font is applied only above API 15.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            TextView appNameView = (TextView) rootView.findViewById(R.id.app_name_textview);
            appNameView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        }
        // Hides the remove-ads row and its divider for ad-free users and shows them otherwise.
        if (AppFlags.isAdFree) {
            rootView.findViewById(R.id.remove_ad_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.remove_ad_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.remove_ad_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.remove_ad_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view below shares clickListener, which tells them apart by id.
     */
    public final void bindClickListeners(View view) {
        view.findViewById(R.id.rate_us).setOnClickListener(clickListener);
        view.findViewById(R.id.remove_ad_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.pressure_unit_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.speed_unit_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.date_format_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_notification_position_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_alert_condition_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_refresh_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.sr_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.advanced_options_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.drawer_container).setOnClickListener(clickListener);
        view.findViewById(R.id.city_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.share_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.help_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.info_center_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.color_palette).setOnClickListener(clickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing saves any pending unit changes.
        onDrawerClose();
    }

    @Override
    public void onDestroyView() {
        if (locationManager != null) {
            // Removes the listener directly from the manager's listeners collection.
            locationManager.listeners.remove(refreshListener);
        }
        super.onDestroyView();
    }

    /**
     * Closing the drawer saves the unit choices made in it, as pausing does.
     */
    public void onDrawerClose() {
        // Marks isConfigChanged in the same preferences file before saving.
        if (hasSettingsChanged()) {
            SharedPreferences settingSp = context.getSharedPreferences("settingActivity",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settingEditor = settingSp.edit();
            settingEditor.putBoolean("isConfigChanged", true);
            settingEditor.apply();
            saveConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads and repaints the stored values.
        onDrawerOpen();
    }

    /**
     * Opening the drawer shows the stored unit choices again, as resuming does.
     */
    public void onDrawerOpen() {
        // On success loadConfig already repaints; the second call still repaints from the existing
        // statics when no config is found.
        loadConfig();
        updateUnitViews();
    }

    /**
     * The host activity is cached on first use. Later calls return the same instance even if
     * getActivity() changes.
     */
    public final BaseWeatherActivity getWeatherActivity() {
        if (activity == null) {
            // The host must be a WeatherActivity, or the cast throws ClassCastException.
            activity = (WeatherActivity) getActivity();
        }
        return activity;
    }

    /**
     * These setters store the value in the shared static field and return it.
     */
    public static boolean setWifiOnly(boolean wifiOnly) {
        LeftFragment.wifiOnly = wifiOnly;
        return wifiOnly;
    }

    public static boolean setScalableNotification(boolean scalableNotification) {
        LeftFragment.scalableNotification = scalableNotification;
        return scalableNotification;
    }

    public static boolean setNotificationEnabled(boolean notificationEnabled) {
        LeftFragment.notificationEnabled = notificationEnabled;
        return notificationEnabled;
    }

    public static int getPressureUnit() {
        return pressureUnit;
    }

    public static int getSpeedUnit() {
        return speedUnit;
    }

    public static int getDateFormat() {
        return dateFormat;
    }

    /**
     * Sets activity and context together so that initData keeps them instead of fetching the host
     * itself.
     */
    public void setActivity(BaseWeatherActivity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
