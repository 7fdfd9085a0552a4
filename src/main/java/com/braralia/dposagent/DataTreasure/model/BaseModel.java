/*
 * Generic response envelope: Gson fills code, message, success, seqNo and a typed data payload
 * from JSON keys, and the object can also travel through a Parcel. The payload is written as its
 * class name followed by the parcelable itself.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> implements Parcelable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("seqNo")
    public String seqNo;
    @SerializedName("data")
    public T data;

    public BaseModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.seqNo);
        // The class name lets the reader pick a class loader; data must be null or Parcelable
        // because of the cast below.
        dest.writeString(this.data == null ? null : this.data.getClass().getName());
        dest.writeParcelable((Parcelable) this.data, flags);
    }

    protected BaseModel(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.seqNo = in.readString();
        String t = in.readString();
        try {
            // A null name gives a null loader; if the class is not found, the trace is printed and
            // data stays null.
            this.data = in.readParcelable(t == null ? null : Class.forName(t).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
