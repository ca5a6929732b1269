/*
 * Forwards an activity-resumed event: a() wraps the stored activity in an ObjectWrapper and passes
 * it, with field b, to onActivityResumed on the object zzx.c returns for the listener's enclosing
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

public final class ActivityResumeCallback extends zzx.a {
    public final Activity activity;
    public final zzx.c listener;

    public ActivityResumeCallback(zzx.c listener, Activity activity) {
        // zzx.a is an inner class, so its constructor needs an enclosing instance, taken here from
        // the listener's outer object.
        listener.this$0.super();
        this.listener = listener;
        this.activity = activity;
    }

    public final void a() throws RemoteException {
        zzx.c(this.listener.this$0).onActivityResumed(ObjectWrapper.a(this.activity), this.b);
    }
}
