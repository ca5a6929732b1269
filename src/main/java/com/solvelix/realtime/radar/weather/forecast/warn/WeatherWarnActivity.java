/*
 * Shows the details of one severe weather warning. initView styles the window and text views, then
 * handleIntent reads the warning ID from the launching intent and loadWarnDetail fills the views
 * from LocationManager2 and WarningConfig using that ID. onNewIntent repeats that path, so an
 * instance that receives a new intent switches to the new warning. The view fields are assigned by
 * WeatherWarnActivity_ViewBinding and are read by every method here.
 */
package com.solvelix.realtime.radar.weather.forecast.warn;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.LocationManager2;
import unnamed.TypefaceCache;
import unnamed.WarningConfig;

/**
 * function :  灾害性天气预警界面，只负责界面的显示
 */

public class WeatherWarnActivity extends LBaseSupportActivity {
    public static final String WARN_ID = "warn_id";
    public LinearLayout mAllView;
    public ImageView mBack;
    public TextView mCityName;
    public TextView mContent;
    public ScrollView mContentBackground;

    public LinearLayout mDetailText;
    //预警结束时间
    public TextView mEndTime;
    //预警等级
    public TextView mExplanation;
    public LinearLayout mLinearContent;
    //预警开始时间
    public TextView mStartTime;
    //预警标题
    public TextView mTitle;
    public RelativeLayout mTopBar;
    /**
     * -1 means no ID was supplied. The same value is passed to indexOfId to find the city and used
     * as the key into the warnings map.
     */
    public int warnId = -1;

    /**
     * 加载灾害预警的信息
     */
    public final void loadWarnDetail() {
        //获取LocationManager的实例
        LocationManager2 lm = LocationManager2.getInstance(this);
        //根据特定的ID获取Location在存储位置的索引
        int index = lm.indexOfId(warnId);
        //如果位置不为-1，即这个地点已经存在
        if (index != -1) {
            //显示城市名称
            mCityName.setText(lm.getLocations().get(index).getLevel2());
        } else {
            // Cleared so that a city shown for an earlier intent does not stay on screen.
            mCityName.setText("");
        }
        //获取灾害预警的信息
        WarningConfig.WarningLevel wl = WarningConfig.getInstance(this).getWarnings().get(warnId);
        //如果存在
        if (wl != null) {
            // Reached only when a warning is stored for warnId. Otherwise the text views are
            // cleared and the backgrounds keep their current colour.
            mExplanation.setText(wl.getLevelText());
            //开始时间
            mStartTime.setText(wl.getStartTime());
            //结束时间
            mEndTime.setText(wl.getEndTime());
            //内容
            String content = wl.getContent();
            // Only empty content changes the layout, so the detail block can be centred; non-empty
            // content keeps the inflated layout.
            if (TextUtils.isEmpty(content)) {
                mContent.setText("");
                adjustContentHeight();
            } else {
                mContent.setText(content);
            }
            // Fallback colour, kept if the warning's colour resource cannot be loaded.
            int color = 0xFFE9A400;
            try { // 避免NotFoundException
                // The catch covers any exception, so a bad colour resource ID leaves the fallback
                // colour instead of ending the screen.
                color = getResources().getColor(wl.getColorResId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置当前预警所对应的背景颜色
            mLinearContent.setBackgroundColor(color);
            mAllView.setBackgroundColor(color);
        } else {
            mExplanation.setText("");
            mStartTime.setText("");
            mEndTime.setText("");
            mContent.setText("");
        }
    }

    /**
     * 内容为空时，让预警详情在屏幕中垂直居中
     */
    public final void adjustContentHeight() {
        // Posting to the view's queue runs this after layout, so getHeight() on mDetailText and
        // mTopBar returns laid-out sizes rather than 0.
        mContentBackground.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLinearContent.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mLinearContent.setLayoutParams(lp);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Top padding = (screen height - detail height) / 2 - top bar height; for example,
                // a 1920 px screen, a 600 px detail and a 160 px bar give (1920 - 600) / 2 - 160 =
                // 500 px.
                mDetailText.setPadding(0, (metrics.heightPixels - mDetailText.getHeight()) / 2 - mTopBar.getHeight(), 0, 0);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the now transparent
            // status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the two bar colours set
            // below to take effect.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_warn;
    }

    /**
     * 设置界面以及处理点击事件
     */
    @Override
    public void initView(Bundle savedInstancesState) {
        setTransparentStatusBar();
        //typeface非常耗资源
        //从缓存中获取
        mContent.setTypeface(TypefaceCache.getInstance(this).getTypeface("roboto_regular.ttf"));
        //关闭界面
        mBack.setOnClickListener(v -> finish());
        mTitle.setTypeface(TypefaceCache.getInstance(this).getTypeface("roboto_medium.ttf"));
        mExplanation.setTypeface(TypefaceCache.getInstance(this).getTypeface("roboto_medium.ttf"));
        // The first load uses the launching intent; later warnings arrive through onNewIntent.
        handleIntent(getIntent());
    }

    /**
     * 读取预警ID并加载预警信息
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            // A null intent keeps the current warnId, and loadWarnDetail still runs with it.
            warnId = intent.getIntExtra(WARN_ID, -1);
        }
        loadWarnDetail();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so a later getIntent() still returns the original launching
        // intent, not this one.
        handleIntent(intent);
        super.onNewIntent(intent);
    }
}
