/*
 * Draws a sun-path card: a dashed upper semicircle over a horizon line, sunrise and sunset times
 * with labels under its two ends, and the day length centred inside. While the sun's progress is
 * strictly between 0 and 1000, it also draws a sun bitmap on the arc and a filled wedge from the
 * left end up to it. Constructors run init, which prepares fonts, sizes and paints, and onMeasure
 * then fixes arcRadius from the width. setData stores the offset index and weather data and calls
 * loadSunData, which turns sunrise, sunset and now into times of day, passes them to
 * CalculatePhaseData, reads back the texts and progress, and animates sweepAngle with a redraw on
 * each frame. Until setData runs, onDraw shows "--" texts and no sun because sunData is null.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import unnamed.CalculatePhaseData;
import unnamed.DisplayUtils;
import unnamed.SunPhaseData;
import unnamed.TypefaceCache;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

public class SunCanvasView extends View
{
    public Context context;
    public Paint arcFillPaint;
    public Paint dotLinePaint;
    public Paint smallDotPaint;
    public Paint bottomLinePaint;
    public Paint timePaint;
    public Paint daytimeValuePaint;
    public Paint daytimeDescPaint;
    public Paint descPaint;
    public Paint sunBitmapPaint;

    /**
     * Reused by every onDraw and refilled there from the current width, so no rectangle is
     * allocated per frame.
     */
    public RectF arcBounds;
    /**
     * Absolute sunrise and sunset instants in epoch milliseconds, moved one day ahead by
     * loadSunData once the day's sunset has passed.
     */
    public long sunriseMillis;
    public long sunsetMillis;
    /**
     * Milliseconds since midnight, from 0 up to 86,399,000; sunrise and sunset come from
     * toMillisOfDay and now comes from zoneTimeMillis.
     */
    public long sunriseTimeOfDay;
    public long sunsetTimeOfDay;
    public long nowTimeOfDay;

    public SunPhaseData sunData;
    public String sunriseText;
    public String sunsetText;
    public String durationText;
    /**
     * Degrees along the arc from its left end, 0 to 180; loadSunData animates it up to the final
     * value, and onDraw reads whatever value the animation has reached.
     */
    public double sweepAngle;
    public CalculatePhaseData sunBuilder;

    public int sideMargin;
    public int topMargin;
    /**
     * Set only in onMeasure, so it is 0 and the arc collapses until the view has been measured.
     */
    public int arcRadius;
    public int bottomPadding;
    public int dotLineWidth;
    public int bottomLineWidth;
    public int textGap;
    public int timeTextSize;
    public int sunriseLabelGap;
    public int descTextSize;
    public int daytimeValueSize;
    public int daytimeGap;
    public int daytimeDescSize;

    /**
     * An index handed to WeatherPrefs.getGmtOffset, not an offset in hours.
     */
    public int utcOffsetIndex;

    public WeatherData weatherData;
    public Bitmap sunBitmap;

    //fonts
    public Typeface timeTypeface;
    public Typeface lightTypeface;

    //ctor
    public SunCanvasView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Order matters: typefaces and dimensions must exist before initPaints, because the text
     * paints take the typefaces and the strokes take dotLineWidth, bottomLineWidth and dp-sized
     * dash lengths.
     */
    public final void init(Context context)
    {
        this.context = context;
        loadTypefaces();
        initDimens();
        initPaints();
        initRect();

        //some defaults
        sunriseText="--";
        sunsetText="--";
        durationText="--";
        // Decoded once and reused by every onDraw, both for drawing and for centring the sun on
        // the arc through its width and height.
        sunBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_card_sun);
    }


    public SunCanvasView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public SunCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void initDimens()
    {
        sideMargin=dp(30);
        topMargin=dp(8);
        bottomPadding=dp(6);
        dotLineWidth=dp(1);
        bottomLineWidth=dp(1);
        textGap=dp(12);
        timeTextSize=dp(12);
        sunriseLabelGap=dp(12);
        descTextSize=dp(10);
        daytimeValueSize=dp(12);
        daytimeGap=dp(10);
        daytimeDescSize =dp(12);
    }

    /**
     * DisplayUtils returns whole pixels, so every size field is an int; at a density of 3, dp(30)
     * gives 90.
     */
    public final int dp(float dimen)
    {
        return DisplayUtils.dpToPx(context,dimen);
    }

    public final void initPaints()
    {
        // sun path filled part
        arcFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcFillPaint.setColor(getResources().getColor(R.color.sun_card_circle_color));
        arcFillPaint.setStyle(Paint.Style.FILL);

        // sun path dotted line
        dotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotLinePaint.setColor(getResources().getColor(R.color.sun_card_dot_line_color));
        dotLinePaint.setStyle(Paint.Style.STROKE);
        dotLinePaint.setStrokeWidth(dotLineWidth);
        // Dashes are 4 dp drawn and 6 dp skipped, repeated; at density 2 that is 8 px on and 12 px
        // off.
        dotLinePaint.setPathEffect(new DashPathEffect(
                new float[] {dp(4), dp(6), dp(4), dp(6)}, 0));

        // sunrise/sunset small dots
        smallDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallDotPaint.setColor(getResources().getColor(R.color.sun_card_small_dot_color));

        // bottom line
        bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLinePaint.setColor(getResources().getColor(R.color.sun_card_bottom_line_color));
        bottomLinePaint.setStyle(Paint.Style.STROKE);
        bottomLinePaint.setStrokeWidth(bottomLineWidth);

        // time text
        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(getResources().getColor(R.color.sun_card_time_color));
        timePaint.setTypeface(timeTypeface);

        // Time and description text sizes are their dp values times 1.3333334, so dp(12) at
        // density 2 (24 px) draws at 32 px, while the daytime paints below use their dp values as
        // they are.
        float txtSize = timeTextSize*1.3333334f;
        timePaint.setTextSize(txtSize);

        // sunrise/sunset text
        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setColor(getResources().getColor(R.color.sun_card_desc_color));
        descPaint.setTypeface(lightTypeface);
        txtSize = descTextSize*1.3333334f;
        descPaint.setTextSize(txtSize);

        // daytime text
        daytimeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        daytimeValuePaint.setColor(getResources().getColor(R.color.sun_card_daytime_value_color));
        daytimeValuePaint.setTypeface(timeTypeface);
        txtSize = daytimeValueSize;
        daytimeValuePaint.setTextSize(txtSize);

        // daytime desc text
        daytimeDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        daytimeDescPaint.setColor(getResources().getColor(R.color.sun_card_daytime_desc_color));
        daytimeDescPaint.setTypeface(lightTypeface);
        txtSize =daytimeDescSize;
        daytimeDescPaint.setTextSize(txtSize);
    }

    public final void initRect()
    {
        arcBounds=new RectF();
    }

    /**
     * Must run after sunriseMillis and sunsetMillis are set; loadSunData calls it right after
     * reading them.
     */
    public final void computeTimes()
    {
        //convert sunrise and sunset times to milliseconds-of-day
        sunriseTimeOfDay = toMillisOfDay(sunriseMillis);
        sunsetTimeOfDay = toMillisOfDay(sunsetMillis);

        //update current time
        nowTimeOfDay = zoneTimeMillis(utcOffsetIndex);
    }


    public final void loadTypefaces() {
        timeTypeface = TypefaceCache.getInstance(context).getTypeface("sans-serif-condensed");
        lightTypeface = TypefaceCache.getInstance(context).getTypeface("roboto light.ttf");
    }


    /**
     * Requires weatherData to be set, as setData does first; a null value fails on the first line.
     */
    public final void loadSunData()
    {
        sunriseMillis = weatherData.getSunTimes().getSunriseMillis();
        sunsetMillis = weatherData.getSunTimes().getSunsetMillis();

        computeTimes();

        //if the screen opens after sunset then use the data for tomorrow
        if (nowTimeOfDay > sunsetTimeOfDay) {
            // Day 0 sunrise and sunset from the daily list are moved one day (86,400,000 ms) ahead
            // and their times of day recomputed, while nowTimeOfDay keeps its value.
            sunriseMillis = weatherData.getDailySunriseMillis(0) + 24 * 3600 * 1000;
            sunsetMillis = weatherData.getDailySunsetMillis(0) + 24 * 3600 * 1000;
            sunriseTimeOfDay = toMillisOfDay(sunriseMillis);
            sunsetTimeOfDay = toMillisOfDay(sunsetMillis);
        }

        // A new calculator is built on each call; it gets both absolute and time-of-day values
        // plus the offset index, and its SunPhaseData supplies the shown times, day length and
        // progress.
        sunBuilder = new CalculatePhaseData(context);
        sunBuilder.setSunRise(sunriseMillis);
        sunBuilder.setSunSet(sunsetMillis);
        sunBuilder.setRelativeSunRise(sunriseTimeOfDay);
        sunBuilder.setRelativeSunSet(sunsetTimeOfDay);
        sunBuilder.setRelativeNow(nowTimeOfDay);
        sunBuilder.calculate(utcOffsetIndex);

        sunData = sunBuilder.getSunPhaseData();
        sunriseText = sunData.getSunriseTime();
        sunsetText = sunData.getSunsetTime();

        // Day length is divided by 10 as a double, so a value of 125 shows as "12.5" followed by
        // the hr string.
        double hours = (double) sunData.getDayLength() /10;
        durationText=hours+context.getString(R.string.ramadan_hr);

        // For example, progress 500 gives 90 degrees, the top of the arc, and 250 gives 45.
        sweepAngle = 180 * (float) sunData.getSunProgress() / 1000; //map 0..1000 onto 0..180 degrees

        // Runs from 0 to the final angle over 1000 ms; each frame writes sweepAngle through
        // setSweepAngle and calls invalidate so onDraw repaints the sun and wedge at that step.
        ValueAnimator anim = ValueAnimator.ofFloat(0, (float) sweepAngle);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                setSweepAngle(SunCanvasView.this,(float) animation.getAnimatedValue());
                invalidate();
            }
        });
        anim.start();
    }

    //== public api methods ===============================

    //set the sweep angle
    public static double setSweepAngle(SunCanvasView view, double degrees) {
        view.sweepAngle = degrees;
        return degrees;
    }

    //update the data
    public void setData(int utcOffsetIndex,WeatherData weatherData, Typeface timeTypeface, ConfigData configData)
    {
        this.utcOffsetIndex=utcOffsetIndex;
        this.weatherData =weatherData;
        loadSunData();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        //map the points to the available rect
        arcBounds.left = sideMargin;
        arcBounds.top = topMargin;
        arcBounds.right = getWidth() - sideMargin;
        arcBounds.bottom = topMargin + 2 * arcRadius;

        //dotted line arc
        canvas.drawArc(arcBounds, 0, -180, false, dotLinePaint);

        //bottom line
        canvas.drawLine(0, topMargin + arcRadius, getWidth(), topMargin + arcRadius, bottomLinePaint);

        //draw sunrise and sunset times (left and right)
        canvas.drawText(sunriseText, sideMargin - (timePaint.measureText(sunriseText) / 2f), topMargin + arcRadius + textGap + timeTextSize, timePaint);
        canvas.drawText(getResources().getString(R.string.sunrise), sideMargin - (descPaint.measureText(getResources().getString(R.string.sunrise)) / 2f), topMargin + arcRadius + textGap + timeTextSize + sunriseLabelGap + descTextSize, descPaint);

        canvas.drawText(sunsetText, getWidth() - sideMargin - (timePaint.measureText(sunsetText) / 2f), topMargin + arcRadius + textGap + timeTextSize, timePaint);
        canvas.drawText(getResources().getString(R.string.sunset), getWidth() - sideMargin - (descPaint.measureText(getResources().getString(R.string.sunset)) / 2f), topMargin + arcRadius + textGap + timeTextSize + sunriseLabelGap + descTextSize, descPaint);

        //draw daytime duration und unit
        canvas.drawText(durationText, (getWidth() - daytimeValuePaint.measureText(durationText)) / 2f, topMargin + arcRadius / 2, daytimeValuePaint);
        canvas.drawText(getResources().getString(R.string.daytime).toUpperCase(), (getWidth() - daytimeDescPaint.measureText(getResources().getString(R.string.daytime).toUpperCase())) / 2f, topMargin + arcRadius / 2 + daytimeGap + daytimeDescSize, daytimeDescPaint);

        // Progress of exactly 0 or 1000 is excluded, so neither the sun nor the fill appears at or
        // beyond either end.
        if (sunData != null && sunData.getSunProgress() > 0 && sunData.getSunProgress() < 1000) {
            //calculate the positions
            float x = (float) (arcRadius - arcRadius * Math.cos(sweepAngle * Math.PI / 180) + sideMargin - sunBitmap.getWidth() / 2);
            float y = (float) (arcRadius - arcRadius * Math.sin(sweepAngle * Math.PI / 180)) + topMargin - sunBitmap.getHeight() / 2;

            //draw the sun on the arc
            canvas.drawBitmap(sunBitmap, x, y, sunBitmapPaint);

            //draw the sun path filled part of the arc
            canvas.drawArc(arcBounds, -180, (float) sweepAngle, true, arcFillPaint);
        }

        //draw the small start and end arc points
        canvas.drawCircle(sideMargin, topMargin + arcRadius, dp(4), smallDotPaint);
        canvas.drawCircle(getWidth() - sideMargin, topMargin + arcRadius, dp(4), smallDotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec's size as the width whatever its mode; for a width of 1080 and sideMargin
        // 90, arcRadius is (1080 - 180) / 2 = 450.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        arcRadius = (width - sideMargin * 2) / 2;

        // Height covers only the upper half of the circle plus the two text rows under the
        // horizon.
        int height = topMargin + arcRadius + bottomLineWidth + textGap + timeTextSize + sunriseLabelGap + descTextSize + bottomPadding;
        setMeasuredDimension(width, height);
    }

    //== util fn ==============================

    public final long toMillisOfDay(long timeMillis) {
        Date date = new Date(timeMillis);
        return date.getHours() * 1000 * 60 * 60 + date.getMinutes() * 1000 * 60 + date.getSeconds() * 1000;
    }

    /**
     * Finds the current time of day in the zone picked by the offset preference by building a
     * whole-hour GMT zone and adding any fractional hour afterwards.
     */
    public final long zoneTimeMillis(int gmtOffsetIndex) {
        // The preference value is a string parsed as a double; a non-numeric value throws
        // NumberFormatException.
        double gmtOffset = Double.valueOf(WeatherPrefs.getGmtOffset(context, gmtOffsetIndex));
        double frac;
        // For the listed offsets the fraction is split off, so 5.5 becomes 5 and 0.5; for -3.5 the
        // int cast truncates toward zero, giving -3 and -0.5. Other values keep frac 0, and the
        // later int cast drops any fraction they have.
        if ((3.5 == gmtOffset) || (gmtOffset == 4.5) || (gmtOffset == 12.75) || (gmtOffset == 5.5) || (gmtOffset == 6.5) || (gmtOffset == 9.5)) {
            frac = gmtOffset - ((int)gmtOffset);
            gmtOffset = gmtOffset - frac;
        }
        else if ((-9.5 == gmtOffset) || (gmtOffset == -8.5) || (gmtOffset == -3.5)) {
            frac = gmtOffset - (int)gmtOffset;
            gmtOffset = gmtOffset-frac;
        } else {
            frac = 0;
        }

        String timezone = "";
        // Negative whole offsets already carry a minus sign, so only non-negative ones need "+",
        // giving ids such as "GMT+5" or "GMT-3".
        if (gmtOffset >= 0) {
            timezone += ("GMT+" + (int)gmtOffset);
        } else {
            timezone += ("GMT" + (int)gmtOffset);
        }

        TimeZone tz = TimeZone.getTimeZone(timezone);
        Calendar timeNow = new GregorianCalendar();
        timeNow.setTime(new Date());
        timeNow.setTimeZone(tz);

        // Time of day as read in that zone, in milliseconds, before the fractional hour is added.
        long offsetNowMillis = timeNow.get(Calendar.HOUR_OF_DAY) * 1000 * 60 * 60 + timeNow.get(Calendar.MINUTE) * 1000 * 60 + timeNow.get(Calendar.SECOND) * 1000;
        // Adds the fraction and wraps into one day; adding a day before the second modulo keeps
        // negative sums in range, e.g. 00:10 in GMT-3 with frac -0.5 gives 600,000 - 1,800,000 =
        // -1,200,000, which becomes 85,200,000 (23:40).
        offsetNowMillis = ((offsetNowMillis + (long)(frac*60*60*1000)) % (24L * 60 * 60 * 1000) + 24L * 60 * 60 * 1000) % (24L * 60 * 60 * 1000);

        return offsetNowMillis;
    }
}
