/*
 * Carries a widget configuration across a Parcel in a versioned, length-prefixed layout: a version
 * int, a byte size, then the fields. writeToParcel always writes version 2 and back-fills the
 * size. The Parcel constructor reads fields according to the version and uses the size to skip any
 * trailing data. Empty strings and nulls are written the same way and read back as null, and the
 * intent travels as its URI string.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.URISyntaxException;

public class AppWidgetConfig implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<AppWidgetConfig> CREATOR = new Creator<AppWidgetConfig>() {
        public AppWidgetConfig createFromParcel(Parcel parcel) {
            return new AppWidgetConfig(parcel);
        }

        public AppWidgetConfig[] newArray(int size) {
            return new AppWidgetConfig[size];
        }
    };
    public boolean enabled;
    public int widgetId;
    public Uri dataUri;
    public String name;
    public String label;
    public String category;
    public Intent intent;
    public String action;

    public AppWidgetConfig() {
        this.enabled = false;
        this.widgetId = 0;
        this.dataUri = null;
        this.name = null;
        this.label = null;
        this.category = null;
        this.intent = null;
        this.action = null;
    }

    /**
     * Example: a version-1 parcel yields enabled, widgetId, name, label, category and intent, and
     * leaves action and dataUri null.
     */
    public AppWidgetConfig(Parcel parcel) {
        this.enabled = false;
        this.widgetId = 0;
        this.dataUri = null;
        this.name = null;
        this.label = null;
        this.category = null;
        this.intent = null;
        this.action = null;
        int internalVer = parcel.readInt();
        int size = parcel.readInt();
        // Marks where the fields start; this position plus size gives the end of the block.
        int currentPos = parcel.dataPosition();
        if (internalVer >= 1) {
            this.enabled = parcel.readInt() != 0;
            this.widgetId = parcel.readInt();
            this.name = parcel.readString();
            if (TextUtils.isEmpty(this.name)) {
                this.name = null;
            }
            this.label = parcel.readString();
            if (TextUtils.isEmpty(this.label)) {
                this.label = null;
            }
            this.category = parcel.readString();
            if (TextUtils.isEmpty(this.category)) {
                this.category = null;
            }
            // An intent string that fails to parse is dropped and intent stays null, so the rest
            // of the read still succeeds.
            try {
                String intentUri = parcel.readString();
                if (!TextUtils.isEmpty(intentUri)) {
                    this.intent = Intent.parseUri(intentUri, 0);
                }
            } catch (URISyntaxException e) {
            }
        }
        if (internalVer >= 2) {
            this.action = parcel.readString();
            if (TextUtils.isEmpty(this.action)) {
                this.action = null;
            }
            String data = parcel.readString();
            if (TextUtils.isEmpty(data)) {
                this.dataUri = null;
            } else {
                this.dataUri = Uri.parse(data);
            }
        }
        // Only version 2 and later jump to currentPos + size, which skips any fields a newer
        // writer appended. A version-1 read leaves the position just after the last field it read.
        if (internalVer >= 2) {
            parcel.setDataPosition(currentPos + size);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(2);
        // The size slot is first written as 0 and patched once the fields are known.
        int sizePos = parcel.dataPosition();
        parcel.writeInt(0);
        int contentPos = parcel.dataPosition();
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt(this.widgetId);
        // An empty name is written as an empty string and read back as null, so an empty name and
        // a null one round-trip to the same value.
        parcel.writeString(TextUtils.isEmpty(this.name) ? "" : this.name);
        parcel.writeString(TextUtils.isEmpty(this.label) ? "" : this.label);
        parcel.writeString(TextUtils.isEmpty(this.category) ? "" : this.category);
        parcel.writeString(this.intent == null ? "" : this.intent.toUri(0));
        parcel.writeString(TextUtils.isEmpty(this.action) ? "" : this.action);
        parcel.writeString(this.dataUri == null ? "" : this.dataUri.toString());
        // Size counts only the field bytes, not the version and size ints. After patching the
        // slot, the position is restored to the end of the block so later writes follow it.
        int size = parcel.dataPosition() - contentPos;
        parcel.setDataPosition(sizePos);
        parcel.writeInt(size);
        parcel.setDataPosition(contentPos + size);
    }

    public AppWidgetConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AppWidgetConfig setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    public AppWidgetConfig setName(String name) {
        this.name = name;
        return this;
    }

    public AppWidgetConfig setLabel(String label) {
        this.label = label;
        return this;
    }

    public AppWidgetConfig setCategory(String category) {
        this.category = category;
        return this;
    }

    public AppWidgetConfig setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public AppWidgetConfig setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * True when both are null or when they are equal by equals; a single null gives false.
     */
    public static boolean equalsNullable(Object obj, Object thatObj) {
        return (obj == null || thatObj == null) ? obj == thatObj : obj.equals(thatObj);
    }

    /**
     * Compares every field, using TextUtils.equals for the strings and equalsNullable for the Uri
     * and Intent. A non-AppWidgetConfig argument gives false through the caught
     * ClassCastException.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            AppWidgetConfig that = (AppWidgetConfig) o;
            if (that.enabled == this.enabled && that.widgetId == this.widgetId && equalsNullable(that.dataUri, this.dataUri) && TextUtils.equals(that.name, this.name) && TextUtils.equals(that.label, this.label) && TextUtils.equals(that.category, this.category) && equalsNullable(that.intent, this.intent) && TextUtils.equals(that.action, this.action)) {
                return true;
            }
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Throws on every call, so instances cannot be kept in hash-based sets or used as map keys.
     */
    public int hashCode() {
        throw new UnsupportedOperationException();
    }
}
