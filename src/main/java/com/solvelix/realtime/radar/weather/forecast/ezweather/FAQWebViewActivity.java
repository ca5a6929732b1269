/*
 * Shows the bundled help page from the app's assets in a WebView with JavaScript enabled. A
 * progress bar stays visible until loading reports 100 percent, and long presses are swallowed.
 * The WebView is paused, resumed and destroyed together with the activity.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.ToolbarHelper;

public class FAQWebViewActivity extends LBaseSupportActivity {
    public WebView webView;
    public ProgressBar progressBar;

    public final void initViews() {
        webView = (WebView) findViewById(R.id.faq_webview);
        progressBar = (ProgressBar) findViewById(R.id.faq_progressbar);
    }

    public final void disableLongClick() {
        // Returning true consumes the long press, so the WebView gets no long-click handling of
        // its own.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setToolbarTitle(R.string.faq_title, this);

        // Must run before the settings calls below, because they use the webView field it sets.
        initViews();

        webView.getSettings().setJavaScriptEnabled(true);
        disableLongClick();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 and is never shown again, including for the reload
                // in onPause.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl("file:///android_asset/help.html");
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is reloaded each time the activity pauses, before the WebView itself is paused.
        webView.reload();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
