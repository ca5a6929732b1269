package unnamed;

import java.io.Serializable;

/**
 * One row of rule_table (columns _id, type, city, operation, value). Passed between the rule
 * screens as a Serializable extra.
 */
public class AlertRule implements Serializable {
    private static final long serialVersionUID = 1L;

    // _id; also the suffix of the RuleModel_ on/off pref
    public int smartAlertId;
    // -1 severe weather, 0 rain, 1 snow, 2 very cold, 3 very hot, 4 two-day forecast,
    // 5 temperature rise, 6 temperature drop, 7 unusually hot
    public int type;
    // city: the id of the city whose weather data the rule watches
    public int weatherDataId;
    // operation: 1 fixed condition, 2 rise, 3 drop
    public int checkType;
    // weekday ids for type 4, the threshold for types 5 and 6, otherwise null
    public String value;

    public AlertRule() {
    }

    public int getSmartAlertId() {
        return smartAlertId;
    }

    public void setSmartAlertId(int smartAlertId) {
        this.smartAlertId = smartAlertId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeatherDataId() {
        return weatherDataId;
    }

    public void setWeatherDataId(int weatherDataId) {
        this.weatherDataId = weatherDataId;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
