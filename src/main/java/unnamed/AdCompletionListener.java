/*
 * When an ad finishes, calls c() on the event's adsManager if that field is non-null; the
 * constructor discards its argument.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzke;

public final class AdCompletionListener implements AdEventListener {
    public AdCompletionListener(AdEventSource videoController) {
        // no-op;
    }

    @Override
    public final void onAdFinished(AdEvent adEvent) throws RemoteException {
        zzke adsManager = adEvent.adsManager;
        if (adsManager != null) {
            adsManager.c();
        }
    }
}
