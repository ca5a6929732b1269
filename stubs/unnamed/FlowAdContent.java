package unnamed;

/**
 * Stand-in (ad SDK house "flow" ads, outside code, not served): the texts of one house ad.
 */
public class FlowAdContent {

    private final String title;
    private final String description;
    private final String callToAction;

    public FlowAdContent(String title, String description, String callToAction) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
