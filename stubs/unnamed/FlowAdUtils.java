package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (ad SDK house "flow" ads, outside code, not served): reads a house ad's texts and
 * opens its click target.
 */
public final class FlowAdUtils {

    private FlowAdUtils() {
    }

    /** The texts of the ad's JSON content, or null when it has none or it is not JSON. */
    public static FlowAdContent parseContent(FlowAdData data) {
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data.getContent());
            return new FlowAdContent(json.optString("title"), json.optString("description"),
                    json.optString("call_to_action"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Opens the target URI, in the app named by extra when it is there, else in any app. */
    public static void openTarget(Activity activity, String target, String extra) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        if (!TextUtils.isEmpty(extra)) {
            intent.setPackage(extra);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(intent);
        }
    }
}
