/*
 * Task that runs inside a zzx instance. a() passes the stored callback to getCachedAppInstanceId
 * on the object that zzx.c(service) returns, and b() instead calls the callback's g method with
 * null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class CachedAppInstanceIdTask extends zzx.a {
    public final zzk callback;
    public final zzx service;

    public CachedAppInstanceIdTask(zzx service, zzk callback) {
        // zzx.a is an inner class of zzx, so the superclass constructor has to be bound to the
        // service instance as its enclosing object.
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).getCachedAppInstanceId(this.callback);
    }

    @Override
    public final void b() {
        this.callback.g(null);
    }
}
