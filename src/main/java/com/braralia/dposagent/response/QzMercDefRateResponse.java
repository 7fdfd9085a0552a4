/*
 * Maps one object of rate values from a response whose keys are capitalized, using Gson's
 * @SerializedName to bind each key, such as DebitRate, to a camelCase field. DataBean sits under
 * getData() and holds nine Strings, so every rate and status must be parsed by the caller.
 */
package com.braralia.dposagent.response;

import com.google.gson.annotations.SerializedName;

public class QzMercDefRateResponse extends ResponseResult {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Gson matches the string in each annotation, so renaming the field is harmless, but the
		 * key text must match the response exactly, case included.
		 */
		@SerializedName("DebitRate")
		private String debitRate;
		@SerializedName("DebitTop")
		private String debitTop;
		@SerializedName("CreditRate")
		private String creditRate;
		@SerializedName("WechatRate")
		private String wechatRate;
		@SerializedName("AlipayRate")
		private String alipayRate;
		@SerializedName("UnionPayDebitRate")
		private String unionPayDebitRate;
		@SerializedName("UnionPayCreditRate")
		private String unionPayCreditRate;
		/**
		 * The field name keeps the key's own spelling except for the first letter, so
		 * credit1000UpDPayCost maps from Credit1000UpDPayCost.
		 */
		@SerializedName("Credit1000UpDPayCost")
		private String credit1000UpDPayCost;
		/**
		 * defaultRateStatus is a String like the rates, and nothing here links it to the rate
		 * fields, so a caller deciding whether the rates apply must compare it as text.
		 */
		@SerializedName("DefaultRateStatus")
		private String defaultRateStatus;

		public String getDebitRate() {
			return debitRate;
		}

		public void setDebitRate(String debitRate) {
			this.debitRate = debitRate;
		}

		public String getDebitTop() {
			return debitTop;
		}

		public void setDebitTop(String debitTop) {
			this.debitTop = debitTop;
		}

		public String getCreditRate() {
			return creditRate;
		}

		public void setCreditRate(String creditRate) {
			this.creditRate = creditRate;
		}

		public String getWechatRate() {
			return wechatRate;
		}

		public void setWechatRate(String wechatRate) {
			this.wechatRate = wechatRate;
		}

		public String getAlipayRate() {
			return alipayRate;
		}

		public void setAlipayRate(String alipayRate) {
			this.alipayRate = alipayRate;
		}

		public String getUnionPayDebitRate() {
			return unionPayDebitRate;
		}

		public void setUnionPayDebitRate(String unionPayDebitRate) {
			this.unionPayDebitRate = unionPayDebitRate;
		}

		public String getUnionPayCreditRate() {
			return unionPayCreditRate;
		}

		public void setUnionPayCreditRate(String unionPayCreditRate) {
			this.unionPayCreditRate = unionPayCreditRate;
		}

		public String getCredit1000UpDPayCost() {
			return credit1000UpDPayCost;
		}

		public void setCredit1000UpDPayCost(String credit1000UpDPayCost) {
			this.credit1000UpDPayCost = credit1000UpDPayCost;
		}

		public String getDefaultRateStatus() {
			return defaultRateStatus;
		}

		public void setDefaultRateStatus(String defaultRateStatus) {
			this.defaultRateStatus = defaultRateStatus;
		}
	}
}
