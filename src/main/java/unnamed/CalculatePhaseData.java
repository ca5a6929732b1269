/*
 * Computes a snapshot of sun and moon data for one city and returns it as a PhaseResult. Callers
 * first set the absolute sunrise and sunset times and the relative sunrise, sunset and now values
 * (milliseconds since midnight, given the 6:00 and 18:00 offsets used below), then call calculate.
 * That method sets nowL from the city's GMT offset and derives dayL. It then fills SunPhaseData
 * and LunarPhaseData from helpers that read and write these shared fields, so the helper order
 * inside calculate matters.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalculatePhaseData {

    public long sunSet;

    public long sunRise;

    public long nowL;

    public long nowRemainderL;

    public long dayL;

    public long nextFullMoonL;

    public long nextNewMoonL;

    public long relativeSunRiseL;

    public long relativeSunSetL;

    public long relativeNowL;

    public Context context;

    public SunPhaseData sunPhaseData;

    public LunarPhaseData lunarPhaseData;

    public int cityId;

    public CalculatePhaseData(Context context) {
        this.context = context;
    }

    /**
     * updateNow must run first because daysToNewMoon and daysToFullMoon read nowL and
     * nowRemainderL.
     */
    public PhaseResult calculate(int cityId) {
        this.cityId = cityId;
        updateNow();

        sunPhaseData = new SunPhaseData();
        sunPhaseData.setRelativeSunRise(relativeSunRiseL);
        sunPhaseData.setRelativeSunSet(relativeSunSetL);
        sunPhaseData.setRelativeNow(relativeNowL);

        // Must come before the percent, progress and day-angle calls, which all divide by the dayL
        // this sets; if sunrise equals sunset dayL is 0 and those divisions yield infinite or NaN
        // values.
        sunPhaseData.setDayLength(updateDayLength());
        sunPhaseData.setSunriseAngle(sunHourAngle(true));
        sunPhaseData.setSunsetAngle(sunHourAngle(false));
        sunPhaseData.setSunProgress((float) roundTenths(sunProgress()));
        sunPhaseData.setSunrisePercent((float) roundTenths(sunPercent(true)));
        sunPhaseData.setSunsetPercent((float) roundTenths(sunPercent(false)));
        sunPhaseData.setDayAngle(relativeDayAngle());

        sunPhaseData.setSunriseTime(DateFormatUtils.formatTime(context, sunRise));
        sunPhaseData.setSunsetTime(DateFormatUtils.formatTime(context, sunSet));
        sunPhaseData.setSunriseMillis(sunRise);
        sunPhaseData.setSunsetMillis(sunSet);

        // A stored value of -1 means no sunset alarm and is shown as "00:00"; the sunrise alarm is
        // always reported as unset.
        long sunsetAlarmMillis = WeatherPrefs.getSunsetAlarmTime(context);
        sunPhaseData.setSunriseAlarmTime("00:00");
        sunPhaseData.setSunriseAlarmMillis(-1L);

        if (-1L == sunsetAlarmMillis) {
            sunPhaseData.setSunsetAlarmTime("00:00");
        } else {
            sunPhaseData.setSunsetAlarmTime(DateFormatUtils.formatTime(context, sunsetAlarmMillis));
        }

        sunPhaseData.setSunsetAlarmMillis(sunsetAlarmMillis);
        lunarPhaseData = new LunarPhaseData();
        int illumination = (int) roundHundredths(moonIllumination());
        lunarPhaseData.setIllumination(illumination);
        lunarPhaseData.setDaysToNewMoon(daysToNewMoon());
        lunarPhaseData.setDaysToFullMoon(daysToFullMoon());
        lunarPhaseData.setNewMoonDate(DateFormatUtils.formatDate(context, nextNewMoonL));
        lunarPhaseData.setFullMoonDate(DateFormatUtils.formatDate(context, nextFullMoonL));
        lunarPhaseData.setIlluminationText(Math.abs(illumination) / 100 + "%");

        PhaseResult phaseResult = new PhaseResult();
        phaseResult.setSunPhaseData(sunPhaseData);
        phaseResult.setLunarPhaseData(lunarPhaseData);
        return phaseResult;
    }

    /**
     * @return the offset of sunrise from 6:00 (or of sunset from 18:00) as a rounded percentage of the day length
     */
    public final double sunPercent(boolean sunrise) {
        long ret;
        if (sunrise) {
            // Worked example: relative sunrise 5:30 is 19800000, minus 21600000 gives -1800000;
            // over a 12 h dayL of 43200000 that is about -0.042, rounded to -4, and calculate then
            // scales it to -40.
            double risePercent = (double) (relativeSunRiseL - 21600000) / (double) dayL;
            ret = roundHundredths(risePercent);
        } else {
            double setPercent = (double) (relativeSunSetL - 64800000) / (double) dayL;
            ret = roundHundredths(setPercent);
        }
        return ret;
    }

    public final void updateNow() {
        // nowL is the current time shifted by the city's stored GMT offset; nowRemainderL is how
        // far nowL lies into the current synodic cycle counted from a fixed reference instant.
        nowL = (long) (System.currentTimeMillis() + Double.valueOf(WeatherPrefs.getGmtOffset(context, cityId)));
        // 2551442976 ms is one synodic month
        nowRemainderL = (nowL - 1388574840000l) % 2551442976L;
    }

    public final double moonIllumination() {

        // Uses the device clock rather than nowL, so the city offset does not affect illumination.
        Date current = new Date();
        Date start = new Date(89, 11, 31, 0, 0, 0);  //1989-12-31-00-00-00
        long elapsedMillis = current.getTime() - start.getTime();

        double days = elapsedMillis / (1000 * 60 * 60 * 24);   // whole days

        //1,先计算得到太阳位置的相关数据
        double p1 = 0.9856473563866011 * days;   // 360 / 365.242191 degrees per day
        // Reduces the angle into 0..360: 725 becomes 5 and -10 becomes 350; exactly 0 takes the
        // else branch and becomes 360.
        if (p1 > 0) {
            p1 = p1 - Math.floor(Math.abs(p1 / 360)) * 360;
        } else {
            p1 = p1 + (Math.floor(Math.abs(p1 / 360)) * 360 + 360);
        }
        double p2 = p1 + 279.403303 - 282.768422;
        double p3 = (p2 < 0 ? p2 + 360 : p2) * Math.PI / 180;
        double result1 = p1 + Math.sin(p3) * 6.016679999999999 / Math.PI + 279.403303;
        if (result1 > 360) result1 -= 360;

        double p4 = 13.1763966 * days + 318.351648;
        if (p4 > 0) {
            p4 = p4 - Math.floor(Math.abs(p4 / 360)) * 360;
        } else {
            p4 = p4 + (Math.floor(Math.abs(p4 / 360)) * 360 + 360);
        }

        //2，计算近地点位置
        double k2 = p4 - 0.1114041 * days - 36.34041;
        if (k2 > 0) {
            k2 = k2 - Math.floor(Math.abs(k2 / 360)) * 360;
        } else {
            k2 = k2 + (Math.floor(Math.abs(k2 / 360)) * 360 + 360);
        }

        // lunar node, not used below
        double k3 = 318.510107 - days * 0.0529539;
        if (k3 > 0) {
            k3 = k3 - Math.floor(Math.abs(k3 / 360)) * 360;
        } else {
            k3 = k3 + (Math.floor(Math.abs(k3 / 360)) * 360 + 360);
        }

        double k5 = 1.2739 * Math.sin(Math.PI * (2 * (p4 - result1) - k2) / 180);
        double k6 = 0.1858 * Math.sin(p3);
        double k7 = 0.37 * Math.sin(p3);

        double k4 = k2 + k5 - k6 - k7;
        double moonLongitude = p4 + k5 + 6.2886 * Math.sin(k4 * Math.PI / 180) - k6
                + 0.214 * Math.sin(k4 * 2 * Math.PI / 180);
        double phaseAngle = (moonLongitude + 0.6583 * Math.sin((moonLongitude - result1) * 2 * Math.PI / 180)
                - result1) * Math.PI / 180;
        // Cosine of the phase angle gives the lit fraction in 0..1, e.g. an angle of pi/2 gives
        // 0.5, so 50; the sign follows the sine of the angle.
        double fraction = (1 - Math.cos(phaseAngle)) * 0.5;
        int result = (int) Math.round(fraction * 100);
        result = Math.sin(phaseAngle) < 0 ? -result : result;
        return result;
    }

    public final int daysToFullMoon() {
        // Steps back to the last cycle boundary counted from a second reference instant, then adds
        // one synodic month and one extra day; the result is stored for the full-moon date
        // formatted in calculate.
        nextFullMoonL = nowL
                - ((nowL - 1389847929000l) % 2551442976L) + 2551442976L + 24 * 1000 * 3600;

        try {
            // If parsing fails, the count is 0 while nextFullMoonL is still set.
            return daysBetween(new Date(nowL), new Date(nextFullMoonL));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final int daysToNewMoon() {
        // Start of the current cycle plus one synodic month, stored for the new-moon date shown by
        // calculate.
        nextNewMoonL = nowL - nowRemainderL + 2551442976L;
        try {
            return daysBetween(new Date(nowL), new Date(nextNewMoonL));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final float sunHourAngle(boolean sunrise) {
        // Converts the offset to degrees on a 24 h circle, 15 degrees per hour; a sunrise at 5:00
        // gives -3600000 ms and -15 degrees.
        long offset = sunrise ? relativeSunRiseL - 21600000L : relativeSunSetL - 64800000L;
        return ((float) offset / 86400000L) * 360f;
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back truncates both dates to local midnight, so
     * calendar days are counted: 23:00 to 01:00 the next day gives 1.
     */
    public static int daysBetween(Date early, Date late) throws java.text.ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        early = dateFormat.parse(dateFormat.format(early));
        late = dateFormat.parse(dateFormat.format(late));
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        caled.setTime(late);
        long mBetween = calst.getTimeInMillis();
        caled.setTime(late);
        long mAfter = caled.getTimeInMillis();
        // rounded so that a daylight saving shift does not drop a day
        String betweenDays = String.valueOf(Math.round((mAfter - mBetween) / (24 * 3600 * 1000.0)));

        return Integer.parseInt(betweenDays);
    }

    public final long roundTenths(double inNum) {
        // Callers keep the scaled value, e.g. 12.34 becomes 123.
        return Math.round(inNum * 10);
    }

    /**
     * Maps now linearly from 0 at sunrise to 180 at sunset, clamped outside that span; the
     * midpoint of the day gives 90.
     */
    public final float relativeDayAngle() {
        if (relativeNowL < relativeSunRiseL) {
            return 0;
        } else if (relativeNowL > relativeSunSetL) {
            return 180;
        } else {
            return (1.0f * (relativeNowL - relativeSunRiseL) / dayL) * 180f;
        }
    }

    public final long roundHundredths(double inNum) {
        return Math.round(inNum * 100);
    }

    public final double updateDayLength() {
        // Absolute difference, so the result does not depend on which of sunrise and sunset is
        // larger; returns hours times 10, e.g. 11.5 h gives 115.
        dayL = Math.abs(relativeSunRiseL - relativeSunSetL);
        return roundTenths(dayL / 3600000f);
    }

    public final double sunProgress() {
        // Three hours into a 12 h day gives 25, which calculate scales to 250; before sunrise the
        // result is 0 and after sunset it is 100.
        if (relativeNowL <= relativeSunRiseL) {
            return 0;
        } else if (relativeNowL < relativeSunSetL) {
            return roundHundredths(Math.abs(relativeNowL - relativeSunRiseL) / (1f * dayL));
        } else {
            return 100;
        }
    }

    public SunPhaseData getSunPhaseData() {
        return sunPhaseData;
    }

    public LunarPhaseData getLunarPhaseData() {
        return lunarPhaseData;
    }

    @Override
    public String toString() {
        return "CalculatePhaseData{" +
                "nowL=" + nowL +
                ", nowRemainderL=" + nowRemainderL +
                ", dayL=" + dayL +
                ", nextFullMoonL=" + nextFullMoonL +
                ", nextNewMoonL=" + nextNewMoonL +
                ", relativeSunRiseL=" + relativeSunRiseL +
                ", relativeSunSetL=" + relativeSunSetL +
                ", relativeNowL=" + relativeNowL +
                ", context=" + context +
                ", sunPhaseData=" + sunPhaseData +
                ", lunarPhaseData=" + lunarPhaseData +
                '}';
    }

    /**
     * These setters must all be called before calculate, which reads the values but never sets
     * them.
     */
    public void setRelativeNow(long relativeNow) {
        this.relativeNowL = relativeNow;
    }

    public void setRelativeSunRise(long relativeSunRise) {
        this.relativeSunRiseL = relativeSunRise;
    }

    /**
     * The absolute sunrise and sunset times are only formatted and passed through; all geometry
     * uses the relative values.
     */
    public void setSunRise(long sunRise) {
        this.sunRise = sunRise;
    }

    public void setRelativeSunSet(long relativeSunSet) {
        this.relativeSunSetL = relativeSunSet;
    }

    public void setSunSet(long sunSet) {
        this.sunSet = sunSet;
    }
}
