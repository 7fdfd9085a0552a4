/*
 * Terminal summary reply whose data is one flat object of fifteen text counts in three groups of
 * five, sum, self and other, each group covering terminal, unbinded, binded, activated and reach.
 * Nothing here checks that self and other add up to sum; each value is read as sent.
 */
package com.braralia.dposagent.response;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalMangeResponse extends ResponseResult {
    /**
     * No setter exists, so data is null unless reflection fills it from the reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts are strings; Integer.parseInt("12") gives 12, while an empty or null value makes
         * it throw NumberFormatException, so guard before arithmetic.
         */
        private String sumterminalcount;
        private String sumunbindedcount;
        private String sumbindedcount;
        private String sumactivatedcount;
        private String sumreachcount;
        /**
         * The self group mirrors the sum group field for field, in the same order.
         */
        private String selfterminalcount;
        private String selfunbindedcount;
        private String selfbindedcount;
        private String selfactivatedcount;
        private String selfreachcount;
        /**
         * With selfterminalcount "3" and otherterminalcount "4", a caller can confirm
         * sumterminalcount is "7" only by parsing all three; this class does no such check.
         */
        private String otherterminalcount;
        private String otherunbindedcount;
        private String otherbindedcount;
        private String otheractivatedcount;
        private String otherreachcount;

        public String getSumterminalcount() {
            return sumterminalcount;
        }

        public String getSumunbindedcount() {
            return sumunbindedcount;
        }

        public String getSumbindedcount() {
            return sumbindedcount;
        }

        public String getSumactivatedcount() {
            return sumactivatedcount;
        }

        public String getSumreachcount() {
            return sumreachcount;
        }

        public String getSelfterminalcount() {
            return selfterminalcount;
        }

        public String getSelfunbindedcount() {
            return selfunbindedcount;
        }

        public String getSelfbindedcount() {
            return selfbindedcount;
        }

        public String getSelfactivatedcount() {
            return selfactivatedcount;
        }

        public String getSelfreachcount() {
            return selfreachcount;
        }

        public String getOtherterminalcount() {
            return otherterminalcount;
        }

        public String getOtherunbindedcount() {
            return otherunbindedcount;
        }

        public String getOtherbindedcount() {
            return otherbindedcount;
        }

        public String getOtheractivatedcount() {
            return otheractivatedcount;
        }

        public String getOtherreachcount() {
            return otherreachcount;
        }
    }
}
