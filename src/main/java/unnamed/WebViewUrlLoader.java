/*
 * Runnable that, when run, calls loadUrl with the stored url on the object returned by
 * zzuw.a(webViewHolder), so the load can be deferred or posted elsewhere.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuw;

public final class WebViewUrlLoader implements Runnable {
    public final zzuw webViewHolder;
    public final String url;

    public WebViewUrlLoader(zzuw webViewHolder, String url) {
        this.webViewHolder = webViewHolder;
        this.url = url;
    }

    @Override
    public final void run() {
        zzuw.a(webViewHolder).loadUrl(url);
    }
}
