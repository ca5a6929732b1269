/*
 * Runnable that, when run, loads the stored string as UTF-8 HTML into whatever zzuw.a returns for
 * the stored owner.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuw;

public final class HtmlLoader implements Runnable {
  public final zzuw webView;
  public final String html;

  public HtmlLoader(zzuw owner, String content) {
    this.webView = owner;
    this.html = content;
  }

  @Override
  public final void run() {
    zzuw.a(this.webView).loadData(this.html, "text/html", "UTF-8");
  }
}
