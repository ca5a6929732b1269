/*
 * Inner zzx.a whose a() passes the stored ad unit id and the inherited field b to
 * beginAdUnitExposure.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzx;

public final class AdExposureNotifier extends zzx.a {
    public final String adUnitId;

    public final zzx service;

    public AdExposureNotifier(zzx service, String adUnitId) {
        // Qualified superclass call that binds service as the enclosing instance.
        service.super();
        this.service = service;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).beginAdUnitExposure(this.adUnitId, this.b);
    }
}
