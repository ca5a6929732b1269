/*
 * Forwards each string it receives to messageSink. A RemoteException from that call is logged with
 * an empty message and swallowed, so the caller never sees it. The provider and options passed to
 * the constructor are not stored.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzatd;
import com.google.android.gms.internal.ads.zzate;
import com.google.android.gms.internal.ads.zzxt;
import com.google.android.gms.internal.ads.zzzh;
import com.google.android.gms.internal.ads.zzzp;

public final class MessageSinkForwarder implements zzatd<zzate, Object> {
    public final zzzh messageSink;

    public MessageSinkForwarder(zzzp provider, zzzh messageSink, zzxt options) {
        this.messageSink = messageSink;
    }

    @Override
    public final void a(String str) {
        try {
            this.messageSink.e(str);
        } catch (RemoteException e) {
            zzane.b("", e);
        }
    }

}
