package com.quaroza.option.ui

import android.graphics.Color
import android.widget.TextView
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.google.android.material.bottomsheet.ExplainBottomDialog
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.quote.data.AllOptionsItem
import com.quaroza.quote.data.OptionByStrategyTag
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R
import java.util.Calendar
import java.util.TimeZone

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    private var allOptions: List<AllOptionsItem>? = null
    private var strategies: List<OptionComboStrategy>? = null
    private var currentSelectedStrategyKey: String? = null
    private var currentSelectedStrategyKeyForTrade: String? = null
    private var strategyKeyBeforeOnSelected: String? = null
    private var strategyKeyForTradeBeforeOnSelected: String? = null
    private var pnlChartDateTime: Long? = null
    private var isSingleOptionAddStock = false
    private var singleStockOrientation = OrderOrientation.BUY

    private fun updateStrategyTags(tags: List<OptionByStrategyTag>?) {
        val tagTextSize = 10F
        val tagTextPadding = 4F
        val tagCornerRadius = 4F

        // The two color resources swap with KernelPrefs.isRedDown(), so bullish and bearish tags
        // always get opposite colors and follow the user's up/down color preference.
        val bullishColor = if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white
        val bearishColor = if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white
        val neutralColor = Color.parseColor("#447EFF")
        val volatileColor = Color.parseColor("#FF9125")

        // Old tags are removed first so repeated calls replace the row instead of appending to it;
        // null tags leave the row empty.
        strategyTags.removeAllViews()

        tags?.forEach {
            val textView = TextView(context)

            textView.text = it.name
            textView.setPadding(
                DensityUtil.dp2px(tagTextPadding),
                DensityUtil.dp2px(2F),
                DensityUtil.dp2px(tagTextPadding),
                DensityUtil.dp2px(2F)
            )

            val tagColor = when (it.key) {
                "neutral" -> neutralColor
                "bearish" -> ResourceUtil.getColor(context, bearishColor)
                "bullish" -> ResourceUtil.getColor(context, bullishColor)
                "volatile" -> volatileColor
                else -> ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
            }

            // Neutral and bearish tags are filled, all others are outlined
            val borderColor = if (it.key == "neutral" || it.key == "bearish") null else tagColor
            val backgroundColor = if (it.key == "neutral" || it.key == "bearish") tagColor else Color.TRANSPARENT
            // Only filled tags get a background opacity; outlined tags pass null along with a
            // transparent fill.
            val backgroundOpacity = if (it.key == "neutral" || it.key == "bearish") 20 else null

            textView.setTextColor(tagColor)
            textView.textSize = tagTextSize
            textView.background = RoundedRectColorDrawable(
                backgroundColor,
                DensityUtil.dp2px(tagCornerRadius),
                borderColor,
                DensityUtil.dp2px(0.5F),
                backgroundOpacity
            )

            strategyTags.addView(textView)
        }
    }

    fun clearAll(resetPriceMode: Boolean = true) {
        // Legs are reset before the strategy keys and values, so later recalculations use the
        // initial legs.
        resetLegsAndLoadOptionDetail(getLegsFromInitLegsArg())

        isSingleOptionAddStock = false
        singleStockOrientation = OrderOrientation.BUY

        val initStrategyKeys = getInitStrategyKeysFromStrategies()
        currentSelectedStrategyKey = initStrategyKeys?.first
        currentSelectedStrategyKeyForTrade = initStrategyKeys?.second

        // The chart date goes back to the last available chart date.
        pnlChartDateTime = pnlChartLastDateTime

        resetValues()
        updatePnlChartDateText()
        updateOptions()
        loadStrategyByOptions()

        // resetPriceMode defaults to true; callers pass false to keep the chosen price mode.
        if (resetPriceMode) {
            priceModeSingleChoice.setSelectedPos(0)
        }

        calcOptionComboStrategy()
        updateStrategyDetailItemNetCredit()
        loadMargin()
        updateBottomButtons()
    }

    private fun resetValues() {
        deltaValue.text = "--"
        gammaValue.text = "--"
        thetaValue.text = "--"
        vegaValue.text = "--"

        strategyDetailItemMaxProfit.content = "--"
        strategyDetailItemMaxLoss.content = "--"
        strategyDetailItemNetCredit.content = "--"
        strategyDetailItemBreakEvenPoint.content = "--"
        strategyDetailItemEstimatedMargin.content = "--"
    }

    private fun showStrategySelector() {
        // Nothing is shown until a strategy key and the strategy list are both available.
        val currentKey = currentSelectedStrategyKey ?: return
        val strategies = strategies ?: return

        val listener = OptionComboSelectStrategyFragment.newInstance(currentKey, strategies)
        val dialog = BaseBottomDialog.newInstance(listener)
        // The dialog is dismissed before the selection is applied.
        listener.onDoneClick { key, keyForTrade ->
            dialog.dismiss()
            onSelectedStrategy(key, keyForTrade)
        }

        dialog.show(childFragmentManager, "")
    }

    internal fun onSelectedStrategy(newKey: String?, newKeyForTrade: String?) {
        // The previous keys are saved before the new ones overwrite them, so this must run first.
        strategyKeyBeforeOnSelected = currentSelectedStrategyKey
        strategyKeyForTradeBeforeOnSelected = currentSelectedStrategyKeyForTrade

        currentSelectedStrategyKey = newKey
        currentSelectedStrategyKeyForTrade = newKeyForTrade

        updateStrategyNameByKey(newKey)

        // Switching to a single option keeps only the first current leg and restores its direction
        // from initLegsArg. This throws if legs is empty or initLegsArg does not parse.
        if (currentSelectedStrategyKey == "singleOption") {
            val formerSingleOptionLeg = legs[0]
            val initArgLegs = GsonHelper.listFromJson(
                initLegsArg,
                ContractLeg::class.java
            )!!
            formerSingleOptionLeg.direction = initArgLegs[0].direction
            resetLegsAndLoadOptionDetail(listOf(formerSingleOptionLeg))
            isSingleOptionAddStock = false
            updateOptions()
            updateBottomButtons()
            calcOptionComboStrategy()
            loadMargin()
        }

        updateStrategyDetailItemNetCredit()
        loadOptionByStrategyAndTags()
    }

    /**
     * This depends on the leg count, not on the selected strategy key.
     */
    private val isSingleOption: Boolean get() = legs.size == 1

    private fun updateStrategyNameByKey(key: String?) {
        val strategy = strategies?.firstOrNull { it.key == key }
        updateStrategyName(strategy?.name ?: "")
    }

    private fun updateStrategyName(name: String) {
        strategyName.text = name
    }

    private fun showPriceModeTips() {
        val dialog = ExplainBottomDialog.newInstance { }
        dialog.show(childFragmentManager, "")
    }

    private fun showPNLChartTips() {
        val dialog = ExplainBottomDialog.newInstance { }
        dialog.show(childFragmentManager, "")
    }

    private fun showPAndLDatePicker() {
        val currentDateTime = pnlChartDateTime ?: return

        var initStartDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        )

        val initCurrentDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        ).apply {
            timeInMillis = currentDateTime
        }

        val initEndDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        ).apply {
            timeInMillis = pnlChartLastDateTime
        }

        // The earliest selectable date is today, or the chart date if that lies before today
        if (initStartDate.timeInMillis > initCurrentDate.timeInMillis) {
            // initStartDate now refers to the same Calendar as initCurrentDate. Neither is changed
            // afterwards.
            initStartDate = initCurrentDate
        }

        // The dialog receives the current chart date first, then the last chart date, then the
        // earliest date.
        DataPickerDialogs.showDatePickerDialog(
            requireActivity(),
            0,
            0,
            { _, _, year, month, dayOfMonth ->
                pnlChartDateTime = Calendar.getInstance(
                    TimeZone.getTimeZone(firstLegTimeZone)
                ).apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    set(Calendar.HOUR, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }.timeInMillis

                updatePnlChartDateText()

                calcOptionComboStrategy()
            },
            null,
            initCurrentDate[Calendar.YEAR],
            initCurrentDate[Calendar.MONTH],
            initCurrentDate[Calendar.DAY_OF_MONTH],
            initEndDate[Calendar.YEAR],
            initEndDate[Calendar.MONTH],
            initEndDate[Calendar.DAY_OF_MONTH],
            initStartDate[Calendar.YEAR],
            initStartDate[Calendar.MONTH],
            initStartDate[Calendar.DAY_OF_MONTH],
            true
        )
    }

    private fun showLegSelector(index: Int) {
        // No selector is shown until allOptions has loaded.
        allOptions ?: return

        val selectedLegs = arrayListOf<Triple<Long, String, String>>()

        // All legs except the one being edited are passed to the selector along with the edited
        // leg's current values.
        legs.forEachIndexed { i, leg ->
            if (i != index) {
                selectedLegs.add(Triple(leg.expiryLong, leg.strike, leg.rightString))
            }
        }

        val expiry = legs[index].expiryLong
        val strike = legs[index].strikeDouble
        val right = legs[index].rightString

        val optionTypeListener = OptionComboSelectOptionFragment.newInstance(selectedLegs, expiry, strike, right, allOptions!!)
        val dialog = BaseBottomDialog.newInstance(optionTypeListener)

        optionTypeListener.onCancel = { dialog.dismiss() }
        optionTypeListener.onConfirm = { newRight, newExpiry, newStrike ->
            dialog.dismiss()
            changeLeg(index, newRight, newExpiry, newStrike)
        }

        dialog.show(childFragmentManager, "")
    }

    internal fun changeLeg(index: Int, right: String, expiry: Long, strike: Double) {
        legs[index].right = OptRight.get(right)
        // The expiry is formatted in the first leg's time zone, the same zone the date picker
        // uses.
        legs[index].expiry = Contract.expiryToString(expiry, firstLegTimeZone)
        // The strike is stored as Double.toString, so 150 becomes "150.0".
        legs[index].strike = strike.toString()

        val newPnlChartLastDateTime = pnlChartLastDateTime

        // If the new expiry ends the chart before the chosen date, the date is pulled back to the
        // new last date. For example, a chart date of the 20th with a new last date of the 15th
        // becomes the 15th. A null chart date counts as Long.MAX_VALUE, so it is always replaced.
        if (newPnlChartLastDateTime < (pnlChartDateTime ?: Long.MAX_VALUE)) {
            pnlChartDateTime = newPnlChartLastDateTime

            updatePnlChartDateText()
            calcOptionComboStrategy()
            loadMargin()
        }

        updateOptions()
        updateBottomButtons()
        loadStrategyByOptions()
        updateStrategyDetailItemNetCredit()

        loadLegOptionDetail(index)
    }

    /**
     * The contract is built from the first leg only, with an empty second argument and the region
     * derived from the symbol.
     */
    private val firstOptionContract: IBContract
        get() = IBContract(
            legs[0].symbol,
            "",
            Region.getRegionBySymbol(legs[0].symbol),
            SecType.OPT,
            legs[0].expiry,
            legs[0].strike,
            legs[0].right
        )
}
