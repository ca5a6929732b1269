package unnamed;

/**
 * A row of a forecast list that is told when the list's display type or page changes.
 */
public interface ForecastListItem {

    void onTypeChanged(int type);

    void onPageChanged(int position);
}
