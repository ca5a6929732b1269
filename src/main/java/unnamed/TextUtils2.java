package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.AmberApplication;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import org.json.JSONObject;

/**
 * Texts that the app ships in res/raw/timezone_cities.json, looked up by key. The keys are UTC
 * offsets ("timezone+8", "timezone-3", "timezone+5_5" for +5:30, "timezone_default" for offsets
 * without a list of their own), and the text of each is the JSON of the cities in that zone:
 * {"timezone":[{"cityname":..,"latitude":..,"longitude":..,"ishotcity":true|false},..]}.
 * An unknown key, or a file that cannot be read, gives "".
 */
public class TextUtils2 {

    public static JSONObject texts;

    public static synchronized String getText(String key) {
        if (texts == null) {
            try {
                Context context = AmberApplication.getAppContext();
                texts = new JSONObject(new String(AppInfo.readFully(
                        context.getResources().openRawResource(R.raw.timezone_cities)), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        JSONObject text = texts.optJSONObject(key);
        return text == null ? "" : text.toString();
    }
}
