/*
 * Maps a response whose data is a bare list rather than an object. Each DataBean takes mcc and
 * mccChn from the keys "Mcc" and "MccChn" through Gson's @SerializedName and adds its own
 * selection flag.
 */
package com.braralia.dposagent.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MccInfoResponse2 extends ResponseResult {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    public static class DataBean {

        @SerializedName("Mcc")
        private String mcc;
        @SerializedName("MccChn")
        private String mccChn;
        private boolean isSelected;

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
