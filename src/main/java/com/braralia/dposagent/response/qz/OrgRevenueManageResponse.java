/*
 * Gson reads the reply's data object into a DataBean with an overall ProfitsAllTotal and an
 * OrgList array. Each entry names an organisation by ID and name, with its ContributeShare and
 * ContributeAward. All figures are strings with getters only, and nothing here checks that the
 * per-organisation figures add up to the total.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OrgRevenueManageResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("ProfitsAllTotal")
        private String profitsAllTotal;
        /**
         * This is null when the reply omits OrgList, so callers must check it before iterating; an
         * empty array gives an empty list.
         */
        @SerializedName("OrgList")
        private List<OrgListBean> orgList;

        public String getProfitsAllTotal() {
            return profitsAllTotal;
        }

        public List<OrgListBean> getOrgList() {
            return orgList;
        }

        public static class OrgListBean {
            @SerializedName("OrgID")
            private String orgID;
            @SerializedName("OrgName")
            private String orgName;
            @SerializedName("ContributeShare")
            private String contributeShare;
            @SerializedName("ContributeAward")
            private String contributeAward;

            public String getOrgID() {
                return orgID;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getContributeShare() {
                return contributeShare;
            }

            public String getContributeAward() {
                return contributeAward;
            }
        }
    }
}
