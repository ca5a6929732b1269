/*
 * Keeps a tab's cards in an ordered list alongside their parent view. addCard appends to both, so
 * list order matches on-screen child order. setVisibility and bindData walk that list and apply
 * the same values to every card.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one tab, in order, inside the tab's container view. bindData hands the same
 * location, forecast and settings to every card.
 */
public class CardContainer {

    public final Context context;
    public final ViewGroup container;
    public final List<AmberCardView> cards = new ArrayList<>();

    public CardContainer(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void addCard(AmberCardView card) {
        cards.add(card);
        // Only cards added here are reached by setVisibility and bindData; views added to the
        // container directly are skipped.
        container.addView(card);
    }

    public void setVisibility(int visibility) {
        for (AmberCardView card : cards) {
            card.setVisibility(visibility);
        }
    }

    public void bindData(int locationId, WeatherData weatherData, Typeface typeface, ConfigData config) {
        for (AmberCardView card : cards) {
            card.applyStyle(locationId, weatherData, typeface, config);
        }
    }
}
