/*
 * Screen for picking a city when the location cannot be resolved, offering a header of up to 15
 * hot cities, a three-column grid of the rest, and a text search. On start, a worker thread builds
 * the selected city from saved location data and the device timezone, then posts message 1 so
 * messageHandler fills both lists on the UI thread. CityLoadThread stores a geocode response and
 * posts 100482 or 100489; 100489 opens a context menu of matches. Picking a match loads a forecast
 * on another thread, which answers with 2 or 3, and outcomes go to the static CityPickerListener.
 */
package com.solvelix.realtime.radar.weather.forecast.location.error;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.poliveira.apps.parallaxlistview.ParallaxGridView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialog2;
import unnamed.DisplayUtils;
import unnamed.City;
import unnamed.City2;
import unnamed.CityDataStore;
import unnamed.CommaListUtils;
import unnamed.ForecastLoader;
import unnamed.GoogleResultParser;
import unnamed.HttpRequest;
import unnamed.LocationCache;
import unnamed.LocationErrorAdapter;
import unnamed.LocationInfo;
import unnamed.LocationPrefs;
import unnamed.ResultParser;
import unnamed.ShellStorageUtils;
import unnamed.TextUtils2;
import unnamed.ThemeColors;
import unnamed.TypefaceCache;
import unnamed.UrlBuilder;
import unnamed.WeatherPrefs;

