/*
 * Task that forwards a user property update to the object returned by zzx.c, wrapping the value in
 * an ObjectWrapper.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

public final class SetUserPropertyTask extends zzx.a {

    public final zzx service;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean overwrite;

    public SetUserPropertyTask(zzx service, String origin, String name, Object value, boolean overwrite) {
        // zzx.a is an inner class, so its constructor is called with service as the enclosing
        // instance.
        service.super();
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.overwrite = overwrite;
    }

    @Override
    public final void a() throws RemoteException {
        // The last argument, a, is a field inherited from zzx.a.
        zzx.c(service).setUserProperty(
                origin,
                name,
                ObjectWrapper.wrap(value),
                overwrite,
                a);
    }
}
