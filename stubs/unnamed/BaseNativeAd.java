package unnamed;

/**
 * Stand-in (ad SDK, outside code, not served): the data that every native ad carries.
 */
public abstract class BaseNativeAd {

    private int adStep;
    private String mainImageUrl;
    private String iconImageUrl;
    private String jumpLink;
    private String referrer;

    public int getAdStep() {
        return adStep;
    }

    public void setAdStep(int adStep) {
        this.adStep = adStep;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