public class LocationErrorActivity extends LBaseSupportActivity {
    /**
     * Static, so every instance shares it; set through setCityListener before the screen opens,
     * and each use is null-checked, so with none set, picks and cancels go unreported.
     */
    public static CityPickerListener cityListener;
    /**
     * Built by fetchCityInBackground and never null once message 1 is handled, since a blank City
     * replaces a missing located city.
     */
    public City selectedCity;
    public String query;
    /**
     * Parsed geocode matches from the last search, written on the search thread by loadCityData
     * and passed to ResultParser.build when a match is picked.
     */
    public ArrayList<City2> rawCities = null;
    /**
     * Display names and addresses of the matches, read at the same index by onCreateContextMenu.
     */
    public LocationInfo cityResult = null;
    public EditText searchEditText;
    public ParallaxGridView gridView;
    public ProgressDialog progressDialog;
    /**
     * Result of ForecastLoader.loadForecast for the picked match; -1 is treated as failure.
     */
    public int resultCode;
    /**
     * Fixed 15 slots filled by initHeaderViews; messageHandler trims hotCities so at most this
     * many are shown.
     */
    public LocationTextView[] hotCityViews = new LocationTextView[15];
    public List<City> hotCities = new ArrayList<>();
    public List<City> otherCities = new ArrayList<>();
    public TypefaceCache fontManager;
    /**
     * Device raw UTC offset in hours, e.g. 5.5, used both as the selected city's timezone and to
     * choose which timezone list is parsed.
     */
    public float timezoneOffset;
    public LocationErrorAdapter.OnCityClickListener adapterListener = new LocationErrorAdapter.OnCityClickListener() {
        @Override
        public void onCityClick(City city) {
            finish();
            if (getCityListener() != null) {
                getCityListener().onCitySelected(city);
            }
        }
    };
    /**
     * Drawable resource id applied as the background of each filled hot city view.
     */
    public int backgroundRes;
    /**
     * Created during field setup on the UI thread, so messages run there; codes come from
     * fetchCityInBackground (1), the forecast thread (2, 3) and the search thread (100482,
     * 100489).
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The localized text for the offset is parsed as JSON with a "timezone" array,
                    // and each entry lands in hotCities or otherCities; an unmapped offset yields
                    // an empty string, which fails to parse and adds nothing.
                    parseCityJsonFor(LocationErrorActivity.this, getTimezoneIdFor(LocationErrorActivity.this, getTimezoneOffset(LocationErrorActivity.this)));
                    // Take the selected city out of the hot list so it does not fill a slot twice;
                    // it is put back at the front further down.
                    if (!(getSelectedCity(LocationErrorActivity.this) == null || getSelectedCity(LocationErrorActivity.this).getName() == null || !getHotCities(LocationErrorActivity.this).contains(getSelectedCity(LocationErrorActivity.this)))) {
                        getHotCities(LocationErrorActivity.this).remove(getSelectedCity(LocationErrorActivity.this));
                    }
                    int endIndex;
                    // A named selected city takes one of the 15 slots, so only 14 hot cities are
                    // needed; a negative endIndex is the shortfall.
                    if (getSelectedCity(LocationErrorActivity.this).getName() == null || "".equals(getSelectedCity(LocationErrorActivity.this).getName())) {
                        endIndex = getHotCities(LocationErrorActivity.this).size() - 15;
                    } else {
                        endIndex = getHotCities(LocationErrorActivity.this).size() - 14;
                    }
                    // Top up the hot list from the end of otherCities. Example: 10 hot cities and
                    // a named selected city give endIndex 10 - 14 = -4, so four cities move over,
                    // making 14.
                    while (endIndex < 0 && getOtherCities(LocationErrorActivity.this).size() > 0) {
                        getHotCities(LocationErrorActivity.this).add(getOtherCities(LocationErrorActivity.this).remove(getOtherCities(LocationErrorActivity.this).size() - 1));
                        endIndex++;
                    }
                    // Sort by City's natural order, then remove the selected city again, since
                    // topping up may have moved it in from otherCities.
                    Collections.sort(getHotCities(LocationErrorActivity.this));
                    if (!(getSelectedCity(LocationErrorActivity.this) == null || getSelectedCity(LocationErrorActivity.this).getName() == null || !getHotCities(LocationErrorActivity.this).contains(getSelectedCity(LocationErrorActivity.this)))) {
                        getHotCities(LocationErrorActivity.this).remove(getSelectedCity(LocationErrorActivity.this));
                    }
                    // Without a usable name the hot list is cut to 15; with one it is cut to 14
                    // and the selected city goes to index 0, so at most 15 entries remain and the
                    // surplus moves to the grid list.
                    if (getSelectedCity(LocationErrorActivity.this) == null || getSelectedCity(LocationErrorActivity.this).getName() == null || "".equals(getSelectedCity(LocationErrorActivity.this).getName())) {
                        while (getHotCities(LocationErrorActivity.this).size() > 15) {
                            getOtherCities(LocationErrorActivity.this).add(getHotCities(LocationErrorActivity.this).remove(getHotCities(LocationErrorActivity.this).size() - 1));
                        }
                    } else {
                        while (getHotCities(LocationErrorActivity.this).size() >= 15) {
                            getOtherCities(LocationErrorActivity.this).add(getHotCities(LocationErrorActivity.this).remove(getHotCities(LocationErrorActivity.this).size() - 1));
                        }
                        getHotCities(LocationErrorActivity.this).add(0, getSelectedCity(LocationErrorActivity.this));
                    }
                    Collections.sort(getOtherCities(LocationErrorActivity.this));
                    // Header shows hotCities; the grid shows what is left of otherCities in three
                    // columns.
                    showHotCities(LocationErrorActivity.this);
                    getGridView(LocationErrorActivity.this).setAdapter(new LocationErrorAdapter(getOtherCities(LocationErrorActivity.this), LocationErrorActivity.this, getAdapterListener(LocationErrorActivity.this)));
                    getGridView(LocationErrorActivity.this).setNumColumns(3);
                    return;
                // Forecast loaded for a picked match: the listener's onCancel is called and the
                // screen closes.
                case 2:
                    dismissProgressDialog(LocationErrorActivity.this);
                    if (getCityListener() != null) {
                        getCityListener().onCancel();
                    }
                    finish();
                    return;
                // Forecast load returned -1; the screen stays open for another try.
                case 3:
                    dismissProgressDialog(LocationErrorActivity.this);
                    DisplayUtils.showLongToast(LocationErrorActivity.this, LocationErrorActivity.this.getString(R.string.load_city_failed));
                    return;
                // Search got the "Unknown" response, or parsing gave no matches or no names.
                case 100482:
                    dismissProgressDialog(LocationErrorActivity.this);
                    DisplayUtils.showLongToast(LocationErrorActivity.this, LocationErrorActivity.this.getString(R.string.toast_data_failure));
                    return;
                // Matches ready: showContextMenu triggers onCreateContextMenu, which lists
                // cityResult; this works because the search action registered the edit text for
                // context menus.
                case 100489:
                    dismissProgressDialog(LocationErrorActivity.this);
                    DisplayUtils.showShortToast(LocationErrorActivity.this, LocationErrorActivity.this.getString(R.string.get_city_data_done));
                    try {
                        getSearchEditText(LocationErrorActivity.this).showContextMenu();
                        return;
                    } catch (Exception e) {
                        DisplayUtils.showLongToast(LocationErrorActivity.this, LocationErrorActivity.this.getString(R.string.get_data_failure));
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    };

    public class CityLoadThread extends Thread {

        @Override
        public void run() {
            // Runs off the UI thread; the trimmed query is URL-encoded into a geocode request in
            // the device locale.
            String response = new HttpRequest(LocationErrorActivity.this, UrlBuilder.getGoogleGeocodeUrl() + URLEncoder.encode(getQuery(LocationErrorActivity.this).trim()) + "&sensor=true&language=" + Locale.getDefault().toString()).execute("load_city");
            String status;
            try {
                status = new JSONObject(response).optString("status");
            } catch (Exception e) {
                e.printStackTrace();
                status = "";
            }
            // Falls back to a second service when the status is not OK, the body is "Unknown", or
            // it lacks GeocodeResponse; a body that is not JSON gets an empty status and so always
            // falls back.
            if (!(status.equals("OK") && !"Unknown".equals(response) && response.contains("GeocodeResponse"))) {
                response = new HttpRequest(LocationErrorActivity.this, ShellStorageUtils.getGeoTranslationUrl() + URLEncoder.encode(getQuery(LocationErrorActivity.this).trim()) + "&lang=" + Locale.getDefault().toString() + "&f=xml" + DisplayUtils.getAppVersion(LocationErrorActivity.this) + "&appid=YOUR_APP_ID").execute("load_city");
            }
            // Only the literal "Unknown" counts as failure here; any other body is stored under
            // the data key and parsed by loadCityData on this same thread.
            if ("Unknown".equals(response)) {
                messageHandler.obtainMessage(100482).sendToTarget();
                return;
            }
            CityDataStore.saveData(LocationErrorActivity.this, response, CityDataStore.getDataKey());
            loadCityData();
        }
    }

    /**
     * onCitySelected receives picks from the header or grid; onCancel is called after a searched
     * match's forecast loads.
     */
    public interface CityPickerListener {
        void onCancel();

