/*
 * Draws an hourly temperature chart with a fill beneath it, shaded bands and dashed dividers for
 * hours of type 1 or 2, a mark over each such run, hour labels on a bottom axis, and boxed high
 * and low labels. setData stores the list and computes the range. onDraw sizes the chart and
 * stores each temperature's y on its item through setWeatherCode. It then calls drawHour and
 * drawLabel for each index in ascending order, closes the fill and calls drawTemperatures.
 * drawHour carries rainIndex, snowIndex, highIndex and lowIndex from one index to the next, so the
 * per-index calls must stay in order.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ForecastItem;
import unnamed.TypefaceCache;

/**
 * Horizontal positions depend only on the view width: index i sits at i * hourWidth, and the width
 * is split into 23 steps, so every full-width line runs from 0 to hourWidth * 23.
 */
public class NotifiHourChildView extends View {

    public Context context;
    public Paint textPaint;
    /**
     * First index whose temperature equals highTemp in the current onDraw pass, or -1 until
     * drawHour reaches such an index; lowIndex works the same way for lowTemp.
     */
    public int highIndex = -1;
    public int lowIndex = -1;
    /**
     * Start index of the open run of type 2 hours, or -1 when none is open; rainIndex does the
     * same for type 1, and drawHour clears each once its mark is drawn or the last index is
     * reached.
     */
    public int snowIndex = -1;
    public int rainIndex = -1;
    /**
     * Only 3 and 4 choose text and line colours; the AttributeSet constructors leave it 0, so
     * those paints keep the Paint default colour.
     */
    public int style;
    /**
     * After setData this is the very list object the caller passed, with its default items removed
     * in place.
     */
    public List<ForecastItem> hours = new ArrayList<>();
    public int highTemp;
    public int lowTemp;
    /**
     * Zero means a flat chart: onDraw places every point at mid-height and drawTemperatures draws
     * nothing.
     */
    public int tempRange; // high - low

    /**
     * Fixed sizes are loaded once in initPaints; chartHeight, hourWidth and barSize are recomputed
     * on every onDraw from the current view size.
     */
    public ChartDimens dimens;
    public Paint iconPaint;
    public Paint labelPaint;
    public Paint subTextPaint;
    public Paint axisPaint;
    public Paint linePaint;
    /**
     * Holds only the line segment being drawn, because drawHour draws the segment ending at each
     * index and then restarts the path there.
     */
    public Path linePath;
    public Path curvePath;
    public Path dashPath;
    /**
     * Also used for the run dividers and the high/low guide lines, with its colour and stroke
     * width set again before each use.
     */
    public Paint dividerPaint; // The dash effect paint
    /**
     * Built point by point across the drawHour calls and closed down to the axis at the end of
     * onDraw.
     */
    public Path fillPath;
    public Paint fillPaint;
    /**
     * Scratch path reused for band fills and run dividers; it is reset before each use.
     */
    public Path path;

    public NotifiHourChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * style is assigned before initPaints because initPaints reads it to choose the text and line
     * colours.
     */
    public NotifiHourChildView(Context context, int style) {
        super(context);
        this.style = style;
        initPaints(context);
    }

    public NotifiHourChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        // Must come before loadDimens, since every dpToPx call converts through this context.
        this.context = context;
        dimens = new ChartDimens();
        dimens.loadDimens();

