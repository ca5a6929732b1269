/*
 * Parcelable batch of items, names, attachments, a tag and a count, written to a Parcel and
 * rebuilt from one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class ItemBatch implements Parcelable {
    public ArrayList<ParcelItem> items;
    public ArrayList<String> names;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly, because a
        // Parcel is read by position. A new field has to go at the same point in both.
        dest.writeTypedList(this.items);
        dest.writeStringList(this.names);
        dest.writeTypedArray(this.attachments, flags);
        dest.writeString(this.tag);
        dest.writeInt(this.count);
    }

    public ItemBatch() {
    }

    public ItemBatch(Parcel parcel) {
        items = parcel.createTypedArrayList(ParcelItem.CREATOR);
        names = parcel.createStringArrayList();
        attachments = parcel.createTypedArray(Attachment.CREATOR);
        tag = parcel.readString();
        count = parcel.readInt();
    }

    public static final Creator<ItemBatch> CREATOR = new Creator<ItemBatch>() {
        @Override
        public ItemBatch createFromParcel(Parcel parcel) {
            return new ItemBatch(parcel);
        }

        @Override
        public ItemBatch[] newArray(int size) {
            return new ItemBatch[size];
        }
    };

    public Attachment[] attachments;

    /**
     * tag starts as null, and writeString and readString carry a null through the parcel
     * unchanged.
     */
    public String tag = null;

    public int count;
}