        void onCitySelected(City city);
    }

    /**
     * Looks up a text by key through TextUtils2; used for the timezone keys below.
     */
    public final String localize(String key) {
        return TextUtils2.getText(key);
    }

    /**
     * Example: a raw offset of 19800000 ms gives 19800000 / 3600000 = 5.5 hours; daylight saving
     * is not included because getRawOffset leaves it out.
     */
    public final float computeDefaultTimezoneOffset() {
        // raw offset in milliseconds converted to hours
        return Math.round((float) TimeZone.getDefault().getRawOffset()) / 3600000.0f;
    }

    /**
     * Maps an offset in hours to a text by exact float equality, so only listed values match;
     * several offsets share timezone_default, and anything unlisted, such as 1.25, returns an
     * empty string. Example: 5.5 gives the text for timezone+5_5.
     */
    public final String timezoneIdFor(float timezoneOffset) {
        if (timezoneOffset >= 0.0f) {
            if (0.0f == timezoneOffset) {
                return localize("timezone+0");
            }
            if (1.0f == timezoneOffset) {
                return localize("timezone+1");
            }
            if (2.0f == timezoneOffset) {
                return localize("timezone+2");
            }
            if (3.0f == timezoneOffset) {
                return localize("timezone+3");
            }
            if (3.5f == timezoneOffset) {
                return localize("timezone+3_5");
            }
            if (4.0f == timezoneOffset) {
                return localize("timezone+4");
            }
            if (4.5f == timezoneOffset) {
                return localize("timezone_default");
            }
            if (5.0f == timezoneOffset) {
                return localize("timezone+5");
            }
            if (5.5f == timezoneOffset) {
                return localize("timezone+5_5");
            }
            if (5.75f == timezoneOffset) {
                return localize("timezone+5_75");
            }
            if (6.0f == timezoneOffset) {
                return localize("timezone+6");
            }
            if (6.5f == timezoneOffset) {
                return localize("timezone_default");
            }
            if (7.0f == timezoneOffset) {
                return localize("timezone+7");
            }
            if (8.0f == timezoneOffset) {
                return localize("timezone+8");
            }
            if (9.0f == timezoneOffset) {
                return localize("timezone+9");
            }
            if (9.5f == timezoneOffset) {
                return localize("timezone+9_5");
            }
            if (10.0f == timezoneOffset) {
                return localize("timezone+10");
            }
            if (11.0f == timezoneOffset) {
                return localize("timezone_default");
            }
            if (12.0f == timezoneOffset) {
                return localize("timezone+12");
            }
            if (12.75f == timezoneOffset) {
                return localize("timezone_default");
            }
            return "";
        }
        if (-1.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-2.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-3.0f == timezoneOffset) {
            return localize("timezone-3");
        }
        if (-3.5f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-4.0f == timezoneOffset) {
            return localize("timezone-4_5");
        }
        if (-5.0f == timezoneOffset) {
            return localize("timezone-5");
        }
        if (-6.0f == timezoneOffset) {
            return localize("timezone-6");
        }
        if (-7.0f == timezoneOffset) {
            return localize("timezone-7");
        }
        if (-8.0f == timezoneOffset) {
            return localize("timezone-8");
        }
        if (-8.5f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-9.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-9.5f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-10.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-11.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        if (-12.0f == timezoneOffset) {
            return localize("timezone_default");
        }
        return "";
    }

    /**
     * Blank input shows a toast; while the dialog is visible, further searches are ignored,
     * keeping one CityLoadThread at a time. progressDialog must already exist, so
     * createProgressDialog runs first, and the query is stored before the thread starts because
     * the thread reads it.
     */
    public final void searchCity(String query) {
        if (query.trim().length() <= 0) {
            DisplayUtils.showShortToast(this, "Not a valid name.");
        } else if (!progressDialog.isShowing()) {
            showProgressDialog();
            this.query = query;
            new CityLoadThread().start();
        }
    }

    /**
     * Entries that fail to parse are skipped, and unparsable text leaves both lists unchanged;
     * cities are appended to the existing lists, not replacing them.
     */
    public final void parseCityJson(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("timezone");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJsonObject = null;
                try {
                    tempJsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                if (tempJsonObject != null) {
                    City city = new City(tempJsonObject);
                    if (city.isHotCity()) {
                        this.hotCities.add(city);
                    } else {
                        this.otherCities.add(city);
                    }
                }
            }
        }
    }

