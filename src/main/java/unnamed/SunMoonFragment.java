/*
 * Builds the Sun & Moon tab's two cards inside the fragment's root view, then fills them once the
 * current location's weather has loaded. initViews inflates the shared card layout, wraps its
 * container in a CardContainer holding a SunView and then a MoonView, and hides it. loadData
 * depends on that presenter: it loads the WeatherData for the current location and, on success,
 * posts the binding through the fragment's handler, after which both cards are shown and
 * dataLoaded is set. On failure nothing happens, so the cards stay hidden and dataLoaded is
 * unchanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.MoonView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.SunView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Sun & Moon tab: the SunView card (daylight arc, sunrise, sunset, day length) and the MoonView
 * card (moon phase, next new and full moon).
 */
public class SunMoonFragment extends AbstractWeatherFragment {

    @Override
    public void initViews() {
        if (this.rootView != null) {
            LayoutInflater.from(this.context).inflate(R.layout.fragment_cards, (ViewGroup) this.rootView, true);
            this.presenter = new CardContainer(this.context, (ViewGroup) this.rootView.findViewById(R.id.ll_fragment_cards));
            // Cards are added in display order, so the sun card appears above the moon card.
            this.presenter.addCard(new SunView(this.context, "SunCard"));
            this.presenter.addCard(new MoonView(this.context, "MoonCard"));
            // Hidden until the first successful load.
            this.presenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        final WeatherData weatherData = WeatherData.getInstance(this.context, this.getCurrentLocationId());
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                SunMoonFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both cards get the same data; passing null as the typeface leaves each
                        // card's own typeface in use.
                        SunMoonFragment.this.presenter.bindData(SunMoonFragment.this.getCurrentLocationId(),
                                weatherData, null, weatherData.getSettings());
                        SunMoonFragment.this.presenter.setVisibility(View.VISIBLE);
                        SunMoonFragment.this.dataLoaded = true;
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        }, this.context, this.getCurrentLocationId());
    }
}
