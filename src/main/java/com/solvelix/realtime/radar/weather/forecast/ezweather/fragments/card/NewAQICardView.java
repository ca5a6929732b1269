/*
 * Air-quality card that shows an AQI number, a coloured scale with a moving pointer, a health
 * title and a matching figure for one location. applyStyle reuses the AQI and pollutant values
 * stored in WeatherPrefs when they are under an hour old, and otherwise requests them with Volley.
 * Both paths end in renderAqi. renderAqi shows the card only for a positive AQI, sets the title
 * level and figure, and posts the colour update and pointer animation to the handler. aqiValue,
 * aqiLevel, the pollutant fields and pointerOffset are state that each step reads from the one
 * before it.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.card.view.style.AmberTextView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import unnamed.DisplayUtils;
import unnamed.CityPm25Helper;
import unnamed.RequestQueues;
import unnamed.TypefaceCache;
import unnamed.WeatherCard;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

public class NewAQICardView extends AmberCardView implements WeatherCard {

    public ImageView mManPic;
    public AmberTextView mAqiText;
    public ImageView mPointerImg;
    public AmberTextView mSensitiveTitleText;
    public RelativeLayout mLlBottom;
    public LinearLayout mTable;
    //data
    public int pm25Value, coValue, o3Value, pm10Value, no2Value, so2Value, aqiValue;
    
    public Context context;
    public Handler handler = new Handler();

    public int aqiLevel;
    /**
     * Number of pollutant label and value pairs filled by the last renderAqi.
     */
    public int densityCount = 0;

    public Typeface robotoBold;

    public NewAQICardView(Context context, String cardName) {
        super(context, cardName);
        this.context = context;
        robotoBold = TypefaceCache.getInstance(context).getTypeface("roboto bold.ttf");
        // Stays hidden until renderAqi has a positive AQI to show.
        setVisibility(View.GONE);
        inflate(this.context, R.layout.card_tab_aqi, this);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.text_num7)).setTypeface(robotoBold);
    }

    /**
     * End position of the last animatePointer call, used by renderAqi as the start of the next
     * one.
     */
    public int pointerOffset = 0;

    public final void updateAqiTextColor() {
        int aqiColors[] = getResources().getIntArray(R.array.aqi_colors);
        int count = mTable.getChildCount();
        // The table's child count must equal the colour count, otherwise this throws before any
        // colour is set.
        if (count != aqiColors.length) {
            throw new RuntimeException("error count ,must be color count == layout count,now is " + aqiColors.length + ":" + count);
        }
        // Bands are 50 wide up to 300. A value of 300 or more, or a negative one, keeps the last
        // colour. For example, 120 falls in [100, 150) and takes index 2.
        int color = aqiColors[aqiColors.length - 1];
        if (aqiValue >= 0 && aqiValue < 50) {
            color = aqiColors[0];
        } else if (aqiValue >= 50 && aqiValue < 100) {
            color = aqiColors[1];
        } else if (aqiValue >= 100 && aqiValue < 150) {
            color = aqiColors[2];
        } else if (aqiValue >= 150 && aqiValue < 200) {
            color = aqiColors[3];
        } else if (aqiValue >= 200 && aqiValue < 300) {
            color = aqiColors[4];
        }
        mAqiText.setTextColor(color);
    }

    /**
     * 根据AQI更新Title
     */
    public final void updateSensitiveTitle() {
        // The level is the 50-wide band with its upper bound included, and 201 to 300 merge into
        // one level. For example, 50 gives 1 then 0, 200 gives 4 then 3, 300 gives 6, then 5, then
        // 4, and 301 gives 6 then 5. The cap holds every value above 350 at 5, so both string
        // arrays need at least six entries.
        aqiLevel = aqiValue / 50;
        if (aqiValue % 50 == 0 && aqiValue > 0) {
            aqiLevel = aqiLevel - 1;
        }
        if (aqiLevel > 4) {
            aqiLevel = aqiLevel - 1;
        }
        if (aqiLevel > 5) {
            aqiLevel = 5;
        }

        final Resources resources = getResources();
        String aqiTitle = resources.getStringArray(R.array.aqi_titles)[aqiLevel];
        String aqiDesc = resources.getStringArray(R.array.aqi_descriptions)[aqiLevel];

        mSensitiveTitleText.setText(aqiTitle.toUpperCase());
    }

    @Override
    public void applyStyle(int locationId, WeatherData weatherData, Typeface typeface, ConfigData cfg) {
        super.applyStyle(locationId, weatherData, typeface, cfg);

        double lat = 0;
        double lng = 0;
        Location location = weatherData.getLocation();
        if (location != null) {
            lat = location.getLat();
            lng = location.getLon();
        }

        //1小时更新一次数据
        SharedPreferences prefs = context.getSharedPreferences("AqiTime" + locationId, Context.MODE_PRIVATE);
        // Returns -1 when no fetch has stored a time, which makes the age large enough to force a
        // request.
        long time = prefs.getLong("AqiTime", -1);
        aqiValue = WeatherPrefs.getAqiValue(context, locationId);
        // The cache is used only when the stored AQI is also not negative.
        if (System.currentTimeMillis() - time <= 60 * 60 * 1000 &&
                aqiValue >= 0) {
            loadCachedAqi(locationId);
        } else {
            // 加载AQI 天气数据
            fetchAqi(lat, lng, locationId);
        }
    }

    /**
     * 设置AQI值，更新小人图片
     * @param locationId location id
     */
    public final void renderAqi(final int locationId) {
        // Animates the layout changes that follow, on API 19 and up, when the user's animation
        // setting allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && WeatherPrefs.isAnimationEnabled(context)) {
            TransitionManager.beginDelayedTransition(this);
        }
        // Zero and negative AQI hide the card. This includes a missing aqi key, which is read as
        // 0.
        if (aqiValue > 0) {
            mAqiText.setText(String.valueOf(aqiValue));
            // Starts the pointer from where it last stopped. The posted task below restarts it
            // from 0.
            animatePointer(mPointerImg, pointerOffset);
            setVisibility(VISIBLE);
            updateSensitiveTitle();
            // Two title levels share each figure. For example, an AQI of 120 is level 2 and shows
            // the mask figure.
            switch (aqiLevel){
                case 0:
                case 1:
                    mManPic.setImageResource(R.drawable.ic_running);
                    break;
                case 2:
                case 3:
                    mManPic.setImageResource(R.drawable.ic_mask);
                    break;
                case 4:
                case 5:
                    mManPic.setImageResource(R.drawable.ic_unhealthy);
                    break;
                default:
                    mManPic.setImageResource(R.drawable.ic_running);
                    break;
            }

            //获取当前城市的名称
            String cityName = CityPm25Helper.findCityName(context, locationId);
            densityCount = 0;
            String text[] = new String[8];
            String texts[] = new String[8];

            if (cityName != null && !cityName.isEmpty()) {
                // A positive city value replaces the pollutant PM2.5.
                int pm25 = CityPm25Helper.getPm25ForCity(context, cityName);
                if (pm25 > 0) {
                    pm25Value = pm25;
                }
            }

            // Each pollutant with a positive value takes the next slot in the fixed order PM2.5,
            // PM10, SO2, NO2, O3, CO. densityCount therefore ends between 0 and 6 of the 8 slots.
            if (pm25Value > 0) {
                text[densityCount] = "PM2.5:";
                texts[densityCount] = pm25Value + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
            if (pm10Value > 0) {
                text[densityCount] = "PM10:";
                texts[densityCount] = pm10Value + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
            if (so2Value > 0) {
                text[densityCount] = "SO2:";
                texts[densityCount] = so2Value + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
            if (no2Value > 0) {
                text[densityCount] = "NO2:";
                texts[densityCount] = no2Value + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
            if (o3Value > 0) {
                text[densityCount] = "O3:";
                texts[densityCount] = o3Value + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
            if (coValue > 0) {
                text[densityCount] = "CO:";
                texts[densityCount] = coValue + getResources().getString(R.string.aqi_density_unit);
                densityCount = densityCount + 1;
            }
        } else {
            setVisibility(GONE);
        }

        // Posted so the colour check and a pointer animation from 0 run after the current pass.
        // This happens whether or not the card was shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAqiTextColor();
                animatePointer(mPointerImg, 0);
            }
        });

    }

    public final void loadCachedAqi(int locationId){
        // The stored slots are read as 0 PM2.5, 1 CO, 2 PM10, 3 SO2, 4 NO2 and 5 O3.
        int pollutants[] = WeatherPrefs.getPollutantValues(context, locationId);
        pm25Value = pollutants[0];
        coValue = pollutants[1];
        so2Value = pollutants[3];
        pm10Value = pollutants[2];
        no2Value = pollutants[4];
        o3Value = pollutants[5];
        renderAqi(locationId);
    }

    /**
     *  从服务器读取AQI
     * @param lat  latitude
     * @param lng  longitude
     * @param locationId  location id
     */
    public final void fetchAqi(double lat, double lng, int locationId) {
        JsonObjectRequest request = new JsonObjectRequest("http://aqi.weather.example/query.php?lat=" + lat + "&lng=" + lng
                + DisplayUtils.getAppVersion(context) + "&appid=YOUR_APP_ID&lang=" + WeatherPrefs.getSettingLanguage(context),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null body, a status other than ok, a missing data object or any request error
                // all fall back to the stored values.
                if (response == null) {
                    loadCachedAqi(locationId);
                    return;
                }

                if (!"ok".equals(response.optString("status"))) {
                    loadCachedAqi(locationId);
                    return;
                }

                final JSONObject jsonAqi = response.optJSONObject("data");

                if (jsonAqi != null) {
                    aqiValue = jsonAqi.optInt("aqi");
                    // The AQI and the fetch time are saved only when data is present. commit
                    // writes the time synchronously, so the next applyStyle within the hour uses
                    // the cache.
                    WeatherPrefs.setAqiValue(context, locationId, aqiValue);
                    SharedPreferences prefs = context.getSharedPreferences("AqiTime" + locationId, Context.MODE_PRIVATE);
                    prefs.edit().putLong("AqiTime", System.currentTimeMillis()).commit();
                    final JSONObject detailDensity = jsonAqi.optJSONObject("detail_density");
                    if (detailDensity != null) {
                        // optInt gives 0 for a missing key, which renderAqi also treats as absent.
                        pm25Value = detailDensity.optInt("pm25");
                        coValue = detailDensity.optInt("co");
                        pm10Value = detailDensity.optInt("pm10");
                        no2Value = detailDensity.optInt("no2");
                        o3Value = detailDensity.optInt("o3");
                        so2Value = detailDensity.optInt("so2");
                    } else {
                        // Without detail data, every pollutant is set to -999, so renderAqi lists
                        // none of them.
                        pm25Value = -999;
                        coValue = -999;
                        pm10Value = -999;
                        no2Value = -999;
                        o3Value = -999;
                        so2Value = -999;
                    }
                    WeatherPrefs.setPollutantValues(context, locationId, pm25Value, coValue, pm10Value, so2Value, o3Value, no2Value);
                    renderAqi(locationId);
                } else {
                    loadCachedAqi(locationId);
                }
            }
        }, error -> loadCachedAqi(locationId));
        // The request runs asynchronously. Volley delivers the listener on the main thread, where
        // renderAqi changes the views.
        RequestQueues.getQueue(context).add(request);
    }

    /**
     * 移动指针动画
     * @param view view
     * @param from offset
     */
    public final void animatePointer(final View view, final int from) {
        // The AQI is clamped to 400, the right end of the table. For an 800 px table and a 40 px
        // pointer, AQI 120 gives 800 × 120 / 400 − 20 = 220, which puts the pointer's centre at
        // 240.
        int aqi = aqiValue > 400 ? 400 : aqiValue;
        final int to = mTable.getWidth() * aqi / 400 - mPointerImg.getWidth() / 2;
        // The direction comes from mLlBottom on API 17 and up, and from DisplayUtils below that.
        // In RTL the offset is negated, so the pointer moves left.
        final boolean isRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.LAYOUT_DIRECTION_RTL == mLlBottom.getLayoutDirection() : DisplayUtils.isRtl(context);
        final int offset = isRtl ? -to : to;
        TranslateAnimation translateAnimation = new TranslateAnimation(from, offset, 0, 0);
        translateAnimation.setStartOffset(200);
        // Duration grows with the square root of the distance. For example, an end of 200 from 0
        // gives 60 × √200 ≈ 848 ms, after a 200 ms start delay.
        int end = mTable.getWidth() * aqi / 400;
        int distance = Math.abs(end) - Math.abs(from);
        double sqrtDistance = Math.sqrt(Math.abs(distance));
        translateAnimation.setDuration((long) (60 * sqrtDistance));
        // Fill-after keeps the pointer at its end position once the animation stops.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only above 400 does a second animation start from the clamped end point. It
                // combines anim_aqi_pointer with a vertical move of 800 over 1800 ms.
                if (NewAQICardView.this.aqiValue > 400) {
                    // plus animation
                    TranslateAnimation translateAnimation = new TranslateAnimation(offset,
                            offset,
                            0, 800);
                    translateAnimation.setDuration(1800);
                    AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_aqi_pointer);
                    set.addAnimation(translateAnimation);
                    set.setFillAfter(true);
                    view.startAnimation(set);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
        // Stored as soon as the animation starts, so the next call begins from this target even if
        // the animation has not finished.
        pointerOffset = offset;
    }

}
