/*
 * Binds one fund order into a list row and wires its expandable action bar with quote, details and
 * cancel buttons. The row reads and writes actionOpenedPos on the shared FundOrderAdapter, which
 * holds the single open row, then asks the adapter to rebind everything so the bar shows only at
 * that position. Cancelling first asks for the trade password, then calls FundOrderApi and shows a
 * toast on success. Two private helpers build small orange outlined text badges as drawables.
 */
package com.quaroza.stock.order.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.TextView
import base.stock.R.string as BaseStringRes
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.fund.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.api.FundOrderApi
import com.quaroza.stock.order.widget.FundOrderTagsView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.kernel.data.fund.FundOrder

class ItemViewHolder constructor(val activity: BaseStockActivity, view: View, val adapter: FundOrderAdapter) {

    private val layoutItem = view.findViewById<View>(R.id.layout_item)
    private val name = view.findViewById<TextView>(R.id.text_name)
    private val direction = view.findViewById<TextView>(R.id.text_direction)
    private val amount = view.findViewById<TextView>(R.id.text_amount)
    private val time = view.findViewById<TextView>(R.id.text_time)
    private val status = view.findViewById<TextView>(R.id.text_status)
    private val vTags = view.findViewById<FundOrderTagsView>(R.id.tags)
    private val layoutAction = view.findViewById<View>(R.id.layout_action)
    private val actionQuote = view.findViewById<TextView>(R.id.order_action_quote)
    private val actionDetail = view.findViewById<TextView>(R.id.order_action_detail)
    private val actionCancel = view.findViewById<TextView>(R.id.order_action_cancel)
    private val reason = view.findViewById<TextView>(R.id.text_reason)

    /**
     * A null order leaves the views and listeners from the previous bind in place. Otherwise the
     * listeners are set again on each bind and capture pos as it was at that time.
     */
    fun bindData(fundOrder: FundOrder?, pos: Int) {
        fundOrder?.apply {
            this@ItemViewHolder.name.text = getNameOrCode()
            direction.text = getActionString()
            direction.setTextColor(getActionColor())
            this@ItemViewHolder.amount.text = getAmountOrDividendString()
            this@ItemViewHolder.time.text = getTimeString()
            this@ItemViewHolder.status.text = statusDesc
            vTags.bind(this)
            TextViewUtil.setText(reason, message)
            // Only the row whose position equals the adapter's actionOpenedPos shows its action
            // bar; -1 matches no row.
            layoutAction.visibleOrGone(pos == adapter.actionOpenedPos)
            // Tapping an item toggles its action bar; only one item is open at a time
            layoutItem.setOnClickListener {
                // Example: with row 2 open, tapping row 5 stores 5 and row 2 closes on the rebind;
                // tapping row 5 again stores -1 and closes it.
                adapter.actionOpenedPos = if (pos == adapter.actionOpenedPos) {
                    -1
                } else pos
                // A full refresh is needed because the previously open row must also be rebound to
                // hide its bar.
                adapter.notifyDataSetChanged()
            }
            actionQuote.setOnClickListener {
                IFundNavigations.startFundDetailPage(it.context, getCode(), currency)
                TrackUtils.onActionClick("基金交易记录", "FundList_Quote点击")
            }
            // Dividend entries get no detail button, so it is hidden and its listener cleared,
            // which stops a recycled view from keeping a listener for an earlier order.
            if (!isDividend()) {
                actionDetail.visible()
                actionDetail.setOnClickListener {
                    IFundNavigations.startTBSGFundOrderDetailPage(it.context, id)
                    TrackUtils.onActionClick("基金交易记录", "FundList_Details点击")
                }
            } else {
                actionDetail.gone()
                actionDetail.setOnClickListener(null)
            }
            actionCancel.setOnClickListener {
                // The cancel request runs only inside the callback passed to the password check;
                // only a successful response shows a toast, and any other outcome shows nothing.
                ITradeNavigations.verifyTradePassword(activity, null) {
                    FundOrderApi.cancelOrder(id)
                            .scheduleUIResumed(activity)
                            .whenComplete { body, _ ->
                                if (body.isSuccess()) {
                                    Toasts.show(BaseStringRes.mobile_comm_common_fund_cancel_toast)
                                }
                            }
                }
                // This tracking event fires on every tap, whether or not the password check later
                // passes.
                TrackUtils.onActionClick("基金交易记录", "FundList_Cancel点击")
            }
            // The enabled state follows canCancel, while the click listener above is set either
            // way.
            ViewUtil.setEnabled(actionCancel, canCancel)
        }

    }

    /**
     * Builds a text badge sized to its own content, using the same steps as getRspDrawable with a
     * different label.
     */
    private fun getAutoSweepDrawable(context: Context): Drawable? {
        val drawable = TextDrawable(context ?: return null)
        drawable.text = ResourceUtil.getString(BaseStringRes.common_auto_sweep)
        val color = ResourceUtil.getColor(base.stock.R.color.orange_ff9d)
        drawable.setTextColor(color)
        drawable.setTextSize(COMPLEX_UNIT_SP, 10f)
        drawable.setPadding(DensityUtil.dp2px(2f), 0, 0, 0)
        // Background styling is wrapped so that a failure there is logged and the badge is still
        // returned with its text.
        try {
            drawable.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.6f))
            drawable.setBackground(color, DensityUtil.dp2px(2f))
        } catch (e: Exception) {
            L.exception(e)
        }
        // A drawable's bounds are empty by default, so they are set to its intrinsic size before
        // it can be drawn.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /**
     * Builds the same badge as getAutoSweepDrawable with the common_rsp_1 label, and returns null
     * when context is null.
     */
    private fun getRspDrawable(context: Context?): Drawable? {
        val drawable = TextDrawable(context ?: return null)
        drawable.text = ResourceUtil.getString(BaseStringRes.common_rsp_1)
        val color = ResourceUtil.getColor(base.stock.R.color.orange_ff9d)
        drawable.setTextColor(color)
        drawable.setTextSize(COMPLEX_UNIT_SP, 10f)
        drawable.setPadding(DensityUtil.dp2px(2f), 0, 0, 0)
        try {
            drawable.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.6f))
            drawable.setBackground(color, DensityUtil.dp2px(2f))
        } catch (e: Exception) {
            L.exception(e)
        }
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

}