    public final void saveSelectedCity() {
        // Only when auto-add is on: the result code, as text, is added to the comma list built
        // from the stored value and the cached location ids, and saved back.
        if (WeatherPrefs.isAutoAddCity(this)) {
            WeatherPrefs.setBadWeatherCity(this, CommaListUtils.addToCommaList(WeatherPrefs.resolveBadWeatherCity(this, LocationCache.init(this).getLocationIds()), "" + resultCode));
        }
    }

    /**
     * Unregisters the old edit text from context menus before the field is looked up again;
     * exceptions are printed and ignored.
     */
    public final void clearSearchEditText() {
        if (searchEditText != null) {
            try {
                unregisterForContextMenu(searchEditText);
                searchEditText = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a worker thread and hands off with message 1 so list and view changes happen on the
     * UI thread; the selected city falls back to a blank City, takes the device offset as its
     * timezone and is flagged as the IP city.
     */
    public final void fetchCityInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                setSelectedCity(LocationErrorActivity.this, null);
                setSelectedCity(LocationErrorActivity.this, LocationPrefs.getLocatedCity(LocationErrorActivity.this));
                if (null == getSelectedCity(LocationErrorActivity.this)) {
                    setSelectedCity(LocationErrorActivity.this, new City());
                }
                setTimezoneOffset(LocationErrorActivity.this, getDefaultTimezoneOffset(LocationErrorActivity.this));
                getSelectedCity(LocationErrorActivity.this).setTimeZone(getTimezoneOffset(LocationErrorActivity.this));
                getSelectedCity(LocationErrorActivity.this).setIpCity(true);
                messageHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Must run before searchCity, which reads progressDialog without a null check.
     */
    public final void createProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.locating));
    }

