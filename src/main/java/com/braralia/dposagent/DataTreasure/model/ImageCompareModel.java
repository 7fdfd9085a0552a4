/*
 * Holds one double score mapped from the JSON key score and parcels it as a single double.
 */
package com.braralia.dposagent.DataTreasure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageCompareModel extends BaseModel implements Parcelable {
    @SerializedName("score")
    public double score;


    public ImageCompareModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the JSON has no score key, the field keeps its default 0.0, which is then what gets
        // parcelled.
        dest.writeDouble(this.score);
    }

    protected ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    public static final Creator<ImageCompareModel> CREATOR = new Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };
}
