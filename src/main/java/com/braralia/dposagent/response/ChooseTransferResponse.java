/*
 * Typed reply whose data carries a count string and terminalinfo rows. Each row mixes parsed
 * fields (backmoney and terminalsn) with three fields set by the app after parsing. Only
 * terminalsn and the three row-state fields have setters.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class ChooseTransferResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count is a string from the reply, and nothing here ties it to the size of terminalinfo.
         */
        private String count;
        private List<TerminalinfoBean> terminalinfo;

        public String getCount() {
            return count;
        }

        public List<TerminalinfoBean> getTerminalinfo() {
            return terminalinfo;
        }

        public static class TerminalinfoBean {
            private String backmoney;
            private String terminalsn;
            /**
             * type, choosed and visible are list-row state that the app sets itself after parsing.
             */
            private int type;
            /**
             * For every parsed row choosed and visible start false and type starts 0, until set.
             */
            private boolean choosed;
            private boolean visible;

            public String getBackmoney() {
                return backmoney;
            }

            public String getTerminalsn() {
                return terminalsn;
            }

            /**
             * The only parsed field with a setter, so it can be rewritten after parsing.
             */
            public void setTerminalsn(String terminalsn) {
                this.terminalsn = terminalsn;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isChoosed() {
                return choosed;
            }

            public void setChoosed(boolean choosed) {
                this.choosed = choosed;
            }

            public boolean isVisible() {
                return visible;
            }

            public void setVisible(boolean visible) {
                this.visible = visible;
            }
        }
    }
}
