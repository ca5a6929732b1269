/*
 * Hands an ad response, as JSON or as a string, to resultListener and then calls c on
 * completionListener in a finally block, so c runs whether delivery succeeds, is swallowed or
 * throws.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzag;
import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzvs;
import com.google.android.gms.internal.ads.zzwe;
import com.google.android.gms.internal.ads.zzwq;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseCallback2 implements zzag {
    public final zzvs completionListener;
    public final zzwq responseParser;
    public final zzaoj resultListener;

    public AdResponseCallback2(zzwq responseParser, zzvs completionListener,
            zzaoj resultListener) {
        this.responseParser = responseParser;
        this.completionListener = completionListener;
        this.resultListener = resultListener;
    }

    @Override
    public final void a(JSONObject response) {
        try {
            // The object returned by zzwq.a(responseParser) turns the JSON into the value
            // delivered; an IllegalStateException from either call is dropped silently.
            resultListener.a(zzwq.a(responseParser).a(response));
        } catch (IllegalStateException ignored) {
        } catch (JSONException e) {
            // A JSONException is delivered to resultListener in place of a result.
            resultListener.a((Object) e);
        } finally {
            completionListener.c();
        }
    }

    @Override
    public final void a(String response) {
        try {
            // A null string still produces a delivery, using zzwe built with no argument.
            if (response == null) {
                resultListener.a(new zzwe());
            } else {
                resultListener.a(new zzwe(response));
            }
        } catch (IllegalStateException ignored) {
        } finally {
            completionListener.c();
        }
    }
}