    /**
     * Shows only when not already visible; hideProgressDialog mirrors this and swallows dismiss
     * errors, so both can be called repeatedly.
     */
    public final void showProgressDialog() {
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    public final void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Needs fontManager set first. The search action hides the keyboard, runs searchCity on the
     * trimmed text and registers the edit text for context menus, so message 100489 can open the
     * match list on it.
     */
    public final void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_location_error);
        ImageView searchImage = (ImageView) findViewById(R.id.img_search);
        searchImage.setBackgroundColor(getResources().getColor(R.color.white));
        searchImage.setColorFilter(ThemeColors.themeColor);
        clearSearchEditText();
        setSupportActionBar(mToolbar);
        this.searchEditText = (EditText) findViewById(R.id.edit_text_search);
        this.searchEditText.setHintTextColor(ThemeColors.themeColor);
        this.searchEditText.setTextColor(ThemeColors.themeColor);
        this.searchEditText.setTypeface(this.fontManager.getTypeface("Roboto Regular.ttf"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setBackgroundColor(ThemeColors.themeColor);
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ((InputMethodManager) getSearchEditText(LocationErrorActivity.this).getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(LocationErrorActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                LocationErrorActivity.this.searchCity(getSearchEditText(LocationErrorActivity.this).getText().toString().trim());
                LocationErrorActivity.this.registerForContextMenu(getSearchEditText(LocationErrorActivity.this));
                return true;
            }
        });
    }

