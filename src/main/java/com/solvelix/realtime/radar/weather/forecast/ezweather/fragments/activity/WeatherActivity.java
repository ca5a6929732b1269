/*
 * Main weather screen. It builds the toolbar with a city spinner, a side drawer and a five-tab
 * pager over a blurred background, and keeps the shown location in the static selectedLocationId.
 * Location fixes, city searches and forecast loads run on worker threads or in callbacks. Their
 * results reach the views through the handler, either as numbered messages or as posted runnables.
 * loadContent fixes the setup order: theme, inflate, initViews, location store, default location,
 * intent extras, spinner, then receivers. onConfigurationChanged repeats the middle part of that
 * order.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.cardmanager.LeftFragment;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.location.error.LocationErrorActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.PagerSlidingTabStrip;
import com.solvelix.realtime.radar.weather.forecast.view.bluredview.BlurredView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.AddressUpdater;
import unnamed.AdController;
import unnamed.AdLoadCallbacks;
import unnamed.AdLoadCallback;
import unnamed.AlertRule;
import unnamed.AppConfig;
import unnamed.AppHelper2;
import unnamed.City;
import unnamed.CityAdapter;
import unnamed.City2;
import unnamed.CityListParser;
import unnamed.CityPm25Helper;
import unnamed.CommaListUtils;
import unnamed.DailyFragment;
import unnamed.DisplayUtils;
import unnamed.ForecastLoader;
import unnamed.ForecastLoader2;
import unnamed.HourlyFragment;
import unnamed.HttpRequest;
import unnamed.LocationCache;
import unnamed.LocationCallback;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.LocationManager2;
import unnamed.NotificationHelper2;
import unnamed.PendingTask;
import unnamed.PrecipitationFragment;
import unnamed.PrefsStore;
import unnamed.RequestSigner;
import unnamed.ResponseCache;
import unnamed.ResultParser;
import unnamed.RuleDao;
import unnamed.ScreenUtils;
import unnamed.SunMoonFragment;
import unnamed.SystemUiHelper;
import unnamed.TabEntry;
import unnamed.ThemeColors;
import unnamed.ToastUtils;
import unnamed.TypefaceCache;
import unnamed.WeatherAlertData;
import unnamed.WeatherData;
import unnamed.WeatherIconResolver;
import unnamed.WeatherNowFragment;
import unnamed.WeatherPagerAdapter;
import unnamed.WeatherPrefs;
import unnamed.WidgetLocationRemover;
import unnamed.WidgetUtils;

public class WeatherActivity extends BaseWeatherActivity {
    /**
     * Id of the location being shown. Worker threads write it (search add, context-menu add) as
     * well as the UI thread. It starts at 1, the slot whose stored city name loadContent checks
     * for the generic current-location labels.
     */
    public static int selectedLocationId = 1;

    /**
     * When true, tapping the retry layout only resets the status views and does not call
     * refreshWeatherData.
     */
    public boolean pendingRefresh = false;

    public LeftFragment leftFragment;
    public Toolbar toolbar;
    public Spinner citySpinner;
    public DrawerLayout drawerLayout;
    public LinearLayout leftDrawer;
    public ActionBarDrawerToggle drawerToggle;
    public String logTag = WeatherActivity.class.getSimpleName();
    public SearchView searchView;
    public MenuItem cityMenuItem;
    public BlurredView blurredView;
    /**
     * Resting blur for the first tab, set through setBlurLevelValue. onPageScrolled blends from it
     * up to 100 while the user swipes away from tab 0.
     */
    public int blurLevel;
    public int themeIndex;

    public CityAdapter cityAdapter;
    /**
     * Parsed search results. ResultParser.build picks one entry from this list by index when a
     * city is chosen.
     */
    public ArrayList<City2> cityList = null;
    /**
     * Names built from cityList. They become the context-menu entries, and a single name takes the
     * direct-add path in message 100489.
     */
    public LocationInfo searchResult = null;
    public ProgressBar loadingBar;
    public RelativeLayout retryLayout;
    public WeatherPagerAdapter pagerAdapter;

    public TextView needUpdateText;
    /**
     * Query text for CitySearchThread. searchCity sets it just before starting the thread.
     */
    public String searchText = "";
    public View rootView;
    public ViewPager viewPager;
    public ProgressDialog locatingDialog;
    public List<TabEntry> tabs;
    public LinearLayout networkUnavailableLayout;
    public TextView retryButton;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Created in loadContent after initViews. Both blur runnables read it, so a weather load must
     * not report back before then.
     */
    public WeatherIconResolver backgroundProvider;
    /**
     * Executed by onAdClosed. It is cancelled on back-key release and when the configuration
     * changes.
     */
    public PendingTask pendingTask;
    public LocationManager2 locationStore;
    public String currentTabName;
    public String entranceSource;
    /**
     * Registered only on a first run with no network. It unregisters itself once connected, and
     * onDestroy unregisters it again inside a try.
     */
    public NetworkReceiver networkReceiver;
    public ViewGroup adView;

    {
        new Handler();
    }

    /**
     * Set by loadContent when no location was set up yet. While true, a spinner pick shows the
     * loading bar, and NotificationHelper2 is not started by refreshWeatherData.
     */
    public boolean isNewInstall = false;
    /**
     * Created while the activity is constructed, so it runs on the main thread. Worker threads and
     * callbacks post messages and runnables here to reach the views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1443: // adding the chosen city failed
                    dismissLocatingDialog();
                    DisplayUtils.showLongToast(activityContext,
                            activityContext.getString(R.string.load_city_failed));
                    break;
                case 1438: // refresh the tabs
                    notifyTabsRefresh();
                    break;
                case 1437: // location request succeeded
                    selectDefaultLocation();
                    toolbar.setVisibility(View.VISIBLE);
                    refreshWeatherData();
                    break;
                case 1442: // the chosen city was added
                    locationStore.refresh();
                    dismissLocatingDialog();
                    cityMenuItem.collapseActionView();
                    // A newly added city is appended, so after refresh it is the last entry.
                    // Selecting it also sets selectedLocationId from that entry.
                    selectCityAt(locationStore.getLocations().size() - 1);
                    refreshWeatherData();
                    WeatherPrefs.setLastAddCityTimeMills(activityContext, System.currentTimeMillis());
                    break;
                case 100489: // city search returned names
                    dismissLocatingDialog();
                    // With exactly one name there is nothing to choose, so entry 0 is loaded right
                    // away on a worker thread. Otherwise the names are shown as the search view's
                    // context menu, which onCreateContextMenu fills.
                    if (searchResult != null && searchResult.getNames() != null && searchResult.getNames().size() == 1) {
                        new Thread() {
                            @Override
                            public void run() {
                                // loadForecast returns the stored id. Any value above zero counts
                                // as added and posts 1442; zero or below posts 1443.
                                selectedLocationId = ForecastLoader.loadForecast(activityContext, -1,
                                        ResultParser.build(-1, 0, cityList));
                                saveCurrentCityName();
                                if (selectedLocationId > 0) {
                                    handler.sendEmptyMessage(1442);
                                    return;
                                }
                                handler.sendEmptyMessage(1443);
                            }
                        }.start();
                    } else {
                        DisplayUtils.showShortToast(activityContext,
                                activityContext.getString(R.string.get_city_data_done));
                        try {
                            searchView.showContextMenu();
                        } catch (Exception e) {
                            DisplayUtils.showLongToast(activityContext,
                                    activityContext.getString(R.string.get_data_failure));
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100482: // city search failed
                    dismissLocatingDialog();
                    DisplayUtils.showLongToast(activityContext,
                            activityContext.getString(R.string.toast_data_failure));
                    break;
                case 100501: // location request failed
                    loadingBar.setVisibility(View.GONE);
                    needUpdateText.setText(R.string.failed_to_get_location);
                    Location currentLocation = locationStore.getCurrentLocation();
                    // With no current location, or one whose address is already set, the stored
                    // data is simply refreshed. Only an entry with no address yet sends the user
                    // to LocationErrorActivity to pick a city by hand.
                    if (currentLocation == null || currentLocation.isAddressInited()) {
                        refreshWeatherData();
                        return;
                    }
                    DisplayUtils.showShortToast(activityContext, activityContext.getString(R.string.toast_located_failure));
                    startActivityForResult(new Intent(WeatherActivity.this,
                            LocationErrorActivity.class),0);
                    // The picker listener is set through a static setter after the error activity
                    // is started. Both outcomes show the action bar again, rebuild the spinner,
                    // reselect the stored index and refresh.
                    LocationErrorActivity.setCityListener(new LocationErrorActivity.CityPickerListener() {
                        @Override
                        public void onCitySelected(City city) {
                            retryLayout.setVisibility(View.GONE);
                            needUpdateText.setVisibility(View.GONE);
                            LocationHelper.saveTextLocation(activityContext,city);
                            // Passes 1 here, where the search paths pass -1. The returned id
                            // becomes the selection before the spinner is rebuilt.
                            selectedLocationId = ForecastLoader.loadForecast(activityContext,1,city);
                            LocationHelper.updateAddressIfMoved(city,activityContext);
                            if(!getSupportActionBar().isShowing()) getSupportActionBar().show();
                            setupCitySpinner();
                            if(locationStore !=null)selectCityAt(locationStore.getSelectedIndex());
                            refreshWeatherData();
                            saveCurrentCityName();
                        }
                        @Override
                        public void onCancel() {
                            retryLayout.setVisibility(View.GONE);
                            needUpdateText.setVisibility(View.GONE);
                            if(!getSupportActionBar().isShowing()) getSupportActionBar().show();
                            if(locationStore !=null)locationStore.refresh();
                            setupCitySpinner();
                            if(locationStore !=null)selectCityAt(locationStore.getSelectedIndex());
                            refreshWeatherData();
                        }
                    });
                    break;
            }
        }
    };

    public boolean needsRefresh = true;
    /**
     * Keeps the spinner in step with the store. The first change builds an adapter over the list
     * from getLocations; later changes only notify that adapter.
     */
    public LocationManager2.LocationsListener locationListener = new LocationManager2.LocationsListener() {
        @Override
        public void onLocationsChanged() {
            if (cityAdapter == null) {
                cityAdapter = new CityAdapter(activityContext,
                        locationStore.getLocations(),
                        R.layout.spinner_row,
                        new int[]{R.id.name});
                cityAdapter
                        .setDropDownLayout(R.layout.spinner_row_dropdown);
                citySpinner.setAdapter(cityAdapter);
            } else {
                cityAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * When true, releasing back restarts the app instead of the default back handling, the same as
     * when the lock dialog has been shown.
     */
    public boolean exitGuard = false;
    /**
     * Handles the geo-finished broadcast registered in registerLocationReceiver. It reloads the
     * store, then the forecast for the selected location. Failure and cancel are ignored.
     */
    public BroadcastReceiver locationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && "Current Location Geo Finish".equals(intent.getAction())) {
                if (locationStore != null) {
                    locationStore.refresh();
                }

                // Loading bar and status updates apply only while location 1 is selected. For
                // other cities the reload runs silently.
                if (selectedLocationId == 1) {
                    showLoadingBar();
                }
                ForecastLoader2.getInstance(
                        context,
                        selectedLocationId)
                        .load(selectedLocationId,
                                new ForecastLoader2.LoadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        loadLocationInBackground();

                                        if (selectedLocationId == 1) {
                                            dismissLocatingDialog();
                                            hideRetryLayout();
                                            hideNeedUpdateText();
                                            showViews();
                                            notifyTabsRefresh();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
            }
        }
    };
    /**
     * When the store's selection changes, the spinner moves to the new index.
     */
    public LocationManager2.SelectionListener locationUpdateListener = new LocationManager2.SelectionListener() {
        @Override
        public void onSelectionChanged() {
            if (locationStore != null) {
                selectCityAt(locationStore.getSelectedIndex());
            }
        }
    };

    /**
     * Runs only when the stored update stamp is more than seven days old. It then asks for a city
     * id for each non-null location. Example: a stamp 8 days old gives 691,200,000 ms, which is
     * more than 604,800,000 ms, so every location is fetched.
     */
    public void refreshLocationsIfStale() {
        if (System.currentTimeMillis() - WeatherPrefs.getUpdateCityDataId(activityContext) > DateUtils.DAY_IN_MILLIS * 7 && locationStore != null) {

            List<Location> locations = locationStore.getLocations();
            if (locations == null) {
                return;
            }

            for (Location location : locations) {
                if (location == null) {
                    continue;
                }

                NotificationHelper2.fetchCityIdForLocation(activityContext, location.getLat(), location.getLon(), location.getId().longValue());
            }
        }
    }


    /**
     * Inserts one default rule of type -1 with no location. It then inserts one rule bound to
     * locationId for each widget type 0, 1, 2, 3 and 7, six rules in all. Last, it records that
     * the defaults exist, so selectDefaultLocation does not insert them again.
     */
    public final void saveLocationWidgetConfig(int locationId) {
        int[] widgetTypes = new int[]{0, 1, 2, 3, 7};
        RuleDao ruleDao = new RuleDao(activityContext);

        AlertRule defaultRule = new AlertRule();
        defaultRule.setType(-1);
        ruleDao.insertRule(defaultRule);

        for (int widget : widgetTypes) {
            AlertRule rule = new AlertRule();
            rule.setType(widget);
            rule.setWeatherDataId(locationId);
            ruleDao.insertRule(rule);
        }

        WeatherPrefs.setAddedDefaultSmartAlert(activityContext, true);

    }

    /**
     * Coordinates count as present only when both are non-zero, so a place at latitude 0 or
     * longitude 0 reads as missing. Callers skip selecting such locations.
     */
    public final boolean hasLocationCoords(int locationId) {
        double latitude = WeatherPrefs.getLocatedCityLat(activityContext, locationId);
        double longitude = WeatherPrefs.getLocatedCityLon(activityContext, locationId);
        return latitude != 0 && longitude != 0;
    }

    /**
     * Empties and reloads the shared store before adding the listeners. It runs again on
     * configuration change, so the list is rebuilt from scratch each time.
     */
    public final void initLocationManager() {
        locationStore = LocationManager2.getInstance(activityContext);
        locationStore.getLocations().clear();
        locationStore.refresh();

        locationStore.addListener(locationListener);
        locationStore.setListener(locationUpdateListener);
    }

    /**
     * An id the store does not know (index -1) leaves the selection as it is.
     */
    public final void selectLocationById(int locationId) {
        int index = locationStore.indexOfId(locationId);
        if (index != -1) {
            locationStore.setSelectedIndex(index);
        }
    }

    /**
     * A weather_data_id extra takes priority over an alert parcel. The id defaults to 0 when
     * absent, which selects nothing unless the store holds a location with that id.
     */
    public final void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("weather_data_id")) {
            int locationDataId = getIntent().getExtras().getInt("weather_data_id", 0);
            selectLocationById(locationDataId);
        } else if (extras.containsKey("extra_data_key")) {
            WeatherAlertData alertData = getIntent().getParcelableExtra("extra_data_key");
            WeatherPrefs.setFirstSetWidgetTargetCalendar(activityContext, true);
            selectLocationById(alertData.getLocationId());
        }
    }

    public final void readWeatherActivityExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("from_weather_activity", -1);
        }
    }


    /**
     * The fragment gets its activity before the transaction commits. The toggle takes the toolbar,
     * so setupToolbar must already have run. initViews keeps that order.
     */
    public final void initLeftDrawer() {
        leftFragment = new LeftFragment();
        leftFragment.setActivity(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.drawer_frame, leftFragment);
        transaction.commit();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new LeftDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    // add locating dialog.
    public final void initLocatingDialog() {
        locatingDialog = new ProgressDialog(activityContext);
        locatingDialog.setMessage(activityContext.getString(R.string.locating));
    }

    /**
     * Replaces both the adapter and the selection listener. Any exception is printed, and the
     * spinner keeps whatever state it had.
     */
    public final void setupCitySpinner() {
        try {
            cityAdapter = new CityAdapter(activityContext,
                    locationStore.getLocations(),
                    R.layout.spinner_row,
                    new int[]{R.id.name});
            cityAdapter
                    .setDropDownLayout(R.layout.spinner_row_dropdown);
            citySpinner.setAdapter(cityAdapter);

            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View selectedView, final int position, long id) {
                    if (isNewInstall && HttpRequest.isNetworkAvailable(getApplicationContext())) {
                        showLoadingBar();
                    }
                    // The id is read before the coordinate check. So selectedLocationId and the
                    // background change even for a location without coordinates; only the store
                    // selection and tab refresh are skipped.
                    selectedLocationId = locationStore.getLocations().get(position).getId().intValue();
                    loadWeatherData(selectedLocationId);
                    // only select locations that already have coordinates
                    if (hasLocationCoords(selectedLocationId)) {
                        locationStore.setSelectedIndex(position);
                        showViews();
                        notifyTabsRefresh();
                        // Fetches again only when the last update is older than the user's refresh
                        // interval.
                        if (isWeatherDataExpired()) {
                            refreshWeatherData();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // do nothing
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreateOptionsMenu can run more than once, so any earlier search view is removed from
     * context-menu registration before a new one is made.
     */
    public final void setupSearchView() {
        if (searchView != null) {
            try {
                unregisterForContextMenu(searchView);
                searchView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getString(R.string.add_location));
        // SearchView's max width is in pixels; this large value lets it fill wide toolbars.
        searchView.setMaxWidth(2560);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchCity(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does nothing; only submit starts a search.
                return true;
            }
        });
        setupSearchFocusListener();
        searchView.findViewById(me.zhanghai.android.materialprogressbar.R.id.search_plate)
                .setBackgroundResource(R.drawable.bg_toolbar_line);
        registerForContextMenu(searchView);
    }

    /**
     * Losing focus collapses the city action view. The listener is cleared first and set again
     * afterwards, so the focus change caused by collapsing does not re-enter this callback.
     */
    public final void setupSearchFocusListener() {
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchView.setOnQueryTextFocusChangeListener(null);
                    cityMenuItem.collapseActionView();
                    setupSearchFocusListener();
                }
            }
        });
    }

    /**
     * Does nothing unless auto-add is on. Otherwise it adds the selected id to the comma-separated
     * bad-weather city list, resolved against the cached location ids. Worker threads call this
     * too.
     */
    public final void saveCurrentCityName() {
        if (!WeatherPrefs.isAutoAddCity(activityContext)) {
            return;
        }
        String badWeatherCities = WeatherPrefs.resolveBadWeatherCity(activityContext, LocationCache.getInstance(activityContext).getLocationIds());
        badWeatherCities = CommaListUtils.addToCommaList(badWeatherCities, "" + selectedLocationId);
        WeatherPrefs.setBadWeatherCity(activityContext, badWeatherCities);

    }

    /**
     * Five tabs in a fixed order. Index 0 must stay WeatherNowFragment, because refreshWeatherData
     * casts it. The offscreen limit of 10 keeps all five pages alive.
     */
    public final void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_weather);
        viewPager.setOffscreenPageLimit(10);
        tabs = new ArrayList<TabEntry>();
        tabs.add(new TabEntry(R.string.tab_title_now, new WeatherNowFragment()));
        tabs.add(new TabEntry(R.string.tab_title_hourly, new HourlyFragment()));
        tabs.add(new TabEntry(R.string.tab_title_daily, new DailyFragment()));
        tabs.add(new TabEntry(R.string.precipitation, new PrecipitationFragment()));
        tabs.add(new TabEntry(R.string.sun_moon_title, new SunMoonFragment()));
        pagerAdapter = new WeatherPagerAdapter(activityContext, getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        tabs.get(viewPager.getCurrentItem()).getFragment().getClass().getSimpleName();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabName = tabs.get(position).getFragment().getClass().getSimpleName();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Swiping away from tab 0 blends from blurLevel to full blur. Example: blurLevel
                // 40 and offset 0.5 give 40 + 0.5 × 60 = 70. Any other page uses 100.
                if (0 == position) {
                    int diff = 100 - blurLevel;
                    applyBlurLevel((int) (positionOffset * diff + blurLevel));
                } else {
                    applyBlurLevel(100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_tab_strip);
        tabStrip.setVisibility(View.VISIBLE);
        tabStrip.setTextSize(DisplayUtils.dpToPx(this, 12.0F));
        tabStrip.setBackgroundColor(Color.TRANSPARENT);
        tabStrip.setIndicatorColorResource(R.color.main_card_white_70);
        tabStrip.setIndicatorHeight(DisplayUtils.dpToPx(activityContext, 1.0F));
        tabStrip.setViewPager(viewPager);
        blurredView.setVisibility(View.VISIBLE);
    }

    public final void setupToolbar() {
        citySpinner = (Spinner) findViewById(R.id.spinner_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Order matters: blurredView must be found before setupViewPager makes it visible, and
     * setupToolbar must come before initLeftDrawer.
     */
    public final void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.screenloadingbar);
        showLoadingBar();
        retryLayout = (RelativeLayout) findViewById(R.id.retry_update_layout);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.retry_update_layout:
                        showLoadingBar();
                        retryLayout.setVisibility(View.GONE);
                        needUpdateText.setVisibility(View.GONE);
                        // Only the layout's own id is handled. The views are reset either way, but
                        // the fetch is skipped while pendingRefresh is set.
                        if (!pendingRefresh) {
                            refreshWeatherData();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        needUpdateText = (TextView) findViewById(R.id.need_update);
        networkUnavailableLayout = (LinearLayout) findViewById(R.id.network_unavaiable_layout);
        networkUnavailableLayout.setVisibility(View.GONE);
        retryButton = (TextView) findViewById(R.id.bt_retry);
        retryButton.getBackground().setColorFilter(ThemeColors.accentColor, PorterDuff.Mode.SRC);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HttpRequest.isNetworkAvailable(getApplicationContext())) {
                    requestLocation();
                } else {
                    Toast.makeText(activityContext, R.string.networkUnavaiable, Toast.LENGTH_LONG).show();
                }
            }
        });

        blurredView = (BlurredView) findViewById(R.id.blur_bg_view);
        setupViewPager();
        applyStatusBarPadding();
        setupToolbar();
        initLeftDrawer();
        onViewsInitialized();
    }

    /**
     * Chooses one location to receive the default alert rules, once per install. It uses the first
     * entry if that entry has either coordinate, otherwise the second entry if there is one.
     * Example: [current place with no coordinates, saved city] gives the rules to the saved city.
     */
    public final void selectDefaultLocation() {
        if (locationStore.getLocations().size() == 0) {
            return;
        }
        float locatedLon = WeatherPrefs.getLocatedCityLon(activityContext, locationStore.getLocations().get(0).getId().intValue());
        float locatedLat = WeatherPrefs.getLocatedCityLat(activityContext, locationStore.getLocations().get(0).getId().intValue());
        if (locatedLon != 0 || locatedLat != 0) {
            if (!WeatherPrefs.isDefaultSmartAlertAdded(activityContext)) {
                final int id = locationStore.getLocations().get(0).getId().intValue();
                saveLocationWidgetConfig(id);
            }
        } else {
            if (locationStore.getLocations().size() > 1 && !WeatherPrefs.isDefaultSmartAlertAdded(activityContext)) {
                final int id = locationStore.getLocations().get(1).getId().intValue();
                saveLocationWidgetConfig(id);
            }
        }
    }

    /**
     * True when the interval maps to something other than -1 and the selected location's last
     * update is older than it. Example: a 1-hour interval and an update 90 minutes ago return
     * true. A result of -1 means data never expires.
     */
    public final boolean isWeatherDataExpired() {
        long expirationDuration = ResponseCache.toMillis(WeatherPrefs.getRefreshInterval(activityContext));
        return expirationDuration != -1 &&
                System.currentTimeMillis() - WeatherPrefs.getUpdateTime(activityContext, selectedLocationId)
                        > expirationDuration;
    }

    /**
     * Sets selectedLocationId from the index, then moves the spinner only when that location has
     * coordinates. Moving the spinner fires its listener, which loads the data. With no store, the
     * spinner is moved directly.
     */
    public final void selectCityAt(int index) {
        if (locationStore != null) {
            selectedLocationId = locationStore.getLocations().get(index).getId().intValue();
            if (!hasLocationCoords(selectedLocationId)) {
                return;
            }
        }
        if (index != -1) {
            citySpinner.setSelection(index);
        }
    }

    /**
     * A parse failure or a missing status counts as not ok. Only a status of exactly "ok" passes.
     */
    public final boolean isSearchResultOk(String jsonStr) {
        String status;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = jsonObject.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
            status = "";
        }
        return "ok".equals(status);
    }

    public final void restartOnBack() {
        DisplayUtils.restartApp(activityContext, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Starts at creation time, so a back press within 2 s of opening already counts as the second
     * press.
     */
    public long lastBackPressTime = System.currentTimeMillis();
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if(!AppHelper2.showPromoDialog(this,false)){
            // Two presses within 2000 ms show the exit ad; closing the ad or a failed ad finishes
            // the activity. A single press only shows a toast. The stamp is updated after each
            // press, so the window restarts every time.
            long delayed = 2000;
                if (lastBackPressTime + delayed > System.currentTimeMillis()) {
                    AdController.showAd(WeatherActivity.this, 1, new AdLoadCallback() {
                        @Override
                        public void onAdShown() {
                            onExitAdShown();
                        }

                        @Override
                        public void onAdClosed() {
                            exitWeather();
                        }

                        @Override
                        public void onAdFailed(int errorCode) {
                            finish();
                        }

                        @Override
                        public void onAdClicked() {
                            AdLoadCallbacks.onAdClicked(this);
                        }

                        @Override
                        public void onAdRewarded() {
                            AdLoadCallbacks.onAdRewarded(this);
                        }
                    });
                } else {
                    ToastUtils.show(R.string.txt_press_the_back_key_again);
                }
                lastBackPressTime = System.currentTimeMillis();
        }
    }



    /**
     * Rebuilds the whole view tree for the new configuration instead of recreating the activity.
     * It cancels pending work, inflates again, then repeats loadContent's setup steps up to the
     * spinner selection.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            cancelPendingTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingTask = null;

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_weather_layout, null);
        SystemUiHelper.applySystemUiMode(activityContext, rootView, this);
        setContentView(rootView);
        initViews();
        initLocationManager();
        selectDefaultLocation();

        setupCitySpinner();
        if (locationStore != null) {
            int selectedIndex = locationStore.getSelectedIndex();
            selectCityAt(selectedIndex);
        }
    }

    /**
     * Item ids start at 1 (see onCreateContextMenu), so subtracting one gives the index into
     * cityList. The forecast load runs on a worker thread and answers with 1442 or 1443.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        showLocatingDialog();
        final int index = item.getItemId() - 1;
        new Thread() {
            @Override
            public void run() {
                try {
                    selectedLocationId = ForecastLoader.loadForecast(activityContext, -1, ResultParser.build(-1, index, cityList));
                    saveCurrentCityName();
                    if (selectedLocationId > 0) {
                        handler.sendEmptyMessage(1442);
                    } else {
                        handler.sendEmptyMessage(1443);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return super.onContextItemSelected(item);
    }

    /**
     * Adds one item per search name, with id and order i + 1. With no names, the menu stays empty.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (searchResult == null || searchResult.getNames() == null || searchResult.getNames().size() <= 0) {
            return;
        }
        for (int i = 0; i < searchResult.getNames().size(); ++i) {
            menu.add(1, i + 1, i + 1, searchResult.getNames().get(i));
        }

    }

    /**
     * The search view is rebuilt each time, then hosted as the collapsible action view of the
     * add-city item. If the locating dialog is showing, the item is kept expanded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        setupSearchView();

        final String cityStr = activityContext.getString(R.string.city);
        cityMenuItem = menu
                .add(Menu.NONE, 15, 3, cityStr)
                .setIcon(R.drawable.ic_add_white);
        cityMenuItem.setActionView(searchView);
        cityMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        if (locatingDialog.isShowing()) {
            try {
                cityMenuItem.expandActionView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stretches each toolbar child to full height and centres it vertically, so the spinner
        // and action views line up.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) toolbar.getChildAt(i).getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            toolbar.getChildAt(i).setLayoutParams(lp);
        }
        return true;
    }

    /**
     * Unregistering a receiver that is not registered throws, so each unregister call is wrapped.
     * The shared store and typeface cache instances are released here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (networkReceiver != null) {
                activityContext.unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searchView != null) {
            try {
                unregisterForContextMenu(searchView);
                searchView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (locationStore != null) {
            locationStore.clearInstance();
        }
        try {
            if (locationChangeReceiver != null) {
                unregisterReceiver(locationChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypefaceCache.getInstance(activityContext).clearInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            drawerLayout.openDrawer(leftDrawer);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On back release: ignored until widgetProcess is complete. Otherwise it cancels the pending
     * task and closes an open drawer first; it restarts the app when the lock dialog was shown or
     * exitGuard is set. Releasing the menu key toggles the drawer.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!widgetProcess.isComplete()) {
                    return true;
                }
                cancelPendingTask();
                if (drawerLayout.isDrawerOpen(leftDrawer)) {
                    drawerLayout.closeDrawer(leftDrawer);
                    return true;
                }

                if (!WeatherPrefs.isLockDialogShowed(activityContext) && !exitGuard) {
                    return super.onKeyUp(keyCode, event);
                }
                restartOnBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (drawerLayout.isDrawerOpen(leftDrawer)) {
                    drawerLayout.closeDrawer(leftDrawer);
                    return true;
                }
                drawerLayout.openDrawer(leftDrawer);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stores the new intent, because handleIntentExtras reads getIntent().
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            handleIntentExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle gets a wrapper that passes through only the item id.
        if (drawerToggle.onOptionsItemSelected(wrapMenuItem(item))) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(leftDrawer);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * LeftDrawerToggle also calls this when the drawer closes, so settings changed from the drawer
     * are applied then.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkConfigChanged();
        handleLocationChangedFlag();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SystemUiHelper.applySystemUiMode(activityContext, rootView, this);
    }

    /**
     * Checks staleness off the main thread. The update service starts for the selected location
     * only when its data is stale.
     */
    public final void loadLocationInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeatherData weatherData = WeatherData.getInstance(activityContext, selectedLocationId);
                if (weatherData != null && weatherData.isStale()) {
                    WidgetUtils.startDataUpdateService(activityContext, selectedLocationId, false);
                }
            }
        }).start();
    }

    public final void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Current Location Geo Finish");
        registerReceiver(locationChangeReceiver, filter);
    }

    /**
     * The PrefsStore flag triggers one widget clear and tab refresh, then is reset so it fires
     * only once.
     */
    public final void checkConfigChanged() {
        boolean isConfigChanged = PrefsStore.getInstance().getBoolean("isConfigChanged", false);
        if (isConfigChanged) {
            clearLocationWidgets();
            handler.obtainMessage(1438).sendToTarget();
            PrefsStore.getInstance().putBoolean("isConfigChanged", false);
        }
    }

    /**
     * Runs only while the new-install flag is set. It turns notifications off, shows the action
     * bar again and rebuilds the spinner.
     */
    public final void handleLocationChangedFlag() {
        if (!WeatherPrefs.isNewInstallFlag(activityContext)) {
            return;
        }

        WeatherPrefs.setNotificationEnabled(activityContext, false);

        if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
        setupCitySpinner();
        if (locationStore != null) {
            int selectedIndex = locationStore.getSelectedIndex();
            selectCityAt(selectedIndex);
        }
    }

    /**
     * On API 21 and up the container is padded by the status bar height, because
     * setTransparentStatusBar lets content draw under the bar.
     */
    public final void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View rootLayout = findViewById(R.id.layout_container);
            rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Lays the content out under a transparent status bar, with a black navigation bar.
     */
    @TargetApi(21)
    public final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }


    /**
     * setTheme affects only views inflated afterwards, so loadContent calls this before inflating
     * the layout.
     */
    public final void applyTheme() {
        themeIndex = WeatherPrefs.getSkinThemeId(this);
        int themeResId = ThemeColors.themeResId(this, themeIndex);
        setTheme(themeResId);
        ThemeColors.saveTheme(activityContext);
    }

    /**
     * Posted through the handler, so load callbacks may call it from any thread. The hide and show
     * helpers below work the same way.
     */
    public void showViews() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
                tabStrip.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Guards against showing the dialog twice, or while the activity is finishing.
     */
    public final void showLocatingDialog() {
        if (locatingDialog != null && !isFinishing() && !locatingDialog.isShowing()) {
            locatingDialog.show();
        }
    }

    @Override
    public void enableWindowFeature() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onAdLoaded() {
        drawerLayout.closeDrawer(leftDrawer);
    }

    @Override
    public void onAdClosed() {
        if (pendingTask != null) {
            pendingTask.execute();
        }
    }

    /**
     * Closes the drawer; LeftFragment calls this to dismiss itself.
     */
    @Override
    public void onProcessStart() {
        drawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * The exit ad was closed: leave the app.
     */
    public void exitWeather() {
        finish();
    }

    public void onExitAdShown() {
    }

    @Override
    public void onProcessSkipped() {
    }

    public void reloadCurrentWeather() {
        loadWeatherData(selectedLocationId);
        notifyTabsRefresh();
    }


    /**
     * blurredView is null until initViews runs, so early calls are ignored.
     */
    public void applyBlurLevel(int blurLevel) {
        if (blurredView != null) {
            blurredView.setBlurredLevel(blurLevel);
        }
    }

    public void setBlurLevelValue(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    /**
     * BlurCallback posts the background update once the load reports success or failure.
     */
    public void loadWeatherData(int locationId) {
        WeatherData weatherData = WeatherData.getInstance(activityContext, locationId);
        weatherData.load(new BlurCallback(this, weatherData, locationId), activityContext, locationId);
    }

    public final void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel();
        }
    }

    @Override
    public void onCreateActivity(Bundle bundle) {
        super.onCreateActivity(bundle);
        AppHelper2.init(this, R.drawable.app_icon, AppConfig.getPackagePrefix() + ".pro");
    }

    /**
     * Called to fill the screen. Theme and status bar come before inflation, and the pager stays
     * hidden until the first successful refresh shows it.
     */
    @Override
    public void loadContent(boolean isFromSetting) {
        applyTheme();
        setTransparentStatusBar();
        WeatherPrefs.incrementOpenCount(activityContext);
        ActivityHelper.init(this);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_weather_layout, null);
        adView = (ViewGroup) rootView.findViewById(R.id.adView);

        SystemUiHelper.applySystemUiMode(activityContext, rootView, this);
        addContentView(rootView);

        initViews();
        hideViewPagerAndTabs(); //initial state,so hide viewpager and tabs
        readWeatherActivityExtra();
        backgroundProvider = new WeatherIconResolver(activityContext);


        // With location already set up, a new fix is requested only when location 1's stored name
        // is the generic current-location or my-place label.
        if (ForecastLoader.isLocationSetUp(activityContext)) {
            String cityName = WeatherPrefs.getLocatedCity(activityContext, 1);
            if (cityName.equals(activityContext.getResources().getString(R.string.current_location)) ||
                    activityContext.getResources().getString(R.string.myplace).equals(cityName)) {
                if (HttpRequest.isNetworkAvailable(getApplicationContext())) {
                    requestLocation();
                }
            }
        } else {
            WeatherPrefs.setAppInstalledTime(activityContext, System.currentTimeMillis());
            ForecastLoader.initialize(activityContext);
            isNewInstall = true;

            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            boolean dayTime;
            // Daytime covers hours 7 through 18 inclusive: 18:59 counts as day and 19:00 as night.
            // This is only the first-run background, before any weather exists.
            if (hour >= 7 && hour <= 18) {
                dayTime = true;
            } else {
                dayTime = false;
            }
            blurredView.setBlurredImg(backgroundProvider.getDefaultDrawable(dayTime));
            blurredView.setBlackTint(dayTime ? 60 : 35);

            if (HttpRequest.isNetworkAvailable(getApplicationContext())) {
                requestLocation();
            } else {
                networkUnavailableLayout.setVisibility(View.VISIBLE);
                hideLoadingBar();
                IntentFilter filter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                networkReceiver = new NetworkReceiver();
                registerReceiver(networkReceiver, filter);
                Toast.makeText(activityContext, R.string.networkUnavaiable, Toast.LENGTH_LONG).show();
            }
        }

        initLocationManager();
        selectDefaultLocation();

        // Runs after selectDefaultLocation and before the spinner is built, so a location named in
        // the intent sets the index that selectCityAt then uses.
        handleIntentExtras();

        setupCitySpinner();
        if (locationStore != null) {
            int selectedIndex = locationStore.getSelectedIndex();
            selectCityAt(selectedIndex);
        }
        WidgetUtils.startWeatherService(activityContext, "WeatherDetailActivity");
        // On a first run, notifications start only after the first successful refresh.
        if (!isNewInstall) {
            NotificationHelper2.startService(activityContext);
        }

        addToTaskManagerIgnoreList();
        // Created after the early requestLocation call; showLocatingDialog and
        // dismissLocatingDialog both allow for a null dialog.
        initLocatingDialog();
        registerLocationReceiver();
        // Falls back to a fixed label when the launch intent names no entrance.
        entranceSource = getIntent().getStringExtra("entrance_main");
        if (null == entranceSource) {
            entranceSource = "default_entrance";
        }
        WeatherPrefs.setLastOpenAppTimeMills(activityContext, System.currentTimeMillis());
        refreshLocationsIfStale();
        WeatherPrefs.setUserActiveHour(activityContext, String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        WeatherPrefs.setUserActive(activityContext, "Main");
    }

    /**
     * Runs on the search thread. cityList and searchResult are assigned before 100489 is posted, so
     * the handler reads the new results. Empty or null results post 100482.
     */
    public void handleSearchResponse(String response) {
        cityList = new CityListParser().parseCities(response);
        if (cityList != null && cityList.size() != 0) {
            searchResult = ResultParser.parseLocationInfo(cityList);
            if (searchResult != null && searchResult.getNames() != null && searchResult.getNames().size() != 0) {
                handler.obtainMessage(100489).sendToTarget();
                return;
            }
            handler.obtainMessage(100482).sendToTarget();
            return;
        }
        handler.obtainMessage(100482).sendToTarget();
    }

    /**
     * Only getItemId passes through. Every other getter returns a fixed default (enabled true,
     * visible false), and every setter returns null, so receivers may rely on the id alone.
     */
    public final MenuItem wrapMenuItem(final MenuItem item) {
        return new MenuItem() {
            @Override
            public int getItemId() {
                return item.getItemId();
            }

            @Override
            public boolean collapseActionView() {
                return false;
            }

            @Override
            public boolean expandActionView() {
                return false;
            }

            @Override
            public ActionProvider getActionProvider() {
                return null;
            }

            @Override
            public View getActionView() {
                return null;
            }

            @Override
            public char getAlphabeticShortcut() {
                return '\0';
            }

            @Override
            public int getGroupId() {
                return 0;
            }

            @Override
            public Drawable getIcon() {
                return null;
            }

            @Override
            public Intent getIntent() {
                return null;
            }

            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return null;
            }

            @Override
            public char getNumericShortcut() {
                return '\0';
            }

            @Override
            public int getOrder() {
                return 0;
            }

            @Override
            public SubMenu getSubMenu() {
                return null;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public CharSequence getTitleCondensed() {
                return null;
            }

            @Override
            public boolean hasSubMenu() {
                return false;
            }

            @Override
            public boolean isActionViewExpanded() {
                return false;
            }

            @Override
            public boolean isCheckable() {
                return false;
            }

            @Override
            public boolean isChecked() {
                return false;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isVisible() {
                return false;
            }

            @Override
            public MenuItem setActionProvider(ActionProvider actionProvider) {
                return null;
            }

            @Override
            public MenuItem setActionView(int resId) {
                return null;
            }

            @Override
            public MenuItem setActionView(View view) {
                return null;
            }

            @Override
            public MenuItem setAlphabeticShortcut(char alphaChar) {
                return null;
            }

            @Override
            public MenuItem setCheckable(boolean checkable) {
                return null;
            }

            @Override
            public MenuItem setChecked(boolean checked) {
                return null;
            }

            @Override
            public MenuItem setEnabled(boolean enabled) {
                return null;
            }

            @Override
            public MenuItem setIcon(int iconRes) {
                return null;
            }

            @Override
            public MenuItem setIcon(Drawable icon) {
                return null;
            }

            @Override
            public MenuItem setIntent(Intent intent) {
                return null;
            }

            @Override
            public MenuItem setNumericShortcut(char numericChar) {
                return null;
            }

            @Override
            public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
                return null;
            }

            @Override
            public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
                return null;
            }

            @Override
            public MenuItem setShortcut(char numericChar, char alphaChar) {
                return null;
            }

            @Override
            public void setShowAsAction(int actionEnum) {}

            @Override
            public MenuItem setShowAsActionFlags(int actionEnum) {
                return null;
            }

            @Override
            public MenuItem setTitle(int title) {
                return null;
            }

            @Override
            public MenuItem setTitle(CharSequence title) {
                return null;
            }

            @Override
            public MenuItem setTitleCondensed(CharSequence title) {
                return null;
            }

            @Override
            public MenuItem setVisible(boolean visible) {
                return null;
            }
        };
    }

    public final void onViewsInitialized() {
    }

    /**
     * Searches for the city named in searchText. The parameters go into a LinkedHashMap so
     * RequestSigner sees them in a fixed order. The install time is also passed to the signer.
     */
    public class CitySearchThread extends Thread {
        @Override
        public void run() {
            final String baseUrl = "https://f.geo.example/2/json/geocoding";
            String address = searchText;
            String time = String.valueOf(System.currentTimeMillis() / 1000);

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("address", URLEncoder.encode(address));
            queries.put("f", "xml");
            queries.put("appid", "YOUR_APP_ID");
            queries.put("time", time);
            queries.put("action", "search");
            queries.put("p", "10");
            final String url = RequestSigner.signRequest(activityContext, baseUrl, queries, WeatherPrefs.getAppInstalledTime(activityContext));
            String tmp = "run: " + url;
            HttpRequest request = new HttpRequest(activityContext, url);
            String response = request.execute("load_city");
            // A response whose status is not ok posts 100482 without being parsed further.
            if (isSearchResultOk(response)) {
                handleSearchResponse(response);
            } else {
                handler.obtainMessage(100482).sendToTarget();
            }
        }
    }

    /**
     * Waits for a connected and available Wi-Fi or mobile network. It then hides the offline
     * layout, requests a location and unregisters itself, so it acts once.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }

                NetworkInfo.State state = info.getState();
                if (NetworkInfo.State.CONNECTED == state && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String temp = info.getType() + "连上";
                        networkUnavailableLayout.setVisibility(View.GONE);
                        showLoadingBar();
                        dismissLocatingDialog();
                        requestLocation();
                        context.unregisterReceiver(this);
                    }

                } else {
                    String temp = info.getType() + "断开";
                }
            }
        }
    }

    /**
     * Blank input only shows a toast. While the locating dialog is showing, further submits are
     * ignored, so only one search runs at a time.
     */
    public final void searchCity(String cityString){
        if (cityString.trim().length() <= 0) {
            DisplayUtils.showShortToast(activityContext, "Not a valid name.");
        } else if (!locatingDialog.isShowing()) {
            showLocatingDialog();
            searchText = cityString;
            new CitySearchThread().start();
        }
    }

    /**
     * Forwards drawer open and close to the left fragment; closing also reruns onResume.
     */
    public class LeftDrawerToggle extends ActionBarDrawerToggle {

        public LeftDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            leftFragment.onDrawerOpen();
        }

        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            leftFragment.onDrawerClose();
            WeatherActivity.this.onResume();
        }
    }

    public int getCurrentLocationId() {
        return selectedLocationId;
    }

    /**
     * Each tab refreshes only if its view is ready. Nothing happens before setupViewPager has
     * built the tabs.
     */
    public final void notifyTabsRefresh(){
        if (tabs != null) {
            for (final TabEntry entry : tabs) {
                entry.getFragment().refreshIfViewReady();
            }
        }
    }


    public void hideViewPagerAndTabs() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setVisibility(View.GONE);
                        tabStrip.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Shows the loading bar, then removes widgets for every location. The loop runs over a copy,
     * so changes to the store's list do not affect it.
     */
    public void clearLocationWidgets(){
        showLoadingBar();
        List<Location> locations = new ArrayList<>();
        locations.addAll(locationStore.getLocations());

        WidgetLocationRemover remover = new WidgetLocationRemover(activityContext);
        for (Location location : locations) { // clear the widgets of every location
            remover.removeWidgets(activityContext, location.getId().intValue());
        }
    }

    public void hideNeedUpdateText(){
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        needUpdateText.setVisibility(View.GONE);
                    }
                });
    }



    public void showLoadingBar() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    public void hideRetryLayout(){
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        retryLayout.setVisibility(View.GONE);
                    }
                });
    }

    public void hideLoadingBar() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Dismissing can throw when the window is already gone, so the call is wrapped.
     */
    public void dismissLocatingDialog() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (locatingDialog != null && locatingDialog.isShowing()) {
                            try {
                                locatingDialog.dismiss();
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }
                });

    }



    /**
     * Shows the loader and fetches the selected forecast. On success it hides every status view,
     * shows the pager, refreshes the tabs and reloads the background. Cancel and failure only
     * clear needsRefresh on a first run; failure also hides the loader.
     */
    public final void refreshWeatherData() {
        showLoadingBar();
        ForecastLoader2.getInstance(activityContext, selectedLocationId).load(selectedLocationId, new ForecastLoader2.LoadCallback() {
            @Override
            public void onSuccess() {
                loadLocationInBackground();
                dismissLocatingDialog();
                hideLoadingBar();
                hideRetryLayout();
                hideNeedUpdateText();
                showViews();
                notifyTabsRefresh();
                if (!isNewInstall) {
                    NotificationHelper2.startService(activityContext);
                } else {
                    if (needsRefresh) {
                        needsRefresh = false;
                    }
                }
                loadWeatherData(selectedLocationId);
                WeatherNowFragment miniForecastFragment = (WeatherNowFragment) tabs.get(0).getFragment();
                try {
                    final PackageInfo info = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
                    // This matches only the very first open of a never-updated install: the two
                    // install times are equal, and the open count that loadContent increments is
                    // 1.
                    if (info.lastUpdateTime == info.firstInstallTime && WeatherPrefs.getOpenCount(activityContext) == 1) {
                        miniForecastFragment.scheduleScrollAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancel() {
                if (isNewInstall && needsRefresh) {
                    needsRefresh = false;
                }
            }
            @Override
            public void onFailure() {
                hideLoadingBar();
                if (isNewInstall && needsRefresh) {
                    needsRefresh = false;
                }
            }

        });
        // PM2.5 data is refreshed on its own thread on every call, whatever the forecast result.
        new Thread(
                () -> CityPm25Helper.refreshPm25Data(activityContext),
                "UpdateWeather")
                .start();
    }

    /**
     * Starts a service for that action, addressed to this app's own package. Any failure is
     * printed and ignored.
     */
    public final void addToTaskManagerIgnoreList(){
        try{
            Intent intent = new Intent();
            intent.setAction("mobi.infolife.taskmanager.ACTION.ADD_TO_IGNORE_LIST");
            intent.putExtra("package_name",getPackageName());
            intent.setPackage(activityContext.getPackageName());
            startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Success posts 1437 and then a runnable that rebuilds the spinner adapter from the refreshed
     * store. Both share the handler queue, so 1437 is handled first. Failure posts 100501.
     */
    public final void requestLocation() {
        AddressUpdater.updateAddress(activityContext, "amber_weather_main_page", false, new LocationCallback() {

            @Override
            public void onSuccess() {
                handler.obtainMessage(1437).sendToTarget();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (citySpinner != null) {
                            locationStore.refresh();
                            cityAdapter = new CityAdapter(activityContext,
                                    locationStore.getLocations(),
                                    R.layout.spinner_row,
                                    new int[]{R.id.name});
                            cityAdapter
                                    .setDropDownLayout(R.layout.spinner_row_dropdown);
                            citySpinner.setAdapter(cityAdapter);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                handler.obtainMessage(100501).sendToTarget();
            }

        });
    }

}
