/*
 * Gson reads the reply's data object into a DataBean whose SnInfoList array becomes a list of
 * serial-number ranges, with StartSN, EndSN and Count as strings. Its shape and keys match
 * BackTerListResponse exactly, but the classes are separate, so a list from one reply cannot be
 * handed to code typed for the other.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OutTerListResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("SnInfoList")
        private List<SnInfoListBean> snInfoList;

        public List<SnInfoListBean> getSnInfoList() {
            return snInfoList;
        }

        public static class SnInfoListBean {
            @SerializedName("StartSN")
            private String startSN;
            @SerializedName("EndSN")
            private String endSN;
            @SerializedName("Count")
            private String count;

            public String getStartSN() {
                return startSN;
            }

            public String getEndSN() {
                return endSN;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
