/*
 * Carries raw image bytes, an int type and a crop flag through a Parcel. writeToParcel and the
 * Parcel constructor must handle datas, type and isCrop in the same order, or every later read is
 * misaligned.
 */
package com.braralia.dposagent.DataTreasure.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEvent implements Parcelable {
    public byte[] datas;
    public int type;
    public boolean isCrop;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.datas);
        dest.writeInt(this.type);
        dest.writeBoolean(this.isCrop);
    }

    public PhotoEvent() {
    }

    protected PhotoEvent(Parcel in) {
        // createByteArray sizes the array from the length written by writeByteArray, and a null
        // datas reads back as null.
        this.datas = in.createByteArray();
        this.type = in.readInt();
        this.isCrop = in.readBoolean();
    }

    public static final Creator<PhotoEvent> CREATOR = new Creator<PhotoEvent>() {
        @Override
        public PhotoEvent createFromParcel(Parcel source) {
            return new PhotoEvent(source);
        }

        @Override
        public PhotoEvent[] newArray(int size) {
            return new PhotoEvent[size];
        }
    };
}
