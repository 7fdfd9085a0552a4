/*
 * Maps a response whose data is a bare list. Each DataBean carries type and item codes with their
 * names, bound by @SerializedName to the capitalized keys MccType, MccTypeChn, Mcc and MccChn,
 * plus a selection flag. Its entries have the same shape as MccTypeResponse's entries but use
 * different key names.
 */
package com.braralia.dposagent.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MccTypeResponse2 extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Gson reads and writes the annotation value as the key, not the field name, so renaming
         * the Java field is harmless but changing the string breaks the match.
         */
        @SerializedName("MccType")
        private String mccType;
        @SerializedName("MccTypeChn")
        private String mccTypeChn;
        @SerializedName("Mcc")
        private String mcc;
        @SerializedName("MccChn")
        private String mccChn;
        private boolean isSelected;

        public String getMccType() {
            return mccType;
        }

        public void setMccType(String mccType) {
            this.mccType = mccType;
        }

        public String getMccTypeChn() {
            return mccTypeChn;
        }

        public void setMccTypeChn(String mccTypeChn) {
            this.mccTypeChn = mccTypeChn;
        }

        public String getMcc() {
            return mcc;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public String getMccChn() {
            return mccChn;
        }

        public void setMccChn(String mccChn) {
            this.mccChn = mccChn;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
