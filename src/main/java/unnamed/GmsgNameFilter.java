/*
 * Predicate that accepts a candidate only when it is a GmsgHandler whose getHandler value equals
 * the handler given to the constructor.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.common.util.Predicate;

public final class GmsgNameFilter implements Predicate {
    public final zzv handler;

    public GmsgNameFilter(zzv handler) {
        this.handler = handler;
    }

    @Override
    public final boolean a(Object o) {
        zzv handler = this.handler;
        zzv candidate = (zzv) o;
        // Candidates of any other type give false; input that is not a zzv fails the cast with
        // ClassCastException.
        return (candidate instanceof GmsgHandler) && GmsgHandler.getHandler((GmsgHandler) candidate).equals(handler);
    }
}
