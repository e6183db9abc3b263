/*
 * Mirrors one exchange order record as Gson maps it, with the JSON snake_case names bound through
 * SerializedName. Amounts and rate are BigDecimal and are null when absent, and dates stay as raw
 * strings. state feeds orderStatus, purpose feeds purposeTitle, and dealAmount with toAmount feeds
 * recordDealAmount.
 */
package com.norvafen.roro.fundexchange;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class FundExchangeOrder implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("from_currency")
    public String fromCurrency;
    @SerializedName("from_amount")
    public BigDecimal fromAmount;
    @SerializedName("to_currency")
    public String toCurrency;
    @SerializedName("to_amount")
    public BigDecimal toAmount;
    @SerializedName("deal_amount")
    public BigDecimal dealAmount;
    @SerializedName("rate")
    public BigDecimal rate;
    @SerializedName("state")
    public int state;
    @SerializedName("audit_date")
    public String auditDate;
    @SerializedName("remark")
    public String remark;
    @SerializedName("createdate")
    public String createDate;
    @SerializedName("purpose")
    public int purpose;
    @SerializedName("updatedate")
    public String updateDate;
}
