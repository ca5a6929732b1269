/*
 * Holds one weather report as strings: current readings, per-day and per-hour values in
 * position-matched lists, and boolean flags for optional readings. Values go in through add and
 * set methods and come out through index getters, which return a placeholder instead of throwing
 * when the index runs past a list's end. Each add method applies its own input check, so the lists
 * can end up with different lengths. Index i refers to the same day or hour across lists only if
 * every add for that entry was kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 温度类
 */

public class WeatherInfo {

    /**
     * Current readings start empty. For temperature, humidity, daylight offset, GMT offset and
     * real feel, the getters turn an empty value into "unknown"; the other current getters return
     * the field unchanged, empty or not.
     */
    public String currentTemp = "";
    public String currentHumidity = "";
    public String currentWindSpeed = "";
    public String currentWindDirection = "";
    public String currentVisibility = "";
    public String currentPressure = "";
    public String currentDewPoint = "";
    public String currentWeatherSummary = "";
    public String currentWeatherIcon = "";
    public String currentUVindex = "";
    public String daylightOffset= "";
    public String gmtOffset= "";
    public String currentRealFeel="";

    /**
     * Flags for optional current readings all start false and change only through their setters or
     * a direct write, since every field here is public.
     */
    public boolean is_visibility_exist = false;
    public boolean is_press_exist = false;
    public boolean is_dewpoint_exist = false;
    public boolean is_uvindex_exist = false;
    public boolean is_sunrise_exist = false;
    public boolean is_sunset_exist = false;
    public boolean is_rainamount_exist = false;

    /**
     * Day flags start mixed: rain amount, snow amount and thunderstorm probability start true,
     * while pressure and dew point start false.
     */
    public boolean is_dayrainamount_exist = true;
    public boolean is_daysnowamount_exist = true;
    public boolean is_daythundestormpro_exist = true;
    public boolean is_daypressure_exist = false;
    public boolean is_daydewpoint_exist = false;
    /**
     * Day lists match by position: element i of each describes the same day only when each add
     * call for that day passed its own length check.
     */
    public ArrayList<String> dayNameList = new ArrayList<String>();
    public ArrayList<String> daySummaryList= new ArrayList<String>();
    /**
     * Day timestamps are kept as text, and only when longer than one character; hourNameMillisList
     * stores positive longs instead.
     */
    public ArrayList<String> dayNameMillisList= new ArrayList<String>();
    /**
     * Only positive values are stored here, so the 0 that getHourNameMillis returns for a missing
     * index cannot be confused with a real entry.
     */
    public ArrayList<Long> hourNameMillisList= new ArrayList<Long>();
    public ArrayList<String> dayIconList= new ArrayList<String>();
    public ArrayList<String> dayHighTempList= new ArrayList<String>();
    public ArrayList<String> dayLowTempList= new ArrayList<String>();
    public ArrayList<String> dayRainAmountList= new ArrayList<String>();
    public ArrayList<String> daySnowAmountList= new ArrayList<String>();
    public ArrayList<String> dayThunderStormProbList= new ArrayList<String>();
    public ArrayList<String> dayPressureList= new ArrayList<>();

    /**
     * Hour lists match by position the same way the day lists do; each is filled by its own add
     * method with its own minimum length.
     */
    public ArrayList<String> hourTimeList= new ArrayList<String>();
    //每1小时
    public ArrayList<String> hourSummaryList= new ArrayList<String>();
    public ArrayList<String> hourTempList= new ArrayList<String>();
    public ArrayList<String> hourIconList= new ArrayList<String>();
    public ArrayList<String> hourNameDateList= new ArrayList<String>();
    public ArrayList<String> hourHumidityList = new ArrayList<>();
    public ArrayList<String> hourWindSpeedList= new ArrayList<String>();
    public ArrayList<String> hourWindDirectionList= new ArrayList<String>();
    public ArrayList<String> hourReelFeelList= new ArrayList<String>();
    /**
     * These three are typed as List. Their add methods, unlike most others here, skip null as well
     * as empty input instead of throwing.
     */
    public List<String> hourUVIndexList= new ArrayList<String>();
    public List<String> dayUVIndexList= new ArrayList<String>();
    public List<String> hourNameList= new ArrayList<String>();

    /**
     * Hour flags: pressure, dew point and humidity start false; wind speed, wind direction and
     * real feel start true.
     */
    public boolean is_hourpressur_exist = false;
    public boolean is_hourdewpoint_exist = false;
    public boolean is_hourhumidity_exist = false;
    public boolean is_hourwindspeed_exist = true;
    public boolean is_hourwinddirection_exist = true;
    public boolean is_reelfeel_exist = true;