        TypefaceCache cache = TypefaceCache.getInstance(context);
        Typeface regular = cache.getTypeface("Roboto Regular.ttf");
        Typeface bold = cache.getTypeface("roboto_bold_condensed.ttf");

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        if (style == 3)
            textPaint.setColor(getResources().getColor(R.color.white));
        else if (style == 4)
            textPaint.setColor(getResources().getColor(R.color.baicaoshuang));
        textPaint.setTypeface(regular);
        textPaint.setTextSize(dimens.tempTextSize);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stays unfiltered here; drawHour, drawRunMark and drawTemperatures each set its colour
        // and MULTIPLY filter before drawing marks, triangles or label boxes.
        iconPaint.setAlpha(-1);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.main_card_black_80));
        labelPaint.setTypeface(bold);
        labelPaint.setTextSize(dimens.labelTextSize);

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(getResources().getColor(R.color.main_card_black_60));
        subTextPaint.setTextSize(dimens.subTextSize);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(0xff000000);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Called before the stroke setup so the line colour follows style; for other styles the
        // colour is left unchanged.
        updateLinePaint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dimens.lineWidth);

        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xff000000);

        Paint chartTextPaint = new Paint();
        chartTextPaint.setAntiAlias(true);
        chartTextPaint.setColor(0xff000000);
        chartTextPaint.setTypeface(regular);
        chartTextPaint.setTextSize(dimens.hourTextSize);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 2 dp drawn, 2 dp gap, repeated from phase 0.
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{
                dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2)}, 0.0f));

        linePath = new Path();
        curvePath = new Path();
        fillPath = new Path();
        path = new Path();
        dashPath = new Path();
    }

    /**
     * drawHour calls this for type 1 and 2 hours to restore the colour after the default branch
     * has set its own; for style 4 those colours differ, so the line colour can change between
     * runs.
     */
    public final void updateLinePaint() {
        if (style == 3)
            linePaint.setColor(getResources().getColor(R.color.main_card_white_60));
        else if (style == 4)
            linePaint.setColor(getResources().getColor(R.color.main_card_black_60));
    }

    /**
     * Keeps the caller's list reference, so the removals below also change that list; the redraw
     * is scheduled, not done here.
     */
    public void setData(Context context, List<ForecastItem> hours, int high, int low) {
        this.highTemp = high;
        this.lowTemp = low;
        this.hours = hours;
        for (int i = 0; i < this.hours.size(); i++) {
            if (this.hours.get(i).isDefault()) {
                this.hours.remove(i);
                // Stepping back rechecks the item that shifted into slot i; without it, two
                // default items in a row would leave the second one in place.
                i--;
            }
        }
        tempRange = high - low;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared each pass so drawHour records the first matching index again for the current
        // data.
        lowIndex = -1;
        highIndex = -1;

        if (hours == null)
            return;
        if (hours.size() <= 0)
            return;

        // Chart geometry depends on the current view size
        dimens.chartHeight = getHeight() - dimens.chartTopOffset - dimens.bottomMargin -
                dimens.labelTopGap - dimens.labelArea;
        // Example: a width of 690 px gives hourWidth 30, so the last of 24 points would sit at x =
        // 690.
        dimens.hourWidth = (int) (getWidth() * 1.0 / 23);
        dimens.barSize = dimens.hourWidth - dpToPx(2);

        for (ForecastItem hour : hours) {
            int temp = hour.getTemperatureValue();
            // Maps highTemp to chartTop and lowTemp to the band bottom. Example: chartTop 90,
            // chartHeight 200, high 20, low 10, temp 15 gives 90 + 200 * 5 / 10 = 190; multiplying
            // before dividing keeps integer precision. A zero range puts every point at mid-band.
            int y = tempRange == 0 ?
                    dimens.chartTop + dimens.chartHeight / 2 :
                    dimens.chartTop + dimens.chartHeight * (highTemp - temp) / tempRange;
            // The y is kept on the item so drawHour, drawRunMark and the fill can read it back
            // through getWeatherCode.
            hour.setWeatherCode(y);
        }

        linePath.reset();
        // Both paths start at the first point's y on the left edge, so drawHour's segment for
        // index 0 has zero length.
        linePath.moveTo(0, hours.get(0).getWeatherCode());

        fillPath.reset();
        fillPath.moveTo(0, hours.get(0).getWeatherCode());
        // drawHour runs first for each index, so drawLabel already sees highIndex or lowIndex when
        // it reaches that index.
        for (int i = 0; i < hours.size(); i++) {
            drawHour(canvas, i);
            drawLabel(canvas, i);
        }

        // Closes the fill down to the axis under the last point and back to the left edge.
        fillPath.lineTo((hours.size() - 1) * dimens.hourWidth, getHeight()
                - dimens.bottomMargin);
        fillPath.lineTo(0, getHeight() - dimens.bottomMargin);
        fillPath.close();
        fillPaint.setColor(getResources().getColor(R.color.main_card_hour_line_below));
        // Painted after the loop, on top of the bands and dividers drawn during it.
        canvas.drawPath(fillPath, fillPaint);

        // Drawn last so the guide lines, label boxes and text sit above everything else.
        drawTemperatures(canvas);
    }

    public final void drawHour(Canvas canvas, int index) {
        float bottom = getHeight() - dimens.bottomMargin;
        ForecastItem item = hours.get(index);
        final int startX = index * dimens.hourWidth;
        // The == -1 checks keep the first index when several hours share the high or low value.
        if (item.getTemperatureValue() == highTemp && highIndex == -1) highIndex = index;
        if (item.getTemperatureValue() == lowTemp && lowIndex == -1) lowIndex = index;

        linePath.lineTo(startX, item.getWeatherCode());
        // This segment uses the line colour set by the previous index's switch, since the colour
        // for this index is only set below.
        canvas.drawPath(linePath, linePaint);
        linePath.reset();
        linePath.moveTo(startX, item.getWeatherCode());

        switch (item.getType()) {
            default:
                // Any type other than 1 or 2 lands here. A divider is drawn where the type changes
                // mid-chart: snow colour if the previous hour was type 2, rain colour otherwise.
                if (index != 0 && index != hours.size() - 1 && hours.get(index - 1).getType() != item.getType()) {
                    if (hours.get(index - 1).getType() == 2)
                        dividerPaint.setColor(getResources().getColor(R.color.hourly_card_snow_40));
                    else
                        dividerPaint.setColor(getResources().getColor(R.color.hourly_card_rain_40));

                    dividerPaint.setStrokeWidth(dpToPx(1));
                    path.reset();
                    path.moveTo(startX, item.getWeatherCode());
                    path.lineTo(startX, getHeight() - dimens.bottomMargin);
                    canvas.drawPath(path, dividerPaint);
                }

                if (style == 3)
                    linePaint.setColor(getResources().getColor(R.color.main_card_white_60));
                else if (style == 4)
                    linePaint.setColor(getResources().getColor(R.color.baicaoshuang));

                // Closes a snow run that ended at the previous hour, with the same placement as
                // drawRunMark.
                if (snowIndex != -1) {
                    PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.hourly_card_snow_100), PorterDuff.Mode.MULTIPLY);
                    iconPaint.setColor(getResources().getColor(R.color.hourly_card_snow_100));
                    iconPaint.setColorFilter(porterDuffColorFilter);

                    int middle = (index - snowIndex) / 2;
                    // Centres the mark halfway between the run start and this index. Example:
                    // start 4, index 8, hourWidth 30, barSize 26 gives left = 120 + 60 - 13 = 167,
                    // centred on x = 180, index 6's position.
                    int left = snowIndex * dimens.hourWidth + (index - snowIndex) * dimens.hourWidth / 2 - dimens.barSize / 2;
                    // An even span puts the centre on a point; an odd span puts it between the two
                    // middle points, whose y values are averaged. The mark sits barSize plus 4 dp
                    // above that y.
                    int top = (index - snowIndex) % 2 == 0 ? hours.get(snowIndex + middle).getWeatherCode() - dimens.barSize - dpToPx(4)
                            : (hours.get(snowIndex + middle + 1).getWeatherCode() + hours.get(snowIndex + middle).getWeatherCode()) / 2 - dimens.barSize - dpToPx(4);

                    // Near the high or low index the mark moves above that label box. The low test
                    // comes second, so it wins when both match. highIndex and lowIndex hold only
                    // what this pass has found so far.
                    if (left >= (highIndex - 2) * dimens.hourWidth && left <= (highIndex + 2) * dimens.hourWidth) {
                        top = (dimens.chartTop - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
                    }
                    if (left >= (lowIndex - 2) * dimens.hourWidth && left <= (lowIndex + 2) * dimens.hourWidth) {
                        top = (dimens.chartTopOffset + dimens.chartHeight - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
                    }

                    Bitmap mark = ((BitmapDrawable) getResources().getDrawable(R.drawable.hourly_snow_mark)).getBitmap();
                    Rect markRect = new Rect(left, top, left + dimens.barSize, top + dimens.barSize);
                    if (mark != null) {
                        canvas.drawBitmap(mark, null, markRect, iconPaint);
                    }
                    snowIndex = -1;
                }

                if (rainIndex != -1) {
                    PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.hourly_card_rain_100), PorterDuff.Mode.MULTIPLY);
                    iconPaint.setColor(getResources().getColor(R.color.hourly_card_rain_100));
                    iconPaint.setColorFilter(porterDuffColorFilter);

                    int middle = (index - rainIndex) / 2;
                    int left = rainIndex * dimens.hourWidth + (index - rainIndex) * dimens.hourWidth / 2 - dimens.barSize / 2;
                    int top = (index - rainIndex) % 2 == 0 ? hours.get(rainIndex + middle).getWeatherCode() - dimens.barSize - dpToPx(4)
                            : (hours.get(rainIndex + middle + 1).getWeatherCode() + hours.get(rainIndex + middle).getWeatherCode()) / 2 - dimens.barSize - dpToPx(4);

                    if (left >= (highIndex - 2) * dimens.hourWidth && left <= (highIndex + 2) * dimens.hourWidth) {
                        top = (dimens.chartTop - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
                    }
                    if (left >= (lowIndex - 2) * dimens.hourWidth && left <= (lowIndex + 2) * dimens.hourWidth) {
                        top = (dimens.chartTopOffset + dimens.chartHeight - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
                    }

                    Bitmap mark = ((BitmapDrawable) getResources().getDrawable(R.drawable.hourly_rain_mark)).getBitmap();
                    Rect markRect = new Rect(left, top, left + dimens.barSize, top + dimens.barSize);
                    if (mark != null) {
                        canvas.drawBitmap(mark, null, markRect, iconPaint);
                    }
                    rainIndex = -1;
                }
                break;
            // Type 1 hours get the rain colours; type 2 below mirrors this with the snow colours.
            case 1:
                updateLinePaint();
                // Shades the quad from this point to the next one down to the axis; the last index
                // has no next point, so it adds no shade.
                if (index != hours.size() - 1) {
                    path.reset();
                    path.moveTo(startX, bottom);
                    path.lineTo(startX, item.getWeatherCode());
                    path.lineTo(startX + dimens.hourWidth, hours.get(index + 1).getWeatherCode());
                    path.lineTo(startX + dimens.hourWidth, bottom);
                    path.close();

                    fillPaint.setColor(getResources().getColor(R.color.hourly_card_rain_20));
                    canvas.drawPath(path, fillPaint);
                }

                // Marks the first hour of a run, or the last index, with a dashed vertical line
                // from the point to the axis.
                if (index != 0 && (index == hours.size() - 1 || hours.get(index - 1).getType() != item.getType())) {
                    dividerPaint.setColor(getResources().getColor(R.color.hourly_card_rain_40));
                    dividerPaint.setStrokeWidth(dpToPx(1));
                    path.reset();
                    path.moveTo(startX, item.getWeatherCode());
                    path.lineTo(startX, getHeight() - dimens.bottomMargin);
                    canvas.drawPath(path, dividerPaint);
                }

                // A rain hour ends any open snow run, so that run's mark is drawn over the hours
                // before this one.
                if (snowIndex != -1) {
                    drawRunMark(canvas, snowIndex, index, R.color.hourly_card_snow_100, R.drawable.hourly_snow_mark);
                    snowIndex = -1;
                }
                // Only the first hour of a run sets the start; later rain hours keep it.
                if (rainIndex == -1) rainIndex = index;
                break;
            case 2:
                updateLinePaint();
                if (index != hours.size() - 1) {
                    path.reset();
                    path.moveTo(startX, bottom);
                    path.lineTo(startX, item.getWeatherCode());
                    path.lineTo(startX + dimens.hourWidth, hours.get(index + 1).getWeatherCode());
                    path.lineTo(startX + dimens.hourWidth, bottom);
                    path.close();

                    fillPaint.setColor(getResources().getColor(R.color.hourly_card_snow_20));
                    canvas.drawPath(path, fillPaint);
                }

                if (index != 0 && (index == hours.size() - 1 || hours.get(index - 1).getType() != item.getType())) {
                    dividerPaint.setColor(getResources().getColor(R.color.hourly_card_snow_40));
                    dividerPaint.setStrokeWidth(dpToPx(1));
                    path.reset();
                    path.moveTo(startX, item.getWeatherCode());
                    path.lineTo(startX, getHeight() - dimens.bottomMargin);
                    canvas.drawPath(path, dividerPaint);
                }

                if (rainIndex != -1) {
                    drawRunMark(canvas, rainIndex, index, R.color.hourly_card_rain_100, R.drawable.hourly_rain_mark);
                    rainIndex = -1;
                }
                if (snowIndex == -1) snowIndex = index;
                break;
        }
        // Each index adds its point after its band is drawn; onDraw closes this path later.
        fillPath.lineTo(startX, item.getWeatherCode());

        // A run still open at the last index is cleared without a mark, which also keeps it from
        // carrying into the next onDraw pass.
        if (index == hours.size() - 1) {
            rainIndex = -1;
            snowIndex = -1;
        }
    }

    // Draws the mark for a rain or snow run spanning [start, index), placed as in drawHour.
    private void drawRunMark(Canvas canvas, int start, int index, int colorRes, int markRes) {
        // Run end is exclusive. Example: start 4, index 7, hourWidth 30 gives middle 1 and a
        // centre at x = 120 + 45 = 165, between hours 5 and 6, whose y values are averaged for the
        // height.
        int color = getResources().getColor(colorRes);
        iconPaint.setColor(color);
        iconPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        int middle = (index - start) / 2;
        int left = start * dimens.hourWidth + (index - start) * dimens.hourWidth / 2 - dimens.barSize / 2;
        int top = (index - start) % 2 == 0 ? hours.get(start + middle).getWeatherCode() - dimens.barSize - dpToPx(4)
                : (hours.get(start + middle + 1).getWeatherCode() + hours.get(start + middle).getWeatherCode()) / 2 - dimens.barSize - dpToPx(4);

        // The low check runs second, so a mark near both labels ends up above the low label.
        if (left >= (highIndex - 2) * dimens.hourWidth && left <= (highIndex + 2) * dimens.hourWidth) {
            top = (dimens.chartTop - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
        }
        if (left >= (lowIndex - 2) * dimens.hourWidth && left <= (lowIndex + 2) * dimens.hourWidth) {
            top = (dimens.chartTopOffset + dimens.chartHeight - dimens.tempTextSize - dimens.labelPadding * 2) - dimens.barSize - dpToPx(4);
        }

        // The getBitmap cast requires the mark drawable to be a BitmapDrawable.
        Bitmap mark = ((BitmapDrawable) getResources().getDrawable(markRes)).getBitmap();
        if (mark != null) {
            canvas.drawBitmap(mark, null, new Rect(left, top, left + dimens.barSize, top + dimens.barSize), iconPaint);
        }
    }

    /**
     * Skipped on a flat chart, where high and low coincide and no band exists.
     */
    public final void drawTemperatures(Canvas canvas) {
        if (tempRange == 0)
            return;

        dividerPaint.setColor(getResources().getColor(R.color.main_card_black_40));
        dividerPaint.setStrokeWidth(1);

        // Dashed lines across the full width mark the top (highTemp) and bottom (lowTemp) of the
        // band.
        dashPath.reset();
        dashPath.moveTo(0, dimens.chartTop);
        dashPath.lineTo(dimens.hourWidth * 23, dimens.chartTop);
        canvas.drawPath(dashPath, dividerPaint);

        dashPath.reset();
        dashPath.moveTo(0, dimens.chartTop + dimens.chartHeight);
        dashPath.lineTo(dimens.hourWidth * 23, dimens.chartTop + dimens.chartHeight);
        canvas.drawPath(dashPath, dividerPaint);

        // Vertical guides drop from the high point at chartTop and from the low point at the band
        // bottom down to the axis.
        dividerPaint.setColor(getResources().getColor(R.color.main_card_high_temp));
        dashPath.reset();
        dashPath.moveTo(highIndex * dimens.hourWidth, dimens.chartTop);
        dashPath.lineTo(highIndex * dimens.hourWidth, getHeight() - dimens.bottomMargin);
        canvas.drawPath(dashPath, dividerPaint);

        dividerPaint.setColor(getResources().getColor(R.color.main_card_low_temp));
        dashPath.reset();
        dashPath.moveTo(lowIndex * dimens.hourWidth, dimens.chartTop + dimens.chartHeight);
        dashPath.lineTo(lowIndex * dimens.hourWidth, getHeight() - dimens.bottomMargin);
        canvas.drawPath(dashPath, dividerPaint);

        int highX = highIndex * dimens.hourWidth;
        int highY = dimens.chartTop;

        int lowX = lowIndex * dimens.hourWidth;
        // chartTop equals chartTopOffset after loadDimens, so this is the band bottom, and the low
        // box sits just above it.
        int lowY = dimens.chartTopOffset + dimens.chartHeight;

        // The measured text widths size the boxes and centre the text over each index.
        int w = (int) textPaint.measureText("H:" + highTemp + "°");
        int w2 = (int) textPaint.measureText("L:" + lowTemp + "°");
        int h = dimens.tempTextSize;

        iconPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.main_card_high_temp_80), PorterDuff.Mode.MULTIPLY));
        iconPaint.setColor(getResources().getColor(R.color.main_card_high_temp_80));

        Drawable drawable = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle);
        // At index 0 or 23 the triangle is switched for an edge variant.
        if (highIndex == 0)
            drawable = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle_right);
        if (highIndex == 23)
            drawable = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle_left);

        // Shift the label box so that it stays inside the chart
        int highPadding = (highX + w / 2 + dimens.labelPadding > dimens.hourWidth * 23) ?
                dimens.hourWidth * 23 - (highX + w / 2 + dimens.labelPadding) : 0;
        // Shifts the box back inside 0 to hourWidth * 23. Example: highX 0, w 40, labelPadding 8
        // gives a left edge of -28, so highPadding is 28 and the box spans 0 to 56.
        if (highX - w / 2 - dimens.labelPadding < 0)
            highPadding = (highX - w / 2 - dimens.labelPadding) * -1;

        Bitmap bitmap3 = ((BitmapDrawable) drawable).getBitmap();
        // The triangle sits directly above the point: iconSize wide, labelOffset tall, not shifted
        // with the box.
        Rect rect1 = new Rect(highX - dimens.iconSize / 2,
                highY - dimens.labelOffset,
                highX + dimens.iconSize / 2,
                highY);
        if (bitmap3 != null) {
            canvas.drawBitmap(bitmap3, null, rect1, iconPaint);
        }

        // The box rests on top of the triangle and is the text height plus padding on both sides
        // tall.
        RectF rectF = new RectF(highX - w / 2 - dimens.labelPadding + highPadding,
                highY - dimens.labelOffset - h - dimens.labelPadding * 2,
                highX + w / 2 + dimens.labelPadding + highPadding,
                highY - dimens.labelOffset);
        // A zero corner radius makes this a plain rectangle.
        canvas.drawRoundRect(rectF, 0, 0, iconPaint);

        iconPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.main_card_low_temp_80), PorterDuff.Mode.MULTIPLY));
        iconPaint.setColor(getResources().getColor(R.color.main_card_low_temp_80));

        Drawable drawable2 = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle);
        if (lowIndex == 0)
            drawable2 = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle_right);
        if (lowIndex == 23)
            drawable2 = getResources().getDrawable(R.drawable.bg_hourly_low_high_triangle_left);

        int lowPadding = (lowX + w2 / 2 + dimens.labelPadding > dimens.hourWidth * 23) ?
                dimens.hourWidth * 23 - (lowX + w2 / 2 + dimens.labelPadding) : 0;
        if (lowX - w2 / 2 - dimens.labelPadding < 0)
            lowPadding = (lowX - w2 / 2 - dimens.labelPadding) * -1;

        Bitmap bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
        Rect rect2 = new Rect(lowX - dimens.iconSize / 2,
                lowY - dimens.labelOffset,
                lowX + dimens.iconSize / 2,
                lowY);
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, null, rect2, iconPaint);
        }

        rectF = new RectF(lowX - w2 / 2 - dimens.labelPadding + lowPadding,
                lowY - dimens.labelOffset - h - dimens.labelPadding * 2,
                lowX + w2 / 2 + dimens.labelPadding + lowPadding,
                lowY - dimens.labelOffset);
        canvas.drawRoundRect(rectF, 0, 0, iconPaint);

        // Both texts are drawn after both boxes, so neither box covers a label; they use the same
        // shift as their boxes.
        canvas.drawText("H:" + highTemp + "°", highX - w / 2 + highPadding, highY - dpToPx(2) - dimens.labelOffset - dimens.labelPadding, textPaint);
        canvas.drawText("L:" + lowTemp + "°", lowX - w2 / 2 + lowPadding, lowY - dpToPx(2) - dimens.labelOffset - dimens.labelPadding, textPaint);
    }

    public final void drawLabel(Canvas canvas, int index) {
        ForecastItem current = hours.get(index);
        // Null at index 0; the index > 0 test below stops it being dereferenced.
        ForecastItem previous = index > 0 ? hours.get(index - 1) : null;

        final int bottom = getHeight() - dimens.bottomMargin;
        String label = current.getHourTime();
        try {
            // The label is the first two characters of getHourTime(). A shorter string throws here
            // and is kept whole. A leading zero is then dropped, so "07" shows as "7".
            label = label.substring(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (label.startsWith("0"))
            label = label.replaceFirst("0", "");
        final int startX = index * dimens.hourWidth;
        // Centres the label in labelArea below the axis, using the width of "0" as the glyph
        // height, then adds 2 dp.
        int y = (int) (getHeight() - dimens.bottomMargin + dimens.labelTopGap +
                (dimens.labelArea - labelPaint.measureText("0")) / 2 + labelPaint.measureText("0") + dpToPx(2));

        curvePath.reset();
        curvePath.moveTo(startX, bottom);

        // Even indices get a long tick and a label; odd ones only a short tick.
        if (index % 2 == 0) {
            curvePath.lineTo(startX, bottom - dimens.axisTickLength);

            // The label is darker when this hour or the one before is type 1 or 2, or when it is
            // the high or low index.
            if (current.getType() == 1 || current.getType() == 2
                    || (index > 0 && (previous.getType() == 1 || previous.getType() == 2))
                    || index == highIndex || index == lowIndex) {
                labelPaint.setColor(getResources().getColor(R.color.main_card_black_80));
            } else {
                labelPaint.setColor(getResources().getColor(R.color.main_card_black_35));
            }

            // The first label is left-aligned so it is not cut off at the left edge; the others
            // are centred on their tick.
            if (startX == 0)
                canvas.drawText(label, startX, y, labelPaint);
            else
                canvas.drawText(label, startX - labelPaint.measureText(label) / 2, y, labelPaint);
        } else {
            curvePath.lineTo(startX, bottom - dimens.oddTickLength);
        }
        canvas.drawPath(curvePath, axisPaint);

        // The full axis line is redrawn on every call, above the tick just drawn.
        curvePath.reset();
        curvePath.moveTo(0, bottom);
        curvePath.lineTo(dimens.hourWidth * 23, bottom);
        canvas.drawPath(curvePath, axisPaint);
    }

    // Chart dimensions in pixels
    public class ChartDimens {
        /**
         * All values are pixels; loadDimens converts them from dp.
         */
        public int barSize;
        public int bottomMargin;
        public int hourTextSize;
        /**
         * hourWidth, chartHeight and barSize are set by onDraw; they stay 0 until the first draw.
         */
        public int hourWidth;
        public int chartHeight;
        public int chartTop;
        public int lineWidth;
        public int labelPadding;
        public int tempTextSize;
        public int labelOffset;
        public int iconSize;
        public int labelArea;
        public int labelTopGap;
        public int subTextSize;
        public int axisTickLength;
        public int oddTickLength;
        public int labelTextSize;
        public int chartTopOffset;

        /**
         * Called once from initPaints; sizes change only through the dp values here.
         */
        public void loadDimens() {
            chartTopOffset = dpToPx(45);
            bottomMargin = dpToPx(45);
            axisTickLength = dpToPx(5);
            oddTickLength = dpToPx(3);
            subTextSize = dpToPx(10);
            tempTextSize = dpToPx(13);
            labelTopGap = dpToPx(3);
            labelArea = dpToPx(26);
            labelTextSize = dpToPx(14);
            lineWidth = dpToPx(1);
            iconSize = dpToPx(8);
            labelOffset = dpToPx(3);
            labelPadding = dpToPx(4);

            // The band starts at the top offset, leaving room above it for the high label box and
            // triangle.
            chartTop = chartTopOffset;
        }
    }

    /**
     * Converts through DisplayUtils with the stored context, so it needs initPaints to have set
     * context first.
     */
    public final int dpToPx(float dps) {
        return DisplayUtils.dpToPx(context, dps);
    }

}
