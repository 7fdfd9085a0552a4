/*
 * Holds an API key pair and two lists of InterfaceProduct entries read by Gson, and parcels them.
 * The lists go out with writeTypedList and come back through InterfaceProduct.CREATOR, so each
 * element uses InterfaceProduct's own parcel layout.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckUserModel extends BaseModel implements Parcelable {
    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;

    public CheckUserModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        // interfaceProductOne is written before interfaceProductTwo, and the constructor reads
        // them back in that order.
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    protected CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        // createTypedArrayList returns null when a null list was written, so either list may be
        // null after unparcelling.
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel(source);
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };
}