    public ArrayList<String> dayHumidityList= new ArrayList<String>();
    public ArrayList<String> dayWindSpeedList= new ArrayList<String>();
    public ArrayList<String> dayWindDirectionList= new ArrayList<String>();
    public ArrayList<String> sunRiseList= new ArrayList<String>();
    public ArrayList<String> sunSetList= new ArrayList<String>();
    public ArrayList<String> dayRealFeelHighList= new ArrayList<String>();
    public ArrayList<String> dayRealFeelLowList= new ArrayList<String>();

    /**
     * Day humidity starts false and the two day wind flags start true. The last three flags have
     * no initializer, so they start false until setHasDayRealFeel, setHasDaySunrise or
     * setHasDaySunset writes them.
     */
    public boolean is_dayhumidity_exist = false;
    public boolean is_daywindspeed_exist = true;
    public boolean is_daywinddirection_exist = true;
    public boolean is_dayrealfeel_exist;
    public boolean is_day_sunrise_exist;
    public boolean is_day_sunset_exist;

    /**
     * dayDetailHumanList is the list behind addDayDetailSummary and getDayDetailSummary. Both
     * detail lists drop inputs of one character or less.
     */
    public ArrayList<String> dayDetailList= new ArrayList<String>();
    public ArrayList<String> dayDetailHumanList= new ArrayList<String>();

    /**
     * Counts only dayIconList; the other day lists are filled separately and may hold more or
     * fewer entries.
     */
    public int getDayIconCount() {
        return dayIconList.size();
    }

    /**
     * Counts only hourIconList; hourTempList and the other hour lists can differ in length.
     */
    public int getHourIconCount() {
        return hourIconList.size();
    }


    /**
     * Returns the stored name, or "--" when index is at or past the end; with two names, index 2
     * gives "--". Only the upper bound is checked, so a negative index reaches get and throws
     * IndexOutOfBoundsException.
     */
    public String getDayDetailName(int index) {
        String ret = "--";
        if (index < dayDetailList.size()){
            ret = dayDetailList.get(index);
        }
        return ret;
    }

    /**
     * Reads dayDetailHumanList, with the same "--" fallback and upper-bound-only check as
     * getDayDetailName.
     */
    public String getDayDetailSummary(int index) {
        String ret = "--";
        if (index< dayDetailHumanList.size()){
            ret = dayDetailHumanList.get(index);
        }
        return ret;
    }

    /**
     * Same "--" fallback. addSunRise keeps only strings longer than one character, so a
     * one-character input never appears here.
     */
    public String getSunRise(int index) {
        String ret = "--";
        if (index < sunRiseList.size()){
            ret = sunRiseList.get(index);
        }
        return ret;
    }

    /**
     * Mirrors getSunRise over sunSetList.
     */
    public String getSunSet(int index) {
        String ret = "--";
        if (index < sunSetList.size()){
            ret = sunSetList.get(index);
        }
        return ret;
    }


    /**
     * Returns the humidity text or "--". is_dayhumidity_exist is not consulted, so a caller that
     * needs the flag must check it separately.
     */
    public String getDayHumidity(int index) {
        String ret = "--";
        if (index < dayHumidityList.size()){
            ret = dayHumidityList.get(index);
        }
        return ret;
    }


    /**
     * Like the other day getters, this ignores is_daywindspeed_exist and guards only against
     * indices past the end.
     */
    public String getDayWindSpeed(int index) {
        String ret = "--";
        if (index < dayWindSpeedList.size()){
            ret = dayWindSpeedList.get(index);
        }
        return ret;
    }



    /**
     * Wind direction lookup with the same "--" fallback and upper-bound-only check.
     */
    public String getDayWindDirection(int index) {
        String ret = "--";
        if (index < dayWindDirectionList.size()){
            ret = dayWindDirectionList.get(index);
        }
        return ret;
    }

    /**
     * addDayName drops names shorter than two characters: after adding "M" and then "Tu", index 0
     * returns "Tu".
     */
    public String getDayName(int index) {
        String ret = "--";
        if (index < dayNameList.size()){
            ret = dayNameList.get(index);
        }
        return ret;
    }
    /**
     * For any index from 0 to getDayIconCount() - 1, this returns a stored value rather than "--".
     */
    public String getDayIcon(int index) {
        String ret = "--";
        if (index < dayIconList.size()){
            ret = dayIconList.get(index);
        }
        return ret;
    }

    /**
     * addDayHighTemp keeps any non-empty text, so a one-character value such as "5" is stored,
     * unlike a one-character day name.
     */
    public String getDayHighTemp(int index) {
        String ret = "--";
        if (index < dayHighTempList.size()){
            ret = dayHighTempList.get(index);
        }
        return ret;
    }
    /**
     * Unlike the other day getters, the fallback is "9999" rather than "--", and negative indices
     * fall back instead of throwing: on a three-entry list, both -1 and 3 give "9999". Stored
     * entries may be null or empty, because addDayRealFeelHigh accepts anything.
     */
    public String getDayRealFeelHigh(int index) {
        String ret = "9999";
        if (index< dayRealFeelHighList.size() && index>=0){
            ret = dayRealFeelHighList.get(index);
        }
        return ret;
    }

