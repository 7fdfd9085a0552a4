/*
 * Gson reads the reply's data object into one DataBean of four counts held as strings: a total
 * plus active, stable and silence sums. Nothing here checks that the three sums add up to Total,
 * so a caller computing shares must parse each value and guard against a zero total.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OrgStatusResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("Total")
        private String total;
        @SerializedName("ActiveSum")
        private String activeSum;
        @SerializedName("StableSum")
        private String stableSum;
        @SerializedName("SilenceSum")
        private String silenceSum;

        public String getTotal() {
            return total;
        }

        public String getActiveSum() {
            return activeSum;
        }

        public String getStableSum() {
            return stableSum;
        }

        public String getSilenceSum() {
            return silenceSum;
        }
    }
}
