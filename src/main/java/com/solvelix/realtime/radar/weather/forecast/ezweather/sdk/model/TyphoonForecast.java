/*
 * Holds one typhoon forecast point as a mutable record: position, category, wind, gust and
 * movement speeds each kept in three separate unit fields, time parts as strings, a description
 * and distances. Every field is public and also has a plain getter and setter, so callers can
 * reach any value either way with the same effect. TyphoonForecastDao reads entities through the
 * getters when binding rows. It rebuilds them from a cursor through the 25-argument constructor or
 * through the setters. distance and iconId have no column in that DAO, so they live only in memory
 * and come back as 0 on a freshly read entity.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  Typhoon forecast model
 */
public class TyphoonForecast {

    /**
     * A null id means the row has not been inserted yet. In that case TyphoonForecastDao binds no
     * value for it and later stores the generated row id through setId.
     */
    public Long id;
    public String number;
    public int category;
    public double lat;
    public double lon;
    /**
     * The Kts, Kph and Mph fields for wind, gust and movement are set independently, and nothing
     * in this class derives one from another. A caller that changes one unit must update the other
     * two itself to keep them consistent.
     */
    public int windSpeedKts;
    public int windSpeedKph;
    public int windSpeedMph;
    public int gustSpeedKts;
    public int gustSpeedKph;
    public int gustSpeedMph;
    /**
     * These date and time parts are free-form strings with no parsing or validation here, and
     * epoch is a separate long that is never checked against them.
     */
    public String hour;
    public String civil;
    public String monthAbbrev;
    public String date;
    public String year;
    public String moveDirection;
    public int moveSpeedKts;
    public int moveSpeedKph;
    public int moveSpeedMph;
    public String description;
    public String forecastHour;
    /**
     * distance is neither a constructor argument nor persisted by TyphoonForecastDao, unlike
     * kmDistance and mpDistance, so its value lasts only as long as this object.
     */
    public int distance;
    public int kmDistance;
    public int mpDistance;
    public long epoch;
    /**
     * iconId is also absent from the constructor and from the DAO columns, so an entity read from
     * the database has 0 here until setIconId is called.
     */
    public int iconId;

    /**
     * Leaves every reference field null and every numeric field 0, so callers must fill it through
     * the setters or the public fields.
     */
    public TyphoonForecast(){

    }


    /**
     * The parameter order differs from the field declaration order: the three move speeds come
     * right after the gust speeds and before hour. That order matches DAO column indexes 0 to 24,
     * and readEntity passes cursor columns by position, so reordering parameters of the same type
     * here would silently swap values read from the database. distance and iconId are not
     * parameters and stay 0.
     */
    public TyphoonForecast(Long id, String number, int category, double lat, double lon, int windSpeedKts, int windSpeedKph, int windSpeedMph, int gustSpeedKts, int gustSpeedKph, int gustSpeedMph, int moveSpeedKts, int moveSpeedKph, int moveSpeedMph, String hour, String civil, String monthAbbrev, String date, String year, String moveDirection, String description, String forecastHour, int kmDistance, int mpDistance, long epoch) {
        this.id = id;
        this.number = number;
        this.category = category;
        this.lat = lat;
        this.lon = lon;
        this.windSpeedKts = windSpeedKts;
        this.windSpeedKph = windSpeedKph;
        this.windSpeedMph = windSpeedMph;
        this.gustSpeedKts = gustSpeedKts;
        this.gustSpeedKph = gustSpeedKph;
        this.gustSpeedMph = gustSpeedMph;
        this.moveSpeedKts = moveSpeedKts;
        this.moveSpeedKph = moveSpeedKph;
        this.moveSpeedMph = moveSpeedMph;
        this.hour = hour;
        this.civil = civil;
        this.monthAbbrev = monthAbbrev;
        this.date = date;
        this.year = year;
        this.moveDirection = moveDirection;
        this.description = description;
        this.forecastHour = forecastHour;
        this.kmDistance = kmDistance;
        this.mpDistance = mpDistance;
        this.epoch = epoch;
    }



    /**
     * bindValues in TyphoonForecastDao calls these getters, so a getter that returned a derived
     * value would change what is written to each column.
     */
    public int getCategory() {
        return category;
    }

