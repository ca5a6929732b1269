/*
 * Holds seven day toggles, Sunday through Saturday, labelled with the locale's short weekday
 * names. It converts their checked state to and from a comma-separated string of indexes.
 * initButtons runs from onFinishInflate and builds weekButtons, which both conversion methods
 * need, so neither can be used before inflation finishes.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public class SetDataView extends LinearLayout {
    public WeekButton sunButton;
    public WeekButton monButton;
    public WeekButton tueButton;
    public WeekButton wedButton;
    public WeekButton thuButton;
    public WeekButton friButton;
    public WeekButton satButton;
    public ArrayList<WeekButton> weekButtons;

    public SetDataView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public void setCheckedButtonIDs(String target) {
        // For example, "1,3" checks Monday and Wednesday. Buttons not listed are left as they
        // were, because nothing is unchecked here. An index outside 0 to 6 throws from get, and a
        // piece that is not a number throws from parseInt.
        String[] ids = target.split(",");
        int n = ids.length;

        for(int i = 0; i < n; ++i) {
            // An empty list of days has no index to parse
            if(ids[i].isEmpty()) {
                continue;
            }
            this.weekButtons.get(Integer.parseInt(ids[i])).setChecked(true);
        }

    }

    /**
     * Indexes are appended in Sunday-first order. For example, Monday and Friday checked gives
     * "1,5", and nothing checked gives an empty string.
     */
    public String getCheckedButtonIDs() {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < this.weekButtons.size(); ++i) {
            if(this.weekButtons.get(i).isChecked()) {
                sb.append(i + ",");
            }
        }

        // This drops the trailing separator left by the loop.
        if(sb.length() != 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initButtons();
    }

    public final void initButtons() {
        this.sunButton = (WeekButton)this.findViewById(R.id.weekbutton_sun);
        this.monButton = (WeekButton)this.findViewById(R.id.weekbutton_mon);
        this.tueButton = (WeekButton)this.findViewById(R.id.weekbutton_tue);
        this.wedButton = (WeekButton)this.findViewById(R.id.weekbutton_wed);
        this.thuButton = (WeekButton)this.findViewById(R.id.weekbutton_the);
        this.friButton = (WeekButton)this.findViewById(R.id.weekbutton_fri);
        this.satButton = (WeekButton)this.findViewById(R.id.weekbutton_sat);
        // getShortWeekdays returns eight entries; index 0 is unused, and Sunday through Saturday
        // are at 1 to 7, hence the offsets below.
        String[] daysNames = (new DateFormatSymbols()).getShortWeekdays();
        this.sunButton.setText(daysNames[1]);
        this.monButton.setText(daysNames[2]);
        this.tueButton.setText(daysNames[3]);
        this.wedButton.setText(daysNames[4]);
        this.thuButton.setText(daysNames[5]);
        this.friButton.setText(daysNames[6]);
        this.satButton.setText(daysNames[7]);
        // The on and off texts are both set to the day name, so the label does not depend on the
        // checked state.
        this.sunButton.setTextOn(daysNames[1]);
        this.sunButton.setTextOff(daysNames[1]);
        this.monButton.setTextOn(daysNames[2]);
        this.monButton.setTextOff(daysNames[2]);
        this.tueButton.setTextOn(daysNames[3]);
        this.tueButton.setTextOff(daysNames[3]);
        this.wedButton.setTextOn(daysNames[4]);
        this.wedButton.setTextOff(daysNames[4]);
        this.thuButton.setTextOn(daysNames[5]);
        this.thuButton.setTextOff(daysNames[5]);
        this.friButton.setTextOn(daysNames[6]);
        this.friButton.setTextOff(daysNames[6]);
        this.satButton.setTextOn(daysNames[7]);
        this.satButton.setTextOff(daysNames[7]);
        // The order of this list fixes the index meaning, with 0 for Sunday through 6 for
        // Saturday. Stored day strings depend on it, so reordering would change what saved strings
        // mean.
        this.weekButtons = new ArrayList();
        this.weekButtons.add(this.sunButton);
        this.weekButtons.add(this.monButton);
        this.weekButtons.add(this.tueButton);
        this.weekButtons.add(this.wedButton);
        this.weekButtons.add(this.thuButton);
        this.weekButtons.add(this.friButton);
        this.weekButtons.add(this.satButton);
    }
}
