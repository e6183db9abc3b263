package com.quaroza.quote.data

import base.stock.tools.GsonHelper
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.data.user.PersonalConfigModel
import com.quaroza.quote.QuotePrefs

/**
 * The quote settings that follow the user across devices: each item maps one sync key of the
 * personal config to a local QuotePrefs value (as StockDetailConfigSync does for the chart and
 * TradeConfigSync for trading).
 */
object QuoteConfigSync {

    /** Flash a price cell when the quote changes. */
    @JvmField
    val priceChangeAnimate = object : PersonalConfigItem<Boolean>("priceChangeAnimate") {
        override fun getValue(): Boolean = QuotePrefs.isShowPriceChangeAnimate()
        override fun setValue(value: Boolean) = QuotePrefs.showPriceChangeAnimate(value)
    }

    /** Group digits of large numbers with thousands separators. */
    @JvmField
    val separateThousands = object : PersonalConfigItem<Boolean>("separateThousands") {
        override fun getValue(): Boolean = QuotePrefs.isSeparateThousandsEnable()
        override fun setValue(value: Boolean) = QuotePrefs.setSeparateThousands(value)
    }

    /** Show the brokers queued at the best bid and ask. */
    @JvmField
    val askBidBroker = object : PersonalConfigItem<Boolean>("askBidBroker") {
        override fun getValue(): Boolean = QuotePrefs.isShowAskBidBroker()
        override fun setValue(value: Boolean) = QuotePrefs.setShowAskBidBroker(value)
    }

    /** Show pre- and after-market quotes in the lists. */
    @JvmField
    val hourTradingQuote = object : PersonalConfigItem<Boolean>("hourTradingQuote") {
        override fun getValue(): Boolean = QuotePrefs.isWithHourtrading()
        override fun setValue(value: Boolean) = QuotePrefs.setWithHourtrading(value)
    }

    /** Show overnight-session quotes in the lists. */
    @JvmField
    val overnightQuote = object : PersonalConfigItem<Boolean>("overnightQuote") {
        override fun getValue(): Boolean = QuotePrefs.isWithOvernight()
        override fun setValue(value: Boolean) = QuotePrefs.setWithOvernight(value)
    }

    /** The underlyings the broker offers this user structured notes on (the stock page's FCN tab); only the sync result is taken. */
    @JvmField
    val fcnSymbols = object : PersonalConfigItem<List<String>?>("fcn_symbols") {
        override fun getValue(): List<String>? = null
        override fun setValue(value: List<String>?) {
            if (value != null) QuotePrefs.setFCNSymbols(GsonHelper.toJson(value))
        }
    }

    /** Registers the items as app-level config items, and the FCN underlyings as a user one. */
    @JvmStatic
    fun init() {
        PersonalConfigModel.registerUserConfigItem(fcnSymbols)
        PersonalConfigModel.registerAppConfigItem(priceChangeAnimate)
        PersonalConfigModel.registerAppConfigItem(separateThousands)
        PersonalConfigModel.registerAppConfigItem(askBidBroker)
        PersonalConfigModel.registerAppConfigItem(hourTradingQuote)
        PersonalConfigModel.registerAppConfigItem(overnightQuote)
    }
}
