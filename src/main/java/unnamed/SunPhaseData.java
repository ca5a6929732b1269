/*
 * Holds one day's sun figures as public fields, which callers may set directly or through the
 * setters. No setter checks, derives or links any value, so each field keeps its Java default (0,
 * 0.0 or null) until something sets it. Only toString combines fields, for logging.
 */
package unnamed;

/**
 * Sun figures of one day as CalculatePhaseData computes them: relative times are milliseconds from
 * local midnight, the day length is in tenths of an hour, and the sun progress runs from 0 at
 * sunrise to 1000 at sunset.
 */
public class SunPhaseData {

    public long relativeSunRise;
    public long relativeSunSet;
    public long relativeNow;
    /**
     * Tenths of an hour, so a day of 12 h 30 min is stored as 125; getDayLength returns that
     * number as stored, not in hours.
     */
    public double dayLength;
    public float sunriseAngle;
    public float sunsetAngle;
    /**
     * Only dayLength, sunProgress and the two time strings have getters; every other field is read
     * directly.
     */
    public float sunProgress;
    public float sunrisePercent;
    public float sunsetPercent;
    public float dayAngle;
    public String sunriseTime;
    public String sunsetTime;
    public long sunriseMillis;
    public long sunsetMillis;
    /**
     * The alarm fields are set on their own; nothing here keeps them in step with sunriseTime,
     * sunsetTime or the millisecond fields.
     */
    public String sunriseAlarmTime;
    public long sunriseAlarmMillis;
    public String sunsetAlarmTime;
    public long sunsetAlarmMillis;

    /**
     * Each setter stores its argument as given, so a negative relative time or a sun progress
     * outside 0 to 1000 is kept unchanged.
     */
    public void setRelativeSunRise(long relativeSunRise) {
        this.relativeSunRise = relativeSunRise;
    }

    public void setRelativeSunSet(long relativeSunSet) {
        this.relativeSunSet = relativeSunSet;
    }

    public void setRelativeNow(long relativeNow) {
        this.relativeNow = relativeNow;
    }

    public double getDayLength() {
        return dayLength;
    }

    public void setDayLength(double dayLength) {
        this.dayLength = dayLength;
    }

    public void setSunriseAngle(float sunriseAngle) {
        this.sunriseAngle = sunriseAngle;
    }

    public void setSunsetAngle(float sunsetAngle) {
        this.sunsetAngle = sunsetAngle;
    }

    public float getSunProgress() {
        return sunProgress;
    }

    public void setSunProgress(float sunProgress) {
        this.sunProgress = sunProgress;
    }

    public void setSunrisePercent(float sunrisePercent) {
        this.sunrisePercent = sunrisePercent;
    }

    public void setSunsetPercent(float sunsetPercent) {
        this.sunsetPercent = sunsetPercent;
    }

    public void setDayAngle(float dayAngle) {
        this.dayAngle = dayAngle;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public void setSunriseTime(String sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    public void setSunsetTime(String sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public void setSunriseMillis(long sunriseMillis) {
        this.sunriseMillis = sunriseMillis;
    }

    public void setSunsetMillis(long sunsetMillis) {
        this.sunsetMillis = sunsetMillis;
    }

    public void setSunriseAlarmTime(String sunriseAlarmTime) {
        this.sunriseAlarmTime = sunriseAlarmTime;
    }

    public void setSunriseAlarmMillis(long sunriseAlarmMillis) {
        this.sunriseAlarmMillis = sunriseAlarmMillis;
    }

    public void setSunsetAlarmTime(String sunsetAlarmTime) {
        this.sunsetAlarmTime = sunsetAlarmTime;
    }

    public void setSunsetAlarmMillis(long sunsetAlarmMillis) {
        this.sunsetAlarmMillis = sunsetAlarmMillis;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset time as "null". Only these four fields appear, so
        // alarm, angle and percent values never show in logs.
        return "SunPhaseData{sunrise=" + sunriseTime + ", sunset=" + sunsetTime + ", dayLength=" + dayLength
                + ", sunProgress=" + sunProgress + "}";
    }
}
