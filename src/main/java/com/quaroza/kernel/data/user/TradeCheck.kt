package com.quaroza.kernel.data.user

import com.google.gson.annotations.SerializedName

/**
 * What the customer may trade by residency (GET trade_check): whether crypto trading is open to
 * them in the US and in HK.
 */
class TradeCheck {
    @SerializedName(value = "us_crypto_trade_enable", alternate = ["usCryptoTradeEnable", "crypto_trade_enable"])
    var usCryptoTradeEnable: Boolean = false

    @SerializedName(value = "hk_crypto_trade_enable", alternate = ["hkCryptoTradeEnable"])
    var hkCryptoTradeEnable: Boolean = false

    /** Crypto trading is open to the customer in the asked market (US or HK); false otherwise. */
    fun cryptoTradeEnable(isUSMarket: Boolean, isHKMarket: Boolean): Boolean = when {
        isUSMarket -> usCryptoTradeEnable
        isHKMarket -> hkCryptoTradeEnable
        else -> false
    }
}
