/*
 * Builds the current-weather screen: a swipe-refresh layout wrapping a scroll view, whose card
 * container holds the now, detail, wind and AQI cards, an AmberCardView and a radar card.
 * initViews stores the space left for the now card in availableHeight and the card's data height
 * in scale; the scroll listener, setMenuVisibility and scheduleScrollAnimation all reuse these two
 * values. loadData binds the cards and makes them visible after a successful load, and
 * pull-to-refresh reloads through ForecastLoader2. Scrolling sets the activity's blur level and
 * starts or stops the wind card's spin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.NewAQICardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.NowDetailView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.NowView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.WindView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.weatherzone.RadarCardView2;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.CustomScrollView;
import com.solvelix.realtime.radar.weather.forecast.view.CustomSwipeRefreshLayout;

public class WeatherNowFragment extends AbstractWeatherFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from getActivity() in onCreate; loadData's success callback reads it for the weather
     * preferences.
     */
    public Context activityContext;
    public CustomScrollView scrollView;
    public WindView windCard;
    public NowView nowCard;

    public CustomSwipeRefreshLayout refreshLayout;
    public View nadView;
    /**
     * Screen height left for the now card once the status bar, action bar, tabs and ad view are
     * subtracted; it is 0 until initViews sets it.
     */
    public float availableHeight;
    /**
     * Stays 1 until initViews replaces it with the now card's data height; it is the divisor for
     * the scroll blur percent and part of the scroll animation distance.
     */
    public float scale = 1f;

    /**
     * Static accessors that let the anonymous callbacks below read these fields; each one returns
     * its field unchanged.
     */
    public static Context accessContext(WeatherNowFragment f) {
        return f.activityContext;
    }

    public static CustomSwipeRefreshLayout accessRefreshLayout(WeatherNowFragment f) {
        return f.refreshLayout;
    }

    public static float accessScale(WeatherNowFragment f) {
        return f.scale;
    }

    public static WindView accessWindCard(WeatherNowFragment f) {
        return f.windCard;
    }

    public static float accessAvailableHeight(WeatherNowFragment f) {
        return f.availableHeight;
    }

    @Override
    public void loadData() {
        // The loader is looked up for this fragment's context and current location, and load
        // receives the same pair again.
        final WeatherData loader = WeatherData.getInstance(this.context, this.getCurrentLocationId());
        loader.load(new WeatherData.Callback() {

            @Override
            public void onSuccess() {
                if (loader.getCurrentWeather() != null) {
                    // The icon string is parsed as an int, so a non-numeric icon throws
                    // NumberFormatException inside the callback; the preference is written only
                    // when the value has changed.
                    final int value = Integer.parseInt(loader.getCurrentWeather().getIcon());
                    if (value != WeatherPrefs.getCurrentWeatherCondition(accessContext(WeatherNowFragment.this))) {
                        WeatherPrefs.setCurrentWeatherCondition(accessContext(WeatherNowFragment.this), value);
                    }
                }
                // Binding, visibility and refresh-state changes are posted through the handler
                // instead of being made directly in the load callback.
                WeatherNowFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeatherNowFragment.this.presenter.bindData(WeatherNowFragment.this.getCurrentLocationId(), loader, null, loader.getSettings());
                        // initViews hides the cards with View.GONE
                        // until this first successful load.
                        WeatherNowFragment.this.presenter.setVisibility(View.VISIBLE);
                        if (WeatherNowFragment.this.getWeatherActivity() != null) {
                            WeatherNowFragment.this.getWeatherActivity().hideLoadingBar();
                        }
                        WeatherNowFragment.this.dataLoaded = true;
                        accessRefreshLayout(WeatherNowFragment.this).setRefreshing(false);
                    }
                });
            }

            @Override
            public void onFailure(String reason) {
                String message = "------Load weather data failed ----- " + reason;
            }
        }, this.context, this.getCurrentLocationId());
    }

    @Override
    public void initViews() {
        // Nothing is built when rootView is null, so the cards, scrollView and refreshLayout stay
        // null and the null checks in setMenuVisibility and scheduleScrollAnimation skip their
        // work.
        if (this.rootView != null) {
            // attachToRoot is true, so the layout is added under rootView and the ids looked up
            // below are found inside it.
            LayoutInflater.from(this.context).inflate(R.layout.fragment_now, (ViewGroup) this.rootView, true);
            this.initRefreshLayout(this.rootView);
            this.presenter = new CardContainer(this.context, (ViewGroup) this.rootView.findViewById(R.id.ll_fragment_now));
            this.nowCard = new NowView(this.context, "NowCard");
            final int statusBarHeight = ScreenUtils.getStatusBarHeight(this.getActivity());
            final int weatherDetailStyle = WeatherPrefs.getWeatherDetailStyle(this.context);
            // Extra height depending on the detail style and the SDK level
            int offset = 0;
            // Style 0, and any value other than 1 or 2, keep offset at 0; style 1 adds the status
            // bar height only below API 21; style 2 adds the navigation bar height, plus the
            // status bar height below API 21.
            if (weatherDetailStyle != 0) {
                if (weatherDetailStyle != 1) {
                    if (weatherDetailStyle == 2) {
                        offset = Build.VERSION.SDK_INT >= 21
                                ? ScreenUtils.getNavigationBarHeight(this.context)
                                : ScreenUtils.getNavigationBarHeight(this.context) + statusBarHeight;
                    }
                } else if (Build.VERSION.SDK_INT < 21) {
                    offset = statusBarHeight;
                }
            }

            // Example: heightPixels 1920, status bar 72, action bar 168, tab 120, offset 0 and ad
            // view 150 give 1920 - 72 - 168 - 120 + 0 - 150 = 1410.
            this.availableHeight = this.getResources().getDisplayMetrics().heightPixels - statusBarHeight
                    - this.getResources().getDimension(R.dimen.action_bar_height)
                    - this.getResources().getDimension(R.dimen.top_tab_height) + offset
                    - this.getResources().getDimension(R.dimen.ad_view_display_height);
            // The scroll listener divides by this value, so with scale 600 a scroll top of 300
            // gives 300 * 100 / 600 = 50 percent.
            this.scale = this.nowCard.getDataHeight();
            // MATCH_PARENT width; the now card's height is fixed to availableHeight.
            this.nowCard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.availableHeight));
            final NowDetailView nowDetailCard = new NowDetailView(this.context, "NowDetailCard");
            this.windCard = new WindView(this.context, "WindView");
            final NewAQICardView aqiCard = new NewAQICardView(this.context, "AQICard");
            this.presenter.addCard(this.nowCard);
            this.presenter.addCard(nowDetailCard);
            this.presenter.addCard(this.windCard);
            this.presenter.addCard(aqiCard);
            this.nadView = new AmberCardView(this.context, "nadView");
            this.presenter.addCard((AmberCardView) this.nadView);
            this.presenter.addCard(new RadarCardView2(this.context, "Radar"));
            this.presenter.setVisibility(View.GONE);
            // The scroll view is wired last, after windCard exists, because its listener reads
            // windCard on every scroll event.
            this.initScrollView(this.rootView);
        }
    }

    @Override
    public void refreshIfViewReady() {
        super.refreshIfViewReady();
    }

    /**
     * After 1000 ms this scrolls down by availableHeight - scale, and 1550 ms later it scrolls
     * back up by the same amount; with 1410 and 600 that is 810 px each way. Both lambdas read the
     * fields when they run, not when they are posted.
     */
    public void scheduleScrollAnimation() {
        if (this.scrollView != null) {
            this.handler.postDelayed(() -> scrollView.smoothScrollBy(0, (int) (availableHeight - scale), 1500), 1000L);
            this.handler.postDelayed(() -> scrollView.smoothScrollBy(0, (int) -(availableHeight - scale), 1500), 2550L);
        }
    }

    @Override
    public void onRefresh() {
        // Success, failure and cancellation all clear the refreshing state.
        ForecastLoader2.getInstance(this.context, this.getCurrentLocationId()).load(this.getCurrentLocationId(), new ForecastLoader2.LoadCallback() {
            @Override
            public void onSuccess() {
                if (WeatherNowFragment.this.getWeatherActivity() != null) {
                    WeatherNowFragment.this.getWeatherActivity().reloadCurrentWeather();
                }
                WeatherNowFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accessRefreshLayout(WeatherNowFragment.this) != null) {
                            accessRefreshLayout(WeatherNowFragment.this).setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                WeatherNowFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accessRefreshLayout(WeatherNowFragment.this) != null) {
                            accessRefreshLayout(WeatherNowFragment.this).setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                WeatherNowFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accessRefreshLayout(WeatherNowFragment.this) != null) {
                            accessRefreshLayout(WeatherNowFragment.this).setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hiding always stops the spin. Showing starts it only when the wind card's Y minus the saved
     * scroll Y is below availableHeight, and otherwise stops it; for example, Y 1800 with a saved
     * scroll of 600 gives 1200 < 1410, so the card spins.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        final WindView windCard = this.windCard;
        // Both null checks skip everything until initViews has built the wind card and the scroll
        // view.
        if (windCard != null) {
            final CustomScrollView scrollView = this.scrollView;
            if (scrollView != null) {
                if (!visible) {
                    windCard.stopSpin();
                } else if (windCard.getY() - scrollView.getSavedScrollY() < this.availableHeight) {
                    if (!this.windCard.isSpinning()) {
                        this.windCard.startSpin();
                    }
                } else if (this.windCard.isSpinning()) {
                    this.windCard.stopSpin();
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.activityContext = this.getActivity();
    }

    /**
     * Called from initViews right after inflation; ptr_layout must be a CustomSwipeRefreshLayout
     * or the cast throws. The spinner moves from 18 dp to 50 dp and cycles through red, green and
     * yellow.
     */
    public final void initRefreshLayout(final View view) {
        this.refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(this.context, 18.0f), DisplayUtils.dpToPx(this.context, 50.0f));
        this.refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
    }

    /**
     * Needs sv_now_fragment in the inflated layout; of the listener's three callbacks, only the
     * position callback does any work.
     */
    public final void initScrollView(final View view) {
        this.scrollView = (CustomScrollView) view.findViewById(R.id.sv_now_fragment);
        this.scrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrollStateChanged(final CustomScrollView customScrollView, final int state) {
            }

            @Override
            public void onBottomReached() {
            }

            @Override
            public void onScrollPositionChanged(final int left, final int top, final int oldLeft, final int oldTop) {
                // The integer top times 100 is divided by the float scale and then truncated, so
                // top 450 with scale 600 gives 75; the percent goes to the activity both to apply
                // and to store the blur level.
                final int percent = (int) (top * 100 / accessScale(WeatherNowFragment.this));
                WeatherNowFragment.this.getWeatherActivity().applyBlurLevel(percent);
                WeatherNowFragment.this.getWeatherActivity().setBlurLevelValue(percent);
                // The same test as in setMenuVisibility, but using the live top offset, so the
                // spin starts or stops as the wind card scrolls into or out of availableHeight.
                if (accessWindCard(WeatherNowFragment.this).getY() - top < accessAvailableHeight(WeatherNowFragment.this)) {
                    if (!accessWindCard(WeatherNowFragment.this).isSpinning()) {
                        accessWindCard(WeatherNowFragment.this).startSpin();
                    }
                } else if (accessWindCard(WeatherNowFragment.this).isSpinning()) {
                    accessWindCard(WeatherNowFragment.this).stopSpin();
                }
            }
        });
    }
}
