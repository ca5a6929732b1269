package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (ad SDK house "flow" ads, outside code, not served): one house ad as the ad server
 * would send it. content is JSON text with "title", "description" and "call_to_action"; the click
 * opens clickTarget (a URI), with clickExtra naming the app to open it in (may be empty).
 */
public class FlowAdData implements Parcelable {

    private final String content;
    private final String clickTarget;
    private final String clickExtra;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String secondaryImageUrl;

    public FlowAdData(String content, String clickTarget, String clickExtra, String iconImageUrl,
                      String mainImageUrl, String secondaryImageUrl) {
        this.content = content;
        this.clickTarget = clickTarget;
        this.clickExtra = clickExtra;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
    }

    protected FlowAdData(Parcel in) {
        content = in.readString();
        clickTarget = in.readString();
        clickExtra = in.readString();
        iconImageUrl = in.readString();
        mainImageUrl = in.readString();
        secondaryImageUrl = in.readString();
    }

    public static final Creator<FlowAdData> CREATOR = new Creator<FlowAdData>() {
        @Override
        public FlowAdData createFromParcel(Parcel in) {
            return new FlowAdData(in);
        }

        @Override
        public FlowAdData[] newArray(int size) {
            return new FlowAdData[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getClickTarget() {
        return clickTarget;
    }

    public String getClickExtra() {
        return clickExtra;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(clickTarget);
        dest.writeString(clickExtra);
        dest.writeString(iconImageUrl);
        dest.writeString(mainImageUrl);
        dest.writeString(secondaryImageUrl);
    }
}
