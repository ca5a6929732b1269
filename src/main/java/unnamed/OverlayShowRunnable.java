/*
 * Captures an owner and an AdOverlayInfoParcel so that run() can later call zzbv.d() and then pass
 * zzzv.b(owner), the parcel and true to zzl.a, on whichever thread runs it.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.internal.ads.zzzv;

public final class OverlayShowRunnable implements Runnable {
    public final AdOverlayInfoParcel overlayInfo;
    public final zzzv owner;

    public OverlayShowRunnable(zzzv owner, AdOverlayInfoParcel overlayInfo) {
        this.owner = owner;
        this.overlayInfo = overlayInfo;
    }

    @Override
    public final void run() {
        zzbv.d();
        zzl.a(zzzv.b(this.owner), this.overlayInfo, true);
    }
}
