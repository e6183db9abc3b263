/*
 * Binds one holding row of a lite portfolio list. Construction looks up the row's views once,
 * sizes the value column from the screen width, and builds a "T-1" badge that sits left of the
 * extra value line. Each render casts the section to PlainHoldingSection and binds the holding at
 * that position. Binding sets a click handler, the logo, a name built by instrument kind, a region
 * or currency icon and a position line. It then fills the value column by the data field
 * configured for the holder's secGroupType, and finally hides the lower lines for notes that are
 * not FCN.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.PositionSettingsLiteModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatSignPercent
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.PlainHoldingSection
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.widget.UpDownTextView
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

class HoldingViewHolder(
    adapter: PortfolioLiteSectionAdapter,
    itemView: View
) : BaseHoldingViewHolder(adapter, itemView) {
    /**
     * Only the row rendered at sectionPosition 1 hides this divider; every other row shows it.
     */
    val vDivider = itemView.findViewById<View>(R.id.divider)
    val vLayoutName = itemView.findViewById<View>(R.id.layout_name)
    val vImg = itemView.findViewById<ImageView>(R.id.img)
    val vName = itemView.findViewById<TextView>(R.id.name)
    val vRegion = itemView.findViewById<ImageView>(R.id.region)
    val vPosition = itemView.findViewById<TextView>(R.id.position)
    val vColumn = itemView.findViewById<UpDownTextView>(R.id.column)
    val vColumnExtra = itemView.findViewById<TextView>(R.id.column_extra)

    private val t1Drawable: Drawable

    init {
        vColumn.layoutParams?.let {
            // Scales the column by the screen width. For example, a 1080 px wide screen gives 1080
            // / 375 * 139 = 400.32, which becomes 400 px. This is skipped when the view has no
            // layout params at construction time.
            it.width = (DensityUtil.getScreenWidth(itemView.context) / 375f * 139).toInt()
        }

        // The badge is built once per holder and reused on every bind, so later binds only toggle
        // the visibility of vColumnExtra.
        t1Drawable = createT1Drawable()
        vColumnExtra.setCompoundDrawablesWithIntrinsicBounds(t1Drawable, null, null, null)
    }

    /**
     * Draws "T-1" in the secondary text colour at 12sp, with small padding and a thin stroked
     * outline in the tertiary colour. It sets bounds to its own intrinsic size so it draws at its
     * natural size as a compound drawable.
     */
    private fun createT1Drawable(): Drawable = TextDrawable(itemView.context).apply {
        text = "T-1"
        setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorSecondary))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val paddingHorizontal = DensityUtil.dp2px(2f)
        val paddingVertical = DensityUtil.dp2px(1f)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
        setBackground(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorTertiary), DensityUtil.dp2px(2f))
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    /**
     * The super call runs first. A section that is not a PlainHoldingSection returns after it,
     * leaving the row's views as they were last bound.
     */
    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        val holdingSection = section as? PlainHoldingSection ?: return

        val item = holdingSection.getData(sectionPosition)
        bind(item, holdingSection)

        vDivider.visibleOrGone(sectionPosition != 1)
    }

    private fun bind(item: Holding?, section: PlainHoldingSection) {
        // A null holding returns at once, so a recycled row keeps whatever the previous bind put
        // in it.
        if (item == null) return

        val colorPrimary = ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary)
        val colorSecondary = ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorSecondary)

        // The listener captures this bind's item and replaces any earlier listener. A note that is
        // not FCN opens nothing, but the tracking call below still fires for every click.
        itemView.setOnClickListener { view: View ->
            if (item.isNOTE) {
                if (item.isFCN) {
                    ITradeNavigations.startFCNLifeCycleDetailActivity(view.context, item.contractId)
                }
            } else {
                IQuoteNavigations.startStockDetail(
                    view.context,
                    item as IBContract
                )
            }
            TrackUtils.onActionClick(
                "Lite\u6301\u4ed3\u9875",
                "\u6301\u4ed3\u6807\u7684\u67e5\u770b\u6309\u94ae",
                mapOf("symbol" to item.symbol)
            )
        }
        StockLogoHelper.displayLogo(item as Contract, vImg)

        // Options and WI get a name plus expiry. An HK option uses its simple name, and any other
        // option uses symbol, strike and right. A WI that is not an option uses nameCN when
        // isFirstLineName is set, and otherwise symbol, strike and right.
        if (item.isOption || item.isWI) {
            val name: String = when {
                item.isOption -> if (item.isHKOption) {
                    // 港股期权名称
                    item.hkOptionSimpleName +
                            " " + item.strike + " " + item.right
                } else {
                    item.symbol + " " + item.strike + " " + item.right
                }
                item.isFirstLineName -> item.nameCN
                else -> item.symbol + " " + item.strike + " " + item.right
            }
            val exp: String = item.shortExpiryText
            // Reads characters from index 2 and 4 onward, so shortExpiryText must hold at least
            // four characters. Given "abcdef", a same-year expiry shows "cd/ef" and any other
            // shows "ab/cd/ef".
            val exp_formatted: String = if (TimeUtil.isInSameYear(item.expiryLong, QuoteTime.serverTime)) {
                "${exp.subSequence(2, 4)}/${exp.substring(4)}"
            } else {
                "${exp.subSequence(0, 2)}/${exp.subSequence(2, 4)}/${exp.substring(4)}"
            }
            vName.text = "$name $exp_formatted"
        } else if (item.isMLEG) {
            //strike信息
            val strike = StringBuilder()
            val legPositions = item.legPositions
            if (legPositions != null) {
                for (p in legPositions) {
                    if (p.isOption) {
                        if (strike.isNotEmpty()) {
                            strike.append("/")
                        }
                        strike.append(p.strike)
                    }
                }
            }
            val comboTypeName = item.comboTypeName ?: "MLEG"
            vName.text = item.underlyingSymbol + " " + strike + " " + comboTypeName
        } else if (item.isBond) {
            vName.text = item.contractMajorDescription + " " + item.contractExtraDescription
        } else {
            vName.text = item.firstLineInfo
        }
        // Stocks, options, WI and MLEG show a region icon. Among the other kinds, funds and bonds
        // show a currency icon and everything else hides the icon.
        if (!item.isStock && !item.isOption && !item.isWI && !item.isMLEG) {
            if (item.isFund || item.isBond) {
                vRegion.visible()
                UIUtils.setCurrencyIcon(vRegion, item.currency)
            } else {
                vRegion.gone()
            }
        } else {
            vRegion.visible()
            UIUtils.setRegionIcon(vRegion, item.region)
        }
        // This currency symbol is prefixed to both the position line and the value column below.
        val currency = Currency.getCurrencyByName(item.currency).symbol

        // A vault shows its currency-prefixed market value, and a note shows its second line of
        // info. Anything else shows the position, then " @", then the average cost. The flag
        // passed to the cost text is the negation of isUsingFdOrNd.
        if (item.isVault) {
            vPosition.text = currency + item.marketValueString
        } else if (item.isNOTE) {
            vPosition.text = item.secondLineInfo
        } else {
            vPosition.text = item.positionString2 + " @" + item.getAverageCostPerShareText(!TigerAccountModel.isUsingFdOrNd())
        }

        // The key is looked up with an empty string when secGroupType is null, and unknown keys
        // fall to the "--" branch. Every branch sets the text, colours and the visibility of both
        // textDown and vColumnExtra. Because rows are recycled, a branch that skipped one of these
        // would leave the previous row's state on screen.
        when (PositionSettingsLiteModel.getDataField(secGroupType.orEmpty())) {
            "ProfitAndLoss" -> {
                setText(vColumn, currency + item.positionPnlString)
                vColumn.textUp.setTextColor(ColorConfigs.getColor(item.positionPnl))
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "YesterdayPnl" -> {
                setText(vColumn, currency + formatFloor(item.yesterdayPnl))
                vColumn.textUp.setTextColor(ColorConfigs.getColor(item.yesterdayPnl))
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "TodayProfitAndLoss" -> {
                // The percent line shows only when the section enables it. The extra line with the
                // T-1 badge shows yesterday's P&L only when the section enables it and the value
                // is not NaN.
                setText(vColumn, currency + item.todayPnlString, item.todayPnlPercentString)
                vColumn.textUp.setTextColor(item.todayPnlColor)
                vColumn.textDown.setTextColor(item.todayPnlColor)

                vColumn.textDown.visibleOrGone(section.showTodayPnlPercent)

                if (section.showYesterdayPnl && !item.yesterdayPnl.isNaN()) {
                    vColumnExtra.visible()
                    vColumnExtra.text = currency + item.yesterdayPnlString
                    vColumnExtra.setTextColor(item.yesterdayPnlColor)
                } else {
                    vColumnExtra.gone()
                }
            }
            "FloatingProfitAndLoss" -> {
                // Unrealised P&L sits above its ratio, which is formatted as a signed percent, and
                // both lines share the same colour.
                setText(vColumn, currency + item.unrealPnlString, item.unrealPnlr.formatSignPercent())
                vColumn.textUp.setTextColor(item.upnlColor)
                vColumn.textDown.setTextColor(item.upnlColor)
                vColumn.textDown.visible()
                vColumnExtra.gone()
            }
            "AccumulatedPnl" -> {
                setText(vColumn, currency + formatFloor(item.cumulativePnl))
                vColumn.textUp.setTextColor(ColorConfigs.getColor(item.cumulativePnl))
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "MktNLatest" -> {
                // Market value sits above the latest price. The price is coloured against the last
                // close, falling back to the secondary colour, and AmountNNAV below renders
                // identically.
                setText(vColumn, currency + item.marketValueString, item.getLatestPriceString(true))
                vColumn.textUp.setTextColor(colorPrimary)
                vColumn.textDown.setTextColor(item.getLastCloseColor(true, colorSecondary))
                vColumn.textDown.visible()
                vColumnExtra.gone()
            }
            "MarketValue" -> {
                setText(vColumn, currency + item.marketValueString)
                vColumn.textUp.setTextColor(colorPrimary)
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "LatestPrice" -> {
                setText(vColumn, currency + item.getLatestPriceString(true))
                vColumn.textUp.setTextColor(item.getLastCloseColor(true, colorPrimary))
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "DailyPnl" -> {
                // Funds show yesterday's P&L here and every other kind shows today's P&L.
                if (item.isFund) {
                    setText(vColumn, currency + formatFloor(item.yesterdayPnl))
                    vColumn.textUp.setTextColor(ColorConfigs.getColor(item.yesterdayPnl))
                } else {
                    setText(vColumn, currency + item.todayPnlString)
                    vColumn.textUp.setTextColor(item.todayPnlColor)
                }
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "AccruedInterest" -> {
                setText(vColumn, currency + item.accruedInterestString)
                vColumn.textUp.setTextColor(ColorConfigs.getColor(item.accruedInterest))
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
            "AmountNNAV" -> {
                setText(vColumn, currency + item.marketValueString, item.getLatestPriceString(true))
                vColumn.textUp.setTextColor(colorPrimary)
                vColumn.textDown.setTextColor(item.getLastCloseColor(true, colorSecondary))
                vColumn.textDown.visible()
                vColumnExtra.gone()
            }
            else -> {
                // Passing null clears any stale lower text, even though that line is hidden.
                setText(vColumn, "--", null)
                vColumn.textUp.setTextColor(colorPrimary)
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
        }

        // This runs after the switch, so it overrides whatever the chosen branch made visible.
        if (item.isNOTE) { //如果是非FCN的Note 则第二三列置空
            if (!item.isFCN) {
                vColumn.textDown.gone()
                vColumnExtra.gone()
            }
        }
    }

    /**
     * Only sets text; the caller decides visibility. A null textDown clears the lower line's text.
     */
    private fun setText(view: UpDownTextView, textUp: String, textDown: String? = null) {
        view.textUp.text = textUp
        view.textDown.text = textDown
    }


}
