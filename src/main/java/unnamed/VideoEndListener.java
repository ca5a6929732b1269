/*
 * When a video-ended event arrives, calls A() on the event's listener; the forwarder passed to the
 * constructor is not kept.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzahe;

public final class VideoEndListener implements AdEventListener {
    public VideoEndListener(RewardedAdForwarder rewardedAdForwarder) {
    }

    @Override
    public final void onVideoEnded(AdEvent adEvent) throws RemoteException {
        zzahe listener;
        listener = adEvent.listener;
        // An event without a listener is ignored.
        if (listener != null) {
            listener.A();
        }
    }
}
