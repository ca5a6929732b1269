package unnamed;

/**
 * One tab of the main screen pager: the title string id and the fragment that fills the page.
 */
public class TabEntry {

    public final int titleRes;
    public final AbstractWeatherFragment fragment;

    public TabEntry(int titleRes, AbstractWeatherFragment fragment) {
        this.titleRes = titleRes;
        this.fragment = fragment;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public AbstractWeatherFragment getFragment() {
        return fragment;
    }
}