    /**
     * Same "9999" fallback and two-sided bounds check as getDayRealFeelHigh, applied to
     * dayRealFeelLowList.
     */
    public String getDayRealFeelLow(int index) {
        String ret = "9999";
        if (index< dayRealFeelLowList.size() && index>=0){
            ret = dayRealFeelLowList.get(index);
        }
        return ret;
    }

    /**
     * Low temperature or "--"; only the upper bound is checked.
     */
    public String getDayLowTemp(int index) {
        String ret = "--";
        if (index < dayLowTempList.size()){
            ret = dayLowTempList.get(index);
        }
        return ret;
    }

    /**
     * Checks both bounds, so any index outside 0 to size - 1 gives "--" without throwing.
     */
    public String getDayUvIndex(int index) {
        String ret = "--";
        if (index >= 0 && dayUVIndexList.size() > index){
            ret = dayUVIndexList.get(index);
        }
        return ret;
    }

    /**
     * Rain amount or "--"; is_dayrainamount_exist starts true and is not consulted here.
     */
    public String getDayRainAmount(int index) {
        String ret = "--";
        if (index < dayRainAmountList.size()){
            ret = dayRainAmountList.get(index);
        }
        return ret;
    }

    /**
     * Snow amount or "--"; is_daysnowamount_exist is not consulted here either.
     */
    public String getDaySnowAmount(int index) {
        String ret = "--";
        if (index < daySnowAmountList.size()){
            ret = daySnowAmountList.get(index);
        }
        return ret;
    }

    /**
     * dayPressureList is filled only by addDayPressure and is not printed by toString.
     */
    public String getDayPressure(int index) {
        String ret = "--";
        if (index < dayPressureList.size()){
            ret = dayPressureList.get(index);
        }
        return ret;
    }

    /**
     * Returns the stored timestamp as text, not as a number, and "--" when missing, so a caller
     * that parses it must handle that string.
     */
    public String getDayNameMillis(int index) {
        String ret = "--";
        if (index < dayNameMillisList.size()){
            ret = dayNameMillisList.get(index);
        }
        return ret;
    }

    /**
     * Thunderstorm probability text or "--"; only the upper bound is checked.
     */
    public String getDayThunderStormProb(int index) {
        String ret = "--";
        if (index < dayThunderStormProbList.size()){
            ret = dayThunderStormProbList.get(index);
        }
        return ret;
    }

    /**
     * Day summary or "--"; any non-empty summary was kept by addDaySummary.
     */
    public String getDaySummary(int index) {
        String ret = "--";
        if (index <daySummaryList.size()){
            ret = daySummaryList.get(index);
        }
        return ret;
    }

    /**
     * Returns 0 when index is past the end. Since addHourNameMillis stores only positive values, 0
     * always means missing.
     */
    public long getHourNameMillis(int index) {
        long ret = 0;
        if (index < hourNameMillisList.size()){
            ret = hourNameMillisList.get(index);
        }
        return ret;
    }

    /**
     * Checks both bounds, so negative indices return "--" rather than throwing.
     */
    public String getHourName(int index) {
        String ret = "--";
        if (index >= 0 && index < hourNameList.size()){
            ret = hourNameList.get(index);
        }
        return ret;
    }

    /**
     * Hour summary or "--"; only the upper bound is checked, as with most hour getters.
     */
    public String getHourSummary(int index) {
        String ret = "--";
        if (index < hourSummaryList.size()){
            ret = hourSummaryList.get(index);
        }
        return ret;
    }

    /**
     * Hour temperature or "--"; a negative index throws from get.
     */
    public String getHourTemp(int index) {
        String ret = "--";
        if (index < hourTempList.size()){
            ret = hourTempList.get(index);
        }
        return ret;
    }

    /**
     * Reads hourNameDateList, whose entries were kept only when longer than one character.
     */
    public String getHourNameDate(int index) {
        String ret = "--";
        if (index < hourNameDateList.size()){
            ret = hourNameDateList.get(index);
        }
        return ret;
    }

    /**
     * For indices below getHourIconCount(), this returns a stored icon rather than "--".
     */
    public String getHourIcon(int index) {
        String ret = "--";
        if (index < hourIconList.size()){
            ret = hourIconList.get(index);
        }
        return ret;
    }

    /**
     * Reads hourTimeList, which likewise drops entries of one character or less.
     */
    public String getHourTime(int index) {
        String ret = "--";
        if (index < hourTimeList.size()){
            ret = hourTimeList.get(index);
        }
        return ret;
    }

    /**
     * Ignores is_hourwindspeed_exist and returns "--" only for indices past the end.
     */
    public String getHourWindSpeed(int index) {
        String ret = "--";
        if (index < hourWindSpeedList.size()){
            ret = hourWindSpeedList.get(index);
        }
        return ret;
    }

