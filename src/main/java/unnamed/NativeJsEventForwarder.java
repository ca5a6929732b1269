/*
 * Turns each incoming string map into a JSONObject, adds the bridge id under "id" and passes the
 * object to jsInterface.a with the name "sendMessageToNativeJs"; a JSONException is handed to
 * zzane.b with a message instead of propagating.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzane;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeJsEventForwarder implements zzv<Object> {
    public final JsBridge jsBridge;
    public final zzacm jsInterface;

    public NativeJsEventForwarder(JsBridge jsBridge, zzacm jsInterface) {
        this.jsBridge = jsBridge;
        this.jsInterface = jsInterface;
    }

    @Override
    public final void zza(Object obj, Map<String, String> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            for (String next : map.keySet()) {
                jSONObject.put(next, map.get(next));
            }
            // Written after the map entries, so the bridge id replaces any "id" key the map
            // carried.
            jSONObject.put("id", JsBridge.getId(this.jsBridge));
            this.jsInterface.a("sendMessageToNativeJs", jSONObject);
        } catch (JSONException e2) {
            zzane.b("Unable to dispatch sendMessageToNativeJs event", e2);
        }
    }
}
