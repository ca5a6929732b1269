package unnamed;

/**
 * A card known by name ("NowCard", "HourlyCard", ...).
 */
public interface NamedCard {
    String getCardName();

    void setCardName(String cardName);
}
