/*
 * Holds a policy query summary for an agent as parsed from a JSON reply. Gson fills data, whose
 * DataBean has two totals as text and three lists: stock and activation counts per device,
 * activation money per model type, and a reach status per reward item. Inner fields bind through
 * @SerializedName, and the outer data field binds through its plain name; any missing key leaves
 * its field null. Nothing is computed here, so callers must turn the text counts into numbers
 * themselves after parsing.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * 签赚代理商政策查询
 */
public class OrgSubPolicyResponse extends ResponseResult {


    /**
     * The field has no annotation, so the JSON key must be spelled exactly data. It stays null if
     * that key is missing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * ActivatedTotal : 1
         * ReachTotal : 0
         * TerminalInfo : [{"TerminalName":"设备名称","InventorySum":"1","OutboundSum":"3","BindingSum":"3","ActivatedSum":"6","ImgUrl":"图片Url"}]
         * TerminalIsActivated : [{"ModelTypeName":"无磁","ActiveMoney":"10","IsActivatedSum":"2"}]
         * TerminalIsReach : [{"ReachName":"通道返现(交易量)","IsReach":"0","ReachMoney":"123"}]
         */

        @SerializedName("ActivatedTotal")
        private String activatedTotal;
        /**
         * The totals are read as sent and not computed from the lists. In the sample
         * ActivatedTotal is "1" while a TerminalInfo row reports ActivatedSum "6", so don't assume
         * one equals a sum of the other.
         */
        @SerializedName("ReachTotal")
        private String reachTotal;
        /**
         * One element per device entry in the JSON array, in array order. The list is null when
         * the key is absent.
         */
        @SerializedName("TerminalInfo")
        private List<TerminalInfoBean> terminalInfo;
        @SerializedName("TerminalIsActivated")
        private List<TerminalIsActivatedBean> terminalIsActivated;
        @SerializedName("TerminalIsReach")
        private List<TerminalIsReachBean> terminalIsReach;

        public String getActivatedTotal() {
            return activatedTotal;
        }

        public void setActivatedTotal(String activatedTotal) {
            this.activatedTotal = activatedTotal;
        }

        public String getReachTotal() {
            return reachTotal;
        }

        public void setReachTotal(String reachTotal) {
            this.reachTotal = reachTotal;
        }

        public List<TerminalInfoBean> getTerminalInfo() {
            return terminalInfo;
        }

        public void setTerminalInfo(List<TerminalInfoBean> terminalInfo) {
            this.terminalInfo = terminalInfo;
        }

        public List<TerminalIsActivatedBean> getTerminalIsActivated() {
            return terminalIsActivated;
        }

        public void setTerminalIsActivated(List<TerminalIsActivatedBean> terminalIsActivated) {
            this.terminalIsActivated = terminalIsActivated;
        }

        public List<TerminalIsReachBean> getTerminalIsReach() {
            return terminalIsReach;
        }

        public void setTerminalIsReach(List<TerminalIsReachBean> terminalIsReach) {
            this.terminalIsReach = terminalIsReach;
        }

        /**
         * Per-device counts as text. The getters are declared in a different order from the fields
         * (ImgUrl comes second), which has no effect on parsing because Gson matches fields by
         * key.
         */
        public static class TerminalInfoBean {
            /**
             * TerminalName : 设备名称
             * InventorySum : 1
             * OutboundSum : 3
             * BindingSum : 3
             * ActivatedSum : 6
             * ImgUrl : 图片Url
             */

            @SerializedName("TerminalName")
            private String terminalName;
            /**
             * Inventory, outbound, binding and activated counts are independent fields. This class
             * does not check that they add up or stay within one another.
             */
            @SerializedName("InventorySum")
            private String inventorySum;
            @SerializedName("OutboundSum")
            private String outboundSum;
            @SerializedName("BindingSum")
            private String bindingSum;
            @SerializedName("ActivatedSum")
            private String activatedSum;
            /**
             * Kept as plain text; nothing here checks that it is a well-formed URL before a caller
             * loads an image from it.
             */
            @SerializedName("ImgUrl")
            private String imgUrl;

            public String getTerminalName() {
                return terminalName;
            }

            public void setTerminalName(String terminalName) {
                this.terminalName = terminalName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getInventorySum() {
                return inventorySum;
            }

            public void setInventorySum(String inventorySum) {
                this.inventorySum = inventorySum;
            }

            public String getOutboundSum() {
                return outboundSum;
            }

            public void setOutboundSum(String outboundSum) {
                this.outboundSum = outboundSum;
            }

            public String getBindingSum() {
                return bindingSum;
            }

            public void setBindingSum(String bindingSum) {
                this.bindingSum = bindingSum;
            }

            public String getActivatedSum() {
                return activatedSum;
            }

            public void setActivatedSum(String activatedSum) {
                this.activatedSum = activatedSum;
            }
        }

        /**
         * Activation money and activated count for one model type; the sample row gives
         * ActiveMoney "10" and IsActivatedSum "2".
         */
        public static class TerminalIsActivatedBean {
            /**
             * ModelTypeName : 无磁
             * ActiveMoney : 10
             * IsActivatedSum : 2
             */

            @SerializedName("ModelTypeName")
            private String modelTypeName;
            @SerializedName("ActiveMoney")
            private String activeMoney;
            /**
             * Despite the "Is" prefix this is a count (sample "2") stored as text, not a boolean.
             */
            @SerializedName("IsActivatedSum")
            private String isActivatedSum;

            public String getModelTypeName() {
                return modelTypeName;
            }

            public void setModelTypeName(String modelTypeName) {
                this.modelTypeName = modelTypeName;
            }

            public String getActiveMoney() {
                return activeMoney;
            }

            public void setActiveMoney(String activeMoney) {
                this.activeMoney = activeMoney;
            }

            public String getIsActivatedSum() {
                return isActivatedSum;
            }

            public void setIsActivatedSum(String isActivatedSum) {
                this.isActivatedSum = isActivatedSum;
            }
        }

        /**
         * One reward item with its name, whether it has been reached, and its amount.
         */
        public static class TerminalIsReachBean {
            /**
             * ReachName : 通道返现(交易量)
             * IsReach : 0
             * ReachMoney : 123
             */

            @SerializedName("ReachName")
            private String reachName;
            /**
             * A text flag, "0" in the sample. Gson does not turn it into a boolean because the
             * field is a String, so compare it with "0".equals(...) to stay safe on null.
             */
            @SerializedName("IsReach")
            private String isReach;
            /**
             * Amount text such as "123", stored whether or not IsReach marks the item as reached.
             */
            @SerializedName("ReachMoney")
            private String reachMoney;

            public String getReachName() {
                return reachName;
            }

            public void setReachName(String reachName) {
                this.reachName = reachName;
            }

            public String getReachMoney() {
                return reachMoney;
            }

            public void setReachMoney(String reachMoney) {
                this.reachMoney = reachMoney;
            }

            public String getIsReach() {
                return isReach;
            }

            public void setIsReach(String isReach) {
                this.isReach = isReach;
            }
        }
    }

}
