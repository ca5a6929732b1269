/*
 * A task bound to a zzx instance: a() asks the object returned by zzx.c(service) for conditional
 * user properties filtered by origin and name and hands them to callback, while b() passes null to
 * that same callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class ConditionalPropertyFetch extends zzx.a {
  public final String name;
  public final String origin;
  public final zzk callback;
  public final zzx service;

  public ConditionalPropertyFetch(zzx service, String origin, String name, zzk callback) {
    service.super();
    this.service = service;
    this.origin = origin;
    this.name = name;
    this.callback = callback;
  }

  @Override
  public final void a() throws RemoteException {
    zzx.c(service).getConditionalUserProperties(origin, name, callback);
  }

  @Override
  public final void b() {
    callback.g(null);
  }
}
