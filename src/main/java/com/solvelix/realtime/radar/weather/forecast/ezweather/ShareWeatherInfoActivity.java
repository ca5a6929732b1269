/*
 * Shows a share dialog for the selected location's weather: a pager of four preview pages (a user
 * picture with current conditions, a current-details card, a daily forecast card and a temperature
 * trend) above a horizontal row of apps that accept a send intent. After initView builds the views
 * and reads the location, loadAllPages fills every page from WeatherData and renders the main,
 * daily and trend pages into JPEG files in app-private storage. The gallery page is saved only
 * after the user picks and crops a picture. pagerPosition, which moves with swipes and the arrow
 * buttons, decides which of those files a tap on an app attaches, together with a text line built
 * from getWeatherMap. The send is started with request code 10, and its return finishes the
 * activity, while picker, crop and permission results are routed back to the ImagePicker kept in
 * shareHelper.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.details.TempDayTrendView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.EmptyIntArrays;
import unnamed.DisplayUtils;
import unnamed.IconTimeHelper;
import unnamed.NumberParser;
import unnamed.ToastUtils;
import unnamed.ConversionDefaults;
import unnamed.ForecastLoader;
import unnamed.FormatUtils;
import unnamed.CityPm25Helper;
import unnamed.WeatherPrefs;
import unnamed.ShareTargetHelper;
import unnamed.ThemeColors;
import unnamed.WeatherData;
import unnamed.WeatherPluginLoader;
import unnamed.ImagePicker;
import unnamed.NotificationHelper2;
import unnamed.AppItem2;

/**
 * Hosts the share dialog. Page views, the chosen location and the share list live in public fields
 * that the listeners and load callbacks below read and write on this same instance.
 */
public class ShareWeatherInfoActivity extends LBaseSupportActivity {

    /**
     * The four preview pages are inflated without a parent in initViews and filled by the
     * show*Page methods. They are handed to the pager in the fixed order gallery, main, daily,
     * trend, which is also the order of the pagerPosition cases in the share click.
     */
    public View mainPageView;
    public View galleryPicView;
    public View dailyPicView;
    public View trendPicView;
    /**
     * Bound at the end of initView. galleryImage holds a color drawable until a cropped picture is
     * set, and the share and crop code test for that to tell whether a picture was chosen.
     */
    public RelativeLayout galleryLayout;
    public ImageView galleryImage;
    /**
     * City names from ForecastLoader.getCityNames, read at the same index as locationIds. Both
     * lists must therefore keep the same length and order for the share text to name the right
     * place.
     */
    public ArrayList<String> conditionTexts = null;
    /**
     * Index of the current location inside locationIds, set by indexOf in initData, which yields
     * -1 when the id is not in the list.
     */
    public int selectedIndex = 0;
    public List<Integer> locationIds = null;


    public ViewPager picPager;
    /**
     * Index 0..3 of the page in view. The arrow handlers keep it in that range, and the share
     * click maps it to a saved snapshot file.
     */
    public int pagerPosition = 0;

    public List<View> pageViews;
    public LayoutInflater inflater;

    /**
     * Created anew on each add-picture tap. The activity-result and permission callbacks call into
     * it, so it is non-null only after such a tap.
     */
    public ImagePicker shareHelper = null;
    /**
     * Plus icon on the gallery page, bound in showGalleryPage and hidden once a crop result
     * arrives.
     */
    public ImageView addPicImage;
    /**
     * Location id copied from WeatherActivity.selectedLocationId in initData. Every page loader
     * reads weather data for this id.
     */
    public int weatherIndex;
    public String locationName;
    /**
     * Container of the dialog, animated in by showMainPage once the weather data has loaded.
     */
    public LinearLayout dialogLayout;

    // the share app list, filled in initData
    public HListView appListView = null;
    /**
     * Share targets shown by AppListAdapter. A list position equals the adapter position passed to
     * onItemClick, which takes the package and class of the send intent from that entry.
     */
    public List<AppItem2> shareApps = null;
    public static Set<String> selectedAppNames;



