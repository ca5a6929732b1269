/*
 * Callback bound to an enclosing zzx instance, hence service.super(). a() passes the listener to
 * getCurrentScreenName on the object that zzx.c returns for that service; b() calls the listener's
 * g with null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class ScreenNameCallback extends zzx.a {
    public final zzx service;
    public final zzk listener;

    public ScreenNameCallback(zzx service, zzk listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).getCurrentScreenName(this.listener);
    }

    @Override
    public final void b() {
        this.listener.g(null);
    }
}
