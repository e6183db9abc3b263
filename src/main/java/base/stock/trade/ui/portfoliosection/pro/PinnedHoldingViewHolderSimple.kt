/*
 * Renders the pinned header row of a holdings group in a sectioned list. The row shows the group's
 * icon, region label, currency and market value, plus column headers that can be sorted while the
 * group is expanded. render casts the section and hands it to bind, which fills the views and
 * installs touch listeners bound to that holding and position. Tapping the value area flips the
 * group's expand flag. Tapping a column header advances the group's HoldingComparator, re-sorts
 * the group, and refreshes the adapter and the pinned copy in the RecyclerView.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.setImageAttr
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding
import base.stock.trade.ui.position.CompareType
import base.stock.trade.ui.position.HoldingComparator
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

/**
 * Open so subclasses can override bind; the adapter supplies asset visibility and the RecyclerView
 * that receives pinned-section updates.
 */
internal open class PinnedHoldingViewHolderSimple(
        view: View,
        val adapter: TradeHoldingAdapter,
        segType: SegType? = null
) : BaseSectionAdapter.BaseSectionViewHolder(view) {

    val vLayoutSectionMktValue: RelativeLayout = itemView.findViewById(R.id.layout_section_mkt_value)
    val vSectionIcon:ImageView = itemView.findViewById(R.id.section_icon)
    val vSectionText:TextView = itemView.findViewById(R.id.section_text)
    val vSectionCurrency:TextView = itemView.findViewById(R.id.section_currency)
    val vSectionMktValue:TextView = itemView.findViewById(R.id.section_mkt_value)
    val vSectionExpandIndicator:ImageView = itemView.findViewById(R.id.section_expand_indicator)
    val vListHeader: View = itemView.findViewById(R.id.layout_list_header)
    val vTextName:TextView = itemView.findViewById(R.id.text_name)
    val vTextMktValue:TextView = itemView.findViewById(R.id.text_mkt_value)
    private var holdingData:PinnedHolding? = null

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        // A section of any other type, or null, reaches bind as null, and the row keeps whatever
        // the previous bind left in its views.
        bind(section as? PinnedHolding,position)
    }

    protected open fun bind(holdingData: PinnedHolding?, position: Int) {
        if (holdingData == null) {
            return
        }
        this.holdingData = holdingData
        val group = holdingData.pinnedData

        vSectionIcon.setImageResource(group.drawableRes)
        // A regionTextRes of 0 means the group has no region string, so the generic market-cap
        // label is shown instead.
        vSectionText.text = ResourceUtil.getString(if (group.regionTextRes != 0) group.regionTextRes else R.string.common_mkt_cap_1)
        vSectionCurrency.text = group.getCurrencyWithBracket()
        // When assets are hidden, the value is masked and drawn in the default color instead of
        // the theme's primary text color.
        if (adapter.assetVisible) {
            vSectionMktValue.text = NumberUtil.formatNumber(group.marketValue, true)
            vSectionMktValue.setTextColor(ResourceUtil.getColorFromTheme(vSectionMktValue.context,android.R.attr.textColorPrimary))
        } else {
            vSectionMktValue.text = "******"
            vSectionMktValue.setTextColor(ColorConfigs.getDefaultColor())
        }

        setIndicatorState(vSectionExpandIndicator, holdingData.expand)
        vListHeader.visibleOrGone(holdingData.expand)

        // The listener returns true for every event, so the area consumes all touches, and only
        // ACTION_UP toggles, so one tap flips the group once.
        vLayoutSectionMktValue.setOnTouchListener{ v, event ->
            val action = event?.actionMasked
            when(action) {
                MotionEvent.ACTION_UP -> {
                    switchGroupExpandStatus(holdingData, position)
                }
            }

            true
        }

        // setSortArrow writes the state tag that these touch listeners read on each tap to decide
        // whether sorting is allowed.
        setSortArrow(vTextName, holdingData, CompareType.Symbol)
        setSortArrow(vTextMktValue, holdingData, CompareType.MarketValue)
        setOnTouchListener(vTextName, holdingData, CompareType.Symbol)
        setOnTouchListener(vTextMktValue, holdingData, CompareType.MarketValue)
    }

    private fun switchGroupExpandStatus(pinnedHolding: PinnedHolding, position: Int): Boolean {
        pinnedHolding.expand = !pinnedHolding.expand
        // Every row is redrawn first, then the pinned copy at this adapter position is collapsed.
        adapter.notifyDataSetChanged()
        adapter.recyclerView.collapsePinnedSection(position)
        return true
    }

    private fun setSortArrow(textView:TextView?, holdingData:PinnedHolding, compareType:CompareType) {
        textView ?: return

        // Only the column matching the comparator's current type shows its strategy; the other
        // column shows the neutral state 0.
        if (compareType == holdingData.holdingComparator.compareType) {
            val s = getComparator(holdingData).strategy
            setTextViewState(textView, s)
        } else {
            setTextViewState(textView, 0)
        }
    }

    // State: -1 descending, 0 unsorted, 1 ascending, 2 not sortable
    private fun setTextViewState(textView: TextView?, state: Int) {
        textView ?: return

        // The tag keeps the state for the touch listener, where state 2 also removes the drawable
        // and blocks sorting.
        textView.setTag(R.id.tag_trade_holding_comparator, state)
        when (state) {
            -1 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2)
            }
            0 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpDownIcon, 2)
            }
            1 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2)
            }
            2 -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    private fun setOnTouchListener(textView: TextView?, holdingData: PinnedHolding, target:CompareType) {
        textView?.setOnTouchListener{ v, event ->
            val action = event?.actionMasked
            when(action) {
                MotionEvent.ACTION_UP -> {
                    val tag = v?.getTag(R.id.tag_trade_holding_comparator)
                    // A tap is ignored when the tag is missing, as on a view never passed through
                    // setTextViewState, or when it holds 2.
                    if (tag != null && tag != 2) {
                        sortBy(holdingData, target)
                    }
                }
            }

            true
        }
    }

    private fun sortBy(holdingData: PinnedHolding, target: CompareType) {
        val comparator = getComparator(holdingData)
        // Choosing a different column resets the comparator before switching type, so turnStrategy
        // starts from the reset state. Tapping the active column only turns its strategy again.
        // For example, tapping Symbol while MarketValue is active resets, sets Symbol, then turns.
        if (target != comparator.compareType) {
            comparator.reset()
            comparator.compareType = target
        }
        comparator.turnStrategy()
        holdingData.sort()
        adapter.notifyDataSetChanged()
        // The pinned header copy is refreshed separately so its arrows match the new order.
        adapter.recyclerView.updatePinnedSection()

    }

    private fun getComparator(holdingData: PinnedHolding): HoldingComparator {
        return holdingData.holdingComparator
    }

    private fun setIndicatorState(indicator: ImageView, isExpanded:Boolean) {
        // Up arrow when expanded, down arrow when collapsed.
        indicator.setImageAttr(if (isExpanded) R.attr.arrowUpIcon else R.attr.arrowDownIcon )
    }

}
