/*
 * Wraps one result string from a verification response and parcels it; the nested Result
 * annotation gathers the three string codes for result.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RealNameAuthModel implements Parcelable {
    @SerializedName("result")
    public String result;

    public RealNameAuthModel() {

    }

    /**
     * SOURCE retention drops the annotation at compile time; its members are compile-time String
     * constants, referenced as RealNameAuthModel.Result.SAME and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
        //"1"：一致
        //"2"：不一致
        //"3"：错误
        String SAME = "1", DIFFERENT = "2", ERROR = "3";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
    }

    protected RealNameAuthModel(Parcel in) {
        this.result = in.readString();
    }

    public static final Creator<RealNameAuthModel> CREATOR = new Creator<RealNameAuthModel>() {
        @Override
        public RealNameAuthModel createFromParcel(Parcel source) {
            return new RealNameAuthModel(source);
        }

        @Override
        public RealNameAuthModel[] newArray(int size) {
            return new RealNameAuthModel[size];
        }
    };
}
