/*
 * Runnable that makes one remote call through zzyq with a value derived from the payload. A
 * RemoteException is logged rather than thrown, so run returns normally; other exceptions still
 * escape.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzyq;
import com.google.android.gms.internal.ads.zzzc;

/**
 *  远程方法调用类
 */

public final class RemoteCallTask implements Runnable {

    public final zzyq remoteService;
    public final x70 requestPayload;

    public RemoteCallTask(zzyq service, x70 payload) {
        this.remoteService = service;
        this.requestPayload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            zzyq.a(this.remoteService).d(zzzc.a(this.requestPayload));
        } catch (RemoteException e) {
            zzane.d("#007 Could not call remote method.", e);
        }
    }
}
