/*
 * Shows a one-page smart weather report for the first saved city. Report type 0 covers today and
 * compares it with yesterday's stored values; type 1 covers tomorrow and compares it with today.
 * initView reads the report type, then initViewPager inflates the page and binds its views into
 * fields before loadWeatherReport fills them, so that order must hold. The data arrives in
 * WeatherData's callback, which finds today's and tomorrow's daily entries by exact local-midnight
 * times. Every exit goes through closeWithCode, which unregisters the home-key receiver registered
 * in initReceivers and finishes the activity.
 */
package com.solvelix.realtime.radar.weather.forecast.smartreport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.WeatherRawInfo;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ForecastLoader;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;
import unnamed.ThemeColors;
import unnamed.WeatherPluginLoader;
import unnamed.WeatherUnits;

public class SmartReportMainActivity extends LBaseSupportActivity implements View.OnClickListener {
   public TextView cityText;
   public LinearLayout bgColorLayout;
   /**
    * Closes the report with code 12 on a close-system-dialogs broadcast whose "reason" extra
    * equals "homekey"; other reasons are ignored.
    */
   public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
      public String homeKeyValue = "homekey";
      public String reasonKey = "reason";

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null && intent.getAction() != null && "android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction()) && TextUtils.equals(intent.getStringExtra(this.reasonKey), this.homeKeyValue)) {
            SmartReportMainActivity.this.closeWithCode(12);
         }

      }
   };
   public ImageView iconImage;
   public TextView nighttimeThanText;
   public TextView titleText;
   public TextView daytimeText;
   public TextView daytimeThanText;
   public LinearLayout reminderLayout;
   public TextView textLineSm;
   /**
    * 0 selects the today report and 1 the tomorrow report; loadWeatherReport closes with code 8
    * for any other value.
    */
   public int reportType;
   /**
    * Pages served by ReportPagerAdapter; initViewPager adds exactly one.
    */
   public ArrayList<View> pages = new ArrayList<>();
   public TextView smartHiText;
   public TextView nighttimeText;

   /**
    * Callers pass 2 for back, 4 for the got-it text, 7 when no city is saved, 8 for an unknown
    * report type, 10 when today or tomorrow is missing, 11 on load failure and 12 for the home
    * key. On a repeat call unregisterReceiver throws because the receiver is already gone, and the
    * catch then skips finish().
    */
   public final void closeWithCode(int code) {
      try {
         if (this.homeKeyReceiver != null) {
            this.unregisterReceiver(this.homeKeyReceiver);
         }

         this.finish();
      } catch (Exception e) {
         e.printStackTrace();
      }


   }

   @Override
   public void initView(Bundle savedInstanceState) {
      Intent intent = this.getIntent();
      // Defaults to 0, the today report, when the extra is absent.
      this.reportType = intent.getIntExtra("report_type", 0);
      // initViewPager must run first because it assigns titleText, cityText and the other view
      // fields that loadWeatherReport writes to.
      this.initViewPager();
      this.loadWeatherReport();
   }

   @Override
   public int getLayoutId() {
      return R.layout.smartreport_main_layout;
   }

   @Override
   public void initReceivers() {
      // Stays registered until closeWithCode or onDestroy removes it.
      this.registerReceiver(this.homeKeyReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
      // Lets the report show over the lock screen.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
   }

   /**
    * Resolves the today resource or the tomorrow resource to its string.
    */
   public final String selectText(boolean today, int textTodayId, int textTomorrowId) {
      return today ? this.getString(textTodayId) : this.getString(textTomorrowId);
   }

   /**
    * cond is a forecast icon code parsed to an int. Each listed code selects a category, whose
    * today or tomorrow string is returned; any code not listed gets the default text. For example,
    * cond 16 with isToday false returns the thunder-tomorrow string, and 23 shares the snow
    * strings with 20 and 21.
    */
   public final String buildSmartHiMessage(int cond, boolean isToday) {
      switch(cond) {
      case 3:
      case 6:
      case 7:
      case 8:
      case 34:
      case 35:
      case 36:
      case 38:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_cloudy_today, R.string.smart_report_smarthi_content_cloudy_tomorrow);
      case 4:
      case 9:
      case 10:
      case 19:
      case 22:
      case 24:
      case 27:
      case 28:
      case 33:
      default:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_default_today, R.string.smart_report_smarthi_content_default_tomorrow);
      case 5:
      case 11:
      case 37:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_foggy_today, R.string.smart_report_smarthi_content_foggy_tomorrow);
      case 12:
      case 13:
      case 18:
      case 39:
      case 40:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_rain_today, R.string.smart_report_smarthi_content_rain_tomorrow);
      case 14:
      case 15:
      case 32:
      case 41:
      case 42:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_storm_today, R.string.smart_report_smarthi_content_storm_tomorrow);
      case 16:
      case 17:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_thunder_today, R.string.smart_report_smarthi_content_thunder_tomorrow);
      case 20:
      case 21:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_snow_today, R.string.smart_report_smarthi_content_snow_tomorrow);
      case 23:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_snow_today, R.string.smart_report_smarthi_content_snow_tomorrow);
      case 25:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_hail_today, R.string.smart_report_smarthi_content_hail_tomorrow);
      case 26:
      case 29:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_sleet_today, R.string.smart_report_smarthi_content_sleet_tomorrow);
      case 30:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_sweltering_today, R.string.smart_report_smarthi_content_sweltering_tomorrow);
      case 31:
         return this.selectText(isToday, R.string.smart_report_smarthi_content_freezing_today, R.string.smart_report_smarthi_content_freezing_tomorrow);
      }
   }

   @SuppressLint("SetTextI18n")
   public final void loadWeatherReport() {
      // Only the first saved city is reported; a null list or an empty id list closes the report
      // with code 7.
      List<String> cityNames = ForecastLoader.getCityNames(this);
      List<Integer> cityIds = ForecastLoader.getCityIds(this);
      if (cityNames != null && cityIds != null && cityIds.size() > 0) {
         String title;
         if (this.reportType == 0) {
            title = this.getString(R.string.smart_report_setting_weather_today_title);
         } else {
            title = this.getString(R.string.smart_report_setting_weather_tomorrow_title);
         }

         this.titleText.setText(title);
         int cityId = cityIds.get(0);
         String city = cityNames.get(0);
         // A blank first name, such as "  ", is shown as the current-location label instead.
         if (TextUtils.isEmpty(city.trim())) {
            city = this.getString(R.string.current_location);
         }

         this.cityText.setText(city);
         final WeatherData weatherData = WeatherData.getInstance(this, cityId);
         weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
               // Today is local midnight.
               Calendar c = Calendar.getInstance();
               c.set(Calendar.HOUR_OF_DAY, 0);
               c.set(Calendar.MINUTE, 0);
               c.set(Calendar.SECOND, 0);
               c.set(Calendar.MILLISECOND, 0);
               long today = c.getTimeInMillis();
               // Tomorrow is the next local midnight, one calendar day later.
               c.add(Calendar.DAY_OF_MONTH, 1);
               long tomorrow = c.getTimeInMillis();
               // Both days must be found; if either is absent the report closes with code 10.
               WeatherRawInfo tomorrowInfo = null;
               WeatherRawInfo todayInfo = null;
               // The loop stops at the first entry dated after tomorrow, so it relies on daily
               // forecasts being in ascending time order. A day matches only when its nameMillis
               // exactly equals the midnight value.
               for (WeatherRawInfo day : weatherData.getDailyForecasts()) {
                  if (day.getNameMillis() > tomorrow) {
                     break;
                  }

                  if (day.getNameMillis() == today) {
                     todayInfo = day;
                  }

                  if (day.getNameMillis() == tomorrow) {
                     tomorrowInfo = day;
                  }
               }

               if (tomorrowInfo == null || todayInfo == null) {
                  SmartReportMainActivity.this.closeWithCode(10);
                  return;
               }

               WeatherPluginLoader plgLoader = new WeatherPluginLoader(SmartReportMainActivity.this, WeatherPrefs.getIconSets(SmartReportMainActivity.this));
               String daytimeStr = SmartReportMainActivity.this.getString(R.string.smart_report_daytime);
               String nighttimeStr = SmartReportMainActivity.this.getString(R.string.smart_report_night);
               int diff;
               // In the tomorrow report the icon, high and low come from tomorrowInfo, and each
               // temperature is compared with today's.
               if (SmartReportMainActivity.this.reportType == 1) {
                  SmartReportMainActivity.this.iconImage.setImageDrawable(plgLoader.getPluginContext().getResources().getDrawable(plgLoader.getWeatherIcon(tomorrowInfo.getIcon(), true, false)));
                  // The temperature passes through String.valueOf and Double.parseDouble, and the
                  // int cast truncates, so a high of 21.7 shows as 21°.
                  SmartReportMainActivity.this.daytimeText.setText(daytimeStr + (int) Double.parseDouble(String.valueOf(tomorrowInfo.getHighTemp())) + "\u00b0");
                  // The difference is truncated toward zero. Tomorrow's 21.7 minus today's 19.2 is
                  // 2.5, which gives 2 and the higher-than-today text with "2°"; a difference of
                  // -0.8 becomes 0 and shows the same-as-today text.
                  diff = (int)(tomorrowInfo.getHighTemp() - todayInfo.getHighTemp());
                  if (diff == 0) {
                     SmartReportMainActivity.this.daytimeThanText.setText(SmartReportMainActivity.this.getString(R.string.smart_report_samewith_today));
                  } else {
                     SmartReportMainActivity.this.daytimeThanText.setText(String.format(SmartReportMainActivity.this.getString(diff > 0 ? R.string.smart_report_higher_than_today : R.string.smart_report_lower_than_today), Math.abs(diff) + "\u00b0"));
                  }

                  diff = (int)(tomorrowInfo.getLowTemp() - todayInfo.getLowTemp());
                  SmartReportMainActivity.this.nighttimeText.setText(nighttimeStr + (int) Double.parseDouble(String.valueOf(tomorrowInfo.getLowTemp())) + "\u00b0");
                  if (diff == 0) {
                     SmartReportMainActivity.this.nighttimeThanText.setText(SmartReportMainActivity.this.getString(R.string.smart_report_samewith_today));
                  } else {
                     SmartReportMainActivity.this.nighttimeThanText.setText(String.format(SmartReportMainActivity.this.getString(diff > 0 ? R.string.smart_report_higher_than_today : R.string.smart_report_lower_than_today), Math.abs(diff) + "\u00b0"));
                  }

                  // getIcon() must hold a numeric string here, since Integer.parseInt throws
                  // NumberFormatException otherwise.
                  SmartReportMainActivity.this.smartHiText.setText(SmartReportMainActivity.this.buildSmartHiMessage(Integer.parseInt(tomorrowInfo.getIcon()), false));
               } else if (SmartReportMainActivity.this.reportType == 0) {
                  // In the today report, today's values are compared with yesterday's stored JSON
                  // rather than with another entry of the forecast list.
                  String lastInfoString = WeatherPrefs.getYesterdayWeatherJson(SmartReportMainActivity.this, cityId);
                  int unit = weatherData.getTempUnit();
                  // 999 marks a temperature that could not be read
                  int dHigh = 999;
                  int dLow = 999;

                  try {
                     JSONObject jsonObj = new JSONObject(lastInfoString);
                     // Before the comparison, the stored values go through convertTemperature with
                     // the forecast's temperature unit.
                     dHigh = (int) WeatherUnits.convertTemperature(jsonObj.getInt("high_temp"), unit);
                     dLow = (int) WeatherUnits.convertTemperature(jsonObj.getInt("low_temp"), unit);
                  } catch (JSONException e) {
                     // If parsing fails or either key is missing, at least one value stays 999,
                     // and both comparison lines are hidden below.
                     e.printStackTrace();
                  }

                  SmartReportMainActivity.this.iconImage.setImageDrawable(plgLoader.getPluginContext().getResources().getDrawable(plgLoader.getWeatherIcon(todayInfo.getIcon(), true, false)));
                  SmartReportMainActivity.this.daytimeText.setText(daytimeStr + (int) Double.parseDouble(String.valueOf(todayInfo.getHighTemp())) + "\u00b0");
                  SmartReportMainActivity.this.nighttimeText.setText(nighttimeStr + (int) Double.parseDouble(String.valueOf(tomorrowInfo.getLowTemp())) + "\u00b0");
                  int lowDiff;
                  // Both stored values must have been read; otherwise the two comparison views are
                  // made invisible instead of showing a difference against 999.
                  if (dHigh != 999 && dLow != 999) {
                     // For example, today's high of 18.6 against yesterday's 20 gives (int)(-1.4)
                     // = -1, so the lower-than-yesterday text is shown with "1°".
                     int highDiff = (int)(todayInfo.getHighTemp() - dHigh);
                     lowDiff = (int)(todayInfo.getLowTemp() - dLow);
                     if (highDiff == 0) {
                        SmartReportMainActivity.this.daytimeThanText.setText(SmartReportMainActivity.this.getString(R.string.smart_report_samewith_yesterday));
                     } else {
                        SmartReportMainActivity.this.daytimeThanText.setText(String.format(SmartReportMainActivity.this.getString(highDiff > 0 ? R.string.smart_report_higher_than_yesterday : R.string.smart_report_lower_than_yesterday), Math.abs(highDiff) + "\u00b0"));
                     }

                     if (lowDiff == 0) {
                        SmartReportMainActivity.this.nighttimeThanText.setText(SmartReportMainActivity.this.getString(R.string.smart_report_samewith_yesterday));
                     } else {
                        SmartReportMainActivity.this.nighttimeThanText.setText(String.format(SmartReportMainActivity.this.getString(lowDiff > 0 ? R.string.smart_report_higher_than_yesterday : R.string.smart_report_lower_than_yesterday), Math.abs(lowDiff) + "\u00b0"));
                     }
                  } else {
                     SmartReportMainActivity.this.daytimeThanText.setVisibility(View.INVISIBLE);
                     SmartReportMainActivity.this.nighttimeThanText.setVisibility(View.INVISIBLE);
                  }

                  SmartReportMainActivity.this.smartHiText.setText(SmartReportMainActivity.this.buildSmartHiMessage(Integer.parseInt(todayInfo.getIcon()), true));
               } else {
                  SmartReportMainActivity.this.closeWithCode(8);
               }
            }

            @Override
            public void onFailure(String message) {
               SmartReportMainActivity.this.closeWithCode(11);
            }
         }, this, cityId);

         // Recorded right after load() is called, whatever the load's outcome: "sr_m" for today
         // reports and "sr_n" for tomorrow reports.
         WeatherPrefs.recordEvent(this, this.reportType == 0 ? "sr_m" : "sr_n");
      } else {
         this.closeWithCode(7);
      }

   }

   public final void initViewPager() {
      ViewPager viewPager = (ViewPager)this.findViewById(R.id.smart_report_main_viewpager);
      // A single page is inflated and kept in pages; every field bound below points into it.
      View smartreport_main_viewpage_1 = LayoutInflater.from(this).inflate(R.layout.smart_report_main_viewpage_1, null);
      this.reminderLayout = (LinearLayout)smartreport_main_viewpage_1.findViewById(R.id.layout_reminder);
      this.textLineSm = (TextView)smartreport_main_viewpage_1.findViewById(R.id.text_line_sm);
      final TextView moreTextView = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_more_textview);
      // The first time the page is shown, it offers the reminder checkbox and hides the "more"
      // link and the divider line. The setReminderShown() call that follows stops later reports
      // from offering the checkbox again.
      if (WeatherPrefs.isReminderShown()) {
         this.reminderLayout.setVisibility(View.GONE);
      } else {
         CheckBox checkBoxReminder = (CheckBox)smartreport_main_viewpage_1.findViewById(R.id.checkbox_reminder);
         // The listener is attached before setChecked(true), so if the box starts unchecked it
         // fires at once and enables both the reminder and the report. Unchecking the box later
         // turns both off.
         checkBoxReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               WeatherPrefs.setReminderEnabled(isChecked);
               if (isChecked) {
                  WeatherPrefs.setReportEnabled(true);
               } else {
                  WeatherPrefs.setReportEnabled(false);
               }

               WeatherPrefs.setReminderShown();
            }
         });
         this.textLineSm.setVisibility(View.GONE);
         moreTextView.setVisibility(View.GONE);
         checkBoxReminder.setChecked(true);
         WeatherPrefs.setReminderShown();
      }

      this.pages.add(smartreport_main_viewpage_1);
      this.daytimeText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_daytime_textview);
      this.nighttimeText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_nighttime_textview);
      this.daytimeThanText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_daytimethan_textview);
      this.nighttimeThanText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_nighttimethan_textview);
      this.smartHiText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_smarthi_textview);
      final TextView gotItTextView = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_gotit_textview);
      this.bgColorLayout = (LinearLayout)smartreport_main_viewpage_1.findViewById(R.id.ll_smart_report_bg_color);
      this.iconImage = (ImageView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_icon_imageview);
      this.titleText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_title_textview);
      this.cityText = (TextView)smartreport_main_viewpage_1.findViewById(R.id.smart_report_page1_city_textview);
      this.bgColorLayout.setOnClickListener(this);
      gotItTextView.setOnClickListener(this);
      moreTextView.setOnClickListener(this);
      viewPager.setAdapter(new ReportPagerAdapter());
      // ThemeColors.themeColor is read only after the skin theme has been applied and
      // saveTheme(this) has run; that colour then goes to the background and the two link texts.
      this.setTheme(ThemeColors.themeResId(this, WeatherPrefs.getSkinThemeId(this)));
      ThemeColors.saveTheme(this);
      int mThemeColor = ThemeColors.themeColor;
      this.bgColorLayout.setBackgroundColor(mThemeColor);
      gotItTextView.setTextColor(mThemeColor);
      moreTextView.setTextColor(mThemeColor);
   }

   @Override
   protected void onDestroy() {
      try {
         this.unregisterReceiver(this.homeKeyReceiver);
      } catch (IllegalArgumentException e) {
         // Already unregistered by closeWithCode.
      }

      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back closes the report, and the key is still passed on to the superclass.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         this.closeWithCode(2);
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onClick(View v) {
      // Tapping the coloured background or the "more" text opens the main weather screen; tapping
      // the got-it text closes the report with code 4.
      switch(v.getId()) {
      case R.id.ll_smart_report_bg_color:
      case R.id.smart_report_page1_more_textview:
         // setFlags replaces any other flags, and the extra tells WeatherActivity the smart report
         // opened it.
         this.startActivity((new Intent()).setClass(this, WeatherActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("entrance_main", "from_smart_report"));
         break;
      case R.id.smart_report_page1_gotit_textview:
         this.closeWithCode(4);
      }

   }

   /**
    * Serves the prebuilt views in pages directly. Each page view is its own key object, which is
    * why isViewFromObject compares by identity.
    */
   public class ReportPagerAdapter extends PagerAdapter {
      public ReportPagerAdapter() {
      }

      @Override
      public int getCount() {
         return SmartReportMainActivity.this.pages.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         container.addView(SmartReportMainActivity.this.pages.get(position));
         return SmartReportMainActivity.this.pages.get(position);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         return view == object;
      }
   }
}
