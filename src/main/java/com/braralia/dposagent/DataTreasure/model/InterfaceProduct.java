/*
 * Pairs an integer interfaceId with an appkey string, filled by Gson and parcelled; CheckUserModel
 * keeps two lists of these and rebuilds them through CREATOR.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {
    @SerializedName("interfaceId")
    public int interfaceId;
    @SerializedName("appkey")
    public String appkey;

    public InterfaceProduct() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes before the string, and the Parcel constructor reads them in that order;
        // both CheckUserModel lists depend on this layout.
        dest.writeInt(this.interfaceId);
        dest.writeString(this.appkey);
    }

    protected InterfaceProduct(Parcel in) {
        this.interfaceId = in.readInt();
        this.appkey = in.readString();
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };
}