    public final void initHeaderViews() {
        // Inflated against the grid for layout params without attaching, then set as the parallax
        // header; the 15 lookups fill hotCityViews in order.
        View headerView = getLayoutInflater().inflate(R.layout.header_location_error, this.gridView, false);
        this.gridView.setParallaxView(headerView);
        this.hotCityViews[0] = (LocationTextView) headerView.findViewById(R.id.text_hot_1);
        this.hotCityViews[1] = (LocationTextView) headerView.findViewById(R.id.text_hot_2);
        this.hotCityViews[2] = (LocationTextView) headerView.findViewById(R.id.text_hot_3);
        this.hotCityViews[3] = (LocationTextView) headerView.findViewById(R.id.text_hot_4);
        this.hotCityViews[4] = (LocationTextView) headerView.findViewById(R.id.text_hot_5);
        this.hotCityViews[5] = (LocationTextView) headerView.findViewById(R.id.text_hot_6);
        this.hotCityViews[6] = (LocationTextView) headerView.findViewById(R.id.text_hot_7);
        this.hotCityViews[7] = (LocationTextView) headerView.findViewById(R.id.text_hot_8);
        this.hotCityViews[8] = (LocationTextView) headerView.findViewById(R.id.text_hot_9);
        this.hotCityViews[9] = (LocationTextView) headerView.findViewById(R.id.text_hot_10);
        this.hotCityViews[10] = (LocationTextView) headerView.findViewById(R.id.text_hot_11);
        this.hotCityViews[11] = (LocationTextView) headerView.findViewById(R.id.text_hot_12);
        this.hotCityViews[12] = (LocationTextView) headerView.findViewById(R.id.text_hot_13);
        this.hotCityViews[13] = (LocationTextView) headerView.findViewById(R.id.text_hot_14);
        this.hotCityViews[14] = (LocationTextView) headerView.findViewById(R.id.text_hot_15);
        TextView hotTextView = (TextView) headerView.findViewById(R.id.text_hot);
        hotTextView.setTypeface(this.fontManager.getTypeface("roboto_bold_condensed.ttf"));
        hotTextView.setAlpha(0.7f);
    }

