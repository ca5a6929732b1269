/*
 * Implements zzasx by passing an item's b field to the stored zzuf condition's a method and
 * returning that result from c.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasu;
import com.google.android.gms.internal.ads.zzasx;
import com.google.android.gms.internal.ads.zzuf;

public final class MessageFilter implements zzasx {
    public final zzuf condition;

    public MessageFilter(zzuf condition) {
        this.condition = condition;
    }

    @Override
    public final boolean c(zzasu item) {
        return condition.a(item.b);
    }
}
