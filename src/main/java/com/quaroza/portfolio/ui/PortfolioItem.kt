/*
 * Builds one list row for a watchlist or home page from a StockMarket quote. The init block runs
 * once at construction: it derives flags and the name and code strings, then fills the column 3
 * and column 4 WatchlistColumn objects through bindDataByTitle. That method picks the top text by
 * the column title's titleText. It uses setSpecialStateText for suspension-type states and
 * setTextTop to choose between a colour block and plain coloured text. The second line comes from
 * setTextBottom or setChartBTextBottom. Everything is read from global state at construction time:
 * QuotePrefs item mode and alias switch, PortfolioPrefs colour-block switch, and WatchlistModel
 * titles and selected position.
 */
package com.quaroza.portfolio.ui

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.StockMarketAdvanced
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.WatchlistModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.utils.UIUtils
import kotlin.jvm.JvmStatic

/**
 * Only the five constructor values take part in equals and hashCode. All other fields are computed
 * in init from stockMarket and the preferences as they stand at construction, and init never
 * recomputes them.
 */
data class PortfolioItem(
        val stockMarket: StockMarket,
        val textColorPrimary: Int, // top text color
        val textColorTertiary: Int, // bottom text color
        val isHomePage: Boolean = false, // 区分 Watchlist 和 HomePage 的数据绑定
        val isLandscape: Boolean = false) {

    /**
     * 第二列，缩略图图表symbol。期权显示fullsymbol
     */
    val thumbDataSymbol: String

    /**
     * 第一列，第二列主色调
     */
    val changeColor: Int

    /**
     * 第一列，市场图标
     */
    var regionRes: Int

    /**
     * 第一列，名字和代码
     */
    @Deprecated(message = "使用 nameString/codeString", level = DeprecationLevel.WARNING)
    var column1Info: WatchlistColumn

    /**
     * 第一列，是否显示行情需升级
     */
    val isDelayed: Boolean
    /**
     * 第一列，是否显示在持有标识
     */
    val isInHolding: Boolean
    /**
     * 第一列，港股是否为盘前交易
     */
    val isAuction: Boolean

    /**
     * 第三列
     */
    var column3Info: WatchlistColumn

    /**
     * 第四列
     */
    var column4Info: WatchlistColumn

    /**
     * 期货标识：0 首次通知日，1 最后交易日
     */
    var futIcon: Int? = null

    /**
     * Text shown on the name line of the first column. When alias display is on, the alias
     * replaces this value only if stockMarket.isFirstLineName is true.
     */
    val nameString: String
    /**
     * Text shown on the code line of the first column. When alias display is on, the alias
     * replaces this value only if stockMarket.isFirstLineName is false.
     */
    val codeString: String

    init {
        // Options feed the thumbnail chart with fullSymbol; every other instrument uses the plain
        // symbol.
        thumbDataSymbol = if (stockMarket.isOption) stockMarket.fullSymbol else stockMarket.symbol
        changeColor = stockMarket.changeColor
        regionRes = UIUtils.getRegionImageRes(stockMarket.region)
        column1Info = WatchlistColumn()
        // && binds tighter than ||, so this reads as (HK, SI, AU, future or US) and
        // stockMarket.isDelayed, or UK and a level-0 UK account. For UK the quote's own isDelayed
        // flag is not consulted.
        isDelayed = (stockMarket.isHk || stockMarket.isSi
                || stockMarket.isAu || stockMarket.isFuture || stockMarket.isUs) && stockMarket.isDelayed
                || stockMarket.isUk && AccountKernelModel.isUkQuoteLv0()

        // Holding status is asked of the trade service once, here, and is not refreshed later.
        isInHolding = KernelService.getTradeService().haveHolding(stockMarket)
        isAuction = stockMarket.isHk && stockMarket.isAuction
        column3Info = WatchlistColumn()
        column4Info = WatchlistColumn()

        // futIcon stays null for non-futures and for futures matching neither date check. The
        // first-notice-day check runs first, so it gives 0 even when the last-trading-day check
        // would also hold.
        if (stockMarket.isFuture) {
            if (stockMarket.isFutureFnd(BaseQuoteTime.getServerTime())) {
                futIcon = 0
            } else if (stockMarket.isFutureLtd(BaseQuoteTime.getServerTime())) {
                futIcon = 1
            }
        }

        // isFirstLineName decides which of the two strings the alias replaces. The alias is cut by
        // getLimitedStore(15), and a missing alias falls back to the market's own string.
        if (stockMarket.isFirstLineName) {
            nameString = if (QuotePrefs.isShowStockAlias()) {
                StockAliasModel.getStockAlias(stockMarket.key)?.getLimitedStore(15) ?: stockMarket.nameString
            } else {
                stockMarket.nameString
            }
            codeString = stockMarket.codeString
        } else {
            nameString = stockMarket.nameString
            codeString = if (QuotePrefs.isShowStockAlias()) {
                StockAliasModel.getStockAlias(stockMarket.key)?.getLimitedStore(15) ?: stockMarket.codeString
            } else {
                stockMarket.codeString
            }
        }
        // The home page always shows price in column 3 and changeRatio in column 4, whatever
        // columns the watchlist has configured.
        if (isHomePage) {
            bindDataByTitle(column3Info, stockMarket, WatchlistModel.priceTitle, textColorPrimary, textColorTertiary, isLandscape)
            bindDataByTitle(column4Info, stockMarket, PortfolioTitle("changeRatio", 2), textColorPrimary, textColorTertiary, isLandscape)
        } else {
            // With an empty title list both columns keep their default WatchlistColumn state.
            // WatchlistModel.selectedPosition is used as an index into this list, so it must lie
            // within its bounds.
            val portfolioTitle = WatchlistModel.getLastColumnTitles()
            if (!portfolioTitle.isEmpty()) {
                // Item mode 2 binds only column 4; column 3 stays at its default.
                if (QuotePrefs.getWatchlistItemMode() == 2) {
                    bindDataByTitle(column4Info, stockMarket, portfolioTitle[WatchlistModel.selectedPosition], textColorPrimary, textColorTertiary, isLandscape)
                } else {
                    bindDataByTitle(column3Info, stockMarket, WatchlistModel.priceTitle, textColorPrimary, textColorTertiary, isLandscape)
                    bindDataByTitle(column4Info, stockMarket, portfolioTitle[WatchlistModel.selectedPosition], textColorPrimary, textColorTertiary, isLandscape)
                }
            }
        }
    }

    override fun toString(): String {
        return "PortfolioItem(第一列：'$column1Info', 第三列：$column3Info, 第四列：$column4Info)"
    }

    /**
     * Two items equal when stockMarket matches by its own equals and the colours and flags match.
     * The computed columns are ignored, even if preferences changed between the two constructions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PortfolioItem) return false

        if (stockMarket != other.stockMarket) return false
        if (textColorPrimary != other.textColorPrimary) return false
        if (textColorTertiary != other.textColorTertiary) return false
        if (isHomePage != other.isHomePage) return false
        if (isLandscape != other.isLandscape) return false

        return true
    }

    /**
     * Hashes the same five values equals compares, combining them with the usual 31 multiplier and
     * each boolean as 1 or 0, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = stockMarket.hashCode()
        result = 31 * result + textColorPrimary.hashCode()
        result = 31 * result + textColorTertiary.hashCode()
        result = 31 * result + (if (isHomePage) 1 else 0)
        result = 31 * result + (if (isLandscape) 1 else 0)
        return result
    }

    companion object {

        /**
         * Fills one column from the title's titleText. The column is reset first, so a title
         * matched by no branch keeps "--" on top. In item mode 2 a special state such as
         * suspension returns early, leaving the bottom text empty. Outside mode 2, only the change
         * and changeRatio titles check for special states.
         */
        @JvmStatic
        fun bindDataByTitle(infoText: WatchlistColumn, item: StockMarket,
                            portfolioTitle: PortfolioTitle, textColorPrimary: Int,
                            textColorTertiary: Int, isLandscape: Boolean = false) {
            infoText.setTextColorTop(textColorPrimary)
            infoText.setTextTop("--")
            infoText.setTextBottom("")

            // In mode 2 the special-state check applies to every title, price included. When no
            // state applies, setSpecialStateText still writes an empty top text, which only a
            // later branch of the when overwrites.
            if (QuotePrefs.getWatchlistItemMode() == 2) {
                if (setSpecialStateText(item, infoText, isLandscape)) {
                    return
                }
            }

            var content: String? = null
            when (portfolioTitle.titleText) {
                "price" -> {

                    // A grey-market quote takes priority over the regular price.
                    val greyMarket = item.greyMarket
                    if (greyMarket != null) {
                        content = greyMarket.latestPriceString // 暗盘最新价
                    } else {
                        content = item.portfolioPriceText
                    }

                    // Only in mode 2 does price go through setTextTop and get a colour block.
                    // Otherwise the text is set directly in the primary colour.
                    if (QuotePrefs.getWatchlistItemMode() == 2) {
                        setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                    } else {
                        infoText.setTextTop(content)
                        infoText.setTextColorTop(textColorPrimary)
                    }

                }
                "changeRatio" -> {
                    // The change columns take colour and block drawable from the grey market when
                    // it exists, so its direction, not the regular quote's, sets the colour.
                    if (!setSpecialStateText(item, infoText, isLandscape)) {
                        var color = 0
                        var bgRes = 0

                        val greyMarket = item.greyMarket
                        if (greyMarket != null) {
                            content = greyMarket.getChangeRatioString()
                            color = greyMarket.changeColor
                            bgRes = greyMarket.changeDrawableRes
                        } else {
                            content = item.changeRatioString
                            color = item.changeColor
                            bgRes = item.changeDrawableRes
                        }

                        setTextTop(infoText, isLandscape, content, color, bgRes)
                    }
                }
                "change" -> {
                    if (!setSpecialStateText(item, infoText, isLandscape)) {
                        var color = 0
                        var bgRes = 0

                        val greyMarket = item.greyMarket
                        if (greyMarket != null) {
                            content = greyMarket.getChangeString()
                            color = greyMarket.changeColor
                            bgRes = greyMarket.changeDrawableRes
                        } else {
                            content = item.changeString
                            color = item.changeColor
                            bgRes = item.changeDrawableRes
                        }

                        setTextTop(infoText, isLandscape, content, color, bgRes)
                    }
                }
                "volume" -> {
                    // For funds, an advanced volume of exactly 0 shows the common_22 string. Any
                    // other fund, and any non-fund, uses the crypto volume first, then the
                    // grey-market volume, then the advanced volume. With no advanced data the
                    // content stays null, and setTextTop then shows "--".
                    if (item.isFund) {
                        val stockMarketAdvanced = item.stockMarketAdvanced
                        if (stockMarketAdvanced?.volume != null && stockMarketAdvanced.volume == 0L) {
                            content = ResourceUtil.getString(R.string.common_22)
                        } else {
                            val greyMarket = item.greyMarket
                            if (item.isDigiccy) {
                                content = item.cryptoVolumeString
                            } else if (greyMarket != null) {
                                content = greyMarket.volumeString
                            } else {
                                item.stockMarketAdvanced?.let { content = it.volumeString }
                            }
                        }
                    } else {
                        val greyMarket = item.greyMarket
                        if (item.isDigiccy) {
                            content = item.cryptoVolumeString
                        } else if (greyMarket != null) {
                            content = greyMarket.volumeString
                        } else {
                            item.stockMarketAdvanced?.let { content = it.volumeString }
                        }
                    }

                    // Volume text is drawn in the primary colour, yet its colour block still
                    // follows the quote's change direction.
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "volumeRatio" -> {
                    item.stockMarketAdvanced?.let { content = it.volumeRatioString }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "totalMarketValue" -> {
                    // Instruments with hasBKDetail read market value, turnover rate and P/E from
                    // StockMarket itself instead of from stockMarketAdvanced.
                    if (item.hasBKDetail()) {
                        content = item.marketCapString
                    } else {
                        item.stockMarketAdvanced?.let { content = it.totalMarketValueString }
                    }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }

                "floatMarketValue" -> {
                    if (item.hasBKDetail()) {
                        content = item.floatMarketCapString
                    } else {
                        item.stockMarketAdvanced?.let { content = it.floatMarketValueString }
                    }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "turnover" -> {
                    if (item.hasBKDetail()) {
                        content = item.turnoverRateString
                    } else {
                        item.stockMarketAdvanced?.let { content = it.turnoverRateString }
                    }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "turnoverAmount" -> {
                    // Turnover amount follows the same fund zero-volume rule as the volume column.
                    var stockMarketAdvanced: StockMarketAdvanced? = null
                    if (item.isFund) {
                        stockMarketAdvanced = item.stockMarketAdvanced
                        if (stockMarketAdvanced?.volume != null && stockMarketAdvanced.volume == 0L) {
                            content = ResourceUtil.getString(R.string.common_22)
                        } else {
                            item.stockMarketAdvanced?.let { content = it.turnoverAmountString }
                        }
                    } else {
                        item.stockMarketAdvanced?.let { content = it.turnoverAmountString }
                    }

                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "amplitude" -> {
                    item.stockMarketAdvanced?.let { content = it.amplitudeString }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "change5" -> {
                    val stockMarketAdvanced = item.stockMarketAdvanced
                    if (stockMarketAdvanced != null) {
                        // Only the sign of this difference picks the colour and drawable; the text
                        // comes from getChange5String. For example, latestPrice 10.5 and
                        // fiveDayClose 10.0 give 0.5, which is passed to ColorConfigs.
                        val change5 = item.latestPrice - stockMarketAdvanced.fiveDayClose
                        content = stockMarketAdvanced.getChange5String()
                        setTextTop(infoText, isLandscape, content, ColorConfigs.getColor(change5), ColorConfigs.getDrawableRes(change5))
                    } else {
                        // With no advanced data the column shows common_22, using the colour and
                        // drawable ColorConfigs gives for 0.0.
                        setTextTop(infoText, isLandscape, ResourceUtil.getString(R.string.common_22), ColorConfigs.getColor(0.0), ColorConfigs.getDrawableRes(0.0))
                    }
                }
                "change20" -> {
                    val stockMarketAdvanced = item.stockMarketAdvanced
                    if (stockMarketAdvanced != null) {
                        // Same scheme as change5, measured against the twenty-day close.
                        val change20 = item.latestPrice - stockMarketAdvanced.twentyDayClose
                        content = stockMarketAdvanced.getChange20String()
                        setTextTop(infoText, isLandscape, content, ColorConfigs.getColor(change20), ColorConfigs.getDrawableRes(change20))
                    } else {
                        setTextTop(infoText, isLandscape, ResourceUtil.getString(R.string.common_22), ColorConfigs.getColor(0.0), ColorConfigs.getDrawableRes(0.0))
                    }
                }
                "dividend" -> {
                    item.stockMarketAdvanced?.let { content = it.getDivideRatioString() }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "ytd" -> {
                    val stockMarketAdvanced = item.stockMarketAdvanced
                    if (stockMarketAdvanced != null) {
                        // Same scheme, measured against the previous year's close. For example,
                        // latestPrice 8.0 and prevYearClose 10.0 give -2.0 for the colour choice.
                        val ytdChange = item.latestPrice - stockMarketAdvanced.prevYearClose
                        content = stockMarketAdvanced.getYtdString()
                        setTextTop(infoText, isLandscape, content, ColorConfigs.getColor(ytdChange), ColorConfigs.getDrawableRes(ytdChange))
                    } else {
                        setTextTop(infoText, isLandscape, ResourceUtil.getString(R.string.common_22), ColorConfigs.getColor(0.0), ColorConfigs.getDrawableRes(0.0))
                    }
                }
                "iv" -> {
                    item.stockMarketAdvanced?.let { content = it.getImpliedVolString() }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "ivPercentile" -> {
                    item.stockMarketAdvanced?.let { content = it.getImpliedVolPercentileString() }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "pe" -> {
                    if (item.hasBKDetail()) {
                        content = item.peRateString
                    } else {
                        // The TTM P/E string is formatted with the instrument's region.
                        item.stockMarketAdvanced?.let { content = it.getPriceEarningTtmString(item.region) }
                    }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "epsLyr" -> {
                    item.stockMarketAdvanced?.let { content = it.lyrEpsString }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
                "pb" -> {
                    item.stockMarketAdvanced?.let { content = it.pbRateString }
                    setTextTop(infoText, isLandscape, content, textColorPrimary, item.changeDrawableRes)
                }
            }
            // The second line is set for every title, including one the when did not match.
            setTextBottom(isLandscape, portfolioTitle, item, infoText, textColorTertiary)
        }

        /**
         * 是否需要特殊状态
         *
         * @param stockMarket
         * @return
         */
        private fun setSpecialStateText(stockMarket: StockMarket, infoText: WatchlistColumn, isLandscape: Boolean): Boolean {

            // The states are checked in order: suspension, then delisted, then changed code, then
            // IPO. The first match wins. A delisted fund shows the suspend-subscription text
            // instead of the delisting text.
            val isSpecialState: Boolean
            val statusContent: String
            if (stockMarket.isSuspension) {
                statusContent = ResourceUtil.getString(R.string.common_suspension)
                isSpecialState = true
            } else if (stockMarket.isDelisted) {
                statusContent = ResourceUtil.getString(if (stockMarket.isFund) R.string.common_suspend_subscription else R.string.common_delisting)
                isSpecialState = true
            } else if (stockMarket.isChangeCode) {
                statusContent = ResourceUtil.getString(R.string.common_change_4)
                isSpecialState = true
            } else if (stockMarket.isIPO) {
                statusContent = ResourceUtil.getString(R.string.common_ipo)
                isSpecialState = true
            } else {
                statusContent = ""
                isSpecialState = false
            }

            // Written whether or not a state applies, so in the no-state case the top text becomes
            // empty.
            infoText.setTextTop(statusContent)

            if (isSpecialState) {
                // The negated condition is true only in portrait with the colour-block switch on.
                // In that case a neutral block from getDrawableRes(0.0) is shown with white text.
                // Otherwise the text takes the default colour and the block is cleared.
                if (!(isLandscape || !PortfolioPrefs.isPortfolioColorBlockEnable())) {
                    //竖屏才显示
                    infoText.setColorBlockRes(ColorConfigs.getDrawableRes(0.0))
                    infoText.setTextColorTop(ResourceUtil.getColor(R.color.white))
                } else {
                    infoText.setTextColorTop(ColorConfigs.getDefaultColor())
                    infoText.setColorBlockRes(0)
                }
            }

            return isSpecialState
        }

        /**
         * 设置第一行内容：用于变色块开关
         * @param infoText
         * @param isLandscape
         * @param content
         * @param textColorTop
         * @param bgColorRes
         */
        private fun setTextTop(infoText: WatchlistColumn, isLandscape: Boolean, content: String?, textColorTop: Int, bgColorRes: Int) {

            // A null content is shown as "--".
            infoText.setTextTop(
                    if (content == null) "--"
                    else content
            )

            // In landscape, or with colour blocks switched off, the text takes the given colour
            // and block resource 0 clears any previous block. Otherwise the block takes bgColorRes
            // and the text turns white, ignoring textColorTop.
            if (isLandscape || !PortfolioPrefs.isPortfolioColorBlockEnable()) {
                //横屏或色块开关关闭
                infoText.setTextColorTop(textColorTop)
                infoText.setColorBlockRes(0)
            } else {
                infoText.setColorBlockRes(bgColorRes)
                infoText.setTextColorTop(ResourceUtil.getColor(R.color.white))
            }

        }

        private fun setTextBottom(isLandscape: Boolean, title: PortfolioTitle, item: StockMarket, infoText: WatchlistColumn, textColorTertiary: Int) {
            // In landscape the bottom text stays the empty string set by bindDataByTitle.
            if (isLandscape) {
                //横屏不显示第二行
                return
            }

            // Outside mode 2, overnight trading takes precedence over extended hours. The price
            // column shows that session's price, and every other column shows its change ratio. If
            // neither session applies, the bottom stays empty.
            if (QuotePrefs.getWatchlistItemMode() == 2) {
                setChartBTextBottom(title, item, infoText, textColorTertiary)
            } else {
                //夜盘
                if (item.isOvernightTrading) {

                    if (title.titleText == "price") {
                        infoText.setTextBottom(item.overnightTradingPriceString)
                    } else {
                        infoText.setTextBottom(item.overnightTradingChangeRatio.toString())
                    }
                    infoText.setTextColorBottom(textColorTertiary)

                } else if (item.isHourTrading) {//美股非交易时间
                    if (title.titleText == "price") {
                        infoText.setTextBottom(item.hourTradingPriceString)
                    } else {
                        infoText.setTextBottom(item.hourTradingChangeRatioString)
                    }
                    infoText.setTextColorBottom(textColorTertiary)
                }
            }
        }

        /**
         * Overnight and extended-hour change ratios take precedence and use the tertiary colour.
         * Otherwise the bottom shows the two values the top does not: price over change and ratio,
         * changeRatio over price and change, and any other title over price and ratio.
         */
        private fun setChartBTextBottom(title: PortfolioTitle, stockMarket: StockMarket, infoText: WatchlistColumn, textColorTertiary: Int) {
            if (stockMarket.isOvernightTrading) {
                //夜盘
                infoText.setTextBottom(stockMarket.overnightTradingChangeRatio)
                infoText.setTextColorBottom(textColorTertiary)
                return
            }

            if (stockMarket.isHourTrading) {//美股非交易时间
                infoText.setTextBottom(stockMarket.hourTradingChangeRatioString)
                infoText.setTextColorBottom(textColorTertiary)
                return
            }

            // Grey-market figures replace the regular ones when present. A null value would appear
            // as the word null inside the string templates below.
            val price: String?
            val change: String?
            val changeRatio: String?
            val greyMarket = stockMarket.greyMarket
            if (greyMarket != null) {
                price = greyMarket.latestPriceString
                change = greyMarket.getChangeString()
                changeRatio = greyMarket.getChangeRatioString()
            } else {
                price = stockMarket.portfolioPriceText
                change = stockMarket.changeString
                changeRatio = stockMarket.changeRatioString
            }

            when (title.titleText) {
                "price" -> {
                    // For example, a change of "1.20" and a ratio of "2.5%" give "1.20 2.5%".
                    infoText.setTextBottom("$change $changeRatio")
                }
                "changeRatio" -> {
                    infoText.setTextBottom("$price $change")
                }
                else -> {
                    infoText.setTextBottom("$price $changeRatio")
                }
            }
            // The colour follows stockMarket.changeColor even when the figures came from the grey
            // market.
            infoText.setTextColorBottom(stockMarket.changeColor)
        }


    }
}
