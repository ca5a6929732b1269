/*
 * A card view that puts the radar_layout_2 layout inside itself and makes the whole card
 * clickable. On each tap it turns on the per-user radar preference if it is off, then starts the
 * ad flow through AppHelper2. When that flow completes, the card opens RadarActivity for the
 * current location. The Context given to the constructor must be a BaseActivity, because the
 * callbacks cast it to show and hide the loading indicator.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.weatherzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.utils.base.BaseActivity;
import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.jalvoro.radar.RadarActivity;

import unnamed.AdLoadCallback;
import unnamed.AdLoadCallbacks;
import unnamed.AppHelper2;
import unnamed.CardActions;
import unnamed.LocationManager2;
import unnamed.WeatherPrefs;

public class RadarCardView2 extends AmberCardView implements CardActions, View.OnClickListener {

    /**
     * Kept so the click listener and ad callbacks can reach the hosting activity after
     * construction.
     */
    public Context context;

    public RadarCardView2(Context context, String cardName) {
        super(context, cardName);
        this.cardName = cardName;
        this.context = context;
        // Must come after the context assignment above, because inflateCard reads the context
        // field.
        inflateCard();
    }


    // Runs the ad flow first; the radar for the current location opens when it completes.
    public final void loadLocation() {
        AppHelper2.showAdThenCallback((BaseActivity) context, new AdLoadCallback() {

            @Override
            public void onLoadStart() {
                ((BaseActivity) context).showLoading();
            }

            @Override
            public void onLoadFinish() {
                ((BaseActivity) context).hideLoading();
            }

            @Override
            public void onComplete(int uiid) {
                // The location is read only when the ad flow completes, so it reflects the
                // location at that moment rather than at tap time.
                Location location = LocationManager2.getInstance(context).getCurrentLocation();
                // Without a current location the flow ends silently: the loading indicator has
                // already been hidden and nothing opens.
                if (location == null) return;
                // The current_location string is passed to getAddress along with the coordinates,
                // and the resulting label becomes the radar screen title argument.
                RadarActivity.launch(context, location.getAddress(context.getResources().getString(R.string.current_location)), location.getLat(), location.getLon());
            }

            @Override
            public void onAdShow() {
                AdLoadCallbacks.onAdShow(this);
            }

            @Override
            public void onAdClose() {
                AdLoadCallbacks.onAdClose(this);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public final void inflateCard() {
        // Inflating with this card as root attaches the layout and returns the card itself, so the
        // listener covers the whole card and not only the inflated child.
        LayoutInflater.from(context).inflate(R.layout.radar_layout_2, this).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written only once; later taps see it already enabled and go
                // straight to loading.
                if (!WeatherPrefs.isRadarPerUser(context)) WeatherPrefs.enableRadarPerUser(context);
                loadLocation();
            }
        });
    }


}
