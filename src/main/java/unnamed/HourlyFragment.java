/*
 * Shows the hourly forecast card in a pull-to-refresh screen. initViews inflates the layout, wires
 * the refresh layout and creates a hidden CardContainer holding one NewHourlyView; loadData then
 * fills it from WeatherData and makes it visible. A pull triggers onRefresh, which reloads through
 * ForecastLoader2 and asks the activity to reload current weather. The refreshLayout field is
 * shared by the scroll listener and every callback, so initRefreshLayout must run before any of
 * them fire.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.hourly.NewHourlyView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;
import com.solvelix.realtime.radar.weather.forecast.view.CustomSwipeRefreshLayout;

public class HourlyFragment extends AbstractWeatherFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public CustomSwipeRefreshLayout refreshLayout;

    @Override
    public void loadData() {

        WeatherData weatherData = WeatherData.getInstance(this.context, this.getCurrentLocationId());

        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                // All view changes for a successful load run in one posted runnable, so the card
                // is bound before it becomes visible and the spinner stops last.
                HourlyFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HourlyFragment.this.presenter.bindData(
                                HourlyFragment.this.getCurrentLocationId(),
                                weatherData,
                                null,
                                weatherData.getSettings());
                        HourlyFragment.this.presenter.setVisibility(View.VISIBLE);
                        if (HourlyFragment.this.getWeatherActivity() != null) {
                            HourlyFragment.this.getWeatherActivity().hideLoadingBar();
                        }
                        HourlyFragment.this.dataLoaded = true;
                        refreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onFailure(String errorContent) {

            }
        }, this.context, this.getCurrentLocationId());
    }

    @Override
    public void initViews() {
        // Nothing is built when rootView is null, so presenter and refreshLayout stay unset.
        if (this.rootView != null) {

            ViewGroup parentView = (ViewGroup) this.rootView;

            LayoutInflater.from(this.context).inflate(R.layout.fragment_hourly, parentView, true);

            // Must come before the scroll listener below, which reads the refreshLayout field set
            // here.
            initRefreshLayout(this.rootView);

            this.presenter = new CardContainer(this.context, (ViewGroup) this.rootView.findViewById(R.id.ll_fragment_hourly));
            NewHourlyView card = new NewHourlyView(this.context, "HourlyCard");
            presenter.addCard(card);
            // The card stays hidden until loadData has bound data to it.
            presenter.setVisibility(View.GONE);

            card.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Stays 0 for an empty list, which keeps refresh enabled.
                    int firstChildTop = 0;

                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        firstChildTop = recyclerView.getChildAt(0).getTop();
                    }
                    // Pulling to refresh is allowed only while the first attached child's top is
                    // at or below the list's top edge; once scrolled so that top is -40 px,
                    // refresh stays disabled until the list returns.
                    refreshLayout.setEnabled(firstChildTop >= 0);
                }
            });
        }
    }

    @Override
    public void refreshIfViewReady() {
        super.refreshIfViewReady();
    }

    public final void initRefreshLayout(View rootView) {
        CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts 18 dp from the top and rests at 50 dp, with both values converted to
        // pixels for this context.
        refreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(this.context, 18.0f), DisplayUtils.dpToPx(this.context, 50.0f));
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
    }

    @Override
    public void onRefresh() {
        // Each of the three outcomes posts setRefreshing(false), so the spinner stops whether the
        // load succeeds, fails or is cancelled. Only success reloads the activity's current
        // weather, and only when the fragment still has an activity.
        ForecastLoader2
                .getInstance(this.context, this.getCurrentLocationId())
                .load(this.getCurrentLocationId(), new ForecastLoader2.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        if (HourlyFragment.this.getWeatherActivity() != null) {
                            HourlyFragment.this.getWeatherActivity().reloadCurrentWeather();
                        }
                        HourlyFragment.this.handler.post(() -> refreshLayout.setRefreshing(false));

                    }

                    @Override
                    public void onFailure() {
                        HourlyFragment.this.handler.post(() -> refreshLayout.setRefreshing(false));
                    }

                    @Override
                    public void onCancel() {
                        HourlyFragment.this.handler.post(() -> refreshLayout.setRefreshing(false));
                    }
                });
    }
}
