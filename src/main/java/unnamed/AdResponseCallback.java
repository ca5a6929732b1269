/*
 * Holds a loader, request, tag and listener fixed at construction and, when a response object
 * arrives through a, passes it together with all four to the static zzwq.a.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzaoo;
import com.google.android.gms.internal.ads.zzvs;
import com.google.android.gms.internal.ads.zzwb;
import com.google.android.gms.internal.ads.zzwq;

public final class AdResponseCallback implements zzaoo {
  public final zzwq adLoader;
  public final zzvs adRequest;
  public final zzaoj adListener;
  public final Object tag;

  public AdResponseCallback(zzwq loader, zzvs request, Object tagObject, zzaoj listener) {
    this.adLoader = loader;
    this.adRequest = request;
    this.tag = tagObject;
    this.adListener = listener;
  }

  @Override
  public final void a(Object adResponse) {
    // Any other response type throws ClassCastException here, before the forwarding call below
    // runs.
    zzwb adResponse2 = (zzwb)adResponse;
    zzwq.a(this.adLoader, this.adRequest, adResponse2, this.tag, this.adListener);
  }
}
