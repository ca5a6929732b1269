/*
 * Fills the daily tab. initViews inflates its layout into the existing root view and hides the
 * trend view, and loadData asks WeatherData for the current location's forecast. On success the
 * callback builds the day list, then posts to the fragment's handler, which hands the list to the
 * trend view, shows it and sets dataLoaded.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvelix.realtime.radar.weather.forecast.details.TempDayTrendView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily tab: the day-by-day trend (TempDayTrendView) of the forecast days, with each day's name,
 * date, icon, high and low temperatures and wind.
 */
public class DailyFragment extends AbstractWeatherFragment {

    public TempDayTrendView trendView;

    @Override
    public void initViews() {
        if (this.rootView != null) {
            // Inflated with attach set to true, so the layout's views become children of rootView
            // and the findViewById on rootView can reach them.
            LayoutInflater.from(this.context).inflate(R.layout.fragment_daily, (ViewGroup) this.rootView, true);
            this.trendView = (TempDayTrendView) this.rootView.findViewById(R.id.temp_day_trend_view);
            // Hidden until the first successful load.
            this.trendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        final WeatherData weatherData = WeatherData.getInstance(this.context, this.getCurrentLocationId());
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                final List<NumberParser> days = new ArrayList<>();
                // The day list is filled before the post, so the posted runnable only touches
                // views.
                NumberParser.loadDailyList(DailyFragment.this.context.getApplicationContext(), weatherData,
                        DailyFragment.this.getCurrentLocationId(), days);
                DailyFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DailyFragment.this.trendView.setData(DailyFragment.this.context, days);
                        DailyFragment.this.trendView.setVisibility(View.VISIBLE);
                        DailyFragment.this.dataLoaded = true;
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        }, this.context, this.getCurrentLocationId());
    }
}
