/*
 * Shows the trade details behind a stock's profit and loss as a table: a header row, one row per
 * trade, and an end footer once nothing more can load. getItemViewType picks each row's kind from
 * its position and hasMore, onCreateViewHolder turns that kind into a holder, and onBindViewHolder
 * fills only the trade rows. Both header and trade holders size their columns from the same
 * screen-width shares, so their columns line up. The same cost-algorithm check hides the realized
 * P&L column in both.
 */
package com.quaroza.stock.pnl

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.OmnibusTradeDetail
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrInvisible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.CommonDialog

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.loadmore.EndFooterView
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.table.TableAdapter
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns
import com.quaroza.stock.ui.widget.UpDownTextView

class PnlTradeDetailsAdapter(recyclerView: RecyclerView, val context: BaseStockActivity, val contract: IBContract) : TableAdapter<OmnibusTradeDetail, RecyclerView.ViewHolder>(recyclerView), PinnedSectionRecyclerView.Adapter {
    /**
     * Screen-width shares: on a 1080 px screen the name column is 324 px and each other column is
     * 248 px (248.4 truncated).
     */
    private val itemWidthName = (AndroidUtil.getScreenWidth().toFloat() * 0.3).toInt()
    private val itemWidthOther = (AndroidUtil.getScreenWidth().toFloat() * 0.23).toInt()
    /**
     * Segment derived once from the contract; both holders use it to decide whether the realized
     * P&L column is shown.
     */
    val segType = SegType.fromContract(contract)
    /**
     * One footer view is built with the adapter and handed to every NoMoreViewHolder it creates.
     */
    private val endFooterView: EndFooterView = EndFooterView(context)
    /**
     * Set by the caller; while true, no position is given the footer type.
     */
    var hasMore = true

    /**
     * Position 0 is always the header, whatever hasMore says. When hasMore is false, the last
     * index of data becomes the footer (type 3). Every other position is a trade row (type 2). For
     * example, with 5 items and hasMore false, positions 1 to 3 are rows and 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            else -> {
                if (!hasMore && position == data.size - 1) {
                    3
                } else {
                    2
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 or 3 falls back to a trade row, the same as type 2.
        return when (viewType) {
            // content
            2 -> {
                val rowItemView = ViewUtil.newInstance(parent, R.layout.list_item_pnl_records_detail_content)
                ContentViewHolder(rowItemView)
            }
            //header
            1 -> {
                val headerView = ViewUtil.newInstance(parent, R.layout.list_item_pnl_records_detail_header)
                HeaderViewHolder(headerView)
            }
            //no more
            3 -> {
                NoMoreViewHolder(endFooterView)
            }
            else -> {
                val rowItemView = ViewUtil.newInstance(parent, R.layout.list_item_pnl_records_detail_content)
                ContentViewHolder(rowItemView)
            }
        }
    }

    /**
     * Trade rows read data at the same index as the adapter position, so data lines up one to one
     * with positions. Footer holders are left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            //header
            is HeaderViewHolder -> {
                holder.bindData()
            }
            //content
            is ContentViewHolder -> {
                holder.bindData(data[position])
            }
        }
    }

    /**
     * No row is ever pinned as a section header.
     */
    override fun isPinnedSectionItem(position: Int): Boolean {
        return false
    }

    private fun setViewWidth(view: View, width: Int) {
        // Falls back to wrap-content width and match-parent height when the view has no params
        // yet. Only the width is then overridden.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.width = width
        view.layoutParams = params
    }

    private inner class HeaderViewHolder(itemView: View) : TableRowViewHolder(itemView, 0, itemView.findViewById(R.id.scrollable_columns)) {
        val nameSymbolWrapper: View = itemView.findViewById(R.id.name_code_wrapper)
        val nameSymbolTv: TextView = itemView.findViewById(R.id.header_name_symbol)
        val nameCodeUpDownIv: ImageView = itemView.findViewById(R.id.name_code_up_down_icon)
        val operationCashFlowTv: TextView = itemView.findViewById(R.id.operation_cash_flow)
        val qtyPriceTv: TextView = itemView.findViewById(R.id.qty_price)
        val amountFeeTv: TextView = itemView.findViewById(R.id.amount_fee)
        val filledTimeTv: TextView = itemView.findViewById(R.id.filled_time)
        val realizedPnlTv: TextView = itemView.findViewById(R.id.realized_pnl)

        init {
            // Widths match ContentViewHolder's, so header columns sit over the row columns.
            setViewWidth(nameSymbolWrapper, itemWidthName)
            setViewWidth(operationCashFlowTv, itemWidthOther)
            setViewWidth(qtyPriceTv, itemWidthOther)
            setViewWidth(amountFeeTv, itemWidthOther)
            // The time column gets 1.2 times the other width: 248 × 1.2 = 297.6, truncated to 297
            // px on a 1080 px screen.
            setViewWidth(filledTimeTv, (itemWidthOther * 1.2).toInt())
            setViewWidth(realizedPnlTv, itemWidthOther)
            // Uses the same test as the trade rows, so the header and rows drop this column
            // together.
            if (PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()) {
                gone(realizedPnlTv)
            }
            // Tapping the amount/fee header opens a dialog explaining what the fees include.
            amountFeeTv.setOnClickListener {
                CommonDialog.Builder(context)
                        .setContent(R.string.mobile_comm_common_fees_include_all)
                        .setPositiveButton(R.string.common_got_it_1, null).show()
            }
        }

        /**
         * The header's content is fixed at creation, so binding does nothing.
         */
        fun bindData() {
        }
    }