    public String getCivil() {
        return civil;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getForecastHour() {
        return forecastHour;
    }

    public int getGustSpeedKph() {
        return gustSpeedKph;
    }

    public int getGustSpeedKts() {
        return gustSpeedKts;
    }

    public int getGustSpeedMph() {
        return gustSpeedMph;
    }

    public String getHour() {
        return hour;
    }

    public int getIconId() {
        return iconId;
    }

    public Long getId() {
        return id;
    }

    public int getKmDistance() {
        return kmDistance;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getMonthAbbrev() {
        return monthAbbrev;
    }

    public String getMoveDirection() {
        return moveDirection;
    }

    public int getMoveSpeedKph() {
        return moveSpeedKph;
    }

    public int getMoveSpeedKts() {
        return moveSpeedKts;
    }

    public int getMoveSpeedMph() {
        return moveSpeedMph;
    }

    public int getMpDistance() {
        return mpDistance;
    }

    public String getNumber() {
        return number;
    }

    public int getWindSpeedKph() {
        return windSpeedKph;
    }

    public int getWindSpeedKts() {
        return windSpeedKts;
    }

    public int getWindSpeedMph() {
        return windSpeedMph;
    }

    public String getYear() {
        return year;
    }

    /**
     * The DAO's in-place readEntity and updateKeyAfterInsert call these setters, which store
     * values exactly as given, with no range or null checks.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setCivil(String civil) {
        this.civil = civil;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public void setForecastHour(String forecastHour) {
        this.forecastHour = forecastHour;
    }

    public void setGustSpeedKph(int gustSpeedKph) {
        this.gustSpeedKph = gustSpeedKph;
    }

    public void setGustSpeedKts(int gustSpeedKts) {
        this.gustSpeedKts = gustSpeedKts;
    }

    public void setGustSpeedMph(int gustSpeedMph) {
        this.gustSpeedMph = gustSpeedMph;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKmDistance(int kmDistance) {
        this.kmDistance = kmDistance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMonthAbbrev(String monthAbbrev) {
        this.monthAbbrev = monthAbbrev;
    }

    public void setMoveDirection(String moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setMoveSpeedKph(int moveSpeedKph) {
        this.moveSpeedKph = moveSpeedKph;
    }

    public void setMoveSpeedKts(int moveSpeedKts) {
        this.moveSpeedKts = moveSpeedKts;
    }

    public void setMoveSpeedMph(int moveSpeedMph) {
        this.moveSpeedMph = moveSpeedMph;
    }

    public void setMpDistance(int mpDistance) {
        this.mpDistance = mpDistance;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setWindSpeedKph(int windSpeedKph) {
        this.windSpeedKph = windSpeedKph;
    }

    public void setWindSpeedKts(int windSpeedKts) {
        this.windSpeedKts = windSpeedKts;
    }

    public void setWindSpeedMph(int windSpeedMph) {
        this.windSpeedMph = windSpeedMph;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Lists most fields for logging but leaves out id, number, kmDistance, mpDistance, epoch and
     * iconId. Two entities with identical output may therefore still differ in those fields.
     */
    @Override
    public String toString() {
        return "TyphoonForecast{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", category=" + category +
                ", windSpeedKts=" + windSpeedKts +
                ", windSpeedKph=" + windSpeedKph +
                ", windSpeedMph=" + windSpeedMph +
                ", gustSpeedKts=" + gustSpeedKts +
                ", gustSpeedKph=" + gustSpeedKph +
                ", gustSpeedMph=" + gustSpeedMph +
                ", hour='" + hour + '\'' +
                ", civil='" + civil + '\'' +
                ", monthAbbrev='" + monthAbbrev + '\'' +
                ", date='" + date + '\'' +
                ", year='" + year + '\'' +
                ", moveDirection='" + moveDirection + '\'' +
                ", moveSpeedKts=" + moveSpeedKts +
                ", moveSpeedKph=" + moveSpeedKph +
                ", moveSpeedMph=" + moveSpeedMph +
                ", description='" + description + '\'' +
                ", forecastHour='" + forecastHour + '\'' +
                ", distance=" + distance +
                '}';
    }
}