    /**
     * Ignores is_hourwinddirection_exist, with the same fallback.
     */
    public String getHourWindDirection(int index) {
        String ret = "--";
        if (index < hourWindDirectionList.size()){
            ret = hourWindDirectionList.get(index);
        }
        return ret;
    }

    /**
     * Reads hourReelFeelList; is_reelfeel_exist is not consulted.
     */
    public String getHourReelFeel(int index) {
        String ret = "--";
        if (index < hourReelFeelList.size()){
            ret = hourReelFeelList.get(index);
        }
        return ret;
    }

    /**
     * Returns hourly humidity regardless of is_hourhumidity_exist, which starts false.
     */
    public String getHourHumidity(int index) {
        String ret = "--";
        if (index < hourHumidityList.size()){
            ret = hourHumidityList.get(index);
        }
        return ret;
    }

    /**
     * Drops zero and negative values: 0L and -5L are skipped, while 3600000L is added.
     */
    public void addHourNameMillis(long millis) {
        if (millis > 0L){
            hourNameMillisList.add(millis);
        }
    }

    /**
     * Requires more than one character, so "" and "7" are skipped; a null argument throws
     * NullPointerException from length().
     */
    public void addDayNameMillis(String dayNameMillis) {
        if (dayNameMillis.length() > 1){
            dayNameMillisList.add(dayNameMillis);
        }
    }

    /**
     * Keeps any non-empty summary; null throws NullPointerException.
     */
    public void addDaySummary(String daySummary) {
        if (daySummary.length() > 0){
            daySummaryList.add(daySummary);
        }
    }

    /**
     * Keeps any non-empty hour summary; null throws.
     */
    public void addHourSummary(String hourSummary) {
        if (hourSummary.length() > 0){
            hourSummaryList.add(hourSummary);
        }
    }

    /**
     * Requires at least two characters, so a single-character time is skipped.
     */
    public void addHourTime(String hourTime) {
        if (hourTime.length() > 1){
            hourTimeList.add(hourTime);
        }
    }

    /**
     * Requires at least two characters; null throws.
     */
    public void addDayDetailName(String dayDetailName) {
        if (dayDetailName.length() > 1){
            dayDetailList.add(dayDetailName);
        }
    }

    /**
     * Fills dayDetailHumanList, with the same two-character minimum as addDayDetailName.
     */
    public void addDayDetailSummary(String dayDetailSummary) {
        if (dayDetailSummary.length() > 1){
            dayDetailHumanList.add(dayDetailSummary);
        }
    }

    /**
     * Inputs of one character or less are skipped, so sunrise and sunset lists can fall out of
     * step with the day lists.
     */
    public void addSunRise(String sunRise) {
        if (sunRise.length() > 1){
            sunRiseList.add(sunRise);
        }
    }

    /**
     * Same two-character minimum as addSunRise.
     */
    public void addSunSet(String sunSet) {
        if (sunSet.length() > 1){
            sunSetList.add(sunSet);
        }
    }

    /**
     * Keeps any non-empty pressure text.
     */
    public void addDayPressure(String dayPressure) {
        if (dayPressure.length() > 0){
            dayPressureList.add(dayPressure);
        }
    }

    /**
     * Adds without any check, so null and empty strings are stored and later returned as-is by
     * getDayRealFeelHigh; every call adds one slot.
     */
    public void addDayRealFeelHigh(String dayRealFeelHigh) {
        dayRealFeelHighList.add(dayRealFeelHigh);
    }

