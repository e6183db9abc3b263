/*
 * Binds one holding row: a main part for the position itself and, for multi-leg positions, one
 * extra part per leg stacked below it and linked to it by a dashed line. Leg parts are inflated on
 * demand by ensureLegsView and reused across binds. Each keeps its HoldingViewHolderPart in the
 * view tag. Leg views beyond the current count are hidden, not removed.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import android.view.ViewGroup
import base.stock.data.SegType
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedData
import base.stock.trade.ui.portfoliosection.pro.data.PlainHolding
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.ui.HoldingLinkView
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.widget.UpDownTextView

class HoldingViewHolder (
    view: View,
    val adapter: TradeHoldingAdapter,
    segType: SegType? = null) : BaseHoldingViewHolder(view, segType) {
    private val partMain = HoldingViewHolderPart(
        view.findViewById(R.id.position_part_main),
        adapter,
        segType
    )
    private val partLegs: ViewGroup = view.findViewById(R.id.position_part_legs)

    val itemDraggableLayout: ItemDraggableLayout = partMain.itemDraggableLayout

    private val dashLine: HoldingLinkView = view.findViewById(R.id.dash_line)

    init {
        // Casts each main value view to UpDownTextView, so a view of another type fails at
        // construction rather than at bind time.
        partMain.holdingValues.forEach {
            it as UpDownTextView
        }
        dashLine.bindMainAndLegs(dashLine.parent as View, partMain.itemView, partLegs)
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        (section as? PlainHolding)?.also {
            // Rows with no holding at this position are left unbound.
            val holding = it.getData(sectionPosition) ?: return
            bind(holding, it.pinnedData, holding.fullSymbol)
        }
    }

    private fun bind(item: Holding, group: PinnedData, keyOperationOpened: String) {
        partMain.bind(item, group, keyOperationOpened)
        if (item.isMLEG) {
            partLegs.visible()
            val legs = item.legPositions
            ensureLegsView(legs?.size ?: 0)
            // Iterates over every leg child view, not just the needed count, so leftover views
            // from a row with more legs get hidden.
            for (i in 0 until partLegs.childCount) {
                val partLeg = partLegs.getChildAt(i)
                val legPosition = legs?.getOrNull(i)
                if (null != legPosition) {
                    partLeg.visible()
                    (partLeg.tag as? HoldingViewHolderPart)?.apply {
                        // Each leg uses a key built from the main key and the leg symbol, e.g.
                        // main AAPL with leg X gives AAPL_X. It also registers its draggable
                        // layout with the adapter's horizontal scroll listener.
                        bind(legPosition, group, "${keyOperationOpened}_${legPosition.fullSymbol}", item)
                        this@HoldingViewHolder.adapter.bindHScrollListener(item.secGroupType, group.region, this.itemDraggableLayout)
                    }
                } else {
                    partLeg.gone()
                }
            }
            dashLine.visible()
        } else {
            partLegs.gone()
            dashLine.gone()
        }
    }

    private fun ensureLegsView(size: Int) {
        val d = size - partLegs.childCount
        // The container only grows and never shrinks, so a difference of zero or less adds
        // nothing.
        if (d <= 0) return
        repeat(d) {
            val vPositionPart = ViewUtil.newInstance(partLegs, R.layout.list_item_position_part)
            HoldingViewHolderPart(vPositionPart, adapter, segType).also {
                it.itemDraggableLayout.setDragEnable(true)
                it.itemDraggableLayout.setScrollableViewId(R.id.layout_child_position_scrollable)
                it.itemView.tag = it
                partLegs.addView(it.itemView)
            }
        }
    }
}
