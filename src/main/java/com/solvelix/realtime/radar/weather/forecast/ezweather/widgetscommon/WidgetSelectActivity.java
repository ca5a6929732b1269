/*
 * Lets the user choose which installed app backs a home-screen widget, showing one list from
 * AppPickerPresenter in two views kept in step: a ViewPager of large previews and a FancyCoverFlow
 * strip of thumbnails. initView reads the widget id, builds the presenter and asks it to reload.
 * Its onLoaded callback hands over the app list and bitmap cache, then handler message 5 hides the
 * progress bar, may start a locate service and creates the adapters. Selection changes pass
 * between the two views as handler messages, with two flags stopping a programmatic move from
 * echoing back. A package-install receiver, registered in initView and removed in onDestroy,
 * refreshes the row of a newly installed app.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.widgetscommon;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.coverflow.FancyCoverFlow;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppItem;
import unnamed.AppPickerPresenter;
import unnamed.DisplayUtils;
import unnamed.ImageFlowAdapter;
import unnamed.PreviewPagerAdapter;
import unnamed.WeatherPrefs;
import unnamed.WeatherData;
import unnamed.WidgetUtils;

public class WidgetSelectActivity extends LBaseSupportActivity {
    public static final String TAG = WidgetSelectActivity.class.getName();
    public ImageView mDiskBackground;

    public Button mPreviewWidgetApplyBtn;
    public ViewPager mPreviewWidgetTopVp;
    public FancyCoverFlow mfPreviewWidgetBottomFc;
    public LinearLayout progressBar;
    public LinearLayout mResultLayerLayout;
    public ImageView mResultCoverImage;
    public TextView mResultOkBtn;

    /**
     * Read from the launch extras; it falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the
     * extra is absent.
     */
    public int appWidgetId;
    /**
     * Code from resolveWidgetType, where 5 is the fallback for unknown or unreadable providers.
     */
    public int widgetType;

    public List<AppItem> widgetInfos = null;
    public ImageFlowAdapter bottomAdapter = null;
    public PreviewPagerAdapter topAdapter = null;
    /**
     * Index into widgetInfos of the current choice; applyPosition also mirrors it into the
     * presenter.
     */
    public int currentPosition;
    /**
     * The presenter's bitmap cache, shared by both adapters; onDestroy recycles its bitmaps.
     */
    public Map<String, Bitmap> previewBitmaps;
    public AppPickerPresenter presenter;

    /**
     * True means the next cover-flow selection came from the user and must be forwarded to the
     * pager. Handler case 1 sets it false just before moving the cover flow, so the callback that
     * move causes is not sent back.
     */
    public boolean fancySelectionStrict = true;
    /**
     * Same guard for the pager: handler case 2 clears it before calling setCurrentItem, and
     * onPageSelected restores it to true.
     */
    public boolean viewPagerStrict = true;

    /**
     * On a package install, finds the first list entry with that package name, clears its file,
     * redraws both views and selects that index.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
                return;
            String pkg = intent.getDataString();
            // The data string has the form "package:<name>", so the text after the first colon is
            // the package name, e.g. "package:a.b" gives "a.b".
            String appPkgName = pkg.substring(pkg.indexOf( ":" ) + 1);
            for (int i = 0; widgetInfos != null && i < widgetInfos.size(); i++) {
                AppItem app = widgetInfos.get(i);
                if (!app.getPackageName().equals(appPkgName)) {
                    continue;
                }
                app.setFile(null);
                refreshAdapters();
                applyPosition(i);
                break;
            }
        }
    };

    /**
     * The no-argument Handler runs on the looper of the thread that built the activity. Codes: 1
     * moves the cover flow, 2 moves the pager, 4 and 6 refresh, 5 finishes loading, 7 restores the
     * saved selection.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    fancySelectionStrict = false;
                    mfPreviewWidgetBottomFc.setSelection(msg.arg1);
                    break;
                case 2:
                    viewPagerStrict = false;
                    mPreviewWidgetTopVp.setCurrentItem(msg.arg1);
                    break;
                case 4:
                    refreshAdapters();
                    break;
                case 5:
                    progressBar.setVisibility(View.GONE);
                    locateCallback.onLocateRequested();
                    // Must come after onLoaded, which fills widgetInfos and previewBitmaps and
                    // builds bottomAdapter, all of which this method uses.
                    createPreviewAdapters();
                    break;
                case 6:
                    refreshAdapters();
                    break;
                case 7:
                    // Applies the index stored by onSelectionRestored to both views and to the
                    // presenter.
                    mPreviewWidgetTopVp.setCurrentItem(currentPosition);
                    mfPreviewWidgetBottomFc.setSelection(currentPosition);
                    bottomAdapter.notifyDataSetChanged();
                    presenter.setSelectedIndex(currentPosition);
                    break;
            }
        }
    };
    public AppPickerPresenter.PickerListener presenterCallback = new AppPickerPresenter.PickerListener() {
        @Override
        public void onLoaded() {
            // Only the bottom adapter is built here; the pager adapter and the cover-flow hookup
            // wait for message 5.
            widgetInfos = presenter.getApps();
            previewBitmaps = presenter.getBitmapCache();
            bottomAdapter = new ImageFlowAdapter(WidgetSelectActivity.this,  widgetInfos, widgetType, previewBitmaps);
            handler.sendEmptyMessage(5);
        }

        @Override
        public void onSelectionRestored(int selection) {
            currentPosition = selection;
            handler.sendEmptyMessage(7);
        }

        @Override
        public void onFinished() {
            refreshAdapters();
        }
    };
    /**
     * Starts the package's locate-and-download service, but only while no location is stored;
     * startService exceptions are printed, not rethrown.
     */
    public LocateCallback locateCallback = new LocateCallback() {
        @Override
        public void onLocateRequested() {
            Context context = WidgetSelectActivity.this;
            if (WidgetSelectActivity.this.isLocationMissing(context)) {
                Intent locateIntent = new Intent("com.solvelix.realtime.radar.weather.forecast.ezweather.ACTION_WIDGET_LOCATE_AND_DOWNLOAD_DATA");
                locateIntent.setPackage(WidgetSelectActivity.this.getPackageName());
                try {
                    startService(locateIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: readIntentExtras sets appWidgetId and widgetType, which the presenter
        // needs, and initViews uses views that are already bound.
        readIntentExtras();
        initViews();
        bindListeners();

        presenter = new AppPickerPresenter(this, this.presenterCallback, appWidgetId, this.widgetType);
        presenter.setActivity(this);
        // The package saved for this widget id becomes the presenter's initial choice.
        presenter.setSelectedPackage(WeatherPrefs.getWidgetPackageName(this, appWidgetId));
        presenter.reloadApps();

        WidgetUtils.startWeatherService(this, "WidgetSelectActivity");
        this.registerPackageReceiver();
    }

    /**
     * Runs on every onResume, so the background follows wallpaper changes; on failure the previous
     * image stays.
     */
    private void loadWallpaper() {
        try {
            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = mWallpaperManager.getDrawable();
            mDiskBackground.setImageDrawable(wallpaperDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mPreviewWidgetTopVp.setPadding(0, 0, 0, 0);
        mResultOkBtn = (TextView) this.findViewById(R.id.btn_result_ok);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Cover width is the screen width minus DisplayUtils.dpToPx(32), and its height is that
        // width / 1.9, truncated. If dpToPx returns 96 on a 1080 px screen, the cover is 984 by
        // 517.
        int imageWidth = screenWidth - DisplayUtils.dpToPx(this, 32.0F);
        mResultCoverImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, (int)(imageWidth / 1.9)));

        // Stays visible until message 5 hides it after loading.
        progressBar.setVisibility(View.VISIBLE);

        mPreviewWidgetApplyBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                presenter.selectApp();
            }
        });
        mResultOkBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                WidgetSelectActivity.this.finish();
            }
        });
    }

    /**
     * Presets RESULT_CANCELED with the widget id, so leaving without confirming reports a
     * cancelled widget configuration. If there are no extras, the activity finishes.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            this.widgetType = resolveWidgetType(this.appWidgetId);
            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
            this.setResult(Activity.RESULT_CANCELED, result);
        } else {
            this.finish();
        }
    }

    private void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: URI, so the filter only matches when this
        // scheme is set.
        packageFilter.addDataScheme("package");
        this.registerReceiver(this.packageReceiver, packageFilter);
    }

    private void createPreviewAdapters() {
        // Pages are laid out against the full display width.
        this.topAdapter = new PreviewPagerAdapter(this.widgetInfos, this.getApplicationContext(), this.getWindowManager().getDefaultDisplay().getWidth(), this.widgetType, this.previewBitmaps);
        this.mPreviewWidgetTopVp.setAdapter(this.topAdapter);
        this.mfPreviewWidgetBottomFc.setActionDistance(Integer.MAX_VALUE);
        int width = this.getResources().getDimensionPixelSize(R.dimen.widget_preview_fancy_view_width);
        this.mfPreviewWidgetBottomFc.setMaxRotation(65);
        this.mfPreviewWidgetBottomFc.setUnselectedAlpha(0.3f);
        this.mfPreviewWidgetBottomFc.setUnselectedSaturation(0.0f);
        this.mfPreviewWidgetBottomFc.setUnselectedScale(0.15f);
        // A negative spacing makes thumbnails overlap. For a width of 200 px the spacing is 1 -
        // 100 = -99.
        this.mfPreviewWidgetBottomFc.setSpacing(1 - (width / 2));
        this.mfPreviewWidgetBottomFc.setScaleDownGravity(0.45f);
        this.mfPreviewWidgetBottomFc.setAdapter(this.bottomAdapter);
    }

    private void bindListeners() {
        mPreviewWidgetTopVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                WidgetSelectActivity.getTag();
                String tag = "IS_VIEWPAGER_STRICK:" + WidgetSelectActivity.this.viewPagerStrict;
                // Forwards only user-driven page changes to the cover flow; see viewPagerStrict.
                if(WidgetSelectActivity.this.viewPagerStrict) {
                    Message message = WidgetSelectActivity.this.handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = position;
                    WidgetSelectActivity.this.handler.sendMessage(message);
                }
                WidgetSelectActivity.this.viewPagerStrict = true;
                // Runs whichever way the flag stands, so the presenter follows every page change.
                applyPosition(position);
            }
        });
        this.mfPreviewWidgetBottomFc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WidgetSelectActivity.getTag();
                String tag = "IS_FANCY_STRICK:" + WidgetSelectActivity.this.fancySelectionStrict;
                // Forwards only user-driven selections to the pager; see fancySelectionStrict.
                if(WidgetSelectActivity.this.fancySelectionStrict) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.arg1 = position;
                    handler.sendMessage(message);
                }
                WidgetSelectActivity.this.fancySelectionStrict = true;
                applyPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void unregisterPackageReceiver() {
        this.unregisterReceiver(this.packageReceiver);
    }

    /**
     * Either adapter may still be null, because both are created only after the presenter has
     * loaded.
     */
    public void refreshAdapters() {
        if (this.topAdapter != null) {
            this.topAdapter.notifyDataSetChanged();
        }

        if (this.bottomAdapter != null) {
            this.bottomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 returning result code 261 makes the presenter finish with its
        // result; every other pair is ignored.
        if (requestCode == 257 && resultCode == 261) {
            this.presenter.finishWithResult(this);
        }

        String tag = requestCode + "\n" + resultCode;
    }

    /**
     * Unregisters the receiver added in initView. Every cached preview bitmap is recycled and
     * the map is cleared before presenter.release() runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterPackageReceiver();
        if (this.previewBitmaps != null) {
            Iterator<String> iterator = this.previewBitmaps.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                Bitmap bitmap = this.previewBitmaps.get(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // Cleared after recycling, so the shared map holds no recycled bitmaps.
            this.previewBitmaps.clear();
        }

        // Null if initView never got as far as building the presenter.
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the result layer is visible, key-down events return false without reaching super,
        // so the default handling, Back included, does not run.
        return event.getAction() == KeyEvent.ACTION_DOWN && this.mResultLayerLayout.getVisibility() == View.VISIBLE ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadWallpaper();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Maps the widget's provider class to its widget type code.
    private int resolveWidgetType(int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        if (appWidgetManager == null) {
            return 5;
        } else {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (info == null) {
                return 5;
            } else {
                String providerClass = info.provider.toString();
                // Checks substrings of ComponentName.toString() in this order: "FourTwo" gives 5,
                // "OneOne" 2, "FourOne" 1, "FiveTwo" 7, and anything else 5. For example, a
                // provider class containing "FourOneProvider" gives 1.
                return providerClass.contains("FourTwo") ? 5 : (providerClass.contains("OneOne") ? 2 : (providerClass.contains("FourOne") ? 1 : (providerClass.contains("FiveTwo") ? 7 : 5)));
            }
        }
    }

    /**
     * Keeps the local index and the presenter's selected index equal.
     */
    private void applyPosition(int selection) {
        this.currentPosition = selection;
        this.presenter.setSelectedIndex(this.currentPosition);
    }

    private boolean isLocationMissing(Context context) {
        // A null location from WeatherData mode 1 counts as missing and triggers the locate
        // service.
        return WeatherData.getInstance(context, 1).getLocation() == null;
    }

    public interface LocateCallback {
        void onLocateRequested();
    }
}
