/*
 * Custom view that draws a multi-day temperature chart. Each day gets a column with its day name,
 * date, weather icon, high and low points, their labels and an optional wind row, and lines join
 * the high points and the low points. setData prepares the entries (text formatting, icon bitmaps
 * from plugin resources), resets TrendMetrics and finds the temperature range. Each onDraw
 * recomputes column width and point heights from the current view size, paints the rounded
 * background, then draws each entry in index order. drawEntry depends on that order because the
 * two line Paths are built across calls, starting at index 0.
 */
package com.solvelix.realtime.radar.weather.forecast.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ConversionDefaults;
import unnamed.NumberParser;
import unnamed.ThemeColors;
import unnamed.TypefaceCache;
import unnamed.WeatherPluginLoader;
import unnamed.WeatherPrefs;

public class TempDayTrendView extends View {

    // ------------- DATA HOLDER ------------------ //
    public List<NumberParser> entries = new ArrayList<>();
    /**
     * Set by computeRange from the last non-empty list; an empty list leaves the previous values
     * in place.
     */
    public int minTemp;
    public int maxTemp;
    public int tempRange;

    // ------------- PAINTS ------------------- //
    public Paint backgroundPaint;
    public Paint highTextPaint;
    public Paint secondaryTextPaint;
    public Paint iconPaint;
    public Paint pointPaint;
    public Paint linePaint;
    public Paint labelPaint;
    public Paint windTextPaint;
    public Path highPath;
    public Path lowPath;
    public Context context;
    public TrendMetrics metrics;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public Bitmap windIcon;

    // ----------- TREND METRICS HELPER ---------------//
    public class TrendMetrics {
        public int entryIconSize;
        public int dividerHeight;
        public int marginLeft;
        public int marginRight;
        public int axisHeight;
        public int topSpacing;
        public int bottomPadding;
        public int itemWidth;
        public int plotHeight;
        public int labelOffset;
        public int labelTextSize;
        public int secondaryTextSize;
        public int extraGap;
        public int textPadding;
        public int viewHeight;
        public int iconTopMargin;
        public int strokeWidth;
        public int cornerRadius;
        public int labelGap;
        public int tickGap;
        public int windIconWidth;
        public int windLabelGap;
        public int windSpacing;
        public int spacingTop;
        public int windGap;
        public int textBottomGap;
        public int iconBottomGap;

        public void initDimensions() {
            labelOffset = toPx(TempDayTrendView.this, 10);
            cornerRadius = toPx(TempDayTrendView.this, 4);
            dividerHeight = toPx(TempDayTrendView.this, 3);
            strokeWidth = toPx(TempDayTrendView.this, 1);
            spacingTop = toPx(TempDayTrendView.this, 15);
            textBottomGap = toPx(TempDayTrendView.this, 15);
            marginLeft = toPx(TempDayTrendView.this, 8);
            marginRight = toPx(TempDayTrendView.this, 8);
            topSpacing = toPx(TempDayTrendView.this, 18);
            iconTopMargin = toPx(TempDayTrendView.this, 18);
            windGap = toPx(TempDayTrendView.this, 14);
            labelGap = toPx(TempDayTrendView.this, 14);
            tickGap = toPx(TempDayTrendView.this, 12);
            iconBottomGap = toPx(TempDayTrendView.this, 10);
            entryIconSize = toPx(TempDayTrendView.this, 26);
            axisHeight = toPx(TempDayTrendView.this, 30);
            bottomPadding = toPx(TempDayTrendView.this, 30);
            windIconWidth = toPx(TempDayTrendView.this, 16);
            windLabelGap = toPx(TempDayTrendView.this, 10);
            windSpacing = toPx(TempDayTrendView.this, 12);
            extraGap = toPx(TempDayTrendView.this, 14);
            secondaryTextSize = toPx(TempDayTrendView.this, 12);
            labelTextSize = toPx(TempDayTrendView.this, 14);
            textPadding = toPx(TempDayTrendView.this, 13);
        }

        /**
         * Splits the width inside the margins evenly, truncating the remainder. For example, 400
         * px with 16 px margins on each side and 5 entries gives (400-32)/5 = 73 px per column,
         * and zero entries give itemWidth 0. plotHeight is the view height minus every fixed row
         * above and below the chart, so zeroed wind fields make it larger.
         */
        public void updateLayout(int width, int height, int entryCount) {
            itemWidth = entryCount > 0 ? (width - marginLeft - marginRight) / entryCount : 0;
            viewHeight = height;
            plotHeight = getHeight() - (topSpacing + iconTopMargin + windGap + labelGap + tickGap + iconBottomGap + entryIconSize + axisHeight + bottomPadding + windIconWidth + windLabelGap + windSpacing);
        }
    }

    // ----------- CONSTRUCTORS ---------------//
    public TempDayTrendView(Context context) {
        super(context);
        init(context);
    }

    public TempDayTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempDayTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // ----------- INITIALIZATION ---------------//
    public final void init(Context context) {
        this.context = context;
        metrics = new TrendMetrics();
        metrics.initDimensions();
        loadIcon(context);
        loadTypefaces(context);
        initPaints();
        initPaths();
    }

