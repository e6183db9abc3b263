/*
 * Maps each view type id to a layout and view holder for the compact portfolio list, with a new
 * PortfolioLiteSection as its data. The cash, holding and portfolio titles share one head layout,
 * and the cash and holding columns share one columns layout; only the holder class differs. Any
 * type not handled here, including VIEW_TYPE_SECTION_HEAD, goes to the base adapter.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.ViewGroup

import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.currecyexchange.IRepayment

import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

class PortfolioLiteSectionAdapter : BaseSectionAdapter<PortfolioLiteSection>(PortfolioLiteSection()) {
    companion object {
        /**
         * Ids are grouped by tens: 1 and 2 for generic section parts, the 10s for cash, the 20s
         * for holdings and 30 for portfolio titles. Each id must stay distinct, because the when
         * block picks the holder by it.
         */
        const val VIEW_TYPE_SECTION_HEAD = 1
        const val VIEW_TYPE_SECTION_TAIL = 2

        const val VIEW_TYPE_CASH_TITLE = 10
        const val VIEW_TYPE_CASH_COLUMN = 12
        const val VIEW_TYPE_CASH = 13

        const val VIEW_TYPE_HOLDING_TITLE = 20
        const val VIEW_TYPE_HOLDING_COLUMN = 21
        const val VIEW_TYPE_HOLDING = 22

        const val VIEW_TYPE_PORTFOLIO_TITLE = 30
    }

    /**
     * Handed to each CashViewHolder when that holder is created.
     */
    var iRepayment: IRepayment? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            // The tail uses the plain base holder, which is not given the adapter.
            VIEW_TYPE_SECTION_TAIL -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_tail)
                BaseSectionViewHolder(view)
            }
            VIEW_TYPE_CASH_TITLE -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_head)
                CashTitleViewHolder(this, view)
            }
            VIEW_TYPE_CASH_COLUMN -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_columns)
                CashColumnsViewHolder(this, view)
            }
            VIEW_TYPE_CASH -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_currency)
                CashViewHolder(this, view, iRepayment)
            }
            VIEW_TYPE_HOLDING_TITLE -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_head)
                HoldingTitleViewHolder(this, view)
            }
            VIEW_TYPE_HOLDING_COLUMN -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_columns)
                HoldingColumnsViewHolder(this, view)
            }
            VIEW_TYPE_HOLDING -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_holding)
                HoldingViewHolder(this, view)
            }
            VIEW_TYPE_PORTFOLIO_TITLE -> {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_section_head)
                PortfolioTitleViewHolder(this, view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

}
