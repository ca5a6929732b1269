/*
 * Draws a compact forecast strip of up to seven day columns, each showing a weather icon, the day
 * name, and high and low temperatures joined by two line charts. setData trims the list, fills in
 * missing temperatures and computes the shared temperature range, then asks for a redraw. onDraw
 * first asks the inner Layout to size the columns and place every point vertically. It then calls
 * drawItem once per column in index order, because the paths and point lists are built up across
 * those calls and only drawn at the last column. Colours depend on the theme value: only themes 3
 * and 4 set explicit colours.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import unnamed.NumberParser;
import unnamed.TypefaceCache;
import unnamed.WeatherPluginLoader;
import unnamed.WeatherPrefs;

public class NotifiDayChildView extends View {

    public Paint backgroundPaint;
    public Paint dayPaint;
    public Paint iconPaint;

    public Paint highPointPaint;
    public Paint lowPointPaint;
    public Paint highLinePaint;
    public Paint lowLinePaint;

    public Paint highTempPaint;
    public Paint lowTempPaint;

    /**
     * Holds the columns to draw; after setData it is a sublist view over the caller's list, so
     * edits reach the caller's items.
     */
    public List<NumberParser> items = new ArrayList<>();
    /**
     * Collected during one onDraw pass as {x, y} pairs and drawn together at the last column, so
     * the dots land on top of the lines.
     */
    public List<int[]> highPoints = new ArrayList<>();
    public List<int[]> lowPoints = new ArrayList<>();

    public Path highPath;
    public Path lowPath;

    public Typeface boldTypeface;
    public Typeface regularTypeface;
    public Context context;
    public int theme;

    /**
     * Highest valid high temperature and the spread down to the lowest valid low, kept by
     * computeRange for the y mapping in layoutPoints.
     */
    public int maxValue;
    public int valueRange;

    /**
     * Pixel metrics for the chart, built in the constructor and re-measured on every draw.
     */
    public Layout layout;

    /**
     * The theme is stored before init runs because initPaints reads it to pick colours.
     */
    public NotifiDayChildView(Context context, int theme) {
        super(context);
        this.theme=theme;
        init(context);
    }

    /**
     * Layout must exist before initPaints, which reads its text sizes and line width, and
     * typefaces must be loaded before the paints that use them.
     */
    public final void init(Context context) {
        this.context = context;
        createLayout();
        loadTypefaces(context);
        initPaints();
        initPaths();
    }

    private void createLayout() {
        this.layout = new Layout();
        layout.init();
    }

    public final void initPaths() {
        highPath = new Path();
        lowPath = new Path();
    }

    public final void loadTypefaces(Context context) {
        TypefaceCache typefaceCache = TypefaceCache.getInstance(context);
        boldTypeface = typefaceCache.getTypeface("roboto bold.ttf");
        regularTypeface = typefaceCache.getTypeface("Roboto Regular.ttf");
        typefaceCache.getTypeface("roboto_bold_condensed.ttf");

    }

    public NotifiDayChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    /**
     * Only the first seven entries (fewer if the list is shorter) are drawn, but the day name,
     * date and icon are prepared for every entry. Missing temperatures are filled before the range
     * is computed, so filled values inside the first seven count toward it. The range itself is
     * computed over the whole list, so a day beyond the seventh can still stretch the vertical
     * scale.
     */
    public void setData(Context context, List<NumberParser> data) {

        items = data.subList(0, Math.min(7, data.size()));
        WeatherPluginLoader pluginLoader = new WeatherPluginLoader(context, WeatherPrefs.getIconSets(context));

        for (NumberParser item : data) {
            item.setDayName(item.getDayName().toUpperCase());
            item.setDate(item.getDate().replace(".", "/"));
            int resId = item.getIconResId();
            // Icons are resolved through the plugin's own resources, so the resource id is looked
            // up in the selected icon set rather than in this app.
            BitmapDrawable drawable = (BitmapDrawable)pluginLoader.getPluginContext().getResources().getDrawable(resId);
            item.setIconBitmap(drawable != null ? drawable.getBitmap() : null);
        }
        // Runs in index order, so when column i is estimated from its previous neighbour, that
        // neighbour has already been filled.
        for (int i = 0; i < items.size(); i++) {
            fillMissingTemps(items, i);
        }
        computeRange(data);
        this.invalidate();

    }

    public NotifiDayChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A theme other than 3 or 4 leaves the fill and text paints at their default colour. The line
     * paints always use the fixed red for the high line and blue for the low line.
     */
    public final void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            backgroundPaint.setColor(getResources().getColor(R.color.trend_bg));
        }else if(theme==4) {
            backgroundPaint.setColor(getResources().getColor(R.color.white));
        }
        backgroundPaint.setStyle(Paint.Style.FILL);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            dayPaint.setColor(getResources().getColor(R.color.white));
        }else if(theme==4) {
            dayPaint.setColor(getResources().getColor(R.color.baicaoshuang));
        }
        dayPaint.setTextSize(layout.getDayTextSize());
        dayPaint.setTypeface(boldTypeface);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setAlpha(-1);

        highPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            highPointPaint.setColor(getResources().getColor(R.color.white));
        }else if(theme==4) {
            highPointPaint.setColor(getResources().getColor(R.color.baicaoshuang));
        }
        lowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            lowPointPaint.setColor(getResources().getColor(R.color.white));
        }else if(theme==4) {
            lowPointPaint.setColor(getResources().getColor(R.color.baicaoshuang));
        }
        highLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highLinePaint.setColor(getResources().getColor(R.color.hourly_card_high_red));
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(layout.getLineWidth());
        lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint.setColor(getResources().getColor(R.color.hourly_card_low_blue));
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setStrokeWidth(layout.getLineWidth());


        highTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            highTempPaint.setColor(getResources().getColor(R.color.white));
        }else if(theme==4) {
            highTempPaint.setColor(getResources().getColor(R.color.baicaoshuang));
        }
        highTempPaint.setTextSize(layout.getHighTempTextSize());
        highTempPaint.setTypeface(boldTypeface);
        lowTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(theme==3) {
            lowTempPaint.setColor(getResources().getColor(R.color.white));
        }else if(theme==4) {
            lowTempPaint.setColor(getResources().getColor(R.color.b3));
        }
        lowTempPaint.setTextSize(layout.getLowTempTextSize());
        lowTempPaint.setTypeface(regularTypeface);
    }

    /**
     * Starts both extremes at the first day's high, then widens them with every high and low whose
     * magnitude is within 900. For example, highs 20 and 25 with lows 10 and 12 give maxValue 25
     * and valueRange 15. The floor of 1 avoids a zero divisor when all values are equal. An empty
     * list leaves the previous values untouched.
     */
    public final void computeRange(List<NumberParser> data) {
        if (data.size() > 0) {
            maxValue = data.get(0).getHighTemp();
            int minValue = maxValue;

            for (NumberParser item : data) {
                int highValue = item.getHighTemp();
                int lowValue = item.getLowTemp();

                if (Math.abs(highValue) <= 900 && highValue > maxValue) {
                    maxValue = highValue;
                }

                if (Math.abs(lowValue) <= 900 && lowValue < minValue) {
                    minValue = lowValue;
                }
            }
            valueRange = Math.max(1, maxValue - minValue);
        }
    }

    /**
     * The chart band starts below the header rows (top margin, icon, day text and gaps) plus the
     * inset and one label gap, which leaves room for the high label above the top point. For
     * example, with maxValue 25, valueRange 15 and a usable height of 150px, a high of 20 sits
     * 50px below topY. The hottest value maps to topY and the coldest to topY plus height.
     */
    public final void layoutPoints() {
        layout.measure(getWidth(), items.size());
        int topY = (layout.getChartTopMargin() + layout.getIconTextGap() + layout.getDayTextHeight() + layout.getIconTopMargin() + layout.getIconSize() + layout.getChartTopGap() + layout.getChartInset() + layout.getLabelGap());
        // Shrinks the band so that low labels drawn below the lowest point still fit inside the
        // chart height.
        int height = (layout.getChartHeight() - layout.getChartInset() - layout.getLowLabelGap() - layout.getLabelGap() * 2);

        for (NumberParser item : items) {
            int highY = topY + ((maxValue - item.getHighTemp()) * height / valueRange);
            int lowY = topY + ((maxValue - item.getLowTemp()) * height / valueRange);
            item.setHighY(highY);
            item.setLowY(lowY);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning here also keeps measure from dividing the width by a column count of zero.
        if (items.size() == 0) {
            return;
        }

        layoutPoints();
        drawBackground(canvas);
        WeatherPluginLoader.getColorChangeSupport(context , WeatherPrefs.getIconSets(context));

        for (int i = 0; i < items.size(); i++) {
            drawItem(canvas, items, i);
        }
    }

    /**
     * Lays out column i at leftInset plus i column widths, with the line points centred in the
     * column. It must be called for i = 0 up to the last index in order, because index 0 resets
     * the shared paths and point lists, and the last index strokes them.
     */
    public final void drawItem(Canvas canvas, List<NumberParser> items, int i) {
        NumberParser item = items.get(i);

        int leftX = layout.getLeftInset() + (layout.getColumnWidth() * i);
        int lineX = leftX + (layout.getColumnWidth() / 2);

        // Repeats the estimate at draw time, but the y positions were already computed in
        // layoutPoints from the values held before this call.
        fillMissingTemps(items, i);

        int iconLeft = leftX + ((layout.getColumnWidth() - layout.getIconSize()) / 2);
        int iconTop = layout.getChartTopMargin() + layout.getIconTopMargin();
        Rect dst = new Rect(iconLeft, iconTop, iconLeft + layout.getIconSize(), iconTop + layout.getIconSize());

        PorterDuffColorFilter colorFilter = null;
        // A multiply filter tints the icon toward the theme colour. The filter is only applied
        // when the old icon style is selected.
        if(theme==3) {
            colorFilter =
                    new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }else if(theme==4) {
            colorFilter =
                    new PorterDuffColorFilter(getResources().getColor(R.color.baicaoshuang), PorterDuff.Mode.MULTIPLY);
        }
        if (!WeatherPrefs.isNewWeatherIcon(context)) {
            iconPaint.setColorFilter(colorFilter);
        }
        if (item.getIconBitmap() != null) {
            canvas.drawBitmap(item.getIconBitmap(), null, dst, iconPaint);
        }

        int dayX = (int)(layout.getColumnWidth() - dayPaint.measureText(item.getDayName())) / 2 + leftX;
        int dayY = (int)(layout.getChartTopMargin() + layout.getIconTopMargin() + layout.getIconSize() + layout.getIconTextGap() + layout.getDayTextHeight());
        canvas.drawText(item.getDayName(), dayX, dayY, dayPaint);

        // The first column starts fresh paths and point lists, so nothing is left over from the
        // previous frame.
        if (i == 0) {
            highPoints.clear();
            lowPoints.clear();
            highPath.reset();
            highPath.moveTo(lineX, item.getHighY());

            lowPath.reset();
            lowPath.moveTo(lineX, item.getLowY());
        } else {
            highPath.lineTo(lineX, item.getHighY());
            lowPath.lineTo(lineX, item.getLowY());
        }

        // The full polylines are stroked once here. The paths are then reset to a single moveTo at
        // the last point, so they hold nothing drawable until the next pass starts again at index
        // 0.
        if (i == items.size() - 1) {
            canvas.drawPath(highPath, highLinePaint);
            canvas.drawPath(lowPath, lowLinePaint);

            highPath.reset();
            lowPath.reset();
            highPath.moveTo(lineX, item.getHighY());
            lowPath.moveTo(lineX, item.getLowY());
        }

        highPoints.add(new int[]{lineX, item.getHighY()});
        lowPoints.add(new int[]{lineX, item.getLowY()});

        if (i == items.size() - 1) {
            for (int m = 0; m < highPoints.size(); m++) {
                canvas.drawCircle(highPoints.get(m)[0], highPoints.get(m)[1], layout.getPointRadius(), highPointPaint);
                canvas.drawCircle(lowPoints.get(m)[0], lowPoints.get(m)[1], layout.getPointRadius(), lowPointPaint);
            }
        }

        // Both temperature labels are centred horizontally in the column. The high label's
        // baseline sits labelGap above its point, and the low label sits labelGap plus lowLabelGap
        // below its point.
        int highTempX = (int)(leftX + (layout.getColumnWidth() - highTempPaint.measureText(item.getHighText())) / 2f);
        int highTempY = item.getHighY() - layout.getLabelGap();
        canvas.drawText(item.getHighText(), highTempX, highTempY, highTempPaint);

        int lowTempX = (int)(leftX + (layout.getColumnWidth() - lowTempPaint.measureText(item.getLowText())) / 2f);
        int lowTempY = item.getLowY() + layout.getLabelGap() + layout.getLowLabelGap();
        canvas.drawText(item.getLowText(), lowTempX, lowTempY, lowTempPaint);
    }

    /**
     * Only lists with at least two entries are changed, so a single day keeps its out-of-range
     * values. An end column copies its only neighbour plus 1, and a middle column takes the
     * integer mean of both neighbours; for example, neighbours of 20 and 24 give 22. A low
     * estimated this way is forced to at least one degree below that day's high.
     */
    private void fillMissingTemps(List<NumberParser> items, int i) {
        NumberParser item = items.get(i);
        // Values beyond +/-900 mark missing data; estimate them from the neighbouring days
        if (items.size() > 1 && Math.abs(item.getHighTemp()) > 900) {
            if (i == 0) {
                item.setHighTemp(items.get(i + 1).getHighTemp() + 1);
            } else if (i == items.size() - 1) {
                item.setHighTemp(items.get(i - 1).getHighTemp() + 1);
            } else {
                item.setHighTemp((items.get(i + 1).getHighTemp() + items.get(i - 1).getHighTemp()) / 2);
            }
        }
        if (items.size() > 1 && Math.abs(item.getLowTemp()) > 900) {
            if (i == 0) {
                item.setLowTemp(items.get(i + 1).getLowTemp() + 1);
            } else if (i == items.size() - 1) {
                item.setLowTemp(items.get(i - 1).getLowTemp() + 1);
            } else {
                item.setLowTemp((items.get(i + 1).getLowTemp() + items.get(i - 1).getLowTemp()) / 2);
            }
            if (item.getLowTemp() >= item.getHighTemp()) {
                item.setLowTemp(item.getHighTemp() - 1);
            }
        }
    }

    /**
     * Zero corner radii make this a plain fill of the whole view.
     */
    public final void drawBackground(Canvas canvas) {
        RectF bgRect = new RectF(new Rect(0, 0, getWidth(), getHeight()));
        canvas.drawRoundRect(bgRect, 0, 0, backgroundPaint);
    }

    /**
     * Converts density-independent units to pixels for the current display.
     */
    public final int toPx(int value) {
        return DisplayUtils.dpToPx(context, value);
    }

    /**
     * Fixed dp-based gaps and sizes are set once in init; columnWidth and chartHeight depend on
     * the view size and are recalculated by measure before each draw.
     */
    public class Layout {

        public int chartHeight;
        public int columnWidth;
        public int iconSize;
        public int labelGap;
        public int lowLabelGap;
        public int dayTextSize;
        public int dayTextHeight;
        public int pointRadius;
        public int bottomPadding;
        public int lineWidth;
        public int highTempTextSize;
        public int lowTempTextSize;
        public int leftInset;
        public int rightInset;
        public int chartTopMargin;
        public int iconTextGap;
        public int iconTopMargin;
        public int chartTopGap;
        public int chartInset;

        public void init() {
            labelGap = toPx(10);
            toPx(4);
            pointRadius = toPx(3);
            lineWidth = toPx(1);
            chartInset = toPx(10);
            lowLabelGap = toPx(10);
            leftInset = toPx(0);
            rightInset = toPx(0);
            chartTopMargin = toPx(6);
            bottomPadding = toPx(18);
            iconTextGap = toPx(4);
            dayTextHeight = toPx(13);
            iconTopMargin = toPx(4);
            iconSize = toPx(28);
            chartTopGap = toPx(20);
            dayTextSize = toPx(12);
            toPx(11);
            highTempTextSize = toPx(12);
            lowTempTextSize = toPx(12);
        }

        /**
         * Integer division drops any remainder, so up to count-1 pixels stay unused at the right
         * edge. For example, a width of 700 split into 7 columns gives 100px each. chartHeight is
         * whatever vertical space is left below the icon and day-name rows after the header gaps
         * and the bottom padding.
         */
        public void measure(int width, int count) {
            columnWidth = (width - leftInset - rightInset) / count;
            chartHeight = getHeight() - (chartTopMargin + bottomPadding + iconTextGap + dayTextHeight + iconTopMargin + iconSize + chartTopGap);
        }

        private int getIconTopMargin() {
            return iconTopMargin;
        }

        private int getIconTextGap() {
            return iconTextGap;
        }

        private int getDayTextHeight() {
            return dayTextHeight;
        }

        private int getPointRadius() {
            return pointRadius;
        }

        private int getLabelGap() {
            return labelGap;
        }

        private int getLowLabelGap() {
            return lowLabelGap;
        }

        private int getChartTopGap() {
            return chartTopGap;
        }

        private int getChartInset() {
            return chartInset;
        }

        private int getChartHeight() {
            return chartHeight;
        }

        private int getDayTextSize() {
            return dayTextSize;
        }

        private int getLineWidth() {
            return lineWidth;
        }

        private int getHighTempTextSize() {
            return highTempTextSize;
        }

        private int getLowTempTextSize() {
            return lowTempTextSize;
        }

        private int getLeftInset() {
            return leftInset;
        }

        private int getColumnWidth() {
            return columnWidth;
        }

        private int getIconSize() {
            return iconSize;
        }

        private int getChartTopMargin() {
            return chartTopMargin;
        }
    }
}
