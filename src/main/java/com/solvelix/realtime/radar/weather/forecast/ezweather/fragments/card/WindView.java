/*
 * Shows wind on a card: applyStyle converts the speed to mph for the windmill, turns the direction
 * arrow over one second to the reported degrees, and writes a direction label, speed and unit,
 * with the unit smaller and in a unit colour. The windmill spins only between outside calls to
 * startSpin and stopSpin, at one turn every 3600 / windSpeed milliseconds, so a new speed takes
 * effect at the next startSpin.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.FormatUtils;
import unnamed.ConversionDefaults;
import unnamed.NotificationHelper2;
import unnamed.WeatherData;
import unnamed.WeatherUnits;

public class WindView extends AmberCardView
{
    public Context context;
    public ImageView mWindDirectionImg;
    public TextView mWindText;
    public ImageView mWindmillImg;

    /**
     * Starts at 0.1, so before any data arrives one turn lasts 3600 / 0.1 = 36,000 ms.
     */
    public double windSpeed = 0.1f;
    public RotateAnimation windmillAnimation;

    /**
     * Tracks only startSpin and stopSpin calls, not whether the animation is actually running.
     */
    public boolean spinning = false;

    public WindView(Context context,String cardId)
    {
        super(context,cardId);

        this.context = context;
        View.inflate(this.context, R.layout.card_wind, this);
        ButterKnife.bind(this);

        initAnimation();
    }

    @Override
    public void applyStyle(int utcOffsetIndex,WeatherData weatherData, Typeface tf, ConfigData style)
    {
        // update wind speed
        windSpeed = WeatherUnits.convertSpeedToMph(weatherData.getSpeedUnitSetting(),Double.parseDouble(weatherData.getWindSpeed()));

        // update wind direction
        ObjectAnimator anim = ObjectAnimator.ofFloat(mWindDirectionImg, "rotation", mWindDirectionImg.getRotation(), (float) weatherData.getWindDirection());
        anim.setDuration(1000).start();

        String windDegree = FormatUtils.formatWindDirection(context,""+weatherData.getWindDirection());



        // "-999.0" and EMPTY both mean no direction and show the placeholder instead of a
        // label.
        String value =  (windDegree.equals("-999.0") || windDegree.equals(ConversionDefaults.EMPTY) ?ConversionDefaults.EMPTY:NotificationHelper2.getWindDirectionLabel(context,windDegree));

        value = value + weatherData.getWindSpeed() + weatherData.getWindSpeedUnit();

        // update unit for wind speed
        Spannable windString = new SpannableString(value);

        // The unit was just appended, so indexOf finds it, and everything from its first
        // occurrence to the end gets both spans.
        int start = value.indexOf(weatherData.getWindSpeedUnit());
        int unitColor = getResources().getColor(R.color.now_detail_unit_color);
        // Unit text is drawn at 5/8 of the view's text size, e.g. 40 px becomes 25 px.
        int size = (int) (mWindText.getTextSize() * 5 / 8);
        windString.setSpan(new AbsoluteSizeSpan(size), start, windString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        windString.setSpan(new ForegroundColorSpan(unitColor), start, windString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWindText.setText(windString);
    }

    public boolean isSpinning()
    {
        return spinning;
    }

    public void startSpin()
    {
        mWindmillImg.clearAnimation();
        // Uses the current windSpeed, so 12 mph gives 300 ms per turn; a speed of 0 gives an
        // infinite quotient, which the long cast turns into Long.MAX_VALUE.
        windmillAnimation.setDuration((long) (3600.0 / windSpeed));
        mWindmillImg.startAnimation(windmillAnimation);
        spinning = true;
    }

    public void stopSpin()
    {
        mWindmillImg.clearAnimation();
        spinning = false;
    }

    public final void initAnimation()
    {
        // Rotates from 0 to 360 degrees about the image centre, repeating without end at constant
        // speed.
        windmillAnimation = new RotateAnimation(0, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        windmillAnimation.setDuration((long) (3600.0 / windSpeed));
        windmillAnimation.setRepeatMode(Animation.RESTART);
        windmillAnimation.setRepeatCount(Animation.INFINITE);
        windmillAnimation.setInterpolator(new LinearInterpolator());
    }
}
