package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzkh;
import com.google.android.gms.internal.ads.zzki;
import com.google.android.gms.internal.ads.zznk;

import java.util.Random;

/**
 * Implements {@link zzki} by forwarding all methods
 * to a provided inner listener. {@link #z0} may additionally schedule
 * a delayed task before forwarding.
 */
public final class ForwardingAdListener extends zzki {
  public final zzkh delegate;

  public ForwardingAdListener(zzkh delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void c() throws RemoteException {
    delegate.c();
  }

  @Override
  public final void d(int errorCode) throws RemoteException {
    delegate.d(errorCode);
  }

  @Override
  public final void e() throws RemoteException {
    delegate.e();
  }

  @Override
  public final void i() throws RemoteException {
    delegate.i();
  }

  @Override
  public final void t0() throws RemoteException {
    delegate.t0();
  }

  @Override
  public final void x0() throws RemoteException {
    delegate.x0();
  }

  @Override
  public final void z0() throws RemoteException {
    // When the gate is on, z0 first schedules RetryRunnable.RETRY after a jittered delay, or calls
    // zzbv.s().a() at once; the delegate is notified either way.
    if (AdsFeatureGate.isEnabled()) {
      int delay = zzkb.g().a(zznk.Z0);
      int maxJitter = zzkb.g().a(zznk.a1);
      if (delay > 0 && maxJitter >= 0) {
        // Add a random jitter to the delay.
        long smearedDelay = delay + new Random().nextInt(maxJitter + 1);
        zzakk.h.postDelayed(RetryRunnable.RETRY, smearedDelay);
      } else {
        // The delay or jitter are not configured, run at once.
        zzbv.s().a();
      }
    }
    delegate.z0();
  }
}
