/*
 * Shows a weather map inside a WebView, with a slide-in menu for picking the overlay type.
 * initView reads the current location and wires the menu, the tap overlay and the failure view. It
 * then calls setupWebView, which builds the WebView once and calls loadMap; loadMap loads the
 * embed page, or reapplies the overlay through WindyHelper when a page is already loaded. The
 * WebViewClient sets the spinner, failure view and menu button from the loadFailed and
 * initialLoadDone flags, and the first good page finish opens the menu after a delay. toggleMenu
 * animates the menu container's horizontal translation, and the menuAnimating flag lets only one
 * animation run at a time.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Field;

import unnamed.ActivityHelper;
import unnamed.LocationManager2;
import unnamed.WindyHelper;

public class RadarActivity extends LBaseSupportActivity {

	public RadioGroup rgMenu;
	public FrameLayout mMenuContainer;
	public FrameLayout mMapContainer;
	public AVLoadingIndicatorView loadingView;
	public ImageView leftMenu;
	public LinearLayout viewFailed;
	public FrameLayout touchOverlay;
	private WebView webView;
	private Location location;
	/**
	 * The order must match the radio buttons in rgMenu, because the checked button's child index
	 * picks the name here; a button whose index is past the end of this array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] OVERLAYS = new String[]{"wind", "temp", "pressure", "rain", "clouds", "waves", "currents"};
	private String overlay = OVERLAYS[0];
	/**
	 * Set when an error hits the main frame during the current load, cleared in onPageStarted, and
	 * read in onPageFinished to choose between showing the map and showing the failure view.
	 */
	private boolean loadFailed = false;
	/**
	 * Becomes true on the first successful page finish, so the delayed menu opening runs once per
	 * activity instance.
	 */
	private boolean initialLoadDone = false;

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public final void setupWebView() {
		try {
			// This guard makes setup run once; a later call leaves the existing WebView and its
			// page untouched.
			if (this.webView == null) {
				this.webView = new WebView(this);
				// The WebView stays invisible until a page finishes without a main-frame error.
				this.webView.setVisibility(View.INVISIBLE);
				// Hardware layers are used above KitKat (API 19) and software layers on KitKat and
				// below.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
					this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				} else {
					this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				WebSettings webSettings = this.webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setAppCacheEnabled(true);
				webSettings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				// 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MB application cache limit.
				webSettings.setAppCacheMaxSize(10 * 1024 * 1024);
				webSettings.setAllowFileAccess(true);
				webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
				webSettings.setDatabaseEnabled(true);
				String databaseDirPath = getDir("database", Context.MODE_PRIVATE).getPath();
				webSettings.setDatabasePath(databaseDirPath);
				webSettings.setGeolocationEnabled(false);
				webSettings.setGeolocationDatabasePath(databaseDirPath);
				webSettings.setBuiltInZoomControls(false);
				webSettings.setSupportZoom(false);
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				this.webView.setWebChromeClient(new WebChromeClient());
				this.webView.setWebViewClient(
						new WebViewClient() {
							@Override
							public void onPageFinished(WebView view, String url) {
								// A failed main frame hides the spinner and the map and shows the
								// retry view; leftMenu stays hidden, as onPageStarted left it.
								if (loadFailed) {
									loadingView.setVisibility(View.GONE);
									if (getWebView() != null){
										getWebView().setVisibility(View.INVISIBLE);
									}
									viewFailed.setVisibility(View.VISIBLE);

								} else {
									//Set visibility webview
									if (getWebView() != null){
										getWebView().setVisibility(View.VISIBLE);
									}
									leftMenu.setVisibility(View.VISIBLE);
									loadingView.setVisibility(View.GONE);
									try {
										// Only the first successful finish opens the menu; the
										// runnable posts to this thread's looper and runs 200 ms
										// later, then applies the overlay again.
										if (!initialLoadDone) {
											initialLoadDone = true;
											(new Handler()).postDelayed(new Runnable() {
												public final void run() {
													toggleMenu(true);
													WindyHelper.setOverlay(getWebView(), getOverlay(), getLocation().getLat(), getLocation().getLon());
												}
											}, 200);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									viewFailed.setVisibility(View.GONE);
									// Runs on every successful finish, including reloads started
									// from the retry view or the reload icon.
									WindyHelper.setOverlay(getWebView(), getOverlay(), getLocation().getLat(), getLocation().getLon());
									view.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onPageStarted(WebView view, String url, Bitmap favicon) {
								// Clearing the previous load's failure lets a retry succeed; the
								// map stays hidden and the spinner shows until onPageFinished.
								loadFailed = false;
								if(getWebView() != null){
									getWebView().setVisibility(View.INVISIBLE);
								}
								loadingView.setVisibility(View.VISIBLE);
								leftMenu.setVisibility(View.GONE);
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
								// Subresource errors are ignored; only a main-frame error marks
								// the load as failed, and the flag stays set until the next
								// onPageStarted.
								loadFailed = loadFailed || request.isForMainFrame();
								super.onReceivedError(view, request, error);
							}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// Returning true stops the WebView from following any URL the page
								// tries to navigate to.
								return true;
							}
						});
				// The container holds only the map WebView.
				mMapContainer.removeAllViews();
				mMapContainer.addView(webView);
				loadMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadMap() {
		// Nothing happens until both the location and the WebView exist. An empty URL means no
		// page has loaded yet, so the embed page is loaded; otherwise only the overlay and
		// position are updated.
		if (this.location != null && this.webView != null) {
			if (TextUtils.isEmpty(webView.getUrl())) {
				webView.loadUrl("https://embed.windy.com/embed2.html");
			} else {
				WindyHelper.setOverlay(webView, overlay, location.getLat(), location.getLon());
			}
		}
	}

	private Location getLocation() {
		return location;
	}

	private String getOverlay() {
		return overlay;
	}

	private WebView getWebView() {
		return webView;
	}

	/**
	 * Both reload controls call this through the view binding: btn_radar_reload reapplies the
	 * overlay to the current page, while iv_radar_reload reloads the page, which runs
	 * onPageStarted and onPageFinished again.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_radar_reload: {
				WindyHelper.setOverlay(webView, overlay, location.getLat(), location.getLon());
				break;
			}
			case R.id.iv_radar_reload: {
				webView.reload();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_weather_radar;
	}

	@Override
	public void initView(Bundle bundle) {
		ActivityHelper.init(this);
		// Read once here; if it is null, loadMap leaves the WebView without a page.
		location = LocationManager2.getInstance(this).getCurrentLocation();
		rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: checking the fourth radio button (child index 3) selects "rain" and
				// closes the menu.
				overlay = OVERLAYS[rgMenu.indexOfChild(rgMenu.findViewById(checkedId))];
				toggleMenu(false);
				if (getWebView() != null) {
					getWebView().loadUrl("javascript: W.store.set('overlay', '" + getOverlay() + "')");
				}
			}
		});
		leftMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative translation means the menu is at least partly off screen, so a click
				// opens it; at 0 a click closes it.
				toggleMenu(mMenuContainer.getTranslationX() < 0);
			}
		});
		// Any touch on the overlay closes the menu; returning false leaves the event unconsumed by
		// this listener.
		touchOverlay.setOnTouchListener((v, event) -> {
			toggleMenu(false);
			return false;
		});
		viewFailed.setOnClickListener(v -> webView.reload());
		viewFailed.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		setupWebView();
		// The menu starts fully off screen to the left, matching toggleMenu's closed position of
		// -menuWidth.
		mMenuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width));
	}

	/**
	 * True for the length of a menu animation; toggleMenu calls made during that time are dropped,
	 * not queued.
	 */
	private boolean menuAnimating = false;

	public void toggleMenu(boolean show) {
		if (!menuAnimating) {
			menuAnimating = true;
			int menuWidth = getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width);
			// The animation runs from the closed position -menuWidth to 0 when showing, and the
			// reverse when hiding, always starting from the fixed end position and not the current
			// one; for example, a 240 px width opens from -240 to 0.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(!show ? 0 : -menuWidth, show ? 0 : -menuWidth);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public final void onAnimationUpdate(ValueAnimator animator) {
					// Updates are skipped once the activity is finishing.
					if (!isFinishing()) {
						float translationX = (Float) animator.getAnimatedValue();
						if (mMenuContainer != null) {
							mMenuContainer.setTranslationX(translationX);
						}
					}
				}
			});
			valueAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Cleared before the finishing check, so later toggles are not blocked.
					menuAnimating = false;
					if (isFinishing()) {
						return;
					}
					if (touchOverlay != null) {
						// When the menu is open, the overlay catches touches to close it and the
						// menu button is hidden; when closed, the reverse holds.
						touchOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
						leftMenu.setVisibility(show ? View.GONE : View.VISIBLE);
					}
				}
			});
			valueAnimator.start();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// The window manager reference is cleared through reflection before the WebView is
			// destroyed; on runtimes without those fields, the exception is caught and printed.
			setWindowManager(null);
			if (this.webView != null) {
				this.webView.setVisibility(View.GONE);
				this.webView.removeAllViews();
				this.webView.destroy();
				this.mMapContainer.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	// Replaces the window manager held by the legacy WebView config callback through reflection.
	public void setWindowManager(WindowManager windowManager) {
		try {
			// Walks the private field WebView.mWebViewCore, then its type's mBrowserFrame, then
			// that type's sConfigCallback; any missing field throws, the exception is caught
			// below, and nothing is changed.
			Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
			Field browserFrameField = webViewCoreField.getType().getDeclaredField("mBrowserFrame");
			Field configCallbackField = browserFrameField.getType().getDeclaredField("sConfigCallback");
			configCallbackField.setAccessible(true);
			// sConfigCallback is static, so it is read with a null instance.
			Object configCallback = configCallbackField.get(null);
			if (configCallback != null) {
				Field windowManagerField = configCallbackField.getType().getDeclaredField("mWindowManager");
				windowManagerField.setAccessible(true);
				windowManagerField.set(configCallback, windowManager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
