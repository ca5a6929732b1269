/*
 * Plain data holder for one weather alert: a city id, an icon id, the alert time and content text,
 * and flags for hourly, light and current alerts. Fields are public, and some also have getters
 * and setters.
 */
package unnamed;

public class AlertModel {
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int cityId;

    public boolean hourAlert;



    public String iconId;

    public String alertTime;

    public String alertContent;

    public boolean light;

    public boolean currentAlert;

    public int getCityId() {
        return cityId;
    }


    public boolean isCurrentAlert() {
        return currentAlert;
    }

    /**
     * Prints every field, but the three booleans are labelled isHourAlert, isLight and
     * isCurrentAlert instead of by their field names.
     */
    @Override
    public String toString() {
        return "AlertModel{" +
                "cityId=" + cityId +
                ", isHourAlert=" + hourAlert +
                ", iconId='" + iconId + '\'' +
                ", alertTime='" + alertTime + '\'' +
                ", alertContent='" + alertContent + '\'' +
                ", isLight=" + light +
                ", isCurrentAlert=" + currentAlert +
                '}';
    }

    public AlertModel() {
    }


    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setLight(boolean light) {
        this.light = light;
    }



    /**
     * The parameter isCurrentAlert is stored in currentAlert, and setHourAlert below stores into
     * hourAlert the same way.
     */
    public void setCurrentAlert(boolean isCurrentAlert) {
        this.currentAlert = isCurrentAlert;
    }

    public void setHourAlert(boolean isHourAlert) {
        this.hourAlert = isHourAlert;
    }
}
