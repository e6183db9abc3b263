/*
 * Connects stock-detail display settings to a personal configuration model. Each field is an
 * anonymous PersonalConfigItem with a string key. Its getValue reads the current setting from
 * ChartPrefs, BaseUIPrefs, StockDetailUIPrefs or QuotePrefs, and its setValue writes a new value
 * back to the same place. The object keeps no state of its own, so those prefs objects stay the
 * only store. Values are Booleans except priceAdjustment and optionChainStyle, which pass as
 * strings and are converted on every read and write. init hands items to
 * PersonalConfigModel.registerAppConfigItem, and the model has none of them until it runs.
 */
package com.quaroza.stockdetail.data

import base.stock.data.Right
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.data.user.PersonalConfigModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.StockDetailUIPrefs

object StockDetailConfigSync {

    // 行情
    @JvmField
    val trendLine = object : PersonalConfigItem<Boolean>("trendLine") {
        // The Boolean items all follow this shape: the constructor key names the setting, getValue
        // returns the live preference, and setValue passes the value straight to the matching
        // setter without checking it.
        override fun getValue(): Boolean {
            return ChartPrefs.isTrendLineEnabled()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setTrendLineEnabled(value)
        }

    }

    /**
     * The key positionCost is backed by the chip chart flag. holdCost further down is the item
     * tied to the cost price flag.
     */
    @JvmField
    val positionCost = object : PersonalConfigItem<Boolean>("positionCost") {
        override fun getValue(): Boolean {
            return ChartPrefs.isChipChartEnabled()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setChipChartEnabled(value)
        }
    }

    @JvmField
    val magicPoints = object : PersonalConfigItem<Boolean>("magicPoints") {
        override fun getValue(): Boolean {
            return ChartPrefs.isMagicPointEnabled()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setMagicPointEnabled(value)
        }
    }

    @JvmField
    val priceAdjustment = object : PersonalConfigItem<String>("priceAdjustment") {
        override fun getValue(): String {
            val right = ChartPrefs.getChartPriceRight()
            return right.getSyncOption()
        }

        // Parses the string into a Right and saves it in ChartPrefs. It then also passes the same
        // Right to TimeCandleChartCombo, so the stored preference and the chart combo both receive
        // the new adjustment from one call.
        override fun setValue(value: String) {
            val right = Right.fromString(value)
            ChartPrefs.setChartPriceRight(right)
            TimeCandleChartCombo.setRight(right)
        }
    }

    @JvmField
    val companyAction = object : PersonalConfigItem<Boolean>("companyAction") {
        override fun getValue(): Boolean {
            return ChartPrefs.isShowCompanyActionMarker()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setShowCompanyActionMarker(value)
        }
    }

    @JvmField
    val buySellPoint = object : PersonalConfigItem<Boolean>("buySellPoint") {
        override fun getValue(): Boolean {
            return ChartPrefs.isDrawTradeMarking()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setDrawTradeMarking(value)
        }
    }

    @JvmField
    val jumpGap = object : PersonalConfigItem<Boolean>("jumpGap") {
        override fun getValue(): Boolean {
            return ChartPrefs.isDrawCandleChartGap()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setDrawCandleChartGap(value)
        }
    }

    @JvmField
    val holdCost = object : PersonalConfigItem<Boolean>("holdCost") {
        override fun getValue(): Boolean {
            return ChartPrefs.isShowCostPrice()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setShowCostPrice(value)
        }
    }

    @JvmField
    val drawLine = object : PersonalConfigItem<Boolean>("drawLine") {
        override fun getValue(): Boolean {
            return ChartPrefs.isShowDrawedLine()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setShowDrawedLine(value)
        }
    }

    @JvmField
    val latestPriceLine = object : PersonalConfigItem<Boolean>("latestPriceLine") {
        override fun getValue(): Boolean {
            return BaseUIPrefs.showStockDetailChartPriceLine()
        }

        // Unlike the chart items around it, this one is stored through BaseUIPrefs. Its setter
        // takes an extra String argument ahead of the flag.
        override fun setValue(value: Boolean) {
            BaseUIPrefs.putStockDetailChartPriceLine("" , value)
        }
    }

