package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * The government weather warnings currently known, by location id. WeatherWarningNotifier posts
 * one as a notification and WeatherWarnActivity shows its details.
 */
public class WarningConfig {
    public static WarningConfig instance;
    public SparseArray<WarningLevel> warnings = new SparseArray<>();

    public static synchronized WarningConfig getInstance(Context context) {
        if (instance == null) {
            instance = new WarningConfig();
        }
        return instance;
    }

    public SparseArray<WarningLevel> getWarnings() {
        return warnings;
    }

    /**
     * One warning. type is the two-letter kind ("FL" flood, "TS" thunderstorm, ... see
     * WeatherWarningNotifier.getWarningDescription), grade its colour: "R" red, "O" orange,
     * "Y" yellow. Times are shown as given.
     */
    public static class WarningLevel {
        public String type;
        public String grade;
        public String description;
        public String levelText;
        public String startTime;
        public String endTime;
        public String content;

        public WarningLevel(Resources resources, String type, String grade, String startTime, String endTime, String content) {
            this.type = type;
            this.grade = grade;
            this.description = WeatherWarningNotifier.getWarningDescription(resources, type);
            String gradeName;
            switch (getColorResId()) {
                case R.color.warning_red:
                    gradeName = resources.getString(R.string.warning_grade_red);
                    break;
                case R.color.warning_orange:
                    gradeName = resources.getString(R.string.warning_grade_orange);
                    break;
                case R.color.warning_yellow:
                    gradeName = resources.getString(R.string.warning_grade_yellow);
                    break;
                default:
                    gradeName = "";
            }
            this.levelText = resources.getString(R.string.warning_level_text, description, gradeName);
            this.startTime = startTime;
            this.endTime = endTime;
            this.content = content;
        }

        /**
         * Only a warning of a known grade is posted.
         */
        public boolean shouldAlert() {
            return getColorResId() != -1;
        }

        public String getDescription() {
            return description;
        }

        /**
         * R.color.warning_red, _orange or _yellow, or -1 for an unknown grade.
         */
        public int getColorResId() {
            return WeatherWarningNotifier.getWarningColor(grade);
        }

        public String getGrade() {
            return grade;
        }

        public String getLevelText() {
            return levelText;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }
    }
}
