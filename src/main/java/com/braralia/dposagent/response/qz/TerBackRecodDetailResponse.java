/*
 * Maps a JSON reply made of one header (BackOrgName, Count and Time) plus a BackInfoList that
 * holds one SN/Status pair per entry. Every value stays a String as sent, Count included, and
 * nothing here checks that Count matches the size of the list.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerBackRecodDetailResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("BackInfoList")
        private List<BackInfoListBean> backInfoList;
        @SerializedName("BackOrgName")
        private String backOrgName;
        /**
         * Count is text, and a missing key leaves it null rather than "0", unlike the defaulting
         * getters in the TerFound responses.
         */
        @SerializedName("Count")
        private String count;
        @SerializedName("Time")
        private String time;

        public String getBackOrgName() {
            return backOrgName;
        }

        public void setBackOrgName(String backOrgName) {
            this.backOrgName = backOrgName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<BackInfoListBean> getBackInfoList() {
            return backInfoList;
        }

        public void setBackInfoList(List<BackInfoListBean> backInfoList) {
            this.backInfoList = backInfoList;
        }

        public static class BackInfoListBean {
            @SerializedName("SN")
            private String sn;
            @SerializedName("Status")
            private String status;

            public String getSN() {
                return sn;
            }

            public void setSN(String sn) {
                this.sn = sn;
            }

            /**
             * Gson reads and writes the status field directly, so the getter name getStatusX does
             * not change the JSON key, which stays "Status".
             */
            public String getStatusX() {
                return status;
            }

            public void setStatusX(String status) {
                this.status = status;
            }
        }
    }
}
