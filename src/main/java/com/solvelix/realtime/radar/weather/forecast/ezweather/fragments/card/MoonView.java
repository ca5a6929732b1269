/*
 * Card that shows today's moon icon, an illumination text and the next new and full moon dates for
 * one location. applyStyle stores the location id, chooses a 180 degree image offset for southern
 * latitudes and calls updateMoonViews. updateMoonViews runs a fresh CalculatePhaseData for that id
 * and maps the signed illumination to one of the moon drawables. A positive value keeps the icon
 * upright and a negative one turns it 180 degrees, with rotationOffset added on top, so a southern
 * location shows the opposite orientation.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.CalculatePhaseData;
import unnamed.LunarPhaseData;
import unnamed.WeatherData;

public class MoonView extends AmberCardView{
    public Context context;
    public int locationId;
    /**
     * Results of the last updateMoonViews call, replaced on each update.
     */
    public CalculatePhaseData moonCalendar;
    public LunarPhaseData moonInfo;
    /**
     * Set to 180 for southern latitudes and added to every rotation. applyStyle resets it to 0
     * before checking the latitude.
     */
    public int rotationOffset;

    public TextView mNextFullDate;
    public TextView mNextNewDate;
    public TextView mTodayDesc;
    public ImageView mTodayMoonImg;


    /**
     * Inflates card_moon_view into this card and binds its views as optional, so any of them stays
     * null if the layout lacks it.
     */
    public MoonView(Context context, String cardName) {
        super(context, cardName);
        this.context = context;
        inflate(this.context, R.layout.card_moon_view, this);
        ButterKnife.bind(this);
    }


    /**
     * Does nothing when the image view was not bound.
     */
    private void setTodayIcon(int icon){
        if(mTodayMoonImg != null){
            mTodayMoonImg.setImageResource(icon);
        }
    }

    /**
     * The offset is added on every call. A negative value in the south gives 180 + 180 = 360,
     * which looks the same as upright.
     */
    private void setTodayRotation(float rotation){
        if(mTodayMoonImg != null){
            mTodayMoonImg.setRotation(rotationOffset + rotation);
        }
    }


    @Override
    public void applyStyle(int locationId, WeatherData weatherData, Typeface typeface, ConfigData cfg) {
        // The phase calculator reads the GMT offset of this location.
        this.locationId = locationId;
        Location location = weatherData.getLocation();
        double lat = 0;
        rotationOffset = 0;
        if (location != null){
            lat = location.getLat();
            // Only latitudes in [-90, 0) flip the image. A missing location leaves lat at 0 and
            // the offset at 0.
            if(lat < 0 && lat >= -90){
                rotationOffset = 180;
            }
        }
        updateMoonViews();
    }

    public final void updateMoonViews(){
        // A new calculator is built on every update, so the current locationId is always used.
        moonCalendar = new CalculatePhaseData(context);
        moonCalendar.calculate(locationId);
        moonInfo = moonCalendar.getLunarPhaseData();

        // getIllumination is divided by 100 and truncated, and the sign is kept. For example, 4550
        // becomes 45, which gives ic_moon_35 with no rotation. -4550 gives the same icon turned
        // 180.
        double percent = moonInfo.getIllumination() / 100.0;
        int percentToSwitch = (int)percent;
        String phaseLog = "phase percent:" + percentToSwitch;
        // rising is false for zero and for every negative value, but zero has its own case that
        // ignores it.
        boolean rising = percentToSwitch > 0;
        // Math.abs lets each case cover both signs. A magnitude above 100 matches no case, so the
        // icon and rotation from the previous update remain.
        switch(Math.abs(percentToSwitch)){
            // Zero uses the smallest crescent upright, and a magnitude of exactly 100 uses the
            // full icon upright, even for -10000.
            case 0: setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_5); break;
            case 100: setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_100); break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_5); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_5); setTodayRotation(180); break;
                }

            // For example, 1200 gives 12, so a positive value shows ic_moon_15 upright and -1200
            // shows it turned.
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_15); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_15); setTodayRotation(180); break;
                }

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_25); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_25); setTodayRotation(180); break;
                }

            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_35); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_35); setTodayRotation(180); break;
                }

            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_50); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_50); setTodayRotation(180); break;
                }

            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_65); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_65); setTodayRotation(180); break;
                }

            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_75); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_75); setTodayRotation(180); break;
                }

            // This group comes before 81 to 95, but every branch ends in break, so the order of
            // the groups has no effect.
            case 96:
            case 97:
            case 98:
            case 99:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_100); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_100); setTodayRotation(180); break;
                }

            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
                if (rising) {
                    setTodayRotation(0); setTodayIcon(R.drawable.ic_moon_85); break;
                }else{
                    setTodayIcon(R.drawable.ic_moon_85); setTodayRotation(180); break;
                }
        }

        // The texts are shown as LunarPhaseData returns them, with no formatting here.
        mTodayDesc.setText(moonInfo.getIlluminationText());
        mNextNewDate.setText(moonInfo.getNewMoonDate());
        mNextFullDate.setText(moonInfo.getFullMoonDate());

    }

}