    public final void loadTypefaces(Context context) {
        TypefaceCache cache = TypefaceCache.getInstance(context);
        // Both typefaces load the same asset, so text drawn with either paint family looks the
        // same.
        primaryTypeface = cache.getTypeface("Roboto Regular.ttf");
        secondaryTypeface = cache.getTypeface("Roboto Regular.ttf");
    }

    public final void loadIcon(Context context) {
        windIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.info_windspeed);
    }

    public final void initPaths() {
        highPath = new Path();
        lowPath = new Path();
    }

    // ----------- DATA INPUT ---------------//
    public void setData(Context context, List<NumberParser> items) {
        this.entries = items;

        WeatherPluginLoader loader = new WeatherPluginLoader(context, WeatherPrefs.getIconSets(context));

        for (NumberParser item : items) {
            item.setDayName(item.getDayName().toUpperCase());
            item.setDate(item.getDate().replace(".", "/"));

            BitmapDrawable drawable = (BitmapDrawable) loader.getPluginContext().getResources().getDrawable(item.getIconResId());
            // A null drawable leaves the item with a null icon bitmap.
            Bitmap bmp = drawable != null ? drawable.getBitmap() : null;

            item.setIconBitmap(bmp);
        }

        // Metrics are reset first, so wind sizes zeroed by an earlier call come back when the new
        // data has wind text.
        metrics.initDimensions();
        // Only the first item decides. If its wind text equals ConversionDefaults.EMPTY, the wind
        // row sizes drop to zero for every column, and drawEntry skips the wind drawing because
        // windSpacing is 0.
        if (items.size() > 0 && items.get(0).getWindText().equals(ConversionDefaults.EMPTY)) {
            metrics.bottomPadding = 0;
            metrics.windIconWidth = 0;
            metrics.windLabelGap = 0;
            metrics.windSpacing = 0;
        }

        computeRange(items);
    }

    // ----------- PAINT INITIALIZATION ---------------//
    public final void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highTextPaint.setColor(Color.WHITE);
        highTextPaint.setTextSize(metrics.extraGap);
        highTextPaint.setTypeface(secondaryTypeface);

        secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setColor(0xCCFFFFFF);
        secondaryTextPaint.setTextSize(metrics.secondaryTextSize);
        secondaryTextPaint.setTypeface(secondaryTypeface);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setAlpha(-1);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(metrics.strokeWidth);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(metrics.labelTextSize);
        labelPaint.setTypeface(primaryTypeface);

        windTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        windTextPaint.setColor(0xCCFFFFFF);
        windTextPaint.setTextSize(metrics.textPadding);
        windTextPaint.setTypeface(secondaryTypeface);
    }

    // ----------- CALCULATIONS ---------------//
    public final void computeRange(List<NumberParser> items) {
        if (items.size() > 0) {
            maxTemp = items.get(0).getHighTemp();
            minTemp = maxTemp;

            for (NumberParser item : items) {
                int max = item.getHighTemp();
                int min = item.getLowTemp();
                if (max > maxTemp) maxTemp = max;
                if (min < minTemp) minTemp = min;
            }
            tempRange = maxTemp - minTemp;
        }
    }

    public final void computePositions() {
        metrics.updateLayout(getWidth(), getHeight(), entries.size());

        // topY is the Y of the highest temperature: the fixed rows above the chart plus top
        // spacing and one label offset, which leaves room for the high label.
        int topY = metrics.topSpacing + metrics.windGap + metrics.labelGap + metrics.tickGap
                + metrics.iconBottomGap + metrics.entryIconSize + metrics.axisHeight
                + metrics.spacingTop + metrics.labelOffset;

        // chartHeight subtracts room for labels at both ends. A zero range uses divisor 1, so
        // equal temperatures all sit at topY.
        int chartHeight = metrics.plotHeight - metrics.spacingTop - metrics.textBottomGap - metrics.labelOffset * 2;
        int divisor = tempRange == 0 ? 1 : tempRange;

        for (NumberParser item : entries) {
            // Multiplying before dividing keeps integer precision. For example, chartHeight 150,
            // max 25, high 20 and range 15 give 150*5/15 = 50, so highY = topY + 50. The minimum
            // temperature lands at topY + chartHeight.
            item.setHighY(topY + chartHeight * (maxTemp - item.getHighTemp()) / divisor);
            item.setLowY(topY + chartHeight * (maxTemp - item.getLowTemp()) / divisor);
        }
    }

    // ----------- DRAW METHOD ---------------//
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are recomputed on every frame because they depend on getWidth and getHeight,
        // which are only known after layout.
        computePositions();
        drawBackground(canvas);
        for (int i = 0; i < entries.size(); i++) {
            drawEntry(canvas, entries.get(i), i);
        }
    }

    // ----------- DRAW HELPERS ---------------//
    public final void drawEntry(Canvas canvas, NumberParser data, int index) {
        // Columns start at marginLeft and step by itemWidth; text and icons are centred within
        // their column.
        int startX = metrics.marginLeft + index * metrics.itemWidth;
        int centerX = startX + metrics.itemWidth / 2;

        // Draw Day
        canvas.drawText(data.getDayName(), startX + (int) (metrics.itemWidth - highTextPaint.measureText(data.getDayName())) / 2, metrics.topSpacing + metrics.windGap, highTextPaint);

        // Draw Date
        canvas.drawText(data.getDate(), startX + (int) (metrics.itemWidth - secondaryTextPaint.measureText(data.getDate())) / 2, metrics.topSpacing + metrics.windGap + metrics.labelGap + metrics.tickGap, secondaryTextPaint);

        // Draw Icon
        int iconLeft = startX + (metrics.itemWidth - metrics.entryIconSize) / 2;
        int iconTop = metrics.topSpacing + metrics.windGap + metrics.labelGap + metrics.tickGap + metrics.iconBottomGap;
        canvas.drawBitmap(data.getIconBitmap(), null, new Rect(iconLeft, iconTop, iconLeft + metrics.entryIconSize, iconTop + metrics.entryIconSize), iconPaint);

        // Trend Line
        if (index == 0) {
            highPath.reset();
            highPath.moveTo(centerX, data.getHighY());
            lowPath.reset();
            lowPath.moveTo(centerX, data.getLowY());
        } else {
            highPath.lineTo(centerX, data.getHighY());
            lowPath.lineTo(centerX, data.getLowY());
        }

        // Every fifth index, and the last one, draws the paths to the canvas and restarts them at
        // the current point, so the drawn segments join end to end. With 7 entries, index 0 draws
        // only a start point, index 5 draws the segment from 0 to 5, and index 6 draws 5 to 6.
        if (index % 5 == 0 || index == entries.size() - 1) {
            canvas.drawPath(highPath, linePaint);
            canvas.drawPath(lowPath, linePaint);
            highPath.reset();
            lowPath.reset();
            highPath.moveTo(centerX, data.getHighY());
            lowPath.moveTo(centerX, data.getLowY());
        }

        // Draw Points
        canvas.drawCircle(centerX, data.getHighY(), metrics.dividerHeight, pointPaint);
        canvas.drawCircle(centerX, data.getLowY(), metrics.dividerHeight, pointPaint);

        // Draw Labels
        canvas.drawText(data.getHighText(), (int) ((metrics.itemWidth - labelPaint.measureText(data.getHighText())) / 2.0F + startX), data.getHighY() - metrics.labelOffset, labelPaint);
        canvas.drawText(data.getLowText(), (int) (startX + (metrics.itemWidth - labelPaint.measureText(data.getLowText())) / 2.0F), data.getLowY() + metrics.labelOffset + metrics.textBottomGap, labelPaint);

        // Draw Wind Info
        if (metrics.windSpacing != 0) {
            int windIconLeft = startX + (metrics.itemWidth - metrics.windIconWidth) / 2;
            // The icon is stacked above the rotated wind text, whose base line is iconTopMargin
            // above the bottom edge.
            int windIconTop = metrics.viewHeight - metrics.iconTopMargin - metrics.windSpacing - metrics.windLabelGap - metrics.windIconWidth;
            canvas.drawBitmap(windIcon, null, new Rect(windIconLeft, windIconTop, windIconLeft + metrics.windIconWidth, windIconTop + metrics.windIconWidth), iconPaint);
            drawRotatedText(canvas, data.getWindText(), 25, windTextPaint, startX, metrics.viewHeight - metrics.iconTopMargin);
        }
    }

    /**
     * Draws text along a straight path that rises at angle degrees, centred in the column. For a
     * 40 px wide text at 25 degrees, shiftX is 36 and shiftY is 16, so the path starts at baseY +
     * 8 and ends 16 px higher, centred on baseY.
     */
    public final void drawRotatedText(Canvas canvas, String text, int angle, Paint paint, int baseX, int baseY) {
        int textWidth = (int) paint.measureText(text);
        Path path = new Path();
        double rad = Math.toRadians(angle);
        int shiftX = (int) (textWidth * Math.cos(rad));
        int shiftY = (int) (textWidth * Math.sin(rad));
        int startX = baseX + (metrics.itemWidth - shiftX) / 2;
        int startY = baseY + shiftY / 2;
        path.moveTo(startX, startY);
        path.lineTo(startX + shiftX, startY - shiftY);
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }

    public final void drawBackground(Canvas canvas) {
        // The colour is read from ThemeColors.background on every draw, so a changed value shows
        // on the next redraw.
        RectF rect = new RectF(new Rect(0, 0, getWidth(), getHeight()));
        backgroundPaint.setColor(ThemeColors.background);
        canvas.drawRoundRect(rect, metrics.cornerRadius, metrics.cornerRadius, backgroundPaint);
    }

    /**
     * Static helper used by TrendMetrics; it needs the view's context field to be set already.
     */
    public static int toPx(TempDayTrendView view, int dp) {
        return view.dpToPx(dp);
    }

    public final int dpToPx(int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
