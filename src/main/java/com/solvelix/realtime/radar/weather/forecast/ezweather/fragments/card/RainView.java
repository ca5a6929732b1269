/*
 * Shows a row of daily precipitation chances as cells in a grid, each with a percent value, a
 * bucketed rain icon, a day name or today label, and a date. applyStyle reloads the shared list
 * through NumberParser.loadDailyList and drops a leading past day. It then fills grid children by
 * position, inflating a new cell only when that position has none, and finally removes cells
 * beyond the list's length.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberParser;
import unnamed.WeatherData;

/**
 * Card with a grid of precipitation cells, one per item from loadDailyList, reusing cells across
 * calls.
 */
public class RainView extends AmberCardView {

    public GridLayout mGridLayout;

    /**
     * The list is reused across calls, so it is cleared at the start of every applyStyle.
     */
    public List<NumberParser> precipItems = new ArrayList<>();

    public Context context;

    public RainView(Context context, String selectCard) {
        super(context, selectCard);
        this.context = context;
        inflate(this.context, R.layout.card_rain, this);
        ButterKnife.bind(this);
    }

    @Override
    public void applyStyle(int index, WeatherData weatherData, Typeface weatherFont, ConfigData configData) {
        precipItems.clear();
        NumberParser.loadDailyList(context.getApplicationContext(), weatherData, index, precipItems);
        if (!precipItems.isEmpty()) {

            // Only the first item is checked; a past day there is dropped so the row starts at the
            // next day.
            if (precipItems.get(0).isPast()) {
                precipItems.remove(0);
            }

            for (int i = 0; i < precipItems.size(); i++) {
                View cell = mGridLayout.getChildAt(i);
                // Cells are filled in order, so a missing child at i means the grid has exactly i
                // children; inflating with the grid as root appends the new cell at i.
                if (cell == null) {
                    inflate(context, R.layout.item_precip, mGridLayout);
                    cell = mGridLayout.getChildAt(i);
                }

                AmberTextView precipText = (AmberTextView) cell.findViewById(R.id.text_precip_card_num_1);
                ImageView precipIcon = (ImageView) cell.findViewById(R.id.img_precip_card_icon_1);
                AmberTextView weekText = (AmberTextView) cell.findViewById(R.id.text_precip_card_week_1);
                AmberTextView dateText = (AmberTextView) cell.findViewById(R.id.text_precip_card_date_1);

                // A null item leaves the cell showing whatever it showed before.
                if (precipItems.get(i) != null) {

                    NumberParser precipItem = precipItems.get(i);

                    String precipValue = precipItem.getPrecipProbability();
                    // The "--" placeholder is shown as is, with no percent sign, and with the
                    // zero-rain icon.
                    if ("--".equals(precipValue)) {
                        precipText.setText(precipValue);
                        precipIcon.setImageResource(R.drawable.ic_rain_0);
                    } else {
                        precipText.setText(precipValue + "%");

                        try {
                            // Buckets: 0, 1–29, 30–59, 60–100. Values above 100, or below 0,
                            // set no icon, so the cell keeps its earlier one.
                            int precipIntValue = Integer.parseInt(precipItems.get(i).getPrecipProbability());
                            if (precipIntValue == 0) {
                                precipIcon.setImageResource(R.drawable.ic_rain_0);
                            } else if (precipIntValue > 0 && precipIntValue < 30) {
                                precipIcon.setImageResource(R.drawable.ic_rain_1_30);
                            } else if (precipIntValue >= 30 && precipIntValue < 60) {
                                precipIcon.setImageResource(R.drawable.ic_rain_30_60);
                            } else if (precipIntValue >= 60 && precipIntValue <= 100) {
                                precipIcon.setImageResource(R.drawable.ic_rain_60_100);
                            }

                        } catch (Exception e) {
                            precipText.setText("--");
                            precipIcon.setImageResource(R.drawable.ic_rain_0);
                        }
                    }

                    // Today gets the upper-cased today string instead of a day name.
                    if (precipItem.isToday()) {
                        weekText.setText(getResources().getString(R.string.today).toUpperCase());
                    } else {
                        weekText.setText(precipItem.getDayName());
                    }
                    dateText.setText(precipItem.getDate());
                }
            }
        }
        // Extra cells from an earlier, longer list are removed: 7 children and 5 items remove 2,
        // starting at 5. An empty list removes them all.
        if (mGridLayout.getChildCount() > precipItems.size()) {
            mGridLayout.removeViews(precipItems.size(), mGridLayout.getChildCount() - precipItems.size());
        }
    }
}
