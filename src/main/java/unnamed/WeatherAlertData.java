package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an alert notification hands to WeatherActivity under "extra_data_key". The severe alert
 * (WeatherAlertNotifier) fills fromAlert, alertId and selectedId; the rule alert
 * (WeatherAlertNotifier2) fills read, weatherDataId and ruleType.
 */
public class WeatherAlertData implements Parcelable {
    public boolean fromAlert;
    // city id of a severe alert
    public int alertId = -1;
    // icon code that matched the severe alert
    public int selectedId;
    public boolean read;
    // city id of a rule alert
    public int weatherDataId = -1;
    public int ruleType = -1;

    public WeatherAlertData() {
    }

    public WeatherAlertData(Parcel in) {
        fromAlert = in.readInt() != 0;
        alertId = in.readInt();
        selectedId = in.readInt();
        read = in.readInt() != 0;
        weatherDataId = in.readInt();
        ruleType = in.readInt();
    }

    public void setFromAlert(boolean fromAlert) {
        this.fromAlert = fromAlert;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setWeatherDataId(int weatherDataId) {
        this.weatherDataId = weatherDataId;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * The city the alert is about: the severe alert stores it as alertId, the rule alert as
     * weatherDataId.
     */
    public int getLocationId() {
        return fromAlert ? alertId : weatherDataId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromAlert ? 1 : 0);
        dest.writeInt(alertId);
        dest.writeInt(selectedId);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(weatherDataId);
        dest.writeInt(ruleType);
    }

    public static final Creator<WeatherAlertData> CREATOR = new Creator<WeatherAlertData>() {
        @Override
        public WeatherAlertData createFromParcel(Parcel in) {
            return new WeatherAlertData(in);
        }

        @Override
        public WeatherAlertData[] newArray(int size) {
            return new WeatherAlertData[size];
        }
    };
}
