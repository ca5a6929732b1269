/*
 * setViewPager must be called after the pager has an adapter; it registers PageListener and builds
 * the tabs. notifyDataSetChanged rebuilds every TextView tab from the adapter and takes the
 * current page from the pager. PageListener keeps currentPosition and currentPositionOffset in
 * step with the pager's scrolling, and onDraw reads them to place the indicator. updateTabStyles
 * gives each tab the shared text size and color, with full alpha for the current tab and 0.7 for
 * the others.
 */
package com.solvelix.realtime.radar.weather.forecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager (after the astuetz PagerSlidingTabStrip): one text tab per page, from
 * the adapter's page titles, equal widths filling the strip; tapping a tab shows its page, and an
 * indicator line under the tabs follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per page, at the same child index as the page index. onDraw and
     * scrollToChild rely on this.
     */
    public LinearLayout tabsContainer;
    public ViewPager pager;
    public int tabCount;
    /**
     * The page at the left of the visible area; it changes during drags, not only when a page is
     * selected.
     */
    public int currentPosition;
    /**
     * Fraction from 0 to 1 of the scroll from currentPosition toward the next page; 0 means a page
     * is fully shown.
     */
    public float currentPositionOffset;
    public Paint indicatorPaint;
    public int indicatorHeight;
    public int tabTextSize;
    public int tabTextColor = Color.WHITE;
    public int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab container to the strip width, so tabs with weight 1 share
        // that width. setWillNotDraw(false) makes sure onDraw runs and paints the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(Color.WHITE);
        indicatorHeight = dp(2);
        tabTextSize = dp(12);
        tabPadding = dp(12);
    }

    public final int dp(float value) {
        // Converts dp to pixels and truncates. For example, dp(2) on a screen with density 1.5
        // gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Text size of the tab titles, in pixels.
     */
    public void setTextSize(int textSizePx) {
        // The tabs are restyled at once; the new size applies to tabs already built.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Page changes reach PageListener from here on; without it, the indicator and the tab
        // alphas would not follow the pager.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // All tabs are removed first, so calling this again after the adapter changes gives
        // exactly one tab per page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, adapter.getPageTitle(i));
        }
        // Taken from the pager, so a strip attached to a pager already on page 2 marks tab 2 as
        // current.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public final void addTextTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // A width of 0 with weight 1 splits the container evenly. For example, 4 tabs on a 400 px
        // strip are 100 px each.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    public final void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(tabTextColor);
                // Every tab except the current one is dimmed to 0.7 alpha.
                tab.setAlpha(i == currentPosition ? 1f : 0.7f);
            }
        }
    }

    public final void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab, shifted by offset, is centered in the strip. For example, a tab
            // at left 300 and 100 wide, with offset 50 on a 400 px strip, gives 300 + 50 − 200 +
            // 50 = 200. Negative results are clamped to 0.
            scrollTo(Math.max(0, tab.getLeft() + offset - getWidth() / 2 + tab.getWidth() / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // A currentPosition with no tab, possible if the adapter changed without
        // notifyDataSetChanged, skips drawing instead of failing.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages the line slides from the current tab to the next one.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation between the two tabs' edges. For example, with offset 0.25,
            // current left 0 and next left 100, lineLeft = 0.25 × 100 + 0.75 × 0 = 25.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The indicator spans the bottom indicatorHeight pixels of the strip, under the tabs.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Updated on every scroll frame. Tab alphas are not updated here, so they only change
            // when a page is selected.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scaling positionOffset by the tab width turns the pager's fraction into pixels
                // for scrollToChild. For example, offset 0.5 on a 100 px tab gives 50.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws so the indicator line moves with the pager on every frame.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip is centered exactly on the current tab, dropping
                // any leftover offset from the drag.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The offset is reset so onDraw puts the line fully under the selected tab until the
            // next scroll event.
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }
}
