/*
 * Builds the precipitation tab's card list inside the fragment's root view, then fills it once the
 * current location's weather has loaded. initViews inflates the shared card layout, wraps its
 * container in a CardContainer holding one RainView, and hides it. loadData relies on that
 * presenter: it asks the WeatherData for the current location to load, and on success posts the
 * binding through the fragment's handler, then shows the cards and sets dataLoaded. A failed load
 * leaves the cards hidden and dataLoaded as it was.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.RainView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Precipitation tab: the RainView card, one cell of precipitation probability per forecast day.
 */
public class PrecipitationFragment extends AbstractWeatherFragment {

    @Override
    public void initViews() {
        // With no root view nothing is inflated and presenter stays unset, so loadData must not
        // run in that case.
        if (this.rootView != null) {
            LayoutInflater.from(this.context).inflate(R.layout.fragment_cards, (ViewGroup) this.rootView, true);
            this.presenter = new CardContainer(this.context, (ViewGroup) this.rootView.findViewById(R.id.ll_fragment_cards));
            this.presenter.addCard(new RainView(this.context, "RainCard"));
            // Hidden until the first successful load.
            this.presenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // The location id is read again when binding, so the card is bound to whichever location
        // is current when the posted Runnable runs.
        final WeatherData weatherData = WeatherData.getInstance(this.context, this.getCurrentLocationId());
        weatherData.load(new WeatherData.Callback() {
            @Override
            public void onSuccess() {
                PrecipitationFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PrecipitationFragment.this.presenter.bindData(PrecipitationFragment.this.getCurrentLocationId(),
                                weatherData, null, weatherData.getSettings());
                        PrecipitationFragment.this.presenter.setVisibility(View.VISIBLE);
                        PrecipitationFragment.this.dataLoaded = true;
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        }, this.context, this.getCurrentLocationId());
    }
}
