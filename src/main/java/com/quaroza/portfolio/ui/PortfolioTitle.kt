/*
 * Describes one watchlist column by a text key, a sort index and a shown flag, and maps the key to
 * a header string resource. Two columns count as the same column when their keys match. The
 * companion builds the full default column list fresh on each read.
 */
package com.quaroza.portfolio.ui

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.portfolio.R

/**
 * A data column of the watchlist: [titleText] names the value shown (see PortfolioItem.bindDataByTitle),
 * [sortIndex] is the StockMarket.IndexComparator sort index of that value, [isChecked] whether the
 * user shows the column. Stored as JSON by PortfolioPrefs.
 */
class PortfolioTitle @JvmOverloads constructor(
    val titleText: String,
    @get:JvmName("sortIndexValue") val sortIndex: Int,
    var isChecked: Boolean = true
) {

    /**
     * The property getter is renamed to sortIndexValue on the JVM, so this function keeps the
     * getSortIndex name for Java callers without a signature clash.
     */
    fun getSortIndex(): Int = sortIndex

    /** The column's header text (string resource). */
    val localizedTitleTextResId: Int
        get() = TITLE_RES[titleText] ?: R.string.common_latest_price

    /**
     * Resolved through ResourceUtil on every read. A key missing from TITLE_RES, such as "foo",
     * falls back to the latest price header.
     */
    val localizedTitleText: String
        get() = ResourceUtil.getString(localizedTitleTextResId)

    /**
     * Only titleText counts. PortfolioTitle("pe", i, true) equals PortfolioTitle("pe", i, false),
     * so contains or indexOf on a saved list finds a column whatever its checked state or sort
     * index.
     */
    override fun equals(other: Any?): Boolean = other is PortfolioTitle && other.titleText == titleText

    /**
     * Hashes the same single field as equals, so hashed sets and maps agree with list equality.
     */
    override fun hashCode(): Int = titleText.hashCode()

    companion object {
        // Keys are the titleText values. The 17 keys are the same set as the 17 default columns,
        // so every default column has its own header.
        private val TITLE_RES = mapOf(
            "price" to R.string.common_latest_price,
            "changeRatio" to R.string.common_chg,
            "change" to R.string.common_change,
            "volume" to R.string.common_volume,
            "volumeRatio" to R.string.common_volume_ratio,
            "totalMarketValue" to R.string.common_mkt_cap,
            "floatMarketValue" to R.string.common_float_cap,
            "turnover" to R.string.common_turnover_ratio,
            "turnoverAmount" to R.string.common_turnover_amount,
            "amplitude" to R.string.common_amplitude,
            "dividend" to R.string.common_dividend_yield,
            "ytd" to R.string.common_ytd,
            "iv" to R.string.common_iv,
            "ivPercentile" to R.string.common_iv_percentile,
            "pe" to R.string.common_pe,
            "epsLyr" to R.string.common_eps_lyr,
            "pb" to R.string.common_pb
        )

        /** Every column, price, change ratio and change shown; a new list each time. */
        @get:JvmName("defaultTitleList")
        val defaultTitles: MutableList<PortfolioTitle>
            get() = mutableListOf(
                PortfolioTitle("price", StockMarket.IndexComparator.SORT_INDEX_LATEST_PRICE, true),
                PortfolioTitle("changeRatio", StockMarket.IndexComparator.SORT_INDEX_CHANGE_RATIO, true),
                PortfolioTitle("change", StockMarket.IndexComparator.SORT_INDEX_CHANGE, true),
                PortfolioTitle("ivPercentile", StockMarket.IndexComparator.SORT_INDEX_IV_PERCENT, false),
                PortfolioTitle("iv", StockMarket.IndexComparator.SORT_INDEX_IV, false),
                PortfolioTitle("volume", StockMarket.IndexComparator.SORT_INDEX_VOLUME, false),
                PortfolioTitle("volumeRatio", StockMarket.IndexComparator.SORT_INDEX_VOLUME_RATIO, false),
                PortfolioTitle("totalMarketValue", StockMarket.IndexComparator.SORT_INDEX_TOTAL_MARKET_VALUE, false),
                PortfolioTitle("floatMarketValue", StockMarket.IndexComparator.SORT_INDEX_FLOAT_MARKET_VALUE, false),
                PortfolioTitle("turnover", StockMarket.IndexComparator.SORT_INDEX_TURNOVER, false),
                PortfolioTitle("turnoverAmount", StockMarket.IndexComparator.SORT_INDEX_TURNOVER_AMOUNT, false),
                PortfolioTitle("amplitude", StockMarket.IndexComparator.SORT_INDEX_AMPLITUDE, false),
                PortfolioTitle("dividend", StockMarket.IndexComparator.SORT_INDEX_DIVIDEND, false),
                PortfolioTitle("ytd", StockMarket.IndexComparator.SORT_INDEX_YTD, false),
                PortfolioTitle("pe", StockMarket.IndexComparator.SORT_INDEX_PE, false),
                PortfolioTitle("epsLyr", StockMarket.IndexComparator.SORT_INDEX_EPS_LYR, false),
                PortfolioTitle("pb", StockMarket.IndexComparator.SORT_INDEX_PB, false)
            )

        // Each call returns newly built objects, so a caller can toggle isChecked or reorder the
        // list without changing later defaults.
        fun getDefaultTitles(): MutableList<PortfolioTitle> = defaultTitles
    }
}
