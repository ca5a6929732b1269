/*
 * Callback that installs newEngine in engineHolder while holding the lock object the holder
 * exposes. If a different engine is already held, it logs that the previous one is being marked
 * destroyable and calls e() on it before replacing it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzaoo;
import com.google.android.gms.internal.ads.zzvf;
import com.google.android.gms.internal.ads.zzvw;

public final class JsEngineLoadCallback implements zzaoo {
    public final zzvw newEngine;
    public final zzvf engineHolder;

    public JsEngineLoadCallback(zzvf engineHolder, zzvw newEngine) {
        this.engineHolder = engineHolder;
        this.newEngine = newEngine;
    }

    @Override
    public final void a(Object obj) {
        synchronized (zzvf.a(this.engineHolder)) {
            zzvf.a(this.engineHolder, 0);
            // Skips the old engine when none is held or when the same instance is loaded again.
            if (zzvf.b(this.engineHolder) != null && newEngine != zzvf.b(this.engineHolder)) {
                zzakb.g("New JS engine is loaded, marking previous one as destroyable.");
                zzvf.b(this.engineHolder).e();
            }
            zzvf.a(this.engineHolder, newEngine);
        }
    }
}
