/*
 * Ties an activity to a zzx.c owner so that a() reports that activity as stopped, wrapped with
 * ObjectWrapper, through the owner's enclosing zzx instance; a RemoteException from that call
 * propagates to the caller of a().
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

public final class ActivityStoppedCallback extends zzx.a {

    public final Activity activity;

    public final zzx.c owner;

    public ActivityStoppedCallback(zzx.c owner, Activity activity) {
        // zzx.a is an inner class, bound to the owner's enclosing zzx instance
        owner.this$0.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.owner.this$0).onActivityStopped(ObjectWrapper.wrap(this.activity), b);
    }
}