    /**
     * Click Listener
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Both ids start a fresh pick, so tapping a picture that was already chosen lets
                // the user replace it with another.
                case R.id.add_share_pic://pick a picture
                case R.id.share_gallery_pic://pick a picture
                    shareHelper = new ImagePicker(ShareWeatherInfoActivity.this);
                    break;
                case R.id.click_dismiss_layout://dismiss activity
                    finish();
                    break;
            }

        }
    };





    @Override
    public int getLayoutId() {
        return R.layout.setting_share_listview;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // This first load only guards the dialog. A failed load, or a load that finds no current
        // weather, shows a toast and closes the activity.
        final WeatherData data = WeatherData.getInstance(this, WeatherActivity.selectedLocationId);
        data.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                if (data.getCurrentWeather() == null) {
                    ToastUtils.show(
                            R.string.error_get_current_weather_share);
                    ShareWeatherInfoActivity.this.finish();
                }
            }
            @Override
            public void onFailure(String result) {
                ToastUtils.show(R.string.error_get_current_weather_share);
                ShareWeatherInfoActivity.this.finish();
            }}, this, WeatherActivity.selectedLocationId
        );

        // initViews must run before initData, which sets an adapter on appListView, and before
        // loadAllPages, whose callback writes into the inflated page views.
        initViews();
        initData();
        loadAllPages(this);
        initClickListeners();
        initShareList();

        //图片选择框
        ImageView leftImage = (ImageView) findViewById(R.id.share_letf);
        ImageView rightImage = (ImageView) findViewById(R.id.share_right);
        RelativeLayout picSelectLayout = (RelativeLayout) findViewById(R.id.share_pic_select_layout);

        //初始化页面数据
        inflater = getLayoutInflater();
        // The order of these adds fixes the page indices (0 gallery, 1 main, 2 daily, 3 trend),
        // and both the arrow bounds and the share switch rely on it.
        pageViews = new ArrayList<>();

        pageViews.add(galleryPicView);
        pageViews.add(mainPageView);
        pageViews.add(dailyPicView);
        pageViews.add(trendPicView);

        picPager = (ViewPager) findViewById(R.id.share_pic_select);
        // The adapter reads pageViews each time it is asked, so the list is filled before the
        // adapter is attached.
        picPager.setAdapter(new PicPagerAdapter());

        // Slides in the picture selection area; the app dialog itself gets its own animation
        // later, from showMainPage.
        Animation dialogAnimation = AnimationUtils.loadAnimation(this, R.anim.share_app_pic);//显示动画
        picSelectLayout.startAnimation(dialogAnimation);

        picPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // pagerPosition follows the position passed to onPageScrolled, so swipes as well as
                // the arrow buttons update the position the share switch reads.
                pagerPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {//向左滑动显示
            @Override
            public void onClick(View v) {
                // Stops at the first page. For example, at position 1 one tap moves to 0, and a
                // second tap does nothing.
                if(pagerPosition != 0){
                    pagerPosition--;
                    picPager.setCurrentItem(pagerPosition, true);//true表示滑动动画
                }

            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {//向右滑动显示
            @Override
            public void onClick(View v) {
                // 3 is the last index of the four pages, so the right arrow cannot move past the
                // trend page.
                if(pagerPosition != 3){
                    pagerPosition++;
                    picPager.setCurrentItem(pagerPosition, true);//true表示滑动动画
                }

            }
        });

        //图库图片
        galleryImage = (ImageView) galleryPicView.findViewById(R.id.share_pic);
        galleryLayout = (RelativeLayout) galleryPicView.findViewById(R.id.share_gallery_pic);


    }



    /**
     * Serves the four pre-inflated page views. Nothing is created per position, so each stored
     * view object also serves as the page key.
     */
    public class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it added.
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 第一次实例化加载哪个view
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 滑动时移除上一View
            container.removeView(pageViews.get(position));
        }

    }

    /**
     * Pages are inflated with a null root, so they stay detached until the pager adds them, and
     * the layout params of their XML roots are not applied.
     */
    public final void initViews() {
        inflater = getLayoutInflater();
        mainPageView = inflater.inflate(R.layout.share_mainpage_pic, null);
        galleryPicView = inflater.inflate(R.layout.share_gallery_pic, null);
        dailyPicView = inflater.inflate(R.layout.share_daily_pic, null);
        trendPicView = inflater.inflate(R.layout.share_trend_pic, null);
        dialogLayout = (LinearLayout) findViewById(R.id.layout_dialog);
        appListView = (HListView) findViewById(R.id.all_share_app_listView);
    }

    /**
     * Reads the location, fills the share list and loads the city lists. It must run after
     * initViews, because it sets the adapter on appListView.
     */
    public final void initData(){

        // Copied once, so a later change to WeatherActivity.selectedLocationId does not affect
        // this dialog.
        weatherIndex = WeatherActivity.selectedLocationId;
        locationName = WeatherPrefs.getLocatedCity(this, weatherIndex);
        // The targets from the second helper call are appended after those of the first, so one
        // list holds both; the adapter is set only after both are in.
        shareApps = ShareTargetHelper.getShareTargets(this);
        shareApps.addAll(ShareTargetHelper.getShareTargetsWithIcons(this));
        appListView.setAdapter(new AppListAdapter());

        //get condition texts and location ids
        conditionTexts = ForecastLoader.getCityNames(this);
        locationIds = ForecastLoader.getCityIds(this);
        selectedIndex = locationIds.indexOf(weatherIndex);
    }

    public final void initShareList(){
        // Tapping an app builds and starts a send intent aimed at that app. The intent carries the
        // current page's snapshot if one was saved, and always carries a text line.
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                //result ok
                setResult(RESULT_OK, getIntent());

                //load weather data
                Map<String, Object> weatherMap = getWeatherMap(locationIds.get(selectedIndex));

                String text = "";
                if (weatherMap != null) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    // Names the exact activity of the tapped app, so the system shows no chooser.
                    intent.setComponent(new ComponentName(
                            shareApps.get(position).getPackageName(),
                            shareApps.get(position).getClassName()));
                    File file = null;
                    // Maps the visible page to its snapshot. The file names must match those
                    // written by the show*Page methods and by onActivityResult, and any unexpected
                    // position falls back to the main page.
                    switch (pagerPosition) {
                        case 0:
                            // a ColorDrawable means no picture has been chosen yet
                            if(String.valueOf(galleryImage.getDrawable()).contains("Color")){
                                Toast.makeText(ShareWeatherInfoActivity.this,
                                        R.string.msg_choose_a_picture, Toast.LENGTH_SHORT).show();
                            }
                            else file = getFileStreamPath("gallery_share.jpg");
                            break;
                        case 1:
                            file = getFileStreamPath("mainpage_share.jpg");
                            break;
                        case 2:
                            file = getFileStreamPath("daily_share.jpg");
                            break;
                        case 3:
                            file = getFileStreamPath("trend_share.jpg");
                            break;
                        default:
                            file = getFileStreamPath("mainpage_share.jpg");
                            break;
                    }
                    // A page whose snapshot file does not exist, such as the gallery page before
                    // any crop, is shared as plain text with the same text extra.
                    if (file == null || !file.exists()) {
                        // plain text
                        intent.setType("text/plain");
                    } else {
                        // image
                        intent.setType("image/*");
                        // From API 24 a file URI can't be handed to other apps. The file is
                        // exposed through the FileProvider authority declared for this app, with
                        // read and write grants for the receiving app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(
                                    ShareWeatherInfoActivity.this,
                                    "com.solvelix.realtime.radar.weather.forecast.pro.provider",
                                    file);
                            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        } else {
                            // Before API 24 the private file is passed by its plain file URI.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                    }

                    //share data
                    text = conditionTexts.get(selectedIndex) +
                            ","+weatherMap.get("currentCondition")+
                            ","+weatherMap.get("lowTemp")+"～"+weatherMap.get("highTemp")+
                            getResources().getString(R.string.view_humidity)+":"+weatherMap.get("currentHumidity")+"%"+
                            ","+getResources().getString(R.string.wind_speed)+":"+weatherMap.get("currentWindSpeed")+
                            ","+getResources().getString(R.string.uv)+weatherMap.get("currentUvindex")+"\n";

                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 10 makes onActivityResult finish the dialog once the target app
                    // returns.
                    startActivityForResult(intent, 10);
                }
            }
        });
    }

    /**
     * init click listeners
     */
    public final void initClickListeners(){
        // Only these two views get the shared listener here. The picture views get it in
        // showGalleryPage and after a crop.
        findViewById(R.id.click_dismiss_layout).setOnClickListener(clickListener);
        findViewById(R.id.click_not_dismiss_layout).setOnClickListener(clickListener);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the share target closes the dialog, whatever its result code. The checks
        // below still run in this same call.
        if (requestCode == 10){
            finish();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_PICK) {
                // A pick that returns no data URI is treated as a camera capture, so the crop
                // starts from the picker's own capture URI.
                if (data == null || data.getData() == null) {
                    shareHelper.cropFromUri(shareHelper.getCaptureUri());
                } else {
                    // A picked item with a URI is passed to the helper, which leads to a later
                    // REQUEST_CROP result.
                    shareHelper.handlePickResult(data);
                }
            } else if (requestCode == ImagePicker.REQUEST_CROP) {
                // After a crop the plus icon is hidden and the cropped image is shown. The whole
                // gallery layout then becomes tappable, so the user can pick again.
                addPicImage.setVisibility(View.INVISIBLE);
                galleryImage.setImageURI(shareHelper.getCropOutputUri());
                galleryLayout.setOnClickListener(clickListener);
                // Same color-drawable test as in the share click: the snapshot is written only if
                // the ImageView now holds a real picture.
                if(!String.valueOf(galleryImage.getDrawable()).contains("Color")){
                    //save gallery share picture
                    Bitmap bp = viewToBitmap(galleryPicView, 320, 320);
                    FileOutputStream fos = null;
                    ByteArrayOutputStream baos = null;
                    try {
                        fos = openFileOutput("gallery_share.jpg", MODE_PRIVATE);
                        baos = new ByteArrayOutputStream();
                        // Quality 100 keeps the most JPEG detail. The bytes are buffered in memory
                        // first and then written to the file in one call.
                        bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] buffer = baos.toByteArray();
                        fos.write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            baos.close();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }



            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ImagePicker.REQUEST_PERMISSION) {
            // Only the first grant is checked, and an empty result (which the platform returns
            // when the request is interrupted) does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareHelper.launchPickerChooser();
            }
        }
    }


    @Override
    public void onStop() {
        // Only delegates to the base class; no snapshot files or state are cleared when the dialog
        // stops.
        super.onStop();
    }


    /**
     * collects the current weather of a location into a map for the share text
     */
    public final Map<String, Object> getWeatherMap(int locationId) {
        final Map<String, Object> weatherMap = new HashMap<>();
        final WeatherData data = WeatherData.getInstance(this, locationId);
        data.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                if (data.getCurrentWeather() != null) {
                    // The PM2.5 lookup uses the city of the selected location rather than the
                    // locationId argument; the only caller passes that same id.
                    int pm25 = CityPm25Helper.getPm25ForCity(ShareWeatherInfoActivity.this,
                            CityPm25Helper.findCityName(ShareWeatherInfoActivity.this, locationIds.get(selectedIndex)));
                    weatherMap.put("currentTemp", data.getCurrentTemp());
                    weatherMap.put("currentCondition", data.getCurrentCondition());
                    weatherMap.put("highTemp", data.getHighTemp());
                    weatherMap.put("lowTemp", data.getLowTemp());
                    weatherMap.put("pm25", pm25);
                    weatherMap.put("currentHumidity", data.getHumidity());
                    // Value and unit are joined without a space, so a speed of 12 with unit km/h
                    // gives "12km/h".
                    weatherMap.put("currentWindSpeed", data.getWindSpeed() + data.getWindSpeedUnit());
                    // A missing UV index is stored as the word "unknown", so the share text still
                    // gets a value after its UV label.
                    if (data.getUvIndex() != null) {
                        weatherMap.put("currentUvindex", data.getUvIndex());
                    } else {
                        weatherMap.put("currentUvindex", "unknown");
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        }, this, locationId);
        return weatherMap;
    }


    /**
     * load the weather data and render all share pages
     *
     */

    public final void loadAllPages(final Context context){
        final WeatherData data = WeatherData.getInstance(this, weatherIndex);
        data.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
            // Each show method fills its own view; all of them except showGalleryPage also save a
            // snapshot, so the page order here only decides which file is written first.
            showGalleryPage(ShareWeatherInfoActivity.this, data);
            showMainPage(ShareWeatherInfoActivity.this, data);
            showDailyPage(ShareWeatherInfoActivity.this, data);
            showTrendPage(ShareWeatherInfoActivity.this, data);
            }

            @Override
            public void onFailure(String result) {

            }
        }, this, weatherIndex);
    }

    /**
     * Fills the gallery page with the current temperature, condition, icon, location name and the
     * device's current date and time. It also wires the plus icon that starts a picture pick; its
     * snapshot is saved only after a crop.
     */
    public final void showGalleryPage(Context context, WeatherData data) {
        String currentTemp = data.getCurrentTemp();
        String currentCondition = data.getCurrentCondition();
        String currentIcon = data.getCurrentIconCode();

        // The font is loaded from the app's assets on each call, and the other show methods load
        // the same asset again.
        Typeface weatherTextTypeFace=Typeface.createFromAsset(getAssets(), "Univers LT Std.ttf");
        TextView currentConditionView = (TextView)galleryPicView.findViewById(R.id.tv_weather_current_condition);
        TextView appNameView = (TextView)galleryPicView.findViewById(R.id.appName);
        TextView currentTempView = (TextView)galleryPicView.findViewById(R.id.tv_weather_current_temp);
        TextView locationView = (TextView)galleryPicView.findViewById(R.id.tv_location);
        ImageView conditionIconView = (ImageView) galleryPicView.findViewById(R.id.currentIcon);
        TextView tvTime = (TextView) galleryPicView.findViewById(R.id.time);
        TextView tvWeekday = (TextView) galleryPicView.findViewById(R.id.weekday);
        TextView tvDate = (TextView) galleryPicView.findViewById(R.id.date);

        addPicImage = (ImageView)galleryPicView.findViewById(R.id.add_share_pic);
        currentConditionView.setText(currentCondition);
        currentTempView.setText(currentTemp);
        locationView.setText(locationName);
        WeatherPluginLoader mWeatherPluginLoader = new WeatherPluginLoader(this, this.getPackageName());
        // The day or night flag chooses between the day and night variants of the condition icon.
        boolean isNightTime = IconTimeHelper.isNight(context, data, weatherIndex);

        appNameView.setTypeface(weatherTextTypeFace);
        // Radius 2 with an offset of 4 right and 2 down; 0x5a000000 is black at an alpha of 0x5a,
        // about 35 percent, so the text stays readable over a photo.
        appNameView.setShadowLayer(2,4,2,0x5a000000);
        locationView.setTypeface(weatherTextTypeFace);

        Calendar c = Calendar.getInstance();
        // "E" gives the short weekday name in the default locale, so the same day reads
        // differently in other languages.
        SimpleDateFormat formatter = new SimpleDateFormat("E", Locale.getDefault());//星期

        // The date uses month.day with two digits each, so the fourth day of the eleventh month
        // shows as "11.04", and the time is 24-hour, so half past two in the afternoon shows as
        // "14:30".
        tvDate.setText(new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis())));
        tvTime.setText(new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
        tvWeekday.setText(formatter.format(new Date(System.currentTimeMillis())));

        tvDate.setShadowLayer(2,4,2,0x5a000000);
        tvTime.setShadowLayer(2,4,2,0x5a000000);
        tvWeekday.setShadowLayer(2,4,2,0x5a000000);

        // The loader is built for this app's own package. The icon is resolved from its plugin
        // context's resources, using the icon code and the night flag.
        conditionIconView.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(mWeatherPluginLoader.getWeatherIcon(currentIcon, isNightTime, false)));
        addPicImage.setOnClickListener(clickListener);


    }

    /**
     * Fills the current-details card, shows only the extra details that the data provides, colors
     * the card by condition and saves it as mainpage_share.jpg. It also starts the dialog
     * animation.
     */
    public final void showMainPage(Context context, WeatherData data) {
        String currentTemp = data.getCurrentTemp();
        String currentCondition = data.getCurrentCondition();
        String highTemp = data.getHighTemp();
        String lowTemp = data.getLowTemp();
        // The humidity value gets a literal percent sign, so 60 is shown as "60%".
        String currentHumidity = data.getHumidity() + "%";
        String currentWindSpeed = data.getWindSpeed() + data.getWindSpeedUnit();
        // The direction is turned into text first because FormatUtils.formatWindDirection takes a
        // string. Its output is then mapped to a display label by NotificationHelper2.
        String currentWindDirection = "" +data.getWindDirection();
        String feelsLikeTemp = data.getFeelsLikeTemp();
        String windDirection = NotificationHelper2.getWindDirectionLabel(context, FormatUtils.formatWindDirection(context, currentWindDirection));
        String currentIcon = data.getCurrentIconCode();


        boolean isNightTime = IconTimeHelper.isNight(this, data, weatherIndex);

        Typeface weatherTextTypeFace=Typeface.createFromAsset(getAssets(), "Univers LT Std.ttf");
        TextView visibility=(TextView)mainPageView.findViewById(R.id.dynamic_view_1);
        TextView pressure=(TextView)mainPageView.findViewById(R.id.dynamic_view_2);
        TextView dewpoint=(TextView)mainPageView.findViewById(R.id.dynamic_view_3);
        TextView uvHealth=(TextView)mainPageView.findViewById(R.id.dynamic_view_4);
        TextView sunriseTime=(TextView)mainPageView.findViewById(R.id.dynamic_view_5);
        TextView sunsetTime=(TextView)mainPageView.findViewById(R.id.dynamic_view_6);
        TextView currentConditionView = (TextView)mainPageView.findViewById(R.id.tv_weather_current_condition);
        TextView appNameView = (TextView)mainPageView.findViewById(R.id.appName);
        TextView currentTempView = (TextView)mainPageView.findViewById(R.id.tv_weather_current_temp);
        TextView currentHighLowTempView = (TextView)mainPageView.findViewById(R.id.tv_weather_current_high_low_temp);
        TextView currentHumidityView = (TextView)mainPageView.findViewById(R.id.tv_weather_current_Humidity);
        TextView feelTempView = (TextView)mainPageView.findViewById(R.id.fell_temp);
        TextView currentWindSpeedView = (TextView)mainPageView.findViewById(R.id.tv_weather_current_WindSpeed);
        TextView locationView = (TextView)mainPageView.findViewById(R.id.tv_location);
        TextView currentWindDirectionView = (TextView)mainPageView.findViewById(R.id.tv_weather_windDirection);
        ImageView conditionIconView = (ImageView) mainPageView.findViewById(R.id.currentIcon);

        // only the available details are shown, filling the dynamic views in order
        TextView []arrayDynamicView={visibility,pressure,dewpoint,uvHealth,sunriseTime,sunsetTime};
        int countView=0;
        // All six start as INVISIBLE, so slots left unfilled are hidden but still keep their space
        // in the layout.
        for(TextView view : arrayDynamicView)
            view.setVisibility(View.INVISIBLE);


        // Visibility needs a non-empty text, a value other than 0 and -1, and the hasVisibility
        // flag, so a reading of 0 is never shown.
        if(! ConversionDefaults.EMPTY.equals(data.getVisibility())&& data.getVisibilityValue()!=0&&-1!=data.getVisibilityValue()&&data.hasVisibility()) {
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.visibility) + " " + data.getVisibility());
            countView++;
        }

        // Pressure is skipped when it is empty or equals the text form of
        // ConversionDefaults.DEFAULT_VALUE; dew point below uses the same two tests.
        if(data.hasPressure()&&!ConversionDefaults.EMPTY.equals(data.getPressure())&& !(ConversionDefaults.DEFAULT_VALUE+"").equals(data.getPressure())){
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.pressure) + " " + data.getPressure());
            countView++;
        }

        if(data.hasDewPoint()&&!ConversionDefaults.EMPTY.equals(data.getDewPoint())
                && !(ConversionDefaults.DEFAULT_VALUE+"").equals(data.getDewPoint())){
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.dewpoint) + " " + data.getDewPoint());
            countView++;
        }

        // The UV index is shown whenever it is flagged as present and is not empty; there is no
        // default-value test here.
        if(data.hasUvIndex()&&!ConversionDefaults.EMPTY.equals(data.getUvIndex())){
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.uv) + " " + data.getUvIndex());
            countView++;
        }

        // Sunrise and sunset always take two slots together. The four single details fill at most
        // slots 0 to 3, so the pair ends at slot 5 at the latest and the index never passes the
        // array.
        if (!ConversionDefaults.EMPTY.equals(data.getSunrise())
                && !(ConversionDefaults.DEFAULT_VALUE + "").equals(data.getSunset())
        ) {
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.sunrise) + " " + data.getSunrise());
            countView++;
            arrayDynamicView[countView].setVisibility(View.VISIBLE);
            arrayDynamicView[countView].setText(getString(R.string.sunset) + " " + data.getSunset());
            countView++;
        }


        currentConditionView.setText(currentCondition);
        currentTempView.setText(currentTemp);
        feelTempView.setText(feelsLikeTemp);
        // Shown low first, so a low of 12 and a high of 20 read "12/20".
        currentHighLowTempView.setText(lowTemp + "/" + highTemp);
        currentHumidityView.setText(currentHumidity);
        currentWindSpeedView.setText(currentWindSpeed);
        locationView.setText(locationName);
        currentWindDirectionView.setText(windDirection);
        WeatherPluginLoader mWeatherPluginLoader = new WeatherPluginLoader(this, this.getPackageName());
        conditionIconView.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(mWeatherPluginLoader.getWeatherIcon(currentIcon, isNightTime, false)));
        // The card background comes from the color table, picked by the icon code as text and by
        // the night flag, so it matches the condition shown.
        mainPageView.setBackgroundColor(NotificationHelper2.getBackgroundColor(EmptyIntArrays.WEATHER_GROUP_COLORS, "" + currentIcon, isNightTime));

        appNameView.setTypeface(weatherTextTypeFace);
        appNameView.setShadowLayer(2,4,2,0x5a000000);
        locationView.setTypeface(weatherTextTypeFace);

        //弹出窗口
        Animation dialogAnimation = AnimationUtils.loadAnimation(ShareWeatherInfoActivity.this, R.anim.share_app_dialog);//显示动画
        dialogLayout.startAnimation(dialogAnimation);

        //create bitmap
        Bitmap bp = viewToBitmap(mainPageView, 320, 320);
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            // MODE_PRIVATE replaces any earlier snapshot, so the file always reflects the most
            // recent load.
            fos = context.openFileOutput("mainpage_share.jpg", MODE_PRIVATE);
            baos = new ByteArrayOutputStream();
            bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fills up to four day cards from the daily list and saves the page as daily_share.jpg. Icons
     * come from the user's chosen icon set instead of this app's package.
     */
    public final void showDailyPage(Context context, WeatherData data) {
        Typeface weatherTextTypeFace=Typeface.createFromAsset(getAssets(), "Univers LT Std.ttf");
        // The icon set package stored in preferences feeds the loader whose resources resolve each
        // day's icon id.
        String pluginPkg = WeatherPrefs.getIconSets(context);
        WeatherPluginLoader mWeatherPluginLoader = new WeatherPluginLoader(context, pluginPkg);
        ArrayList<NumberParser> dayInfo = new ArrayList<>();
        List<NumberParser> datas = new ArrayList<>();
        //get daily weather data
        NumberParser.loadDailyList(context.getApplicationContext(), data, weatherIndex, dayInfo);
        datas.clear();
        datas.addAll(dayInfo);
        TextView appNameView = (TextView)dailyPicView.findViewById(R.id.appName);
        TextView locationView = (TextView)dailyPicView.findViewById(R.id.tv_location);

        // there are more than 3 days
        if (datas.size() > 3) {
            // time
            TextView currentItemWeekday1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_1);
            TextView currentItemData1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_1);
            TextView currentItemTemp1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_1);
            TextView currentItemCondition1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_1);
            ImageView currentItemIcon1 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_1);
            ImageView currentItemSunriseIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_1);
            TextView currentItemSunriseTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_1);
            ImageView currentItemSunsetIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_1);
            TextView currentItemSunsetTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_1);
            View dayBackGround1 = dailyPicView.findViewById(R.id.day_detail_item_1);
            NumberParser infoDay1 = datas.get(0);
            ((GradientDrawable) dayBackGround1.getBackground()).setColor(
                    infoDay1.getBackgroundColor());
            currentItemWeekday1.setText(infoDay1.getDayName());
            currentItemData1.setText(infoDay1.getDate());
            currentItemTemp1.setText(infoDay1.getHighLowTemp());
            currentItemCondition1.setText(infoDay1.getCondition());
            // getIconResId must name a drawable in the icon set package, since it is resolved
            // through the plugin context's resources, not this app's.
            currentItemIcon1.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay1.getIconResId()));
            currentItemSunriseTime1.setText(infoDay1.getSunrise());
            currentItemSunsetTime1.setText(infoDay1.getSunset());
            // The sunrise and sunset views are made visible only for a day with a known sunrise.
            // Otherwise they keep the visibility set by the layout.
            if(!infoDay1.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime1.setVisibility(View.VISIBLE);
                currentItemSunriseIcon1.setVisibility(View.VISIBLE);
                currentItemSunsetTime1.setVisibility(View.VISIBLE);
                currentItemSunsetIcon1.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_2);
            TextView currentItemData2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_2);
            TextView currentItemTemp2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_2);
            TextView currentItemCondition2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_2);
            ImageView currentItemIcon2 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_2);
            ImageView currentItemSunriseIcon2 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_2);
            TextView currentItemSunriseTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_2);
            ImageView currentItemSunsetIcon2= (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_2);
            TextView currentItemSunsetTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_2);
            View dayBackGround2 = dailyPicView.findViewById(R.id.day_detail_item_2);
            NumberParser infoDay2 = datas.get(1);
            ((GradientDrawable) dayBackGround2.getBackground()).setColor(
                    infoDay2.getBackgroundColor());
            currentItemWeekday2.setText(infoDay2.getDayName());
            currentItemData2.setText(infoDay2.getDate());
            currentItemTemp2.setText(infoDay2.getHighLowTemp());
            currentItemCondition2.setText(infoDay2.getCondition());
            currentItemIcon2.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay2.getIconResId()));
            currentItemSunriseTime2.setText(infoDay2.getSunrise());
            currentItemSunsetTime2.setText(infoDay2.getSunset());
            if(!infoDay2.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime2.setVisibility(View.VISIBLE);
                currentItemSunriseIcon2.setVisibility(View.VISIBLE);
                currentItemSunsetTime2.setVisibility(View.VISIBLE);
                currentItemSunsetIcon2.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_3);
            TextView currentItemData3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_3);
            TextView currentItemTemp3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_3);
            TextView currentItemCondition3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_3);
            ImageView currentItemIcon3 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_3);
            ImageView currentItemSunriseIcon3 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_3);
            TextView currentItemSunriseTime3 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_3);
            ImageView currentItemSunsetIcon3= (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_3);
            TextView currentItemSunsetTime3 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunset_3);
            View dayBackGround3 = dailyPicView.findViewById(R.id.day_detail_item_3);
            NumberParser infoDay3 = datas.get(2);
            ((GradientDrawable) dayBackGround3.getBackground()).setColor(
                    infoDay3.getBackgroundColor());
            currentItemWeekday3.setText(infoDay3.getDayName());
            currentItemData3.setText(infoDay3.getDate());
            currentItemTemp3.setText(infoDay3.getHighLowTemp());
            currentItemCondition3.setText(infoDay3.getCondition());
            currentItemIcon3.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay3.getIconResId()));
            currentItemSunriseTime3.setText(infoDay3.getSunrise());
            currentItemSunsetTime3.setText(infoDay3.getSunset());
            if(!infoDay3.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime3.setVisibility(View.VISIBLE);
                currentItemSunriseIcon3.setVisibility(View.VISIBLE);
                currentItemSunsetTime3.setVisibility(View.VISIBLE);
                currentItemSunsetIcon3.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday4 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_4);
            TextView currentItemData4 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_4);
            TextView currentItemTemp4 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_4);
            TextView currentItemCondition4 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_4);
            ImageView currentItemIcon4 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_4);
            ImageView currentItemSunriseIcon4 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_4);
            TextView currentItemSunriseTime4 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_4);
            ImageView currentItemSunsetIcon4 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_4);
            TextView currentItemSunsetTime4 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunset_4);
            View dayBackGround4 = dailyPicView.findViewById(R.id.day_detail_item_4);
            NumberParser infoDay4 = datas.get(3);
            ((GradientDrawable) dayBackGround4.getBackground()).setColor(
                    infoDay4.getBackgroundColor());
            currentItemWeekday4.setText(infoDay4.getDayName());
            currentItemData4.setText(infoDay4.getDate());
            currentItemTemp4.setText(infoDay4.getHighLowTemp());
            currentItemCondition4.setText(infoDay4.getCondition());
            currentItemIcon4.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay4.getIconResId()));
            currentItemSunriseTime4.setText(infoDay4.getSunrise());
            currentItemSunsetTime4.setText(infoDay4.getSunset());
            if(!infoDay4.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime4.setVisibility(View.VISIBLE);
                currentItemSunriseIcon4.setVisibility(View.VISIBLE);
                currentItemSunsetTime4.setVisibility(View.VISIBLE);
                currentItemSunsetIcon4.setVisibility(View.VISIBLE);
            }

        } else if(datas.size() > 2) {
            // time
            TextView currentItemWeekday1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_1);
            TextView currentItemData1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_1);
            TextView currentItemTemp1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_1);
            TextView currentItemCondition1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_1);
            ImageView currentItemIcon1 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_1);
            ImageView currentItemSunriseIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_1);
            TextView currentItemSunriseTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_1);
            ImageView currentItemSunsetIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_1);
            TextView currentItemSunsetTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_1);
            View dayBackGround1 = dailyPicView.findViewById(R.id.day_detail_item_1);
            NumberParser infoDay1 = datas.get(0);
            ((GradientDrawable) dayBackGround1.getBackground()).setColor(
                    infoDay1.getBackgroundColor());
            currentItemWeekday1.setText(infoDay1.getDayName());
            currentItemData1.setText(infoDay1.getDate());
            currentItemTemp1.setText(infoDay1.getHighLowTemp());
            currentItemCondition1.setText(infoDay1.getCondition());
            currentItemIcon1.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay1.getIconResId()));
            currentItemSunriseTime1.setText(infoDay1.getSunrise());
            currentItemSunsetTime1.setText(infoDay1.getSunset());
            if(!infoDay1.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime1.setVisibility(View.VISIBLE);
                currentItemSunriseIcon1.setVisibility(View.VISIBLE);
                currentItemSunsetTime1.setVisibility(View.VISIBLE);
                currentItemSunsetIcon1.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_2);
            TextView currentItemData2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_2);
            TextView currentItemTemp2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_2);
            TextView currentItemCondition2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_2);
            ImageView currentItemIcon2 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_2);
            ImageView currentItemSunriseIcon2 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_2);
            TextView currentItemSunriseTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_2);
            ImageView currentItemSunsetIcon2 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_2);
            TextView currentItemSunsetTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_2);
            View dayBackGround2 = dailyPicView.findViewById(R.id.day_detail_item_2);
            NumberParser infoDay2 = datas.get(1);
            ((GradientDrawable) dayBackGround2.getBackground()).setColor(
                    infoDay2.getBackgroundColor());
            currentItemWeekday2.setText(infoDay2.getDayName());
            currentItemData2.setText(infoDay2.getDate());
            currentItemTemp2.setText(infoDay2.getHighLowTemp());
            currentItemCondition2.setText(infoDay2.getCondition());
            currentItemIcon2.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay2.getIconResId()));
            currentItemSunriseTime2.setText(infoDay2.getSunrise());
            currentItemSunsetTime2.setText(infoDay2.getSunset());
            if(!infoDay2.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime2.setVisibility(View.VISIBLE);
                currentItemSunriseIcon2.setVisibility(View.VISIBLE);
                currentItemSunsetTime2.setVisibility(View.VISIBLE);
                currentItemSunsetIcon2.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_3);
            TextView currentItemData3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_3);
            TextView currentItemTemp3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_3);
            TextView currentItemCondition3 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_3);
            ImageView currentItemIcon3 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_3);
            ImageView currentItemSunriseIcon3 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_3);
            TextView currentItemSunriseTime3 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_3);
            ImageView currentItemSunsetIcon3 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_3);
            TextView currentItemSunsetTime3 = (TextView) dailyPicView.findViewById(R.id.day_detail_item_sunset_3);
            View dayBackGround3 = dailyPicView.findViewById(R.id.day_detail_item_3);
            NumberParser infoDay3 = datas.get(2);
            ((GradientDrawable) dayBackGround3.getBackground()).setColor(
                    infoDay3.getBackgroundColor());
            currentItemWeekday3.setText(infoDay3.getDayName());
            currentItemData3.setText(infoDay3.getDate());
            currentItemTemp3.setText(infoDay3.getHighLowTemp());
            currentItemCondition3.setText(infoDay3.getCondition());
            currentItemIcon3.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay3.getIconResId()));
            currentItemSunriseTime3.setText(infoDay3.getSunrise());
            currentItemSunsetTime3.setText(infoDay3.getSunset());
            if(!infoDay3.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime3.setVisibility(View.VISIBLE);
                currentItemSunriseIcon3.setVisibility(View.VISIBLE);
                currentItemSunsetTime3.setVisibility(View.VISIBLE);
                currentItemSunsetIcon3.setVisibility(View.VISIBLE);
            }

        } else if(datas.size() > 1) {
            // time
            TextView currentItemWeekday1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_1);
            TextView currentItemData1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_1);
            TextView currentItemTemp1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_1);
            TextView currentItemCondition1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_1);
            ImageView currentItemIcon1 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_1);
            ImageView currentItemSunriseIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_1);
            TextView currentItemSunriseTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_1);
            ImageView currentItemSunsetIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_1);
            TextView currentItemSunsetTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_1);
            View dayBackGround1 = dailyPicView.findViewById(R.id.day_detail_item_1);
            NumberParser infoDay1 = datas.get(0);
            ((GradientDrawable) dayBackGround1.getBackground()).setColor(
                    infoDay1.getBackgroundColor());
            currentItemWeekday1.setText(infoDay1.getDayName());
            currentItemData1.setText(infoDay1.getDate());
            currentItemTemp1.setText(infoDay1.getHighLowTemp());
            currentItemCondition1.setText(infoDay1.getCondition());
            currentItemIcon1.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay1.getIconResId()));
            currentItemSunriseTime1.setText(infoDay1.getSunrise());
            currentItemSunsetTime1.setText(infoDay1.getSunset());
            if(!infoDay1.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime1.setVisibility(View.VISIBLE);
                currentItemSunriseIcon1.setVisibility(View.VISIBLE);
                currentItemSunsetTime1.setVisibility(View.VISIBLE);
                currentItemSunsetIcon1.setVisibility(View.VISIBLE);
            }

            // time
            TextView currentItemWeekday2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_2);
            TextView currentItemData2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_2);
            TextView currentItemTemp2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_2);
            TextView currentItemCondition2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_2);
            ImageView currentItemIcon2 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_2);
            ImageView currentItemSunriseIcon2 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_2);
            TextView currentItemSunriseTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_2);
            ImageView currentItemSunsetIcon2 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_2);
            TextView currentItemSunsetTime2 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_2);
            View dayBackGround2 = dailyPicView.findViewById(R.id.day_detail_item_2);
            NumberParser infoDay2 = datas.get(1);
            ((GradientDrawable) dayBackGround2.getBackground()).setColor(
                    infoDay2.getBackgroundColor());
            currentItemWeekday2.setText(infoDay2.getDayName());
            currentItemData2.setText(infoDay2.getDate());
            currentItemTemp2.setText(infoDay2.getHighLowTemp());
            currentItemCondition2.setText(infoDay2.getCondition());
            currentItemIcon2.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay2.getIconResId()));
            currentItemSunriseTime2.setText(infoDay2.getSunrise());
            currentItemSunsetTime2.setText(infoDay2.getSunset());
            if(!infoDay2.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime2.setVisibility(View.VISIBLE);
                currentItemSunriseIcon2.setVisibility(View.VISIBLE);
                currentItemSunsetTime2.setVisibility(View.VISIBLE);
                currentItemSunsetIcon2.setVisibility(View.VISIBLE);
            }

        } else if(datas.size() > 0) {
            // time
            TextView currentItemWeekday1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_weekday_name_1);
            TextView currentItemData1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_data_name_1);
            TextView currentItemTemp1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_high_low_temp_1);
            TextView currentItemCondition1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_condition_1);
            ImageView currentItemIcon1 = (ImageView)dailyPicView.findViewById(R.id.day_detail_item_icon_1);
            ImageView currentItemSunriseIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunrise_icon_1);
            TextView currentItemSunriseTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunrise_1);
            ImageView currentItemSunsetIcon1 = (ImageView) dailyPicView.findViewById(R.id.day_detail_item_sunset_icon_1);
            TextView currentItemSunsetTime1 = (TextView)dailyPicView.findViewById(R.id.day_detail_item_sunset_1);
            View dayBackGround1 = dailyPicView.findViewById(R.id.day_detail_item_1);
            NumberParser infoDay1 = datas.get(0);
            ((GradientDrawable) dayBackGround1.getBackground()).setColor(
                    infoDay1.getBackgroundColor());
            currentItemWeekday1.setText(infoDay1.getDayName());
            currentItemData1.setText(infoDay1.getDate());
            currentItemTemp1.setText(infoDay1.getHighLowTemp());
            currentItemCondition1.setText(infoDay1.getCondition());
            currentItemIcon1.setImageDrawable(mWeatherPluginLoader.getPluginContext().getResources().getDrawable(infoDay1.getIconResId()));
            currentItemSunriseTime1.setText(infoDay1.getSunrise());
            currentItemSunsetTime1.setText(infoDay1.getSunset());
            if(!infoDay1.getSunrise().equals(ConversionDefaults.EMPTY)){
                currentItemSunriseTime1.setVisibility(View.VISIBLE);
                currentItemSunriseIcon1.setVisibility(View.VISIBLE);
                currentItemSunsetTime1.setVisibility(View.VISIBLE);
                currentItemSunsetIcon1.setVisibility(View.VISIBLE);
            }

        }
        // The footer is set on every branch, even when no day card was filled.
        locationView.setText(locationName);
        appNameView.setTypeface(weatherTextTypeFace);
        appNameView.setShadowLayer(2,4,2,0x5a000000);
        locationView.setTypeface(weatherTextTypeFace);

        // The page is saved even with zero day cards, so the share then attaches the empty card
        // layout.
        Bitmap bp = viewToBitmap(dailyPicView, 320, 320);
        //save picture
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = context.openFileOutput("daily_share.jpg", MODE_PRIVATE);
            baos = new ByteArrayOutputStream();
            bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Draws up to seven days of temperatures into the trend view on the theme background and saves
     * the page as trend_share.jpg.
     */
    public final void showTrendPage(Context context, WeatherData data) {

        List<NumberParser> list = new ArrayList<>();
        Typeface weatherTextTypeFace=Typeface.createFromAsset(getAssets(), "Univers LT Std.ttf");
        NumberParser.loadDailyList(context.getApplicationContext(), data, weatherIndex, list);
        // Keeps the first seven days; 10 days give days 1 to 7, and 5 days are passed whole.
        // subList is a view over the loaded list, not a copy.
        if (list.size() >= 7) {
            list = list.subList(0, 7);
        }
        ((TempDayTrendView) trendPicView.findViewById(R.id.temp_day_trend_view)).setData(context, list);
        // The color is read from the static ThemeColors.background at call time.
        trendPicView.setBackgroundColor(ThemeColors.background);

        TextView appNameView = (TextView)trendPicView.findViewById(R.id.appName);
        TextView locationView = (TextView)trendPicView.findViewById(R.id.tv_location);
        locationView.setText(locationName);
        appNameView.setTypeface(weatherTextTypeFace);
        appNameView.setShadowLayer(2,4,2,0x5a000000);

        // Rendered at the same 320 by 320 dp as the other pages, so every shared image has the
        // same size.
        Bitmap bp = viewToBitmap(trendPicView, 320, 320);
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = context.openFileOutput("trend_share.jpg", MODE_PRIVATE);
            baos = new ByteArrayOutputStream();
            bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened, and a failed close of one stream does
            // not skip the other.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }




    /**
     * adapter for the share app list
     *
     */
    public class AppListAdapter extends BaseAdapter {
        /**
         * Lists shareApps in order and shows only each app's icon; the item id is simply the
         * position.
         */
        @Override
        public int getCount() {
            return shareApps.size();
        }

        @Override
        public Object getItem(int position) {
            return shareApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            // The row view and its holder are reused when the list recycles a row, so the icon
            // view is looked up only once per row.
            if(convertView==null)
            {
                holder = new ViewHolder();
                v = getLayoutInflater().inflate(R.layout.setting_share_listitem, null);
                holder.icon = (ImageView)v.findViewById(R.id.icon);
                v.setTag(holder);
            }
            else
            {
                v = convertView;
                holder = (ViewHolder)v.getTag();
            }
            // Every call sets the icon again, since a recycled row may still show the icon of
            // another app.
            holder.icon.setImageBitmap(shareApps.get(position).getIcon());
            return v;
        }

        /**
         * Caches the icon view of one row.
         */
        public class ViewHolder
        {
            public ImageView icon;
        }
    }

    //render a page into a bitmap
    public final Bitmap viewToBitmap(View view, int width, int height){

        // Width and height are given in dp and converted to pixels. The view is measured and laid
        // out at exactly that size, so a page that was never shown can still be drawn.
        int widthSpec = DisplayUtils.dpToPx(this, width);
        int heightSpec = DisplayUtils.dpToPx(this, height);
        Bitmap bitmap = null;
        if (view != null) {
            // Clearing focus and the pressed state keeps highlight drawables out of the snapshot.
            view.clearFocus();
            view.setPressed(false);
            // The cache flag, cache background color and alpha are saved so they can be restored
            // after drawing.
            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            // A cache background color of 0 gives a transparent cache. A cache built earlier with
            // a nonzero color is destroyed so it can't be reused.
            view.setDrawingCacheBackgroundColor(0);
            float alpha = view.getAlpha();
            // Full opacity while drawing, so a faded view still yields a fully opaque image.
            view.setAlpha(1.0f);
            if (color != 0) {
                view.destroyDrawingCache();
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, widthSpec, heightSpec);
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            // Returns null when no drawing cache could be built.
            if (cacheBitmap == null) {
                String str = "failed getViewBitmap(" + view + ")";
                new RuntimeException();
                return null;
            }
            // The cache bitmap is copied because the cache is destroyed right after, and the
            // returned bitmap must outlive it.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            // Restores the alpha, cache flag and cache color saved above, leaving the view as it
            // was.
            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        // Null when the view passed in is null.
        return bitmap;

    }




}
