/*
 * Ends exposure for one ad unit, through the object zzx.c returns for the held zzx, passing the
 * inherited field b.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzx;

public final class AdUnitExposureTask extends zzx.a {
    public final String adUnitId;
    public final zzx appMeasurement;

    public AdUnitExposureTask(zzx appMeasurement, String adUnitId) {
        // zzx.a is an inner class, so the outer zzx must be bound as the enclosing instance before
        // the fields are set.
        appMeasurement.super();
        this.appMeasurement = appMeasurement;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(appMeasurement).endAdUnitExposure(adUnitId, b);
    }
}
