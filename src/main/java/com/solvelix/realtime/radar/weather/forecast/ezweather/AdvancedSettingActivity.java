/*
 * Shows the advanced settings screen and writes each choice straight into WeatherPrefs, with no
 * separate save step. initView binds the rows and checkboxes to two shared listeners and registers
 * the notification and fullscreen rows for context menus, and onResume then fills the labels and
 * checkbox states from the stored prefs. Each context menu is built from a string array with item
 * ids equal to array indices, and contextMenuType records which menu was built so that
 * onContextItemSelected stores the picked index under the right pref. Clearing the custom font or
 * switching the fullscreen style restarts the task at WeatherActivity and closes this screen.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.File;

import unnamed.AlertDialog2;
import unnamed.LocaleHelper;
import unnamed.NotificationHelper2;
import unnamed.ShellStorageUtils;
import unnamed.SystemUiHelper;
import unnamed.ToolbarHelper;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class AdvancedSettingActivity extends LBaseSupportActivity {
    /**
     * Values held in contextMenuType. They only need to differ from each other, because
     * onContextItemSelected receives the picked item but not the view whose menu it came from.
     */
    private final static int CONTEXT_MENU_TYPE_NOTIFICATION_EZSETTING = 0;
    private final static int CONTEXT_MENU_TYPE_WEATHER_DETAIL_STYLE_4_4 = 2;
    /**
     * Labels beside the two context-menu rows. onResume fills them from the stored indices, and
     * onContextItemSelected updates them right after a pick.
     */
    public TextView notificationValue;
    public TextView fullscreenValue;
    /**
     * Written by onCreateContextMenu each time a menu is built and read by onContextItemSelected.
     * A menu must be built before an item is picked, or the pick is stored under whichever type
     * was set last.
     */
    public int contextMenuType = 0;
    public CheckBox animationCheckbox, logCheckbox, clockGuardCheckbox;

    /**
     * Shared by the language, notification, fullscreen and clean-font rows, and dispatches on the
     * clicked view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.advanced_options_switch_language: {
                    LocaleHelper.showLanguageDialog(AdvancedSettingActivity.this, "US");
                    break;
                }

                case R.id.advanced_options_notification_layout: {
                    // This only opens because initView() registered the layout with
                    // registerForContextMenu. The items come from onCreateContextMenu.
                    v.showContextMenu();
                    break;
                }

                case R.id.advanced_options_fullscreen_layout: {
                    v.showContextMenu();
                    break;
                }

                // Reachable only while WeatherPrefs reports a custom font, because initView hides
                // this row otherwise.
                case R.id.cleancustomizedfont:{
                    AlertDialog2.Builder alertDialogBuilder = new AlertDialog2.Builder(AdvancedSettingActivity.this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.are_you_sure_you_want_to_clean_it));
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.clean_font_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Both the custom-font flag and the used-animation flag are cleared
                            // before the restart, so they already read false when WeatherActivity
                            // is recreated.
                            WeatherPrefs.setMyChangeFontFlag(AdvancedSettingActivity.this,false);
                            WeatherPrefs.setUsedAnimation(AdvancedSettingActivity.this,false);

                            Intent intentMain = new Intent(AdvancedSettingActivity.this, WeatherActivity.class);
                            intentMain.putExtra("entrance_main", "from_advanced_setting");
                            // makeRestartActivityTask builds a new intent for WeatherActivity's
                            // component that clears the current task and starts the activity as
                            // its root. finish() then closes this screen.
                            startActivity(Intent.makeRestartActivityTask(intentMain.getComponent()));

                            finish();

                        }
                    });
                    // A null listener means Cancel only dismisses the dialog and leaves every pref
                    // unchanged.
                    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.clean_font_cancel),null);
                    alertDialogBuilder.create().show();
                    break;
                }
            }
        }
    };

    /**
     * Handles the animation, log and clock guard checkboxes. Each change is written to
     * WeatherPrefs as soon as it happens.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()){
            case R.id.animation_checkbox:

                // Stored inverted: a checked box means animation is off. onResume sets the box
                // from !isAnimationEnabled so the two stay consistent.
                WeatherPrefs.setAnimationEnabled(AdvancedSettingActivity.this, !isChecked);

                break;
            case R.id.log_checkbox:
                if (isChecked) {
                    WeatherPrefs.setLogToTxtEnabled(AdvancedSettingActivity.this, isChecked);
                } else {
                    WeatherPrefs.setLogToTxtEnabled(AdvancedSettingActivity.this, isChecked);
                    // Turning logging off offers to email the logs only when both the location log
                    // and the clock log exist under the storage path. If either file is missing,
                    // the method returns with the pref already saved and no dialog.
                    String filePath = ShellStorageUtils.getStoragePath() + "/EzWeather_log_location.txt";
                    String filePathClock = ShellStorageUtils.getStoragePath() + "/EzWeather_log_clock.txt";

                    File file = new File(filePath);
                    File fileClock = new File(filePathClock);

                    if (!file.exists()) {
                        return;
                    }
                    if (!fileClock.exists()) {
                        return;
                    }

                    showSendLogDialog();
                }
                break;
            case R.id.clock_guard_checkbox:
                // The pref is saved before the services are restarted below so they can read the
                // new value. NotificationService, for one, chooses between startForeground and
                // stopForeground from isClockGuardEnabled.
                WeatherPrefs.setClockGuardEnabled(AdvancedSettingActivity.this, isChecked);
                // Turning the guard off shows an explanatory dialog whose OK only dismisses it.
                // Turning it on shows nothing. Both cases go on to restart the services.
                if (!isChecked) {
                    AlertDialog2.Builder builder = new AlertDialog2.Builder(AdvancedSettingActivity.this);
                    builder.setMessage(AdvancedSettingActivity.this.getResources().getString(R.string.clock_guard_dialog_detail));
                    builder.setTitle(AdvancedSettingActivity.this.getResources().getString(R.string.clock_guard_dialog_title));
                    builder.setPositiveButton(AdvancedSettingActivity.this.getResources().getString(R.string.clcok_guard_dialog_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                NotificationHelper2.startService(AdvancedSettingActivity.this);
                WidgetUtils.startWeatherService(AdvancedSettingActivity.this, "AdvancedSettingActivity");
                break;
        }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.advanced_setting;
    }

    /**
     * Builds the send-log dialog from R.layout.dialog and uses that layout's own Cancel and OK
     * rows in place of builder buttons. OK hands off to NotificationHelper2.sendLogByEmail and
     * finishes this activity, and Cancel only dismisses the dialog.
     */
    public void showSendLogDialog() {
        View dialogView = View.inflate(AdvancedSettingActivity.this, R.layout.dialog, null);

        // Declared final so the click listeners below can reach it.
        final Dialog dialog;

        AlertDialog2.Builder builder = new AlertDialog2.Builder(AdvancedSettingActivity.this);
        builder.setView(dialogView);
        dialog = builder.buildDialog();

        TextView description = (TextView) dialogView.findViewById(R.id.description);
        LinearLayout clickNegativeLayout = (LinearLayout) dialogView.findViewById(R.id.negativeLayout);
        LinearLayout clickPositiveLayout = (LinearLayout) dialogView.findViewById(R.id.positiveLayout);
        TextView clickNegative = (TextView) dialogView.findViewById(R.id.negative);
        TextView clickPositive = (TextView) dialogView.findViewById(R.id.positive);

        clickNegative.setText(getString(R.string.cancel));
        clickPositive.setText(getString(R.string.ok));
        description.setText(R.string.send_log_dialog_title);

        clickNegativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        clickPositiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationHelper2.sendLogByEmail(AdvancedSettingActivity.this);
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Applied once here, and reapplied from onWindowFocusChanged whenever focus returns.
        SystemUiHelper.applySystemUiMode(this, findViewById(android.R.id.content).getRootView(), this);
        ToolbarHelper.setToolbarTitle(R.string.advanced_options, this);

        registerForContextMenu(findViewById(R.id.advanced_options_notification_layout));
        registerForContextMenu(findViewById(R.id.advanced_options_fullscreen_layout));

        notificationValue = (TextView) findViewById(R.id.advanced_options_notification_value);
        fullscreenValue = (TextView) findViewById(R.id.advanced_options_fullscreen_value);

        LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.advanced_options_notification_layout);
        LinearLayout fullscreenLayout = (LinearLayout) findViewById(R.id.advanced_options_fullscreen_layout);
        LinearLayout cleancustomizedfont = (LinearLayout) findViewById(R.id.cleancustomizedfont);

        ImageView cleanfontimageview = (ImageView) findViewById(R.id.cleanfontimageview);
        View languageLayout = findViewById(R.id.advanced_options_switch_language);
        languageLayout.setOnClickListener(clickListener);

        fullscreenLayout.setOnClickListener(clickListener);

        TextView currentLanguage = (TextView) findViewById(R.id.advanced_options_language_value);

        if (!WeatherPrefs.isMyChangeFontFlag(AdvancedSettingActivity.this)) {
            // Hide the clean-font option while no custom font is set
            cleanfontimageview.setVisibility(View.GONE);
            cleancustomizedfont.setVisibility(View.GONE);
        }
        cleancustomizedfont.setOnClickListener(clickListener);

        // getDisplayLanguage names the current locale's language in the device's default locale,
        // for example "English" or "Deutsch".
        currentLanguage.setText(LocaleHelper.getCurrentLocale(this.getResources()).getDisplayLanguage());

        animationCheckbox = (CheckBox) findViewById(R.id.animation_checkbox);
        logCheckbox = (CheckBox) findViewById(R.id.log_checkbox);
        clockGuardCheckbox = (CheckBox) findViewById(R.id.clock_guard_checkbox);

        notificationLayout.setOnClickListener(clickListener);
        // The listeners are attached here, before onResume calls setChecked. setChecked runs the
        // listener whenever the new state differs from the box's current one, so onResume can
        // trigger the same handlers as a user tap.
        animationCheckbox.setOnCheckedChangeListener(checkedChangeListener);
        logCheckbox.setOnCheckedChangeListener(checkedChangeListener);
        clockGuardCheckbox.setOnCheckedChangeListener(checkedChangeListener);
        // Below ICE_CREAM_SANDWICH (API 14) the fullscreen row is hidden. onCreateContextMenu and
        // onResume only choose a style array for API 14 and up, meaning above HONEYCOMB_MR2, so
        // these checks line up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            fullscreenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied each time the window regains focus, for example after a dialog or context menu
        // closes.
        if (hasFocus) {
            SystemUiHelper.applySystemUiMode(this, findViewById(android.R.id.content).getRootView(), this);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids run 0, 1, 2 and so on in array order. onContextItemSelected then uses
        // getItemId() directly as an index into the same array, so with three entries the third
        // item has id 2 and maps to entry [2].
        String[] titles = null;
        int itemId = 0;
        switch (v.getId()) {
            case R.id.advanced_options_notification_layout: {
                titles = getResources().getStringArray(R.array.array_advanced_setting_notifi_icon);
                for (String title : titles) {
                    menu.add(0, itemId, 0, title);
                    itemId++;
                }
                contextMenuType = CONTEXT_MENU_TYPE_NOTIFICATION_EZSETTING;
                break;
            }

            case R.id.advanced_options_fullscreen_layout: {
                // API 19 and up, above JELLY_BEAN_MR2, uses the 4_4 style list, and API 14 to 18
                // uses the 4_0 list. onResume and onContextItemSelected make the same choice, so
                // stored indices point into the list that was shown.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    titles = getResources().getStringArray(R.array.array_weather_detail_style_4_4);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    titles = getResources().getStringArray(R.array.array_weather_detail_style_4_0);
                }
                for (String title : titles) {
                    menu.add(0, itemId, 0, title);
                    itemId++;
                }
                // Both fullscreen lists share this one type value. The SDK check is repeated
                // wherever the label text is read back.
                contextMenuType = CONTEXT_MENU_TYPE_WEATHER_DETAIL_STYLE_4_4;
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for every item, which marks the selection as handled.
        switch (contextMenuType) {
            case CONTEXT_MENU_TYPE_NOTIFICATION_EZSETTING:
                // The item id is stored as the ticker state and reused as the label index. For
                // example, picking the second entry stores 1 and shows array entry [1].
                WeatherPrefs.setNotificationTickerState(this, item.getItemId());
                notificationValue.setText(getResources().getStringArray(R.array.array_advanced_setting_notifi_icon)[item.getItemId()]);

                WidgetUtils.startWeatherService(this, "AdvancedSettingActivity_onContextItemSelected");
                // Starting NotificationService with no extras sends it to its default branch,
                // which reloads weather data and rebuilds the notification. If the start throws,
                // the exception is printed and ignored.
                try {
                    startService(new Intent(this, NotificationService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CONTEXT_MENU_TYPE_WEATHER_DETAIL_STYLE_4_4:
                // Acts only when the choice differs from the stored style, so picking the current
                // style again changes nothing and builds no dialog.
                if (WeatherPrefs.getWeatherDetailStyle(this) != item.getItemId()) {

                    WeatherPrefs.setWeatherDetailStyle(this, item.getItemId());
                    fullscreenValue.setText(getResources().getStringArray(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ? R.array.array_weather_detail_style_4_4 : R.array.array_weather_detail_style_4_0)[item.getItemId()]);

                    AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
                    builder.setMessage(getString(R.string.changeFullScreenMode));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(AdvancedSettingActivity.this, WeatherActivity.class);
                            intent.putExtra("entrance_main", "from_advanced_setting");
                            startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                            finish();
                        }
                    });
                    // Returns true for the back key, which consumes it so back presses do not
                    // dismiss this dialog. All other keys pass through.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    builder.buildDialog();
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each stored index is used directly as an array subscript, so it must lie within the
        // bounds of its array.
        notificationValue.setText(getResources().getStringArray(R.array.array_advanced_setting_notifi_icon)[WeatherPrefs.getNotificationTickerState(this)]);
        int selectedStyle = WeatherPrefs.getWeatherDetailStyle(this);

        // Below API 14 neither branch runs, and the fullscreen label keeps its layout text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fullscreenValue.setText(getResources().getStringArray(R.array.array_weather_detail_style_4_4)[selectedStyle]);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            fullscreenValue.setText(getResources().getStringArray(R.array.array_weather_detail_style_4_0)[selectedStyle]);
        }

        // Inverted to match the animation checkbox handler.
        animationCheckbox.setChecked(!WeatherPrefs.isAnimationEnabled(this));
        logCheckbox.setChecked(WeatherPrefs.isLogToTxtEnabled(this));
        clockGuardCheckbox.setChecked(WeatherPrefs.isClockGuardEnabled(this));
    }
}
