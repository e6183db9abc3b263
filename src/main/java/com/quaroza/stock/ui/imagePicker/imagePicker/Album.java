package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroza.common.ui.R;

/**
 * One image album (a MediaStore bucket): its bucket id, the id of its newest image (cover), its
 * display name and its number of images. ALBUM_ID_ALL stands for all images of the device.
 */
public class Album implements Parcelable {

    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final int ALBUM_NAME_ALL_RES_ID = R.string.common_all;

    private final String id;
    private final long coverId;
    private final String displayName;
    private final long count;

    public Album(String id, long coverId, String displayName, long count) {
        this.id = id;
        this.coverId = coverId;
        this.displayName = displayName;
        this.count = count;
    }

    protected Album(Parcel in) {
        id = in.readString();
        coverId = in.readLong();
        displayName = in.readString();
        count = in.readLong();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public String getId() {
        return id;
    }

    public long getCoverId() {
        return coverId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /** The spinner shows the album's name with its image count, e.g. "Camera (120)". */
    @Override
    public String toString() {
        return displayName + " (" + count + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(coverId);
        dest.writeString(displayName);
        dest.writeLong(count);
    }
}
