package unnamed;

/**
 * A card of the weather tabs: a view with a fixed height once set.
 */
public interface WeatherCard {
    int getCardHeight();

    void setCardHeight(int cardHeight);
}
