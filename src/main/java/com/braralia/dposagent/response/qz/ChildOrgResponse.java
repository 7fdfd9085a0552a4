package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class ChildOrgResponse extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("OrgID")
        private String orgID;
        @SerializedName("OrgName")
        private String orgName;

        public String getOrgID() {
            return orgID;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}
