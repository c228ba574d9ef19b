/*
 * An Item that also carries lists of image, text and link strings and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle fields
 * in the same order: id, name, img, link, then the three lists. SkinDatabase fills these lists
 * from stored JSON.
 */
package com.proj.minecraftskins.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Gallery extends Item implements Parcelable {
    private ArrayList<String> images;

    private ArrayList<String> texts;

    private ArrayList<String> links;

    public Gallery() {
    }

    /**
     * The read order here mirrors writeToParcel exactly; reordering either side shifts every later
     * value into the wrong field.
     */
    protected Gallery(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setImg(in.readString());
        setLink(in.readString());
        this.images = in.createStringArrayList();
        this.texts = in.createStringArrayList();
        this.links = in.createStringArrayList();
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setTexts(ArrayList<String> texts) {
        this.texts = texts;
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }

    /**
     * The Android framework uses this to rebuild Gallery instances and arrays from a Parcel.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getTexts() {
        return texts;
    }

    public ArrayList<String> getLinks() {
        return links;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getImg());
        dest.writeString(getLink());
        // writeStringList accepts null and createStringArrayList then returns null, so a list that
        // was unset before parcelling stays null afterwards.
        dest.writeStringList(this.images);
        dest.writeStringList(this.texts);
        dest.writeStringList(this.links);
    }
}
