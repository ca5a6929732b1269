/*
 * Plain entity for one row of WEATHER_RAW_INFO, read and written field by field by
 * WeatherRawInfoDao. Only id is a nullable wrapper. The other numeric fields are primitives stored
 * in NOT NULL columns, so a field that is never set is saved as 0 rather than NULL.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  One forecast record of a location: a day (TYPE_DAY) or an hour (TYPE_HOUR)
 */
public class WeatherRawInfo {

    /**
     * The two values expected in type. The DAO stores type as a plain INTEGER without checking it
     * against these.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_HOUR = 1;

    /**
     * Null until the DAO inserts the row and writes the generated key back here. The DAO's hasKey
     * tests exactly this null.
     */
    public Long id;
    /**
     * The location id the record belongs to.
     */
    public int weatherDataId;
    public int type;
    /**
     * Start of the day or hour, in milliseconds.
     */
    public long nameMillis;
    /**
     * The only nullable field besides id. A null icon is stored as a NULL ICON column and read
     * back as null.
     */
    public String icon;
    public double highTemp;
    public double lowTemp;
    public int rainProbility;

    public WeatherRawInfo() {

    }

    public WeatherRawInfo(Long id, int weatherDataId, int type, long nameMillis, String icon, double highTemp, double lowTemp, int rainProbility) {
        this.id = id;
        this.weatherDataId = weatherDataId;
        this.type = type;
        this.nameMillis = nameMillis;
        this.icon = icon;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
        this.rainProbility = rainProbility;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getWeatherDataId() {
        return weatherDataId;
    }

    public void setWeatherDataId(int weatherDataId) {
        this.weatherDataId = weatherDataId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getNameMillis() {
        return nameMillis;
    }

    public void setNameMillis(long nameMillis) {
        this.nameMillis = nameMillis;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(double highTemp) {
        this.highTemp = highTemp;
    }

    public double getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(double lowTemp) {
        this.lowTemp = lowTemp;
    }

    public int getRainProbility() {
        return rainProbility;
    }

    public void setRainProbility(int rainProbility) {
        this.rainProbility = rainProbility;
    }
}