    /**
     * Skips null and empty input without throwing, unlike most add methods here.
     */
    public void addDayUvIndex(String dayUvIndex) {
        if (dayUvIndex != null && dayUvIndex.length() > 0){
            dayUVIndexList.add(dayUvIndex);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addHourHumidity(String hourHumidity) {
        if (hourHumidity.length() > 0){
            hourHumidityList.add(hourHumidity);
        }
    }

    /**
     * Keeps any non-empty icon key, which is what getHourIconCount counts.
     */
    public void addHourIcon(String hourIcon) {
        if (hourIcon.length() > 0){
            hourIconList.add(hourIcon);
        }
    }

    /**
     * Requires more than one character.
     */
    public void addHourNameDate(String hourNameDate) {
        if (hourNameDate.length() > 1){
            hourNameDateList.add(hourNameDate);
        }
    }

    /**
     * Skips null and empty input without throwing.
     */
    public void addHourName(String hourName) {
        if (hourName != null && hourName.length() > 0){
            hourNameList.add(hourName);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addHourWindSpeed(String hourWindSpeed) {
        if (hourWindSpeed.length() > 0){
            hourWindSpeedList.add(hourWindSpeed);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayRainAmount(String dayRainAmount) {
        if (dayRainAmount.length() > 0){
            dayRainAmountList.add(dayRainAmount);
        }
    }

    /**
     * Each kept icon raises getDayIconCount by one.
     */
    public void addDayIcon(String dayIcon) {
        if (dayIcon.length() > 0){
            dayIconList.add(dayIcon);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDaySnowAmount(String daySnowAmount) {
        if (daySnowAmount.length() > 0){
            daySnowAmountList.add(daySnowAmount);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayWindSpeed(String dayWindSpeed) {
        if (dayWindSpeed.length() > 0){
            dayWindSpeedList.add(dayWindSpeed);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addHourReelFeel(String hourReelFeel) {
        if (hourReelFeel.length() > 0){
            hourReelFeelList.add(hourReelFeel);
        }
    }

    /**
     * Keeps any non-empty value, so "0" is stored.
     */
    public void addHourTemp(String hourTemp) {
        if (hourTemp.length() > 0){
            hourTempList.add(hourTemp);
        }
    }

    /**
     * Skips null and empty input without throwing. hourUVIndexList has no index getter in this
     * class.
     */
    public void addHourUvIndex(String hourUvIndex) {
        if (hourUvIndex != null && hourUvIndex.length() > 0){
            hourUVIndexList.add(hourUvIndex);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addHourWindDirection(String hourWindDirection) {
        if (hourWindDirection.length() > 0){
            hourWindDirectionList.add(hourWindDirection);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayHighTemp(String dayHighTemp) {
        if (dayHighTemp.length() > 0){
            dayHighTempList.add(dayHighTemp);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayHumidity(String dayHumidity) {
        if (dayHumidity.length() > 0){
            dayHumidityList.add(dayHumidity);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayLowTemp(String dayLowTemp) {
        if (dayLowTemp.length() > 0){
            dayLowTempList.add(dayLowTemp);
        }
    }

    /**
     * Requires more than one character, which is stricter than the other day adds that accept a
     * single character.
     */
    public void addDayName(String dayName) {
        if (dayName.length() > 1){
            dayNameList.add(dayName);
        }
    }

    /**
     * Like addDayRealFeelHigh, stores every argument unchecked, including null.
     */
    public void addDayRealFeelLow(String dayRealFeelLow) {
        dayRealFeelLowList.add(dayRealFeelLow);
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayThunderStormProb(String dayThunderStormProb) {
        if (dayThunderStormProb.length() > 0){
            dayThunderStormProbList.add(dayThunderStormProb);
        }
    }

    /**
     * Keeps any non-empty value; null throws.
     */
    public void addDayWindDirection(String dayWindDirection) {
        if (dayWindDirection.length() > 0){
            dayWindDirectionList.add(dayWindDirection);
        }
    }

    /**
     * Returns "unknown" until a non-empty value has been set, since setCurrentTemp ignores empty
     * strings; a direct write to the public field can still make it empty.
     */
    public String getCurrentTemp() {
        String ret = "unknown";
        if (currentTemp.length() > 0){
            ret = currentTemp;
        }
        return ret;
    }

    /**
     * Ignores an empty argument, so this setter can never clear the value back to empty; null
     * throws NullPointerException from length().
     */
    public void setCurrentTemp(String currentTemp) {
        if (currentTemp.length() > 0){
            this.currentTemp = currentTemp;
        }
    }

    /**
     * Same "unknown" fallback as getCurrentTemp.
     */
    public String getCurrentHumidity() {
        String ret = "unknown";
        if (currentHumidity.length() > 0){
            ret = currentHumidity;
        }
        return ret;
    }

    /**
     * Ignores empty input; null throws.
     */
    public void setCurrentHumidity(String currentHumidity) {
        if (currentHumidity.length() > 0){
            this.currentHumidity = currentHumidity;
        }
    }

    /**
     * Returns the field unchanged, so an unset value comes back as "" rather than "unknown".
     */
    public String getCurrentWindSpeed() {
        return currentWindSpeed;
    }

    /**
     * Stores any value, including empty or null; a null shows up as "null" in toString.
     */
    public void setCurrentWindSpeed(String currentWindSpeed) {
        this.currentWindSpeed = currentWindSpeed;
    }

    public String getCurrentWindDirection() {
        return currentWindDirection;
    }

    public void setCurrentWindDirection(String currentWindDirection) {
        this.currentWindDirection = currentWindDirection;
    }

    /**
     * Returns "" when unset; is_visibility_exist is tracked separately.
     */
    public String getCurrentVisibility() {
        return currentVisibility;
    }

    public void setCurrentVisibility(String currentVisibility) {
        this.currentVisibility = currentVisibility;
    }

    /**
     * Returns "" when unset; is_press_exist is tracked separately.
     */
    public String getCurrentPressure() {
        return currentPressure;
    }

    public void setCurrentPressure(String currentPressure) {
        this.currentPressure = currentPressure;
    }

    public String getCurrentDewPoint() {
        return currentDewPoint;
    }

    public void setCurrentDewPoint(String currentDewPoint) {
        this.currentDewPoint = currentDewPoint;
    }

    /**
     * Plain getter: an unset summary is "".
     */
    public String getCurrentWeatherSummary() {
        return currentWeatherSummary;
    }

    public void setCurrentWeatherSummary(String currentWeatherSummary) {
        this.currentWeatherSummary = currentWeatherSummary;
    }

    public String getCurrentWeatherIcon() {
        return currentWeatherIcon;
    }

    public void setCurrentWeatherIcon(String currentWeatherIcon) {
        this.currentWeatherIcon = currentWeatherIcon;
    }

    public String getCurrentUVindex() {
        return currentUVindex;
    }

    public void setCurrentUVindex(String currentUVindex) {
        this.currentUVindex = currentUVindex;
    }

    /**
     * Same "unknown" fallback as the other guarded current getters.
     */
    public String getDaylightOffset() {
        String ret = "unknown";
        if (daylightOffset.length() > 0){
            ret = daylightOffset;
        }
        return ret;
    }

    /**
     * Ignores empty input; null throws.
     */
    public void setDaylightOffset(String daylightOffset) {
        if (daylightOffset.length() > 0){
            this.daylightOffset = daylightOffset;
        }
    }

    /**
     * Same "unknown" fallback.
     */
    public String getGmtOffset() {
        String ret = "unknown";
        if (gmtOffset.length() > 0){
            ret = gmtOffset;
        }
        return ret;
    }

    /**
     * Ignores empty input; null throws.
     */
    public void setGmtOffset(String gmtOffset) {
        if (gmtOffset.length() > 0){
            this.gmtOffset = gmtOffset;
        }
    }

    /**
     * Same "unknown" fallback.
     */
    public String getCurrentRealFeel() {
        String ret = "unknown";
        if (currentRealFeel.length() > 0){
            ret = currentRealFeel;
        }
        return ret;
    }

    /**
     * Ignores empty input; null throws.
     */
    public void setCurrentRealFeel(String currentRealFeel) {
        if (currentRealFeel.length() > 0){
            this.currentRealFeel = currentRealFeel;
        }
    }

    public boolean isIs_visibility_exist() {
        return is_visibility_exist;
    }

    public void setIs_visibility_exist(boolean is_visibility_exist) {
        this.is_visibility_exist = is_visibility_exist;
    }

    public boolean isIs_press_exist() {
        return is_press_exist;
    }

    public void setIs_press_exist(boolean is_press_exist) {
        this.is_press_exist = is_press_exist;
    }

    public boolean isIs_dewpoint_exist() {
        return is_dewpoint_exist;
    }

    public void setIs_dewpoint_exist(boolean is_dewpoint_exist) {
        this.is_dewpoint_exist = is_dewpoint_exist;
    }

    public boolean isIs_uvindex_exist() {
        return is_uvindex_exist;
    }

    public void setIs_uvindex_exist(boolean is_uvindex_exist) {
        this.is_uvindex_exist = is_uvindex_exist;
    }

    public boolean isIs_sunrise_exist() {
        return is_sunrise_exist;
    }

    public void setIs_sunrise_exist(boolean is_sunrise_exist) {
        this.is_sunrise_exist = is_sunrise_exist;
    }

    public boolean isIs_sunset_exist() {
        return is_sunset_exist;
    }

    public void setIs_sunset_exist(boolean is_sunset_exist) {
        this.is_sunset_exist = is_sunset_exist;
    }


    /**
     * is_rainamount_exist has a setter here but no getter; its value is visible through the public
     * field and toString.
     */
    public void setIs_rainamount_exist(boolean is_rainamount_exist) {
        this.is_rainamount_exist = is_rainamount_exist;
    }

    public boolean isIs_dayrainamount_exist() {
        return is_dayrainamount_exist;
    }

    public void setIs_dayrainamount_exist(boolean is_dayrainamount_exist) {
        this.is_dayrainamount_exist = is_dayrainamount_exist;
    }

    public boolean isIs_daysnowamount_exist() {
        return is_daysnowamount_exist;
    }

    public void setIs_daysnowamount_exist(boolean is_daysnowamount_exist) {
        this.is_daysnowamount_exist = is_daysnowamount_exist;
    }

    public boolean isIs_daythundestormpro_exist() {
        return is_daythundestormpro_exist;
    }

    public void setIs_daythundestormpro_exist(boolean is_daythundestormpro_exist) {
        this.is_daythundestormpro_exist = is_daythundestormpro_exist;
    }

    /**
     * No setter in this class writes is_daypressure_exist, so it stays false unless the public
     * field is assigned directly.
     */
    public boolean isIs_daypressure_exist() {
        return is_daypressure_exist;
    }

    /**
     * Also has no setter here and stays false unless assigned directly.
     */
    public boolean isIs_daydewpoint_exist() {
        return is_daydewpoint_exist;
    }


    public boolean isIs_hourpressur_exist() {
        return is_hourpressur_exist;
    }

    public void setIs_hourpressur_exist(boolean is_hourpressur_exist) {
        this.is_hourpressur_exist = is_hourpressur_exist;
    }

    public boolean isIs_hourdewpoint_exist() {
        return is_hourdewpoint_exist;
    }

    public void setIs_hourdewpoint_exist(boolean is_hourdewpoint_exist) {
        this.is_hourdewpoint_exist = is_hourdewpoint_exist;
    }

    public boolean isIs_hourhumidity_exist() {
        return is_hourhumidity_exist;
    }

    public void setIs_hourhumidity_exist(boolean is_hourhumidity_exist) {
        this.is_hourhumidity_exist = is_hourhumidity_exist;
    }

    /**
     * is_hourwindspeed_exist starts true and has no getter in this class.
     */
    public void setIs_hourwindspeed_exist(boolean is_hourwindspeed_exist) {
        this.is_hourwindspeed_exist = is_hourwindspeed_exist;
    }

    public boolean isIs_hourwinddirection_exist() {
        return is_hourwinddirection_exist;
    }

    public void setIs_hourwinddirection_exist(boolean is_hourwinddirection_exist) {
        this.is_hourwinddirection_exist = is_hourwinddirection_exist;
    }

    public boolean isIs_reelfeel_exist() {
        return is_reelfeel_exist;
    }

    public void setIs_reelfeel_exist(boolean is_reelfeel_exist) {
        this.is_reelfeel_exist = is_reelfeel_exist;
    }

    /**
     * Has no setter here; stays false unless the public field is assigned.
     */
    public boolean isIs_dayhumidity_exist() {
        return is_dayhumidity_exist;
    }

    public boolean isIs_daywindspeed_exist() {
        return is_daywindspeed_exist;
    }

    public void setIs_daywindspeed_exist(boolean is_daywindspeed_exist) {
        this.is_daywindspeed_exist = is_daywindspeed_exist;
    }

    public boolean isIs_daywinddirection_exist() {
        return is_daywinddirection_exist;
    }

    public void setIs_daywinddirection_exist(boolean is_daywinddirection_exist) {
        this.is_daywinddirection_exist = is_daywinddirection_exist;
    }

    @Override
    public String toString() {
        // Builds a debug string labelled "TempWeatherInfo", with lists printed as [a, b]. It
        // prints is_reelfeel_exist under the key is_hourreelfeel_exist and leaves out
        // dayPressureList, hourNameList, dayDetailList, dayDetailHumanList, has_dayUvIndex and
        // hasDayVisibility.
        return "TempWeatherInfo{" +
                "currentTemp='" + currentTemp + '\'' +
                ", currentHumidity='" + currentHumidity + '\'' +
                ", currentWindSpeed='" + currentWindSpeed + '\'' +
                ", currentWindDirection='" + currentWindDirection + '\'' +
                ", currentVisibility='" + currentVisibility + '\'' +
                ", currentPressure='" + currentPressure + '\'' +
                ", currentDewPoint='" + currentDewPoint + '\'' +
                ", currentWeatherSummary='" + currentWeatherSummary + '\'' +
                ", currentWeatherIcon='" + currentWeatherIcon + '\'' +
                ", currentUVindex='" + currentUVindex + '\'' +
                ", daylightOffset='" + daylightOffset + '\'' +
                ", gmtOffset='" + gmtOffset + '\'' +
                ", currentRealFeel='" + currentRealFeel + '\'' +
                ", is_visibility_exist=" + is_visibility_exist +
                ", is_press_exist=" + is_press_exist +
                ", is_dewpoint_exist=" + is_dewpoint_exist +
                ", is_uvindex_exist=" + is_uvindex_exist +
                ", is_sunrise_exist=" + is_sunrise_exist +
                ", is_sunset_exist=" + is_sunset_exist +
                ", is_rainamount_exist=" + is_rainamount_exist +
                ", dayNameList=" + dayNameList +
                ", daySummaryList=" + daySummaryList +
                ", dayNameMillisList=" + dayNameMillisList +
                ", hourNameMillisList=" + hourNameMillisList +
                ", dayIconList=" + dayIconList +
                ", dayHighTempList=" + dayHighTempList +
                ", dayLowTempList=" + dayLowTempList +
                ", dayRainAmountList=" + dayRainAmountList +
                ", daySnowAmountList=" + daySnowAmountList +
                ", dayThunderStormProbList=" + dayThunderStormProbList +
                ", is_dayrainamount_exist=" + is_dayrainamount_exist +
                ", is_daysnowamount_exist=" + is_daysnowamount_exist +
                ", is_daythundestormpro_exist=" + is_daythundestormpro_exist +
                ", is_daypressure_exist=" + is_daypressure_exist +
                ", is_daydewpoint_exist=" + is_daydewpoint_exist +
                ", hourTimeList=" + hourTimeList +
                ", hourSummaryList=" + hourSummaryList +
                ", hourTempList=" + hourTempList +
                ", hourIconList=" + hourIconList +
                ", hourNameDateList=" + hourNameDateList +
                ", is_hourpressur_exist=" + is_hourpressur_exist +
                ", is_hourdewpoint_exist=" + is_hourdewpoint_exist +
                ", hourHumidityList=" + hourHumidityList +
                ", hourWindSpeedList=" + hourWindSpeedList +
                ", hourWindDirectionList=" + hourWindDirectionList +
                ", hourReelFeelList=" + hourReelFeelList +
                ", hourUVIndexList=" + hourUVIndexList +
                ", is_hourhumidity_exist=" + is_hourhumidity_exist +
                ", is_hourwindspeed_exist=" + is_hourwindspeed_exist +
                ", is_hourwinddirection_exist=" + is_hourwinddirection_exist +
                ", is_hourreelfeel_exist=" + is_reelfeel_exist +
                ", dayHumidityList=" + dayHumidityList +
                ", dayWindSpeedList=" + dayWindSpeedList +
                ", dayWindDirectionList=" + dayWindDirectionList +
                ", sunRiseList=" + sunRiseList +
                ", sunSetList=" + sunSetList +
                ", dayRealFeelHighList=" + dayRealFeelHighList +
                ", dayRealFeelLowList=" + dayRealFeelLowList +
                ", dayUVIndexList=" + dayUVIndexList +
                ", is_dayhumidity_exist=" + is_dayhumidity_exist +
                ", is_daywindspeed_exist=" + is_daywindspeed_exist +
                ", is_daywinddirection_exist=" + is_daywinddirection_exist +
                ", is_dayrealfeel_exist=" + is_dayrealfeel_exist +
                ", is_day_sunrise_exist=" + is_day_sunrise_exist +
                ", is_day_sunset_exist=" + is_day_sunset_exist +
                '}';
    }

    /**
     * Both methods accept a flag and return without touching any field.
     */
    public void skipFlagUpdate(boolean bl) {
    }
    public void skipFlagUpdate2(boolean bl) {
    }

    /**
     * Reads hasDayVisibility, which starts false.
     */
    public boolean isHasDayVisibility() {
        return hasDayVisibility;
    }

    public void setHasDayVisibility(boolean bl) {
        hasDayVisibility = bl;
    }

    /**
     * True only with at least two summaries: size 1 gives false and size 2 gives true. The null
     * check matters only if the public field was reassigned to null.
     */
    public boolean ishasDayDetailSummaries() {
        boolean ret = false;
        if (dayDetailHumanList != null && dayDetailHumanList.size() > 1){
            ret = true;
        }
        return ret;
    }

    /**
     * Same two-entry minimum, applied to dayDetailList.
     */
    public boolean ishasDayDetailNames() {
        boolean ret = false;
        if (dayDetailList != null && dayDetailList.size() > 1){
            ret = true;
        }
        return ret;
    }

    /**
     * False for zero or one sunrise entries.
     */
    public boolean ishasSunRises() {
        boolean ret = false;
        if (sunRiseList != null && sunRiseList.size() > 1){
            ret = true;
        }
        return ret;
    }

    /**
     * False for zero or one sunset entries.
     */
    public boolean ishasSunSets() {
        boolean ret = false;
        if (sunSetList != null && sunSetList.size() > 1){
            ret = true;
        }
        return ret;
    }

    /**
     * Writes is_day_sunrise_exist, not is_sunrise_exist, which has its own setter.
     */
    public void setHasDaySunrise(boolean bl) {
        is_day_sunrise_exist = bl;
    }

    /**
     * Writes is_day_sunset_exist, separate from is_sunset_exist.
     */
    public void setHasDaySunset(boolean bl) {
        is_day_sunset_exist = bl;
    }

    /**
     * Writes has_dayUvIndex; getDayUvIndex does not read it.
     */
    public void setHasDayUvIndex(boolean bl) {
        has_dayUvIndex = bl;
    }

    /**
     * Starts true, unlike most optional-reading flags here.
     */
    public boolean has_dayUvIndex = true;


    public boolean isHasDayUvIndex() {
        return has_dayUvIndex;
    }

    /**
     * Sets is_dayrealfeel_exist; getDayRealFeelHigh and getDayRealFeelLow do not read it.
     */
    public void setHasDayRealFeel(boolean bl) {
        is_dayrealfeel_exist = bl;
    }
    /**
     * Starts false. It is read and written by methods declared above it, which Java allows for
     * fields used inside method bodies.
     */
    public boolean hasDayVisibility = false;

}
