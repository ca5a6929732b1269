/*
 * Lets the user choose fonts for a widget's temperature text and clock text from a list. The list
 * has a "Default" entry followed by the .ttf fonts found by FontFileLister. Each row previews both
 * texts in its font. Tapping a row's temperature or time view makes it the tentative choice,
 * writes it to the "Stander" preferences, and redraws so the highlight moves. The OK view writes
 * the tentative choices to the persisted preferences, clears the widget's cache entries, starts
 * UpdateViewService and closes. initView and onResume both check the persisted choices against the
 * current font list and reset any stale one to Default.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widget.fontset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FontFileLister;
import unnamed.FontItem;
import unnamed.LayoutCache;
import unnamed.ObjectCache;
import unnamed.PluginResourceException;
import unnamed.PluginResources;
import unnamed.WeatherPrefs;
import unnamed.WidgetUtils;

public class SwitchWidgetFontActivity extends LBaseSupportActivity implements
		View.OnClickListener {

	/**
	 * The adapter is built with this same list object, so onResume refilling it in place also
	 * changes the adapter's rows.
	 */
	public List<FontItem> fontList = null;
	public Context appContext;
	public String widgetPackage = null;

	/**
	 * The chosen fields hold the tentative selection, which is written to the persisted
	 * preferences only when OK is clicked.
	 */
	public String chosenTempFont = "";
	public int chosenTempIndex = 0;
	public String chosenTimeFont = "";
	public int chosenTimeIndex = 0;
	/**
	 * Runs parallel to the font list: entry i is the typeface loaded for row i, or null for the
	 * non-.ttf Default row.
	 */
	public List<Typeface> typefaces = new ArrayList<Typeface>();

	public FontAdapter adapter;
	/**
	 * The saved fields are the validated persisted selection from initView; onResume compares the
	 * reloaded list against them.
	 */
	public int savedTempIndex;
	public String savedTempFont;
	public int savedTimeIndex;
	public String savedTimeFont;
	/**
	 * Read from the launching intent, with -1 if the extra is absent. onClick may replace it with
	 * a widget whose stored package matches.
	 */
	public int appWidgetId = -1;

	public static class ItemHolder {
		public TextView fontNameView;
		public TextView tempView;
		public TextView timeView;
	}

	public class FontAdapter extends BaseAdapter {

		public List<FontItem> fonts = null;
		public LayoutInflater inflater;
		public PluginResources fontSettings = null;
		public Typeface tempTypeface = null;
		public Typeface timeTypeface = null;

		public FontAdapter(Context context, List<FontItem> fontList)
				throws PluginResourceException {
			super();
			this.fonts = fontList;

			// Rebuilds the outer activity's typeface list so its indexes match the font positions
			// handed to this adapter.
			getTypefaces().clear();

			fontSettings = new PluginResources(context, getWidgetPackage());

			for (FontItem font : fontList) {
				String path = font.getPath();
				if (path.endsWith(".ttf")) {
					getTypefaces().add(
							Typeface.createFromAsset(context.getAssets(), path));
				} else {
					getTypefaces().add(null);
				}
			}

			// When the widget package has no loadable context, tempTypeface and timeTypeface stay
			// null. Otherwise they come from asset font names held as string resources in that
			// package.
			Context skinContext = fontSettings.getPackageContext();
			if (skinContext != null) {
				String regularFontName = fontSettings
						.getStringResource("clockweather_42_theme1_temptext_text1_ttf");
				if (regularFontName != null) {
					tempTypeface = WidgetUtils.createTypefaceFromAsset(
							skinContext, regularFontName);
				}
				String timeFontName = fontSettings
						.getStringResource("clockweather_42_theme1_clocktext_text1_ttf");
				if (timeFontName != null) {
					timeTypeface = WidgetUtils.createTypefaceFromAsset(
							skinContext, timeFontName);
				}
			}

			inflater = LayoutInflater.from(context);
		}

		public void setFonts(List<FontItem> fontList) {
			this.fonts = fontList;
		}

		@Override
		public int getCount() {
			return fonts.size();
		}

		@Override
		public Object getItem(int position) {
			return fonts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ItemHolder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new ItemHolder();
				view = inflater.inflate(R.layout.item_switch_font_set, null);
				holder.fontNameView = (TextView) view
						.findViewById(R.id.fontNameTextView);
				holder.tempView = (TextView) view
						.findViewById(R.id.tempTextView);
				holder.timeView = (TextView) view
						.findViewById(R.id.timeTextView);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}

			String path = fonts.get(position).getPath();
			Typeface typeface = getTypefaces().get(position);
			// A null typeface marks the Default row, which previews with the widget package's own
			// fonts instead of a file from the list.
			if (typeface == null) {
				holder.timeView.setTypeface(timeTypeface);
				holder.tempView.setTypeface(tempTypeface);
			} else {
				holder.timeView.setTypeface(typeface);
				holder.tempView.setTypeface(typeface);
			}
			// For .ttf entries the last four characters of the name are dropped, so a name of
			// "Sans.ttf" shows as "Sans".
			if (path.endsWith(".ttf")) {
				String name = fonts.get(position).getName();
				holder.fontNameView.setText(name.subSequence(0,
						name.length() - 4));
			} else {
				holder.fontNameView.setText(fonts.get(position).getName());
			}

			// Highlights read the Stander preferences, which the click handlers below update, so
			// the green mark follows taps before OK is pressed.
			if (position == WeatherPrefs.getFontsetSelectedPositionTimeStander(getAppContext(), getWidgetPackage())) {
				holder.timeView.setBackgroundResource(R.color.font_set_green);
			} else {
				holder.timeView
						.setBackgroundResource(R.drawable.font_settings_time_shape);
			}

			if (position == WeatherPrefs.getFontsetSelectedPositionTempStander(getAppContext(), getWidgetPackage())) {
				holder.tempView.setBackgroundResource(R.color.font_set_green);
			} else {
				holder.tempView
						.setBackgroundResource(R.drawable.font_settings_time_shape);
			}
			holder.tempView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records the row as the tentative temperature font and writes it to the
					// Stander preferences. notifyDataSetChanged then redraws the rows so the
					// highlight moves.
					chosenTempIndex = position;
					chosenTempFont = fonts.get(position).getPath();
					WeatherPrefs.setFontsetNameTemp(getAppContext(), getWidgetPackage(),
							getOriginalTempFont());
					WeatherPrefs.setFontsetSelectedPositionTempStander(getAppContext(), getWidgetPackage(), position);
					notifyDataSetChanged();
				}
			});
			holder.timeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					chosenTimeIndex = position;
					chosenTimeFont = fonts.get(position).getPath();
					WeatherPrefs.setFontsetNameTimeAlt(getAppContext(), getWidgetPackage(),
							getOriginalTimeFont());
					WeatherPrefs.setFontsetSelectedPositionTimeStander(getAppContext(), getWidgetPackage(),
							position);
					notifyDataSetChanged();
				}
			});
			return view;
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_font_set_2;
	}

	/**
	 * Copies the persisted positions and names into the Stander preferences first. This drops any
	 * tentative picks left from an earlier visit that ended without OK.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		appContext = getApplicationContext();
		ListView listView = (ListView) findViewById(R.id.fontSetListView);
		listView.setDivider(null);

		this.findViewById(R.id.fontSetOKTextView).setOnClickListener(this);

		Intent intent = getIntent();
		widgetPackage = intent.getStringExtra("widget_pkg_name");
		appWidgetId = intent.getIntExtra("appWidgetId", -1);

		WeatherPrefs.setFontsetSelectedPositionTempStander(getAppContext(), getWidgetPackage(),
				WeatherPrefs.getFontsetSelectedPositionTemp(getAppContext(), getWidgetPackage()));
		WeatherPrefs.setFontsetNameTemp(getAppContext(), getWidgetPackage(), WeatherPrefs.getFontsetNameTemp(getAppContext(), getWidgetPackage()));

		WeatherPrefs.setFontsetSelectedPositionTimeStander(getAppContext(), getWidgetPackage(),
				WeatherPrefs.getFontsetSelectedPositionTime(getAppContext(), getWidgetPackage()));
		WeatherPrefs.setFontsetNameTimeAlt(getAppContext(), getWidgetPackage(),
				WeatherPrefs.getFontsetNameTime(getAppContext(), getWidgetPackage()));

		try {
			fontList = loadFontList(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			adapter = new FontAdapter(this, fontList);
		} catch (PluginResourceException e) {
			e.printStackTrace();
			throw null;
		}
		listView.setAdapter(adapter);

		// The persisted temperature choice is reset when its index is past the list end or the
		// path there no longer matches. For example, a saved index 3 against a 3-entry list
		// (indexes 0–2) resets to 0 and "Default".
		savedTempIndex = WeatherPrefs.getFontsetSelectedPositionTempStander(getAppContext(), getWidgetPackage());
		savedTempFont = WeatherPrefs.getFontsetNameTemp2(getAppContext(), getWidgetPackage());
		int fontListSize = fontList.size();
		if ((savedTempIndex >= fontListSize)
				|| !fontList.get(savedTempIndex).getPath()
						.equals(savedTempFont)) {
			WeatherPrefs.setSwitchFontsetPositionTemp(getAppContext(), getWidgetPackage(), 0);
			WeatherPrefs.setFontsetNameTempAlt(getAppContext(), getWidgetPackage(), "Default");
			savedTempIndex = 0;
			savedTempFont = "Default";
			adapter.notifyDataSetChanged();
			// Clearing this widget's cache entries makes the service rebuild the widget rather
			// than reuse a layout built with the old font.
			LayoutCache.layouts.put(appWidgetId, null);
			ObjectCache.cache.put(appWidgetId, null);
			WidgetUtils.startUpdateViewService(this);
		}

		// Same check for the clock font. Here only the layout cache entry is cleared.
		savedTimeIndex = WeatherPrefs.getFontsetSelectedPositionTimeStander(getAppContext(), getWidgetPackage());
		savedTimeFont = WeatherPrefs.getFontsetNameTimeOrDefault(getAppContext(), getWidgetPackage());
		if (savedTimeIndex >= fontListSize
				|| !fontList.get(savedTimeIndex).getPath()
						.equals(savedTimeFont)) {
			WeatherPrefs.setFontsetSelectedPositionTime(getAppContext(), getWidgetPackage(), 0);
			WeatherPrefs.setFontsetNameTime(getAppContext(), getWidgetPackage(), "Default");
			savedTimeIndex = 0;
			savedTimeFont = "Default";
			adapter.notifyDataSetChanged();
			LayoutCache.layouts.put(appWidgetId, null);
			WidgetUtils.startUpdateViewService(this);
		}

		// The tentative choices start from the validated saved ones, so pressing OK without
		// tapping writes the current selection back unchanged.
		chosenTempIndex = savedTempIndex;
		chosenTempFont = savedTempFont;

		chosenTimeIndex = savedTimeIndex;
		chosenTimeFont = savedTimeFont ;

	}

	/**
	 * The Default entry, with "Default" as both name and path, is inserted at index 0, so .ttf
	 * fonts always start at index 1.
	 */
	public final List<FontItem> loadFontList(Context context) throws IOException {
		String defaultName = "Default";
		List<FontItem> fontList = new ArrayList<FontItem>();

		fontList.addAll(FontFileLister.listTtfFonts(context));
		fontList.add(0, new FontItem(defaultName, defaultName));
		return fontList;
	}

	/**
	 * Reloads the font list and typefaces in place, then checks the saved choices against the new
	 * list. A choice is reset to Default only if it matches neither the saved value nor the
	 * currently persisted name. Any mismatch restores the Stander preferences from the persisted
	 * ones and refreshes the widget. Exceptions are printed, and super.onResume still runs.
	 */
	@Override
	public void onResume() {
		try {
			fontList.clear();
			fontList.addAll(loadFontList(this));
			getTypefaces().clear();

			for (FontItem font : fontList) {
				String path = font.getPath();
				if (path.endsWith(".ttf")) {
					getTypefaces().add(
							Typeface.createFromAsset(getAssets(), path));
				} else {
					getTypefaces().add(null);
				}
			}

			int fontListSize = fontList.size();
			if (savedTempIndex >= fontListSize
					|| !fontList.get(savedTempIndex).getPath()
							.equals(savedTempFont)) {
				if (savedTempIndex >= fontListSize
						|| !fontList.get(savedTempIndex).getPath()
								.equals(WeatherPrefs.getFontsetNameTemp(getAppContext(), getWidgetPackage()))) {
					WeatherPrefs.setSwitchFontsetPositionTemp(getAppContext(), getWidgetPackage(), 0);
					WeatherPrefs.setFontsetNameTempAlt(getAppContext(), getWidgetPackage(),
							"Default");
				}

				WeatherPrefs.setFontsetSelectedPositionTempStander(getAppContext(), getWidgetPackage(),
						WeatherPrefs.getFontsetSelectedPositionTemp(getAppContext(), getWidgetPackage()));
				WeatherPrefs.setFontsetNameTemp(getAppContext(), getWidgetPackage(), WeatherPrefs.getFontsetNameTemp(getAppContext(), getWidgetPackage()));
				LayoutCache.layouts.put(appWidgetId, null);
				ObjectCache.cache.put(appWidgetId, null);
				WidgetUtils.startUpdateViewService(this);
			}

			if (savedTimeIndex >= fontListSize
					|| !fontList.get(savedTimeIndex).getPath()
							.equals(savedTimeFont)) {
				if (savedTimeIndex >= fontListSize
						|| !fontList.get(savedTimeIndex).getPath()
								.equals(WeatherPrefs.getFontsetNameTime(getAppContext(), getWidgetPackage()))) {
					WeatherPrefs.setFontsetSelectedPositionTime(getAppContext(), getWidgetPackage(), 0);
					WeatherPrefs.setFontsetNameTime(getAppContext(), getWidgetPackage(),
							"Default");
				}

				WeatherPrefs.setFontsetSelectedPositionTimeStander(getAppContext(), getWidgetPackage(), WeatherPrefs
						.getFontsetSelectedPositionTime(getAppContext(), getWidgetPackage()));
				WeatherPrefs.setFontsetNameTimeAlt(getAppContext(), getWidgetPackage(),
						WeatherPrefs.getFontsetNameTime(getAppContext(), getWidgetPackage()));
				LayoutCache.layouts.put(appWidgetId, null);
				WidgetUtils.startUpdateViewService(this);
			}
			adapter.setFonts(fontList);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Scans FourTwoWidget ids and then FourOneWidget ids for one whose stored package equals
	 * widgetPackage. The last match wins, so a FourOneWidget match overrides a FourTwoWidget one.
	 * It then persists the tentative choices and refreshes that widget.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fontSetOKTextView) {
			int[] fourTwoIds = WidgetUtils.getWidgetIds(this,
					"FourTwoWidget");
			for (int id : fourTwoIds) {
				if (WeatherPrefs.getWidgetPackageName(getApplicationContext(), id).equals(
						widgetPackage)) {
					appWidgetId = id;
				}
			}
			int[] fourOneIds = WidgetUtils.getWidgetIds(this,
					"FourOneWidget");
			for (int id : fourOneIds) {
				if (WeatherPrefs.getWidgetPackageName(this, id).equals(
						widgetPackage)) {
					appWidgetId = id;
				}
			}

			// notify widget to refresh
			WeatherPrefs.setSwitchFontsetPositionTemp(appContext, widgetPackage, chosenTempIndex);
			WeatherPrefs.setFontsetNameTempAlt(appContext, widgetPackage, chosenTempFont);
			WeatherPrefs.setFontsetSelectedPositionTime(appContext, widgetPackage,
					chosenTimeIndex);
			WeatherPrefs.setFontsetNameTime(appContext,
					widgetPackage, chosenTimeFont);
			LayoutCache.layouts.put(appWidgetId, null);
			ObjectCache.cache.put(appWidgetId, null);
			WidgetUtils.startUpdateViewService(this);
			finish();
		}
	}

	public List<Typeface> getTypefaces() {
		return typefaces;
	}

	public String getWidgetPackage() {
		return widgetPackage;
	}

	public Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns the tentative temperature path, which the click handler stores as the Stander name.
	 */
	public String getOriginalTempFont() {
		return chosenTempFont;
	}

	public String getOriginalTimeFont() {
		return chosenTimeFont;
	}
}
