/*
 * Shows a bottom sheet that converts a stock's market value into a set of currencies chosen by its
 * trade currency, with a one-unit exchange rate line on every row except the source currency.
 * newInstance writes the StockDetail as JSON into the arguments. onCreateDialog inflates the
 * layout, stores it as customView and calls initViews. initViews parses the detail back and binds
 * one or two RecyclerView lists. Every amount and rate comes from the trade service's
 * getRateByExchangeType with false as its second argument.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.softenShadows
import base.stock.tools.toJson
import base.stock.tools.visible

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.UIUtils

class CurrencyExplainDialog : BaseBottomDialog() {
    /**
     * initViews overwrites this from the arguments bundle, so a value assigned directly before the
     * dialog is shown is replaced.
     */
    var stockDetail: StockDetail? = null
    /**
     * Both list lookups read customView, so they must not be touched before onCreateDialog has
     * assigned it.
     */
    private val list1 by quickLazy { customView.findViewById<RecyclerView>(R.id.list) }
    private val list2 by quickLazy { customView.findViewById<RecyclerView>(R.id.list2) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val view = View.inflate(context, R.layout.dialog_stock_currency, null)
        // This must be set before initViews runs, because the lazy list lookups and the title
        // visibility calls all search customView.
        customView = view
        initViews()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        stockDetail = StockDetail.fromString(
            arguments?.getString("stockDetail")
        )
        // A missing market value becomes 0.0, so every converted amount in the list then comes
        // from 0.0 times the rate.
        val srcCurrency: Currency = Currency.getCurrencyByName(stockDetail?.tradeCurrency)
        val marketValue: Double = stockDetail?.marketValue ?: 0.0
        // USD and CNH put USD first, while HKD puts HKD first. GBX and GBP both list pence and
        // pounds. Any currency not matched here yields an empty list, so neither list shows any
        // rows. For example, SGD gives USD, HKD, CNH, SGD.
        val rates = when {
            srcCurrency == Currency.USD -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH)
            }
            srcCurrency == Currency.HKD -> {
                listOf(Currency.HKD, Currency.USD, Currency.CNH)
            }
            srcCurrency == Currency.CNH -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH)
            }
            srcCurrency == Currency.GBX -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP, Currency.GBX)
            }
            srcCurrency == Currency.GBP -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP, Currency.GBX)
            }
            srcCurrency == Currency.SGD -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.SGD)
            }
            srcCurrency == Currency.AUD -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD)
            }
            srcCurrency == Currency.NZD -> {
                listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.NZD)
            }
            else -> {
                emptyList()
            }
        }
        val adapter1 = DslAdapter(rates)
        adapter1.onInvoked<View>(R.layout.stock_currency_list_item) { binder ->
            val flagIcon: ImageView = findViewById(R.id.image)
            val text: TextView = findViewById(R.id.text)
            val info: TextView = findViewById(R.id.info)
            binder.onBind {
                flagIcon.setImageResource(UIUtils.getNationalFlag(it.region))
                // A/H dual-listed stocks sum both listings' market values
                val marketValueStr = if (stockDetail?.showAStockBrief() == true) {
                    getAHCurrencyAmount(it)
                } else {
                    getCurrencyAmount(marketValue, srcCurrency, it)
                }
                text.text = "$marketValueStr ${it.detailName}"
                // Both branches set visibility and background because RecyclerView reuses item
                // views, and a recycled row would otherwise keep the source-row styling.
                if (it == srcCurrency) {
                    info.visibility = View.GONE
                    this@onInvoked.setBackgroundResource(
                        ResourceUtil.getResIdByAttr(this@onInvoked.context, R.attr.itemBgCardA5Fixed)
                    )
                    this@onInvoked.softenShadows()
                } else {
                    info.visibility = View.VISIBLE
                    info.text = getCurrencyExchangeInfo(srcCurrency, it)
                    this@onInvoked.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        list1.run {
            layoutManager = LinearLayoutManager(list1.context)
            adapter = adapter1
        }
        // The second list and its two titles appear only in the combined-value case. It reuses the
        // same currency order but always converts the single marketValue, so each row can be
        // compared with the combined total above it.
        if (stockDetail?.showAStockBrief() == true) {
            visible(customView.findViewById(R.id.txt_market_value_title1))
            visible(customView.findViewById(R.id.txt_market_value_title2))
            val rates2 = rates
            val adapter2 = DslAdapter(rates2)
            adapter2.onInvoked<View>(R.layout.stock_currency_list_item) { binder ->
                val flagIcon: ImageView = findViewById(R.id.image)
                val text: TextView = findViewById(R.id.text)
                val info: TextView = findViewById(R.id.info)
                binder.onBind {
                    flagIcon.setImageResource(UIUtils.getNationalFlag(it.region))
                    val marketValueStr = getCurrencyAmount(marketValue, srcCurrency, it)
                    text.text = "$marketValueStr ${it.detailName}"
                    if (it == srcCurrency) {
                        info.visibility = View.GONE
                        this@onInvoked.setBackgroundResource(
                            ResourceUtil.getResIdByAttr(this@onInvoked.context, R.attr.itemBgCardA5Fixed)
                        )
                        this@onInvoked.softenShadows()
                    } else {
                        info.visibility = View.VISIBLE
                        info.text = getCurrencyExchangeInfo(srcCurrency, it)
                        this@onInvoked.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
            list2.run {
                layoutManager = LinearLayoutManager(list2.context)
                adapter = adapter2
            }
            visible(list2)
        }
    }

    /**
     * The A part counts shares minus floatShares at the A-share latest price and converts from
     * CNH. The H part counts floatShares at the stock's latestPrice and converts from HKD. For
     * example, 1000 shares, 400 float, an A price of 10 and an H price of 12, with both rates at
     * 1, give 6000 + 4800 = 10800 before unit formatting. A null detail returns an empty string.
     */
    fun getAHCurrencyAmount(desCurrency: Currency): String {
        if (stockDetail == null) {
            return ""
        }
        val type = ExchangeType(Currency.CNH, desCurrency)
        val rate = KernelService.getTradeService().getRateByExchangeType(type, false)
        val aShares = stockDetail!!.shares - stockDetail!!.floatShares
        val aMarketValue = rate * aShares * stockDetail!!.astockBrief.latestPrice
        val hk2type = ExchangeType(Currency.HKD, desCurrency)
        val rate2 = KernelService.getTradeService().getRateByExchangeType(hk2type, false)
        val hkMarketValue = stockDetail!!.latestPrice * stockDetail!!.floatShares * rate2
        return NumberUtil.positiveDoubleToStringWithUnit(hkMarketValue + aMarketValue)
    }

    /**
     * This is a single multiplication of amount by the src-to-des rate, passed to
     * NumberUtil.positiveDoubleToStringWithUnit for display.
     */
    fun getCurrencyAmount(amount: Double, srcCurrency: Currency, desCurrency: Currency): String {
        val type = ExchangeType(srcCurrency, desCurrency)
        val rate = KernelService.getTradeService().getRateByExchangeType(type, false)
        return NumberUtil.positiveDoubleToStringWithUnit(amount * rate)

    }

    /**
     * Builds the row's caption as one unit of the source currency equal to the formatted rate in
     * the target currency, using each currency's detailName.
     */
    fun getCurrencyExchangeInfo(srcCurrency: Currency, desCurrency: Currency): String {
        val type = ExchangeType(srcCurrency, desCurrency)
        val rate = KernelService.getTradeService().getRateByExchangeType(type, false)
        return "1 ${srcCurrency.detailName} = ${NumberUtil.omnibusFormatRate(rate)} ${desCurrency.detailName}"
    }

    companion object {
        /**
         * The detail travels under the "stockDetail" key that initViews reads back. Because
         * Fragment arguments are restored when the dialog is recreated, it is rebuilt from that
         * JSON rather than from the field.
         */
        fun newInstance(stockDetail: StockDetail): CurrencyExplainDialog {
            return CurrencyExplainDialog().apply {
                arguments = Bundle().apply {
                    putString("stockDetail", stockDetail.toJson())
                }
            }
        }
    }

}
