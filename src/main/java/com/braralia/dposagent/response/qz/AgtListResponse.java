/*
 * Reply whose data is a JSON array, so getData returns a list directly rather than a wrapper
 * object. Each item describes one organisation with OrgID, OrgName, AgentCode, AgentStatus,
 * DirectAgentCount, MemberCount, TerminalCount and TerminalActiveRate, all read as text through
 * Gson.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class AgtListResponse extends ResponseResult {
    /**
     * Null when the reply omits data; a reply whose data is an object rather than an array makes
     * Gson throw instead of parsing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("OrgID")
        private String orgID;
        @SerializedName("OrgName")
        private String orgName;
        @SerializedName("AgentCode")
        private String agentCode;
        @SerializedName("AgentStatus")
        private String agentStatus;
        /**
         * Counts are text; Integer.parseInt("12") gives 12 and throws NumberFormatException on
         * empty text.
         */
        @SerializedName("DirectAgentCount")
        private String directAgentCount;
        @SerializedName("MemberCount")
        private String memberCount;
        @SerializedName("TerminalCount")
        private String terminalCount;
        /**
         * Text; parse before comparing, since as text "9.5" sorts after "10.0".
         */
        @SerializedName("TerminalActiveRate")
        private String terminalActiveRate;

        public String getOrgID() {
            return orgID;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getAgentCode() {
            return agentCode;
        }

        public String getAgentStatus() {
            return agentStatus;
        }

        public String getDirectAgentCount() {
            return directAgentCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public String getTerminalCount() {
            return terminalCount;
        }

        public String getTerminalActiveRate() {
            return terminalActiveRate;
        }
    }
}