    /**
     * Fills views up to the smaller of 15 and hotCities.size(); later views keep whatever city
     * they held. Every view gets a click listener that reports its city when both the city and
     * listener exist, and closes the screen either way.
     */
    public final void renderHotCities() {
        int i = 0;
        while (i < this.hotCityViews.length && i < this.hotCities.size()) {
            final City hotCity = this.hotCities.get(i);
            String logText = "------hotCity------ " + hotCity.toString();
            this.hotCityViews[i].setBackgroundDrawable(getResources().getDrawable(this.backgroundRes));
            if (hotCity.isIpCity() && i == 0) {
                this.hotCityViews[i].setTypeface(this.fontManager.getTypeface("Roboto Regular.ttf"));
            } else {
                this.hotCityViews[i].setTypeface(this.fontManager.getTypeface("Roboto Regular.ttf"));
            }
            this.hotCityViews[i].setCity(hotCity);
            this.hotCityViews[i].setText(hotCity.getName());
            i++;
        }
        for (final LocationTextView hotCityView : this.hotCityViews) {
            hotCityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    City city = hotCityView.getCity();
                    if (!(getCityListener() == null || city == null)) {
                        getCityListener().onCitySelected(city);
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Back and Up both lead here; the positive button closes the screen, the negative one has no
     * listener.
     */
    public final void showExitDialog() {
        AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(this);
        builder.setMessage(R.string.error_locate_activity_back_dialog_content);
        builder.setPositiveButton(R.string.error_locate_activity_back_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LocationErrorActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.error_locate_activity_back_dialog_cancel, null);
        builder.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.backgroundRes = LocationPrefs.getBackgroundRes(this);
        this.fontManager = TypefaceCache.getInstance(this);
        initToolbar();
        this.gridView = (ParallaxGridView) findViewById(R.id.grid_view_location_error);
        initHeaderViews();
        createProgressDialog();
        fetchCityInBackground();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_error;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        showExitDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids start at 1 so onContextItemSelected can recover the list index as id - 1; names
        // and addresses are read at the same index.
        if (!(this.cityResult == null || this.cityResult.getNames() == null || this.cityResult.getNames().size() <= 0)) {
            for (int i = 0; i < this.cityResult.getNames().size(); i++) {
                menu.add(1, i + 1, i + 1, this.cityResult.getNames().get(i) + " " + this.cityResult.getAddresses().get(i));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        showProgressDialog();
        // Example: the third menu item has id 3, giving index 2 into rawCities.
        final int index = item.getItemId() - 1;
        new Thread() {
            @Override
            public void run() {
                // The forecast loads on a worker thread; the city is saved before the result is
                // checked, so saveSelectedCity also runs when the code is -1.
                setResultCode(LocationErrorActivity.this, ForecastLoader.loadForecast(LocationErrorActivity.this, 1, ResultParser.build(1, index, getRawCities(LocationErrorActivity.this))));
                saveCurrentCity(LocationErrorActivity.this);
                if (-1 != getResultCode(LocationErrorActivity.this)) {
                    messageHandler.sendEmptyMessage(2);
                } else {
                    messageHandler.sendEmptyMessage(3);
                }
            }
        }.start();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Same cleanup as clearSearchEditText, done after the superclass teardown.
        super.onDestroy();
        if (this.searchEditText != null) {
            try {
                unregisterForContextMenu(this.searchEditText);
                this.searchEditText = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadCityData() {
        // Reads the response that CityLoadThread stored under the same key; no matches, or no
        // names after parsing, report 100482.
        this.rawCities = new GoogleResultParser(this, CityDataStore.getDataKey()).addresses;
        if (this.rawCities == null || this.rawCities.size() == 0) {
            this.messageHandler.obtainMessage(100482).sendToTarget();
            return;
        }
        this.cityResult = ResultParser.parseLocationInfo(this.rawCities);
        if (this.cityResult == null || this.cityResult.getNames() == null || this.cityResult.getNames().size() == 0) {
            this.messageHandler.obtainMessage(100482).sendToTarget();
        } else {
            this.messageHandler.obtainMessage(100489).sendToTarget();
        }
    }

    /**
     * These static setters and getters give the inner classes and callbacks access to instance
     * state; each setter returns the value it set.
     */
    public static void setCityListener(CityPickerListener cityListener) {
        LocationErrorActivity.cityListener = cityListener;
    }

    public static float setTimezoneOffset(LocationErrorActivity activity, float offset) {
        activity.timezoneOffset = offset;
        return offset;
    }

    public static City setSelectedCity(LocationErrorActivity activity, City city) {
        activity.selectedCity = city;
        return city;
    }

    public static String getTimezoneIdFor(LocationErrorActivity activity, float offset) {
        return activity.timezoneIdFor(offset);
    }

    public static CityPickerListener getCityListener() {
        return cityListener;
    }

    public static City getSelectedCity(LocationErrorActivity activity) {
        return activity.selectedCity;
    }

    public static List getHotCities(LocationErrorActivity activity) {
        return activity.hotCities;
    }

    public static List getOtherCities(LocationErrorActivity activity) {
        return activity.otherCities;
    }

    public static float getDefaultTimezoneOffset(LocationErrorActivity activity) {
        return activity.computeDefaultTimezoneOffset();
    }

    public static EditText getSearchEditText(LocationErrorActivity activity) {
        return activity.searchEditText;
    }

    public static float getTimezoneOffset(LocationErrorActivity activity) {
        return activity.timezoneOffset;
    }

    public static void parseCityJsonFor(LocationErrorActivity activity, String jsonStr) {
        activity.parseCityJson(jsonStr);
    }

    public static void showHotCities(LocationErrorActivity activity) {
        activity.renderHotCities();
    }

    public static LocationErrorAdapter.OnCityClickListener getAdapterListener(LocationErrorActivity activity) {
        return activity.adapterListener;
    }

    public static ParallaxGridView getGridView(LocationErrorActivity activity) {
        return activity.gridView;
    }

    public static String getQuery(LocationErrorActivity activity) {
        return activity.query;
    }

    public static int setResultCode(LocationErrorActivity activity, int resultCode) {
        activity.resultCode = resultCode;
        return resultCode;
    }

    public static void saveCurrentCity(LocationErrorActivity activity) {
        activity.saveSelectedCity();
    }

    public static int getResultCode(LocationErrorActivity activity) {
        return activity.resultCode;
    }

    public static void dismissProgressDialog(LocationErrorActivity activity) {
        activity.hideProgressDialog();
    }

    public static ArrayList getRawCities(LocationErrorActivity activity) {
        return activity.rawCities;
    }
}