    private inner class ContentViewHolder(itemView: View) : TableRowViewHolder(itemView, 0, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {
        val nameSymbolWrapperView: LinearLayout = itemView.findViewById(R.id.name_and_symbol_wrapper)
        val nameTv: TextView = itemView.findViewById(R.id.name)
        val optionNameRightTv: TextView = itemView.findViewById(R.id.option_name_right)
        val symbolTv: TextView = itemView.findViewById(R.id.symbol)
        val operationCashFlowTv: UpDownTextView = itemView.findViewById(R.id.operation_cash_flow)
        val qtyPriceTv: UpDownTextView = itemView.findViewById(R.id.qty_price)
        val amountFeeTv: UpDownTextView = itemView.findViewById(R.id.amount_fee)
        val filledTimeTv: UpDownTextView = itemView.findViewById(R.id.filled_time)
        val realizedPnlTv: TextView = itemView.findViewById(R.id.realized_pnl)
        val shareIv: ImageView = itemView.findViewById(R.id.share)

        init {
            setViewWidth(nameSymbolWrapperView, itemWidthName)
            setViewWidth(operationCashFlowTv, itemWidthOther)
            setViewWidth(qtyPriceTv, itemWidthOther)
            setViewWidth(amountFeeTv, itemWidthOther)
            setViewWidth(filledTimeTv, (itemWidthOther * 1.2).toInt())
            setViewWidth(realizedPnlTv, itemWidthOther)

            // Long names are cut to one line with an ellipsis at the end.
            nameTv.setSingleLine()
            nameTv.ellipsize = TextUtils.TruncateAt.END
            if (PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()) {
                gone(realizedPnlTv)
            }
        }

        fun bindData(data: OmnibusTradeDetail) {
            nameTv.text = data.getShowName(contract.isUs)
            symbolTv.text = data.showSymbol
            // Options/WI show their right next to the name, and multi-leg trades show their combo
            // type. Both reserve 50 dp on the name's right. The padding is reset in the last
            // branch because a recycled holder may still carry it from an earlier row.
            if (data.isOptionOrWI()) {
                visible(optionNameRightTv)
                optionNameRightTv.text = " " + data.right
                nameTv.setPadding(0, 0, DensityUtil.dp2px(50f), 0)
            } else if (data.isMLEG()) {
                visible(optionNameRightTv)
                optionNameRightTv.text = " " + data.getComboTypeDesc()
                nameTv.setPadding(0, 0, DensityUtil.dp2px(50f), 0)
            } else {
                gone(optionNameRightTv)
                nameTv.setPadding(0, 0, 0, 0)
            }
            // Regular-investment stock trades show a fixed label in the theme's primary text
            // colour instead of the order side.
            val orientation = if (data.isStockRI()) {
                StringUtil.getColorIntTextSpannable(context.getString(R.string.mobile_comm_common_aip), ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            } else {
                data.getOrderOrientation()
            }
            // Multi-leg trades show "--" for the side. The cash flow below is shown for every
            // trade.
            operationCashFlowTv.setUpText(if (data.isMLEG()) {
                "--"
            } else {
                orientation
            })
            operationCashFlowTv.setDownText(data.getCashFlowStr())

            qtyPriceTv.setUpText(data.getQty())
            qtyPriceTv.setDownText(data.getFilledPrice(contract))

            // Amount and fees are both formatted to 2 decimals.
            amountFeeTv.setUpText(NumberUtil.formatNumber(data.amount, 2))
            amountFeeTv.setDownText(NumberUtil.formatNumber(data.commissionAndFees, 2))

            filledTimeTv.setUpText(data.getFilledDate())
            filledTimeTv.setDownText(data.getFilledTime())
            realizedPnlTv.text = data.getPnl()
            // Invisible rather than gone, so the row keeps the icon's space. canShare is compared
            // to true, so null hides the icon, as does the feature flag being set.
            visibleOrInvisible(shareIv, data.canShare == true && FeaturesConfigModel.isFalse("ShareLogoEntryHide"))
            // The listener is replaced on every bind, so a tap uses this row's current trade.
            shareIv.setOnClickListener {
                // Builds an order from the trade and the contract's region, tagged with where the
                // share came from, for the share dialog.
                val order = data.makeOrder(contract.region)
                order.from = "from_position_trade_details"
                ITradeNavigations.showHoldingShareDialog(context, order, true)
                // The tracking label depends on whether the omnibus account is in use.
                val account = if (TigerAccountModel.isUsingOmnibus()) "综合账户" else "环球账户"
                TrackUtils.onAppBehavior(account, "个股盈亏-交易明细-分享-${account}")
            }
        }
    }

    /**
     * Holds only the footer view and needs no binding.
     */
    private inner class NoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
