/*
 * Wallet list reply: data wraps walletinfo, records with balance, chnwallettype, isdisplay and
 * walletid as text.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class WalletListResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WalletinfoBean> walletinfo;

        public List<WalletinfoBean> getWalletinfo() {
            return walletinfo;
        }

        public static class WalletinfoBean {
            /**
             * Text; parse with new BigDecimal before arithmetic.
             */
            private String balance;
            private String chnwallettype;
            /**
             * A text flag not decoded here; a caller filtering on it must compare strings.
             */
            private String isdisplay;
            private String walletid;

            public String getBalance() {
                return balance;
            }

            public String getChnwallettype() {
                return chnwallettype;
            }

            public String getIsdisplay() {
                return isdisplay;
            }

            public String getWalletid() {
                return walletid;
            }
        }
    }
}
