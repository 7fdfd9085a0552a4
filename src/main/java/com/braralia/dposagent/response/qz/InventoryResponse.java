/*
 * Decodes an inventory report with four independent sections under data: a ProbablyTotalBean
 * summary with its per-model breakdown, a pie list of named shares, a trend list of dated active
 * counts, and a distribution list of active and inactive counts by name. Gson fills every level by
 * reflection from the capitalised keys, nested lists included, and callers walk the sections
 * through the getters. Each section is decoded separately, so any one of them can be null while
 * the others are present. Every number, percentages included, is a string that the reader must
 * parse.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class InventoryResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The top-level container for the four sections. Code that reads one section must not assume
     * the others were sent.
     */
    public static class DataBean {
        /**
         * ProbablyTotal is a single object, not a list, unlike the three sections after it. A JSON
         * array under this key makes Gson fail with a syntax exception instead of decoding.
         */
        @SerializedName("ProbablyTotal")
        private ProbablyTotalBean probablyTotal;
        @SerializedName("Pie")
        private List<PieBean> pie;
        @SerializedName("Trend")
        private List<TrendBean> trend;
        @SerializedName("Distribution")
        private List<DistributionBean> distribution;

        public List<PieBean> getPie() {
            return pie;
        }

        public void setPie(List<PieBean> pie) {
            this.pie = pie;
        }

        public ProbablyTotalBean getProbablyTotal() {
            return probablyTotal;
        }

        public void setProbablyTotal(ProbablyTotalBean probablyTotal) {
            this.probablyTotal = probablyTotal;
        }

        public List<TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBean> trend) {
            this.trend = trend;
        }

        public List<DistributionBean> getDistribution() {
            return distribution;
        }

        public void setDistribution(List<DistributionBean> distribution) {
            this.distribution = distribution;
        }

        /**
         * A summary holding totals plus a per-model list. The totals come from the server and are
         * not recomputed from the Probably entries.
         */
        public static class ProbablyTotalBean {
            /**
             * TotalInventory : 580
             * TotalPercentage : 36.72
             * TotalSilenceTerminalCount : 213
             * Probably : [{"Percentage":"39.76","SilenceTerminalCount":"166","Model":"CITAD-S500","Inventory":"455"}]
             */

            @SerializedName("TotalInventory")
            private String totalInventory;
            @SerializedName("TotalPercentage")
            private String totalPercentage;
            @SerializedName("TotalSilenceTerminalCount")
            private String totalSilenceTerminalCount;
            /**
             * Per-model breakdown entries, kept in array order. The field is null if the key is
             * absent.
             */
            @SerializedName("Probably")
            private List<ProbablyBean> probably;

            public String getTotalInventory() {
                return totalInventory;
            }

            public void setTotalInventory(String totalInventory) {
                this.totalInventory = totalInventory;
            }

            public String getTotalPercentage() {
                return totalPercentage;
            }

            public void setTotalPercentage(String totalPercentage) {
                this.totalPercentage = totalPercentage;
            }

            public String getTotalSilenceTerminalCount() {
                return totalSilenceTerminalCount;
            }

            public void setTotalSilenceTerminalCount(String totalSilenceTerminalCount) {
                this.totalSilenceTerminalCount = totalSilenceTerminalCount;
            }

            public List<ProbablyBean> getProbably() {
                return probably;
            }

            public void setProbably(List<ProbablyBean> probably) {
                this.probably = probably;
            }

            /**
             * One model row, with an inventory count, a silent-terminal count and a percentage.
             * The percentage is passed through as sent and is not computed from the two counts
             * here.
             */
            public static class ProbablyBean {
                /**
                 * Percentage : 39.76
                 * SilenceTerminalCount : 166
                 * Model : CITAD-S500
                 * Inventory : 455
                 */

                @SerializedName("Percentage")
                private String percentage;
                @SerializedName("SilenceTerminalCount")
                private String silenceTerminalCount;
                @SerializedName("Model")
                private String model;
                @SerializedName("Inventory")
                private String inventory;

                public String getModel() {
                    return model;
                }

                public void setModel(String model) {
                    this.model = model;
                }

                public String getInventory() {
                    return inventory;
                }

                public void setInventory(String inventory) {
                    this.inventory = inventory;
                }

                public String getPercentage() {
                    return percentage;
                }

                public void setPercentage(String percentage) {
                    this.percentage = percentage;
                }

                public String getSilenceTerminalCount() {
                    return silenceTerminalCount;
                }

                public void setSilenceTerminalCount(String silenceTerminalCount) {
                    this.silenceTerminalCount = silenceTerminalCount;
                }
            }
        }

        /**
         * A named share. Percentage is text such as "85.59", so a chart must parse it;
         * Float.parseFloat("85.59") gives 85.59f. Number holds the matching count, also as text.
         */
        public static class PieBean {
            /**
             * Percentage : 85.59
             * Name : 在线
             * Number : 497
             */

            @SerializedName("Percentage")
            private String percentage;
            @SerializedName("Name")
            private String name;
            @SerializedName("Number")
            private String number;

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        /**
         * One point in the trend series. TrendDate is a label string, not a parsed date, so the
         * series order comes from the array rather than from sorting by date.
         */
        public static class TrendBean {
            /**
             * ActiveCount : 0
             * TrendDate : 2月
             */

            @SerializedName("ActiveCount")
            private String activeCount;
            @SerializedName("TrendDate")
            private String trendDate;

            public String getTrendDate() {
                return trendDate;
            }

            public void setTrendDate(String trendDate) {
                this.trendDate = trendDate;
            }

            public String getActiveCount() {
                return activeCount;
            }

            public void setActiveCount(String activeCount) {
                this.activeCount = activeCount;
            }
        }

        /**
         * Holds active and inactive counts per name, kept apart. A caller that wants their sum
         * parses both; for example, "403" and "107" give 510.
         */
        public static class DistributionBean {
            /**
             * Name : S500
             * ActiveCount : 403
             * NotActiveCount : 107
             */

            @SerializedName("Name")
            private String name;
            @SerializedName("ActiveCount")
            private String activeCount;
            @SerializedName("NotActiveCount")
            private String notActiveCount;

            /**
             * Lets code build an entry directly with all three values. By default Gson does not
             * call this constructor when decoding: the class has no no-argument constructor, so
             * Gson allocates the object without running one and sets the fields by reflection.
             */
            public DistributionBean(String name, String activeCount, String notActiveCount) {
                this.name = name;
                this.activeCount = activeCount;
                this.notActiveCount = notActiveCount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getActiveCount() {
                return activeCount;
            }

            public void setActiveCount(String activeCount) {
                this.activeCount = activeCount;
            }

            public String getNotActiveCount() {
                return notActiveCount;
            }

            public void setNotActiveCount(String notActiveCount) {
                this.notActiveCount = notActiveCount;
            }
        }
    }
}
