/*
 * Stores a name and a callback for a zzx instance; a() passes both to getMaxUserProperties on the
 * object that zzx.c returns, and b() calls g(null) on the callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class MaxUserPropertiesRequest extends zzx.a {

    public final zzk callback;

    public final String name;

    public MaxUserPropertiesRequest(zzx service, String name, zzk callback) {
        // zzx.a is an inner class of zzx, so this qualified super call binds service as its
        // enclosing instance.
        service.super();
        this.service = service;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).getMaxUserProperties(this.name, this.callback);
    }

    @Override
    public final void b() {
        this.callback.g(null);
    }


    public final zzx service;
}
