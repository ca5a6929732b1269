package unnamed;

/**
 * A card that can redraw itself from what it last got.
 */
public interface RefreshableCard {
    void refresh();
}
