/*
 * Passes an ad event on by calling z0() on the event's delegate, doing nothing when the event
 * carries none.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzkh;

public final class AdEventForwarder implements AdEventListener {
  public AdEventForwarder(ListenerArgs args) {
  }

  @Override
  public final void onAdEvent(AdEvent event) throws RemoteException {
    zzkh delegate = event.delegate;
    if (delegate != null) {
      delegate.z0();
    }
  }
}
