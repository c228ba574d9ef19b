/*
 * Pairs a type string with an optional Item and carries both across Android parcels. The parcel
 * holds the type first, then the item, and the reading constructor takes them back in that same
 * order. CREATOR is the entry Android calls to rebuild one from a parcel or to size an array of
 * them.
 */
package com.proj.minecraftskins.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SkinItem implements Parcelable {
    private String type;

    private Item item;

    public SkinItem(String type) {
        this.type = type;
    }

    protected SkinItem(Parcel in) {
        this.type = in.readString();
        // Read with the Gallery class loader; a group written as null comes back here as a null
        // item.
        this.item = in.readParcelable(Gallery.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public Item getContent() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public static final Creator<SkinItem> CREATOR = new Creator<SkinItem>() {
        @Override
        public SkinItem createFromParcel(Parcel in) {
            return new SkinItem(in);
        }

        @Override
        public SkinItem[] newArray(int size) {
            return new SkinItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Only a gallery is Parcelable; a group is written as null.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(item instanceof Parcelable ? (Parcelable) item : null, flags);
    }
}
