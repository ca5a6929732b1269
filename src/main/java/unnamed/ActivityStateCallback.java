/*
 * Turns an activity save-state event into a remote call. a() wraps the held Activity with
 * ObjectWrapper and passes it, along with the held zzk and the inherited field b, to
 * onActivitySaveInstanceState on the object that zzx.c returns.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class ActivityStateCallback extends zzx.a {
    public final zzx.c owner;
    public final Activity activity;
    public final zzk stateHolder;

    public ActivityStateCallback(zzx.c owner, Activity activity, zzk stateHolder) {
        // The superclass is an inner class, so its constructor has to be bound to the owner's
        // outer instance before the fields are set.
        owner.this$0.super();
        this.owner = owner;
        this.activity = activity;
        this.stateHolder = stateHolder;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(owner.this$0).onActivitySaveInstanceState(ObjectWrapper.wrap(activity), stateHolder, b);
    }

}
