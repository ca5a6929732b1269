/*
 * Holds the arguments of one logEvent call so they can be run later: origin, event name, parameter
 * bundle, two flags and an optional timestamp.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzx;

public final class LogEventRunnable extends zzx.a {

    public final String origin;

    public final String eventName;

    public final Bundle params;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Long timestamp;

    public final zzx instance;

    public LogEventRunnable(zzx instance, Long l, String str, String str2, Bundle bundle, boolean z, boolean z2) {
        // zzx.a is an inner class of zzx, so its constructor must be bound to the enclosing
        // instance.
        instance.super();
        this.instance = instance;
        this.timestamp = l;
        this.origin = str;
        this.eventName = str2;
        this.params = bundle;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override
    public final void a() throws RemoteException {
        long j;
        // A null timestamp falls back to the inherited field a.
        if (this.timestamp == null) {
            j = a;
        } else {
            j = this.timestamp.longValue();
        }
        zzx.c(this.instance).logEvent(this.origin, this.eventName, this.params, this.firstFlag, this.secondFlag, j);
    }
}
