/*
 * Reacts to a gmsg event by finishing a JS engine load on its host, holding the host's lock
 * throughout; the object and map arguments are never read.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzvf;
import com.google.android.gms.internal.ads.zzvw;

import java.util.Map;

public final class JsEngineLoadListener implements zzv {
    public final zzvw engineState;
    public final zzuu engineSource;
    public final zzvf engineHost;

    public JsEngineLoadListener(zzvf host, zzvw state, zzuu source) {
        this.engineHost = host;
        this.engineState = state;
        this.engineSource = source;
    }

    @Override // com.google.android.gms.ads.internal.gmsg.zzv
    public final void zza(Object obj, Map map) {
        synchronized (zzvf.a(this.engineHost)) {
            // The values -1 and 1 return at once and change nothing; any other value, such as 0,
            // runs the update below while the same lock is still held.
            if (this.engineState.a() == -1 || this.engineState.a() == 1) {
                return;
            }
            zzvf.a(this.engineHost, 0);
            zzvf.c(this.engineHost).a(this.engineSource);
            this.engineState.a(this.engineSource);
            zzvf.a(this.engineHost, this.engineState);
            zzakb.g("Successfully loaded JS Engine.");
        }
    }
}
