/*
 * Shows one stored alert rule as a list row with an enable switch, a delete button and text for
 * its title, schedule and city. Callers must call setModel before initViews, since initViews reads
 * the model's smart alert id, and initViews before bindData, which writes into the views it looks
 * up. The switch stores its enabled flag per smart alert id in WeatherPrefs, and the delete button
 * asks for confirmation before removing the rule through RuleDao and hiding the row. bindData
 * picks texts by rule type, with type -1 shown as the built-in weather alert that lists the cities
 * WeatherPrefs resolves for bad weather.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.DateFormatSymbols;

import unnamed.AlertDialog2;
import unnamed.AlertRule;
import unnamed.LocationCache;
import unnamed.RuleDao;
import unnamed.WeatherPrefs;

public class RuleView extends LinearLayout {
    public AlertRule model;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public int index;
    public SwitchCompat smartSwitch;
    public TextView titleView;
    public TextView timeDateView;
    public TextView timeClockView;
    public TextView cityView;
    public ImageView deleteButton;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        smartSwitch = (SwitchCompat) findViewById(R.id.smart_weather_switch);
        smartSwitch.setChecked(WeatherPrefs.isRuleModelEnabled(getContext(), model.getSmartAlertId()));
        // The listener is attached after setChecked, so restoring the initial state does not write
        // the flag back.
        smartSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WeatherPrefs.setRuleModelEnabled(RuleView.this.getContext(), RuleView.this.model.getSmartAlertId(), isChecked);
            }
        });
        titleView = (TextView) findViewById(butterknife.R.id.title);
        timeClockView = (TextView) findViewById(R.id.timeClock);
        timeDateView = (TextView) findViewById(R.id.timeDate);
        cityView = (TextView) findViewById(R.id.city);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
                builder.setMessage(getContext().getString(R.string.delete_rule));
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RuleDao ruleStore = new RuleDao(getContext());
                        ruleStore.deleteRuleById(RuleView.this.model.getSmartAlertId());
                        // The row is hidden rather than removed from its parent, so the caller's
                        // list keeps the view and its index.
                        RuleView.this.setVisibility(View.GONE);
                    }
                });
                builder.show();
            }
        });
        titleView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }

    public int getIndex() {
        return this.index;
    }

    public AlertRule getModel() {
        return this.model;
    }
    public void setIndex(int index) {
        this.index = index;
    }


    public void setModel(AlertRule model) {
        this.model = model;
    }

    public void bindData() {
        // Type codes follow the same 0 to 7 order as the rule-type spinner in
        // AddSmartAlertRuleActivity; types 5 and 6 put the threshold plus a degree sign into the
        // title format string.
        switch (model.getType()) {
            case 0:
                titleView.setText(getContext().getString(R.string.raining));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 1:
                titleView.setText(getContext().getString(R.string.snowing));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 2:
                titleView.setText(getContext().getString(R.string.veryCold));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 3:
                titleView.setText(getContext().getString(R.string.veryHot));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 4:
                titleView.setText(getContext().getString(R.string.weatherFor2Days));
                timeDateView.setText(formatWeekdays(model.getValue()));
                // Weekday rules show a fixed clock time of 18:00 next to the day list.
                timeClockView.setText(" 18:00");
                break;
            case 5:
                titleView.setText(String.format(getContext().getString(R.string.temperatureRise), model.getValue() + "° "));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 6:
                titleView.setText(String.format(getContext().getString(R.string.temperatureReduction), model.getValue() + "° "));
                timeDateView.setText(getContext().getString(R.string.tonight));
                break;
            case 7:
                titleView.setText(getContext().getString(R.string.unusuallyHotWeather));
                timeDateView.setText(getContext().getString(R.string.everyMorning));
                break;
            case 8:
                String temparature = formatHighTemp(model.getValue());
                titleView.setText(temparature + getContext().getString(R.string.tomorrow_low));
                break;
        }
        // Set for every rule type; type -1 then overwrites it with the resolved bad-weather city
        // list.
        cityView.setText(WeatherPrefs.getLocatedCity(getContext(), model.getWeatherDataId()));
        // Type -1 is the built-in alert: its row hides the delete button and is labelled as
        // instant.
        if (model.getType() == -1) {
            deleteButton.setVisibility(View.GONE);
            timeDateView.setText(getContext().getString(R.string.instant));

            String badWeatherCityId = WeatherPrefs.resolveBadWeatherCity(getContext(), LocationCache.init(getContext()).getLocationIds());
            String cityNames = "";
            String[] cityIdList = badWeatherCityId.split(",");

            // An empty id list shows the "none" text instead of city names.
            if("".equals(badWeatherCityId)){
                cityNames = getContext().getResources().getString(R.string.none);
            }else{
                // Ids that fail to parse are logged and skipped, so the other cities still appear.
                for (String id : cityIdList) {
                    try {
                        cityNames += WeatherPrefs.getLocatedCity(getContext(), Integer.parseInt(id)) + ",";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Removes the trailing comma, so "A,B," becomes "A,B".
                cityNames = cityNames.substring(0, cityNames.length() - 1);
            }
            cityView.setText(cityNames);
            titleView.setText(getContext().getString(R.string.weather_alert));
        }
    }


    /**
     * Turns comma-separated weekday ids into short day names; getShortWeekdays puts Sunday at
     * index 1, so id 0 maps to Sunday and id 6 to Saturday. Example: "0,6" gives "Sun,Sat" in an
     * English locale. An empty string makes parseInt throw.
     */
    public final String formatWeekdays(String weekdayIds) {
        String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        StringBuilder builder = new StringBuilder();
        for (String id : weekdayIds.split(",")) {
            builder.append(weekDays[Integer.parseInt(id) + 1] + ",");
        }
        String value = builder.toString();
        // Trims the comma appended after the last day.
        value = value.substring(0, value.length() - 1);
        return value;
    }

    public String formatHighTemp(String temperatureUnit){
        return "";
    }
}
