/*
 * Models the wallet query reply. data carries two aggregate amounts and a list of WalletBean rows,
 * one per wallet, each with an id, display name, card number, balance, type and invoice value.
 * Gson fills data and wallet by their Java field names, since neither has @SerializedName, and
 * every other field through its annotation. All amounts stay as text at whatever precision the
 * reply uses; the sample has "1234.00000000" next to "0.00", so display code must format them
 * itself.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * 签赚查询钱包信息成功
 */

public class OrgWalletInfoResponse extends ResponseResult {


    /**
     * TxBalanceTotal: 0.00（所有提现中，下账中，余额不足中，授权失败中，待结算中，累计提现金额总数）
     * TxBillingMoney : 0.00（当前提现中总金额）
     * wallet : [{"WalletID":"NotarySettlement","WalletName":"待结算","BankCardNumber":"","TxBalance":"0.00","WalletType":"1","InvoiceAmount":"140"},{"WalletID":"CoverageArea","WalletName":"代理专享钱包","BankCardNumber":"","TxBalance":"1234.00000000","WalletType":"1","InvoiceAmount":"0"}]
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both aggregate amounts are parsed as sent; the class does not compute them from the wallet
     * rows.
     */
    public static class DataBean {
        @SerializedName("TxBalanceTotal")
        private String txBalanceTotal;
        @SerializedName("TxBillingMoney")
        private String txBillingMoney;
        private List<WalletBean> wallet;

        public String getTxBalanceTotal() {
            return txBalanceTotal;
        }

        public void setTxBalanceTotal(String txBalanceTotal) {
            this.txBalanceTotal = txBalanceTotal;
        }

        public String getTxBillingMoney() {
            return txBillingMoney;
        }

        public void setTxBillingMoney(String txBillingMoney) {
            this.txBillingMoney = txBillingMoney;
        }

        public List<WalletBean> getWallet() {
            return wallet;
        }

        public void setWallet(List<WalletBean> wallet) {
            this.wallet = wallet;
        }

        /**
         * One wallet row. WalletID holds a code such as "NotarySettlement" that callers can match
         * on, while WalletName holds the text to display.
         */
        public static class WalletBean {
            /**
             * WalletID : CoverageArea
             * WalletName : 代理专享钱包
             * BankCardNumber :
             * TxBalance : 1234.00000000
             * WalletType : 1
             * InvoiceAmount : 0(C1：未申请状态[可显示申请发票]
             F01：审核状态[不可再次申请发票，可将发票删除进行二次申请
             F02：开票状态【服务费用为负数才可能走该状态，单用户用不到】
             F03：成功状态[不可再次申请发票])
             */

            @SerializedName("WalletID")
            private String walletID;
            @SerializedName("WalletName")
            private String walletName;
            /**
             * May arrive as an empty string, as in the sample. That differs from null, which means
             * the key was missing, so check for both before showing it.
             */
            @SerializedName("BankCardNumber")
            private String bankCardNumber;
            /**
             * Balance text with server-chosen scale. new BigDecimal("1234.00000000") keeps scale
             * 8, and setScale(2, RoundingMode.HALF_UP) turns it into 1234.00 for display.
             */
            @SerializedName("TxBalance")
            private String txBalance;
            /**
             * Type code as text ("1" in both sample rows); it is never parsed here.
             */
            @SerializedName("WalletType")
            private String walletType;
            /**
             * Text like the other amounts; the sample rows give "140" and "0". A String field
             * holds whatever token the server sends without failing the parse.
             */
            @SerializedName("InvoiceAmount")
            private String invoiceAmount;

            public String getWalletID() {
                return walletID;
            }

            public void setWalletID(String walletID) {
                this.walletID = walletID;
            }

            public String getBankCardNumber() {
                return bankCardNumber;
            }

            public void setBankCardNumber(String bankCardNumber) {
                this.bankCardNumber = bankCardNumber;
            }

            public String getTxBalance() {
                return txBalance;
            }

            public void setTxBalance(String txBalance) {
                this.txBalance = txBalance;
            }

            public String getWalletType() {
                return walletType;
            }

            public void setWalletType(String walletType) {
                this.walletType = walletType;
            }

            public String getInvoiceAmount() {
                return invoiceAmount;
            }

            public void setInvoiceAmount(String invoiceAmount) {
                this.invoiceAmount = invoiceAmount;
            }

            public String getWalletName() {
                return walletName;
            }

            public void setWalletName(String walletName) {
                this.walletName = walletName;
            }
        }
    }
}
