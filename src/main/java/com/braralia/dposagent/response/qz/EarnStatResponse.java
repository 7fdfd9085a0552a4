/*
 * Gson reads the reply's data object into one DataBean that holds a total and two lists of name
 * and percentage pairs, one from EarnStatType and one from ContributeStat. The two nested bean
 * classes have the same fields and JSON keys but are separate types, so a list of one cannot be
 * passed where the other is expected. Every value is a string with a getter and no setter.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class EarnStatResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("Total")
        private String total;
        @SerializedName("EarnStatType")
        private List<EarnStatTypeBean> earnStatType;
        @SerializedName("ContributeStat")
        private List<ContributeStatBean> contributeStat;

        public String getTotal() {
            return total;
        }

        public List<EarnStatTypeBean> getEarnStatType() {
            return earnStatType;
        }

        public List<ContributeStatBean> getContributeStat() {
            return contributeStat;
        }

        public static class EarnStatTypeBean {
            @SerializedName("Name")
            private String name;
            /**
             * Nothing here checks that the percentages of one list add up to Total or to one
             * hundred; a caller must parse each one before adding.
             */
            @SerializedName("Percentage")
            private String percentage;

            public String getName() {
                return name;
            }

            public String getPercentage() {
                return percentage;
            }
        }

        public static class ContributeStatBean {
            @SerializedName("Name")
            private String name;
            @SerializedName("Percentage")
            private String percentage;

            public String getName() {
                return name;
            }

            public String getPercentage() {
                return percentage;
            }
        }
    }
}
