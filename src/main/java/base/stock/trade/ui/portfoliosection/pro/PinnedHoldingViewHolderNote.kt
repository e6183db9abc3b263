/*
 * Draws the pinned header of a holdings group: icon, title, currency and total market value,
 * masked when assets are hidden. It also shows an expand arrow and, when expanded, a column header
 * whose name and market-value labels act as sort toggles. bind installs touch listeners that
 * consume every event. Tapping the value area flips the group's expand flag. Tapping a label
 * updates the group's HoldingComparator, re-sorts the group and refreshes the adapter and its
 * pinned section. Each label keeps its arrow state in a view tag that the touch handler reads
 * back.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.setImageAttr
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding
import base.stock.trade.ui.position.CompareType
import base.stock.trade.ui.position.HoldingComparator
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

open class PinnedHoldingViewHolderNote(view: View, val adapter: TradeHoldingAdapter, segType: SegType? = null) : BaseSectionAdapter.BaseSectionViewHolder(view) {

    /**
     * Holds the section most recently passed to bind; a null section leaves it unchanged.
     */
    private var holdingData: PinnedHolding? = null

    val vLayoutSectionMktValue: RelativeLayout =itemView.findViewById(R.id.layout_section_mkt_value)
    val vSectionIcon: ImageView = itemView.findViewById(R.id.section_icon)
    val vSectionText: TextView = itemView.findViewById(R.id.section_text)
    val vSectionCurrency: TextView = itemView.findViewById(R.id.section_currency)
    val vSectionMktValue: TextView = itemView.findViewById(R.id.section_mkt_value)
    val vSectionExpandIndicator: ImageView = itemView.findViewById(R.id.section_expand_indicator)
    val vTextName: TextView = itemView.findViewById(R.id.text_name)
    val vTextMktValue: TextView = itemView.findViewById(R.id.text_mkt_value)
    val vListHeader: View = itemView.findViewById(R.id.layout_list_header)

    init {
        // Default header text; bind overwrites it based on the group type.
        vTextMktValue.text = "${ResourceUtil.getString(R.string.mobile_comm_common_amount)} | ${ResourceUtil.getString(R.string.common_pl_5)}"
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        // Any other section type becomes null, and bind then returns without touching the views.
        val holdingData = if (section is PinnedHolding) section else null
        bind(holdingData, position)
    }

    protected open fun bind(holdingData: PinnedHolding?, position: Int) {
        if (holdingData == null) return
        this.holdingData = holdingData
        val group = holdingData.pinnedData
        // Only the FCN group shows amount and profit-and-loss in the value column. Other groups
        // show amount only.
        vTextMktValue.text = if (holdingData.secGroupType == SecType.FCN.value)
            "${ResourceUtil.getString(R.string.mobile_comm_common_amount)} | ${ResourceUtil.getString(R.string.common_pl_5)}"
        else
            ResourceUtil.getString(R.string.mobile_comm_common_amount)

        vSectionIcon.setImageResource(group.drawableRes)
        vSectionText.text = "${holdingData.secGroupType} ${ResourceUtil.getString(R.string.common_mkt_cap_1)}"
        vSectionCurrency.text = group.getCurrencyWithBracket()
        // When assets are hidden, the total is replaced by asterisks and the default color, so the
        // real value never reaches the view.
        if (adapter.assetVisible) {
            vSectionMktValue.text = NumberUtil.formatNumber(group.marketValue, true)
            vSectionMktValue.setTextColor(ResourceUtil.getColorFromTheme(vSectionMktValue.context, android.R.attr.textColorPrimary))
        } else {
            vSectionMktValue.text = "******"
            vSectionMktValue.setTextColor(ColorConfigs.getDefaultColor())
        }

        vSectionExpandIndicator.setIndicatorState(holdingData.expand)
        // The column header, with its sort labels, only appears while the group is expanded.
        vListHeader.visibleOrGone(holdingData.expand)

        // Returning true consumes every event on the value area, and the toggle runs only on
        // ACTION_UP. One tap therefore flips the expand state exactly once.
        vLayoutSectionMktValue.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                switchGroupExpandStatus(holdingData, position)
            }
            true
        }
        // Only the label matching the comparator's current compareType shows the comparator's
        // strategy as its arrow. The other label is reset to 0, the unsorted arrow.
        vTextName.setSortArrow(holdingData, CompareType.Symbol)
        vTextMktValue.setSortArrow(holdingData, CompareType.MarketValue)

        vTextName.setOnTouchListener(holdingData, CompareType.Symbol)
        vTextMktValue.setOnTouchListener(holdingData, CompareType.MarketValue)
    }

    /**
     * Flips expand and redraws the whole list. It then collapses the pinned section at this
     * adapter position so the header matches the new expand state.
     */
    private fun switchGroupExpandStatus(pinnedHolding: PinnedHolding, position: Int): Boolean {
        pinnedHolding.expand = !pinnedHolding.expand
        adapter.notifyDataSetChanged()
        adapter.recyclerView.collapsePinnedSection(position)
        return true
    }

    private fun TextView?.setSortArrow(holdingData: PinnedHolding, compareType: CompareType) {
        if (this == null) return
        // The strategy value is used directly as the arrow state, so it must be one of the values
        // setTextViewState handles; any other value sets the tag but leaves the drawable
        // unchanged.
        if (compareType == holdingData.holdingComparator.compareType) {
            val comparator = holdingData.getComparator()
            setTextViewState(this, comparator.strategy)
        } else {
            setTextViewState(this, 0)
        }
    }

    // state: -1 sort down, 0 unsorted, 1 sort up, 2 no sort arrow
    private fun setTextViewState(textView: TextView?, state: Int) {
        if (textView == null) return
        // The tag must be written before the drawable switch, because the touch handler reads this
        // tag to decide whether the label may sort.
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
                // State 2 removes every compound drawable. The touch handler also treats this
                // state as non-sortable.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
            }
        }
    }

    private fun TextView?.setOnTouchListener(holdingData: PinnedHolding, target: CompareType) {
        this?.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    val tag = view.getTag(R.id.tag_trade_holding_comparator)
                    // A label with no tag has not been bound yet. A label tagged 2 has sorting
                    // switched off. Neither triggers a sort.
                    if (tag != null && tag != 2) {
                        sortBy(holdingData, target)
                    }
                }
            }
            true
        }
    }

    private fun sortBy(holdingData: PinnedHolding, target: CompareType) {
        val comparator = holdingData.getComparator()

        // Switching to a different column first resets the comparator and then sets the new type.
        // Tapping the same column again skips the reset and only advances its strategy.
        if (target != comparator.compareType) {
            comparator.reset()
            comparator.compareType = target
        }

        // The strategy must be advanced before sort() so that the group is ordered by the new
        // direction.
        comparator.turnStrategy()
        holdingData.sort()
        adapter.notifyDataSetChanged()
        // Redrawing the list alone would not update the pinned header copy, so the pinned section
        // is refreshed after every sort.
        adapter.recyclerView.updatePinnedSection()
    }

    private fun PinnedHolding.getComparator(): HoldingComparator {
        return this.holdingComparator
    }

    private fun ImageView.setIndicatorState(isExpanded: Boolean) {
        // The arrow points up while the group is expanded and down while it is collapsed.
        this.setImageAttr(if (isExpanded) R.attr.arrowUpIcon else R.attr.arrowDownIcon)
    }

}
