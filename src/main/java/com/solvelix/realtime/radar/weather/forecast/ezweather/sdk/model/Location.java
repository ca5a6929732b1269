package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

// Saved location model: address levels, coordinates and time offsets.
public class Location {

    public Integer id;
    public String level0;
    public String level1;
    public String level2;
    public String level3;
    public double lat;
    public double lon;
    public long gmtOffset;
    public long dayLightOffset;

    public Location() {

    }

    public Location(Integer id, String level0, String level1, String level2, String level3, double lat, double lon, long gmtOffset, long dayLightOffset) {
        this.id = id;
        this.level0 = level0;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.lat = lat;
        this.lon = lon;
        this.gmtOffset = gmtOffset;
        this.dayLightOffset = dayLightOffset;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id == null ? null : id.intValue();
    }

    public void setId(long id) {
        this.id = (int) id;
    }

    public String getLevel0() {
        return level0;
    }

    public void setLevel0(String level0) {
        this.level0 = level0;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(long gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public long getDayLightOffset() {
        return dayLightOffset;
    }

    public void setDayLightOffset(long dayLightOffset) {
        this.dayLightOffset = dayLightOffset;
    }

    public boolean isAddressInited() {
        return level2 != null && !"Unknown".equals(level2);
    }

    public boolean isLocationInited() {
        return lat != 0.0d || lon != 0.0d;
    }

    /**
     * The address from the widest level to the narrowest (level0 to level3), e.g. "Country, Region,
     * City"; defaultName while the address is not known yet.
     */
    public String getAddress(String defaultName) {
        if (!isAddressInited()) {
            return defaultName;
        }
        return joinLevels(new String[]{level0, level1, level2, level3});
    }

    /**
     * The address from the narrowest level to the widest (level3 to level0), e.g. "City, Region,
     * Country"; defaultName while the address is not known yet.
     */
    public String getAddressReverse(String defaultName) {
        if (!isAddressInited()) {
            return defaultName;
        }
        return joinLevels(new String[]{level3, level2, level1, level0});
    }

    // Joins the non-empty levels with ", ", leaving out a level equal to the one before it.
    public static String joinLevels(String[] levels) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String level : levels) {
            if (level == null || level.length() == 0 || level.equals(last)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(level);
            last = level;
        }
        return sb.toString();
    }
}
