/*
 * Lets the user scale a plugin widget's clock text with a SeekBar while previewing the plugin's
 * 4x1 and/or 4x2 layouts. initView reads the widget id, the package and which layouts the plugin
 * contains before initViews runs. initViews removes the placeholder previews and remembers their
 * slots, so refreshWidgetViews can put rebuilt previews back in the same places. When the user
 * releases the SeekBar, the percentage is stored as a scale and broadcast so the provider redraws
 * that package's widgets, and then the previews are rebuilt. onResume sets the bar from the stored
 * scale.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.LayoutCache;
import unnamed.ObjectCache;
import unnamed.PluginResources;
import unnamed.WeatherPrefs;
import unnamed.WidgetUpdater;
import unnamed.WidgetUtils;

/**
 * Use SeekBar to control widget clock's text size
 *
 */
public class SetWidgetClockFontSizeActivity extends LBaseSupportActivity{

	public boolean contain41;
	public boolean contain42;
	
	public LinearLayout fourOneLayout;
	public LinearLayout fourTwoLayout;
	
	public ViewGroup fourOneParent;
	public ViewGroup fourTwoParent;
	
	public View fourOneView;
	public View fourTwoView;
	
	/**
	 * This is the screen width minus 76 dp. buildLayoutParams uses it to turn progress into the
	 * label's left margin.
	 */
	public int seekBarWidth;
	public int widgetId = 0;
	/**
	 * These are the child positions of the removed placeholders. The previews are inserted and
	 * later removed at these positions.
	 */
	public int fourOneIndex;
	public int fourTwoIndex;
	/**
	 * Progress 0 means 50%. Example: progress 30 shows 80% and stores scale 0.8.
	 */
	public int baseOffset = 50;
	
	public SeekBar seekBar;
	public String widgetPackageName;
	
	public TextView sizeText;
	
