/*
 * Fills a card of current-weather details (wind, humidity, visibility, pressure, UV index and
 * sunrise/sunset) from a WeatherData. The constructor inflates the layout, binds the text views
 * that applyStyle needs, and sets the fixed sunrise/sunset caption once. Each applyStyle call
 * rewrites every value. Where a value carries a unit, the unit part gets a span at five eighths of
 * the view's text size and the unit color. Missing values show the n/a string.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.FormatUtils;
import unnamed.ConversionDefaults;
import unnamed.NotificationHelper2;
import unnamed.WeatherData;

public class NowDetailView extends AmberCardView {

    public AmberTextView mHumidityText;

    public AmberTextView mPressureText;

    public AmberTextView mSunDescText;

    public AmberTextView mSunText;

    public AmberTextView mUvText;

    public AmberTextView mVisibilityText;

    public AmberTextView mWindText;
    public Context context;

    public NowDetailView(Context context, String selectCard) {
        super(context, selectCard);

        this.context = context;
        inflate(this.context, R.layout.card_now_detail, this);
        ButterKnife.bind(this);
        mSunDescText.setText(getResources().getString(R.string.sunrise) + "/" + getResources().getString(R.string.sunset));
        // Selection is what lets a TextView with marquee ellipsizing scroll; the layout decides
        // whether that applies to this caption.
        mSunDescText.setSelected(true);
    }

    /**
     * Called with fresh data to refresh the card; style, typeface and configData are not read
     * here.
     */
    @Override
    public void applyStyle(int style, WeatherData weatherData, Typeface typeface, ConfigData configData) {
        // 风向
        String windDegree = FormatUtils.formatWindDirection(context, "" + weatherData.getWindDirection());
        // "-999.0" and EMPTY both mean the wind degree is unknown, and then no direction label
        // is looked up.
        String windDescription = !windDegree.equals("-999.0") && !windDegree.equals(ConversionDefaults.EMPTY) ? NotificationHelper2.getWindDirectionLabel(context, windDegree) : ConversionDefaults.EMPTY;
        // When the direction is unknown, the text starts straight with the speed, e.g. "12km/h".
        String windText = windDescription + weatherData.getWindSpeed() + weatherData.getWindSpeedUnit();
        Spannable spannableString = new SpannableString(windText);
        // The span starts at the first occurrence of the unit, e.g. "NW12km/h" puts "km/h" at 4
        // and styles 4 to 8. The unit must occur in windText, because a start of -1 would make
        // setSpan throw.
        int index = windText.indexOf(weatherData.getWindSpeedUnit());

        // The unit size is five eighths of the view's current text size, truncated to int: a 40 px
        // text size gives 25 px.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (mWindText.getTextSize() * 5f / 8f)), index,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.now_detail_unit_color)), index, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mWindText.setText(spannableString);

        //humidity
        spannableString = new SpannableString(weatherData.getHumidity()
                + "%");
        // Only the final character, the percent sign, is styled: for "65%" the span runs from 2 to
        // 3.
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (mHumidityText.getTextSize() * 5f / 8f)),
                spannableString.length() - 1, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(getResources().getColor(
                                R.color.now_detail_unit_color)),
                        spannableString.length() - 1, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHumidityText.setText(spannableString);

        //visibility
        if (weatherData.hasVisibility()) {
            // The visibility string arrives with its unit already in it. The span runs from the
            // unit's first occurrence to the end, so the unit has to be present.
            spannableString = new SpannableString(
                    weatherData.getVisibility());
            index = weatherData
                    .getVisibility().indexOf(
                            weatherData.getVisibilityUnit());
            spannableString.setSpan(new AbsoluteSizeSpan((int) (mVisibilityText.getTextSize() * 5f / 8f)), index, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.now_detail_unit_color)), index, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mVisibilityText.setText(spannableString);

        } else {
            mVisibilityText.setText(getResources().getString(R.string.n_a));
            mVisibilityText.setText(getResources().getString(R.string.n_a));
        }


        // This runs after both branches, so any visibility text holding the unknown marker "-999",
        // even a formatted one, is replaced with n/a.
        if (mVisibilityText.getText() != null && mVisibilityText.getText().toString().contains("-999")) {
            mVisibilityText.setText(R.string.n_a);
        }


        // pressure
        if (weatherData.hasPressure()) {
            spannableString = new SpannableString(
                    weatherData.getPressure());
            // The span starts two characters past the first dot, leaving one decimal digit at full
            // size: "1013.2hPa" has its dot at 4, so "hPa" from 6 is styled. Without a dot,
            // indexOf gives -1 and the span starts at 1.
            index = weatherData
                    .getPressure().indexOf(".") + 2;
            spannableString.setSpan(new AbsoluteSizeSpan(
                            (int) (mPressureText.getTextSize() * 5f / 8f)
                    ), index, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString
                    .setSpan(new ForegroundColorSpan(getResources().getColor(
                                    R.color.now_detail_unit_color)), index,
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mPressureText.setText(spannableString);
        } else {
            mPressureText.setText(getResources().getString(R.string.n_a));
        }


        // UV
        if (weatherData.hasUvIndex()) {
            // The UV index is shown as given, with no span.
            mUvText.setText(weatherData.getUvIndex());
        } else {
            mUvText.setText(getResources().getString(R.string.n_a));
        }


        //sunrise
        String sunTime = (weatherData.getSunrise() + "/" + weatherData.getSunset()).toUpperCase();
        // The text was upper-cased above, so lower-case markers also match; only the first AM and
        // the first PM are found. In "6:12 AM/7:45 PM", AM is at 5 and PM at 13, and each
        // two-letter marker is styled.
        int amIndex = sunTime.indexOf("AM");
        int pmIndex = sunTime.indexOf("PM");
        spannableString = new SpannableString(
                sunTime);
        if (amIndex >= 0 && pmIndex >= 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(
                    (int) (mSunText
                            .getTextSize() * 5f / 8f)), amIndex, amIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.now_detail_unit_color)), amIndex,
                    amIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableString.setSpan(new AbsoluteSizeSpan(
                    (int) (mSunText
                            .getTextSize() * 5f / 8f)), pmIndex, pmIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.now_detail_unit_color)), pmIndex,
                    pmIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mSunText.setText(spannableString);
        } else {
            // When either marker is missing, as with 24-hour times like "06:12/19:45" or two AM
            // times, the text is shown plain.
            mSunText.setText(sunTime);
        }


    }
}