    @JvmField
    val pbvChart = object : PersonalConfigItem<Boolean>("pbvChart") {
        override fun getValue(): Boolean {
            return ChartPrefs.isShowUsLv2()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setShowUsLv2(value)
        }
    }

    @JvmField
    val alertLine = object : PersonalConfigItem<Boolean>("alertLine") {
        override fun getValue(): Boolean {
            return ChartPrefs.isShowAlertLine()
        }

        override fun setValue(value: Boolean) {
            ChartPrefs.setShowAlertLine(value)
        }
    }

    // 期权链
    @JvmField
    val optionStatistics = object : PersonalConfigItem<Boolean>("optionStatistics") {
        // The items from here on cover the option chain and are stored in StockDetailUIPrefs or
        // QuotePrefs rather than ChartPrefs.
        override fun getValue(): Boolean {
            return StockDetailUIPrefs.isShowOptionChainStatistics()
        }

        override fun setValue(value: Boolean) {
            StockDetailUIPrefs.setOptionChainStatisticsShow(value)
        }
    }

    @JvmField
    val weeklyMark = object : PersonalConfigItem<Boolean>("weeklyMark") {
        override fun getValue(): Boolean {
            return QuotePrefs.isShowOptionWeekMark()
        }

        override fun setValue(value: Boolean) {
            QuotePrefs.setOptionWeekMarkShow(value)
        }
    }

    @JvmField
    val hideUnstandardOption = object : PersonalConfigItem<Boolean>("hideUnstandardOption") {
        override fun getValue(): Boolean {
            return QuotePrefs.isOldOptionChainHide()
        }

        override fun setValue(value: Boolean) {
            QuotePrefs.setOldOptionChainHide(value)
        }
    }

    @JvmField
    val OptionExpirationSwitch = object : PersonalConfigItem<Boolean>("OptionExpirationSwitch") {
        override fun getValue(): Boolean {
            return QuotePrefs.isLeftDaysOptionChainShow()
        }

        override fun setValue(value: Boolean) {
            QuotePrefs.setLeftDaysOptionChainShow(value)
        }
    }

    @JvmField
    val optionChainStyle = object : PersonalConfigItem<String>("optionChainStyle") {
        override fun getValue(): String {
            // Only a stored type of 1 reads as "T"; any other stored number, such as 0 or 2, reads
            // as "L".
            return if (QuotePrefs.getOptionChainShowType() == 1) "T" else "L"
        }

        override fun setValue(value: String) {
            // Matching ignores case, so "t" and "T" both store 1, while "L" or any other text
            // stores 0. Example: a stored 2 reads as "L", and writing that "L" back stores 0, so
            // values other than 0 and 1 do not survive a read followed by a write.
            QuotePrefs.setOptionChainShowType(if (value.equals("T", ignoreCase = true)) 1 else 0)
        }
    }

    /**
     * Registers the items in two groups, chart settings first and then option-chain settings.
     * Calling init again repeats every registration call, and PersonalConfigModel decides what a
     * repeated key does.
     */
    @JvmStatic
    fun init() {
        PersonalConfigModel.registerAppConfigItem(trendLine)
        PersonalConfigModel.registerAppConfigItem(magicPoints)
        PersonalConfigModel.registerAppConfigItem(priceAdjustment)
        PersonalConfigModel.registerAppConfigItem(companyAction)
        PersonalConfigModel.registerAppConfigItem(buySellPoint)
        PersonalConfigModel.registerAppConfigItem(jumpGap)
        PersonalConfigModel.registerAppConfigItem(holdCost)
        PersonalConfigModel.registerAppConfigItem(drawLine)
        PersonalConfigModel.registerAppConfigItem(latestPriceLine)
        PersonalConfigModel.registerAppConfigItem(pbvChart)
        PersonalConfigModel.registerAppConfigItem(alertLine)

        PersonalConfigModel.registerAppConfigItem(optionStatistics)
        PersonalConfigModel.registerAppConfigItem(weeklyMark)
        PersonalConfigModel.registerAppConfigItem(hideUnstandardOption)
        PersonalConfigModel.registerAppConfigItem(optionChainStyle)
    }
}