	public Handler handler = new Handler();

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(R.id.ok_layout == v.getId()){
				SetWidgetClockFontSizeActivity.this.finish();
			}
			if(R.id.default_layout == v.getId()){
				// setProgress also triggers onProgressChanged, but nothing saves the value except
				// setFontSize. onStopTrackingTouch only fires on touch, so setFontSize is called
				// directly here.
				seekBar.setProgress(50);
				sizeText.setText("100" + "%");
				//用于改变TextView在SeekBar上的位置
				sizeText.setLayoutParams(buildLayoutParams(50));						
				//将文字大小设置为默认值
				setFontSize(100);
			}
		}
	};

	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(R.id.widget_clock__textsize_seekbar == seekBar.getId()){
				// the progress now start from 50 percent, so we need add 50 at last
				int progress = seekBar.getProgress() + baseOffset;
				// The value is saved only when the drag ends, not on every progress step.
				setFontSize(progress);
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			//Just here to implement the interface
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The raw progress positions the label, and the text adds baseOffset to show the
			// percentage.
			sizeText.setLayoutParams(buildLayoutParams(progress));						
			sizeText.setText(seekBar.getProgress() + baseOffset + "%");
		}
	};
	
	
	@Override
	public void enableWindowFeature() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.show_widget;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		widgetPackageName = intent.getStringExtra("widget_pkg_name");
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		// The two booleans read here decide which preview slots refreshWidgetViews fills.
		PluginResources pluginResourcesUtil = new PluginResources(this, widgetPackageName);
		this.contain41 = pluginResourcesUtil.getBooleanResource("isContain4_1");
		this.contain42 = pluginResourcesUtil.getBooleanResource("isContain4_2");
		initViews();
	}
	
	/**
	 * init views
	 */
	public final void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
		title.setTypeface(tf);
		
		View fourOne = findViewById(R.id.fourone_widget_view);
		View fourTwo = findViewById(R.id.fourtwo_widget_view);

		this.fourOneLayout = (LinearLayout) findViewById(R.id.fourone_widget_view_layout);
		this.fourTwoLayout = (LinearLayout) findViewById(R.id.fourtwo_widget_view_layout);
		
		LinearLayout defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
		View okLayout = findViewById(R.id.ok_layout);
		okLayout.setOnClickListener(clickListener);
		defaultLayout.setOnClickListener(clickListener);
		
		this.sizeText = (TextView) findViewById(R.id.clock_text_size);

		fourOneParent = (ViewGroup) fourOne.getParent();
		fourTwoParent = (ViewGroup) fourTwo.getParent();
		
		//get views index
		fourOneIndex = fourOneParent.indexOfChild(fourOne);
		fourTwoIndex = fourTwoParent.indexOfChild(fourTwo);
		//remove them from father layout
		fourOneParent.removeView(fourOne);
		fourTwoParent.removeView(fourTwo);
		//refresh widgets, add them inside views
		refreshWidgetViews();
		
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// 76 dp is subtracted from the screen width here.
		this.seekBarWidth = displayMetrics.widthPixels - WidgetUtils.dpToPx(this, 76);
		
		this.seekBar = (SeekBar) findViewById(R.id.widget_clock__textsize_seekbar);
		this.seekBar.setOnSeekBarChangeListener(seekListener);
	}
	
	/**
	 * @param x position of textView
	 * @return LayoutParams to set the Margin for clock text
	 */
	public final LinearLayout.LayoutParams buildLayoutParams(int x) {
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(5, 0, 5, 0);
		lParams.gravity = Gravity.LEFT;
		// This overrides the left margin of 5 set above. Example: a width of 1000 px and x 50 give
		// a 500 px margin.
		lParams.leftMargin = (seekBarWidth * x) / 100;
		return lParams;
	}
	
	/**
	 * refresh widgetViews
	 */
	public final void refreshWidgetViews() {
		if (this.contain41) {
			// first of all remove former views
			if(fourOneView != null){
				// This removes the preview added last time at that slot. On the first call the
				// field is null, and the placeholders were already removed in initViews.
				fourOneParent.removeViewAt(fourOneIndex);
			}
			// The cached entries for this widget id are set to null so createView builds a new
			// layout instead of reusing the old one.
			LayoutCache.layouts.put(widgetId, null);
			ObjectCache.cache.put(widgetId, null);
			this.fourOneLayout.setVisibility(View.VISIBLE);
			// Size 1 is used for the 4x1 slot and size 5 for the 4x2 slot. A null result leaves
			// the slot empty and skips the next removal.
			fourOneView = new WidgetUpdater(this, widgetId).createView(1, widgetPackageName);
			if(fourOneView != null){
				fourOneParent.addView(fourOneView, fourOneIndex);
			}
		}
		if (this.contain42) {
			// first of all remove former views
			if(fourTwoView != null){
				fourTwoParent.removeViewAt(fourTwoIndex);
			}
			LayoutCache.layouts.put(widgetId, null);
			ObjectCache.cache.put(widgetId, null);
			this.fourTwoLayout.setVisibility(View.VISIBLE);
			fourTwoView = new WidgetUpdater(this, widgetId).createView(5, widgetPackageName);
			if(fourTwoView != null){
				fourTwoParent.addView(fourTwoView, fourTwoIndex);
			}
		}
	}

	/**
	 * @param progress
	 * Apply the font size to target layout,
	 * as there is two layouts,so send a broadcast to
	 * change both of them
	 */
	public final void setFontSize(int progress) {
		// Example: a progress value of 130 gives a scale of 1.3, which is stored under the
		// widget's package name.
		float scale = (float) (progress / 100.0);
		WeatherPrefs.setWeatherWarnJsonTextSize(this, widgetPackageName, scale);
		
		// send a broadcast to notify WidgetProvider, then refresh the views
		Intent intent = new Intent();
		intent.setAction("com.intent.action_fourtwo_clock_textsize");
		intent.setPackage(getPackageName());
		intent.putExtra("widgetPackgeName", widgetPackageName);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// This reaches BaseWidgetProvider.refreshWidgetsForPackage, which redraws every widget
		// from the same plugin package.
		sendBroadcast(intent);
		// The rebuild is posted to run after the current listener callback returns.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				refreshWidgetViews();	
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		float textSize = WeatherPrefs.getFourTwoClockTextSizeValue(this, widgetPackageName);
		// set the seekBar progress, because the whole progress start from 50 percent, so we need to add 50 here
		int progress = (int) (textSize * 100 - baseOffset);
		// The seekBar and label set in initViews have to exist before this runs.
		this.seekBar.setProgress(progress);
		sizeText.setText(progress + baseOffset + "%");
		sizeText.setLayoutParams(buildLayoutParams(progress));
	}
}
