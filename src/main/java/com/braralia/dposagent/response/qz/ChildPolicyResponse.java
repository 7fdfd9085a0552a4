package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class ChildPolicyResponse extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("OrgSubPolicyID")
        private String orgSubPolicyID;
        @SerializedName("PolicyName")
        private String policyName;

        public String getOrgSubPolicyID() {
            return orgSubPolicyID;
        }

        public String getPolicyName() {
            return policyName;
        }
    }
}
