/*
 * Decodes merchant trade-type shares. data holds a list of MerBaseTradeTypeBean entries, each a
 * category name with a percentage, which Gson fills from the capitalised keys.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class MerBaseTradeResponse extends ResponseResult {
    /**
     * Data : {"MerBaseTradeType":[{"MerBaseTradeName":"百货类","Percentage":"50"},{"MerBaseTradeName":"快餐","Percentage":"30"},{"MerBaseTradeName":"餐饮类","Percentage":"20"}]}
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
         * Entries keep JSON array order. In the sample the three shares are 50, 30 and 20, which
         * add to 100, but nothing here checks the sum.
         */
        @SerializedName("MerBaseTradeType")
        private List<MerBaseTradeTypeBean> merBaseTradeType;

        public List<MerBaseTradeTypeBean> getMerBaseTradeType() {
            return merBaseTradeType;
        }

        public void setMerBaseTradeType(List<MerBaseTradeTypeBean> merBaseTradeType) {
            this.merBaseTradeType = merBaseTradeType;
        }

        public static class MerBaseTradeTypeBean {
            /**
             * MerBaseTradeName : 百货类
             * Percentage : 50
             */

            @SerializedName("MerBaseTradeName")
            private String merBaseTradeName;
            /**
             * Percentage is text. Integer.parseInt works for "50" but throws on a decimal value,
             * whereas Double.parseDouble accepts both forms.
             */
            @SerializedName("Percentage")
            private String percentage;

            public String getMerBaseTradeName() {
                return merBaseTradeName;
            }

            public void setMerBaseTradeName(String merBaseTradeName) {
                this.merBaseTradeName = merBaseTradeName;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }
    }
}
