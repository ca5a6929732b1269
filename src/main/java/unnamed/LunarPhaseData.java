/*
 * A plain holder: the calculation sets each figure through its setter and the display reads them
 * back, but the two day counts have setters only, so nothing here reads them.
 */
package unnamed;

/**
 * Moon figures as CalculatePhaseData computes them: the signed illumination times 100 (4500 is 45%
 * and waxing, -4500 45% and waning), its text, and the next new and full moon.
 */
public class LunarPhaseData {

    /**
     * Divide the magnitude by 100 for the percent, so -7350 is 73.5% and waning.
     */
    public double illumination;
    public String illuminationText;
    /**
     * Whole days as int; neither count has a getter.
     */
    public int daysToNewMoon;
    public int daysToFullMoon;
    public String newMoonDate;
    public String fullMoonDate;

    public double getIllumination() {
        return illumination;
    }

    public void setIllumination(double illumination) {
        this.illumination = illumination;
    }

    public String getIlluminationText() {
        return illuminationText;
    }

    public void setIlluminationText(String illuminationText) {
        this.illuminationText = illuminationText;
    }

    public void setDaysToNewMoon(int daysToNewMoon) {
        this.daysToNewMoon = daysToNewMoon;
    }

    public void setDaysToFullMoon(int daysToFullMoon) {
        this.daysToFullMoon = daysToFullMoon;
    }

    public String getNewMoonDate() {
        return newMoonDate;
    }

    public void setNewMoonDate(String newMoonDate) {
        this.newMoonDate = newMoonDate;
    }

    public String getFullMoonDate() {
        return fullMoonDate;
    }

    public void setFullMoonDate(String fullMoonDate) {
        this.fullMoonDate = fullMoonDate;
    }

    @Override
    public String toString() {
        // Leaves out the illumination text and the two day counts.
        return "LunarPhaseData{illumination=" + illumination + ", newMoon=" + newMoonDate + ", fullMoon="
                + fullMoonDate + "}";
    }
}
