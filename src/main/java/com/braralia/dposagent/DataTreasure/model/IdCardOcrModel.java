/*
 * Holds nine string fields mapped from JSON keys such as name, idcard, birthday, address, image
 * and timelimit, and parcels all of them as strings.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrModel extends BaseModel implements Parcelable {
    @SerializedName("name")
    public String name = "";
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;
    @SerializedName("nation")
    public String nation;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    @SerializedName("authority")
    public String authority;
    @SerializedName("timelimit")
    public String timelimit;

    public IdCardOcrModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writes and the nine reads in the Parcel constructor must stay in the same
        // order; a field added or moved on one side only shifts every later value.
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.authority);
        dest.writeString(this.timelimit);
    }

    protected IdCardOcrModel(Parcel in) {
        this.name = in.readString();
        this.idcard = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.authority = in.readString();
        this.timelimit = in.readString();
    }

    public static final Creator<IdCardOcrModel> CREATOR = new Creator<IdCardOcrModel>() {
        @Override
        public IdCardOcrModel createFromParcel(Parcel source) {
            return new IdCardOcrModel(source);
        }

        @Override
        public IdCardOcrModel[] newArray(int size) {
            return new IdCardOcrModel[size];
        }
    };
}
