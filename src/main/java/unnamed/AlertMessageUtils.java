package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Alert texts for the fixed-condition rules (types 0 to 3). Conditions are the icon-code groups of
 * WidgetUtils.buildIconGroups: rain 9, 12, 16; snow 8, 10, 16; cold 14; hot 15.
 */
public class AlertMessageUtils {
    public static final int[][] RULE_GROUPS = {
            {9, 12, 16},
            {8, 10, 16},
            {14},
            {15}
    };
    public static final int[] RULE_MESSAGES = {
            R.string.alert_msg_rain,
            R.string.alert_msg_snow,
            R.string.alert_msg_cold,
            R.string.alert_msg_hot
    };

    /**
     * Returns the rule's message when the icon code is in one of its groups, otherwise "Unknown"
     * (also for a code that is not a number and for rule types other than 0 to 3).
     */
    public static String buildAlertMessage(Context context, String code, AlertRule rule) {
        int iconCode;
        try {
            iconCode = Integer.parseInt(code);
        } catch (Exception e) {
            return "Unknown";
        }
        int type = rule.getType();
        if (type >= 0 && type < RULE_GROUPS.length && matches(iconCode, RULE_GROUPS[type])) {
            return context.getString(RULE_MESSAGES[type]);
        }
        return "Unknown";
    }

    /**
     * Text of a severe alert: the time followed by the message of the first rule type whose
     * groups hold the icon, or the general "weather alert" text.
     */
    public static String buildAlertContent(Context context, Integer iconId, String datetime) {
        String message = context.getString(R.string.weather_alert);
        for (int type = 0; type < RULE_GROUPS.length; type++) {
            if (matches(iconId.intValue(), RULE_GROUPS[type])) {
                message = context.getString(RULE_MESSAGES[type]);
                break;
            }
        }
        return datetime + " " + message;
    }

    public static boolean matches(int iconCode, int[] groupKeys) {
        for (int key : groupKeys) {
            int[] codes = WidgetUtils.buildIconGroups().get(key);
            if (codes == null) {
                continue;
            }
            for (int code : codes) {
                if (code == iconCode) {
                    return true;
                }
            }
        }
        return false;
    }
}
