/*
 * Holds the user's display settings as plain fields: whether the clock is 24-hour, a date format
 * code, and two time display flags. For temperature, distance, speed and pressure it keeps an int
 * unit code beside a separate unit name. The class only stores values: the two constructors fill
 * it, and each field has a getter and a setter.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  Unit and clock settings, stored as row 1 of CONFIG_DATA
 */
public class ConfigData {

    /**
     * The row key is a primitive long, so it is 0 rather than null before a value is set.
     */
    public long id;
    public boolean isClock24Formate;
    public int dateFormate;
    public int tempUnit;
    public String tempUnitName;
    public int distanceUnit;
    public String distanceUnitName;
    public int speedUnit;
    public String speedUnitName;
    public int pressureUnit;
    public String pressureUnitName;
    public boolean isUseWorldClock;
    public boolean isLocalTime;

    /**
     * Leaves numbers at 0, flags at false and names at null until the setters fill them.
     */
    public ConfigData() {

    }

    /**
     * Arguments follow the field order, and each unit code comes directly before its name, e.g.
     * tempUnit then tempUnitName.
     */
    public ConfigData(long id, boolean isClock24Formate, int dateFormate, int tempUnit, String tempUnitName, int distanceUnit, String distanceUnitName, int speedUnit, String speedUnitName, int pressureUnit, String pressureUnitName, boolean isUseWorldClock, boolean isLocalTime) {
        this.id = id;
        this.isClock24Formate = isClock24Formate;
        this.dateFormate = dateFormate;
        this.tempUnit = tempUnit;
        this.tempUnitName = tempUnitName;
        this.distanceUnit = distanceUnit;
        this.distanceUnitName = distanceUnitName;
        this.speedUnit = speedUnit;
        this.speedUnitName = speedUnitName;
        this.pressureUnit = pressureUnit;
        this.pressureUnitName = pressureUnitName;
        this.isUseWorldClock = isUseWorldClock;
        this.isLocalTime = isLocalTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * getIsClock24Formate/setIsClock24Formate and isClock24Formate/setClock24Formate are two
     * naming styles for one field, so a write through either pair is seen by both getters.
     */
    public boolean getIsClock24Formate() {
        return isClock24Formate;
    }

    public void setIsClock24Formate(boolean isClock24Formate) {
        this.isClock24Formate = isClock24Formate;
    }

    public boolean isClock24Formate() {
        return isClock24Formate;
    }

    public void setClock24Formate(boolean clock24Formate) {
        this.isClock24Formate = clock24Formate;
    }

    public int getDateFormate() {
        return dateFormate;
    }

    public void setDateFormate(int dateFormate) {
        this.dateFormate = dateFormate;
    }

    /**
     * The code and the name are separate fields, and no method here keeps them in step, so
     * changing a unit means setting both.
     */
    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getTempUnitName() {
        return tempUnitName;
    }

    public void setTempUnitName(String tempUnitName) {
        this.tempUnitName = tempUnitName;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getDistanceUnitName() {
        return distanceUnitName;
    }

    public void setDistanceUnitName(String distanceUnitName) {
        this.distanceUnitName = distanceUnitName;
    }

    public int getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(int speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getSpeedUnitName() {
        return speedUnitName;
    }

    public void setSpeedUnitName(String speedUnitName) {
        this.speedUnitName = speedUnitName;
    }

    public int getPressureUnit() {
        return pressureUnit;
    }

    public void setPressureUnit(int pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public String getPressureUnitName() {
        return pressureUnitName;
    }

    public void setPressureUnitName(String pressureUnitName) {
        this.pressureUnitName = pressureUnitName;
    }

    /**
     * A plain flag, like isLocalTime, with only the getIs/setIs accessor pair.
     */
    public boolean getIsUseWorldClock() {
        return isUseWorldClock;
    }

    public void setIsUseWorldClock(boolean isUseWorldClock) {
        this.isUseWorldClock = isUseWorldClock;
    }

    public boolean getIsLocalTime() {
        return isLocalTime;
    }

    public void setIsLocalTime(boolean isLocalTime) {
        this.isLocalTime = isLocalTime;
    }
}
