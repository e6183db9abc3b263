package com.norvafen.roro.fundexchange;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One exchange rate, mapped by Gson: one unit of code buys rate units of exchangeCode.
 */
public class FundExchangeRate implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName(value = "exchange_code", alternate = {"exchangeCode"})
    public String exchangeCode;
    @SerializedName("rate")
    public BigDecimal rate;
}
