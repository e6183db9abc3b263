/*
 * Opens the profit-and-loss share page for an order, first fetching fresh order detail when it
 * can. showDialog either navigates at once with the given order or shows this dialog. On its first
 * resume the dialog requests the order detail and listens for the ORDER_DETAIL event. The reply,
 * or the original order if the request fails or the ids don't match, is turned into share content
 * before the dialog dismisses itself and navigates. The origin and trade-detail flag always come
 * from the order passed in.
 */
package com.quaroza.stock.order.widget

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.component.IntentUtil
import base.stock.widget.dialog.CustomDialog
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.ui.LoaderDialogFragment

class HoldingShareDialog : LoaderDialogFragment() {

    companion object {
         private const val MIN_PROGRESS_DURATION = 0

        @JvmStatic
        fun showDialog(context: Context, order: Order?, isPnlTradeDetail: Boolean) {
            // an order without an id cannot have its detail loaded
            if (!(context is AppCompatActivity && shouldJudgeOpenRealizedPnl(order) && order?.orderId != 0L)) {
                val shareData = HoldingShareUtil.fulfillContent(order)
                shareData.from = order?.from
                shareData.pnlTradeDetail = isPnlTradeDetail
                ICommunityNavigations.startPnlSharePage(context, shareData)
                return
            }
            HoldingShareDialog().run {
                this.order = order
                this.isPnlTradeDetail = isPnlTradeDetail
                show(context.supportFragmentManager, "Holding Share Dialog")
            }
        }

        @JvmStatic
        fun shouldJudgeOpenRealizedPnl(order: Order?) = order != null && !TigerAccountModel.isUsingFdOrNd()
    }

    private var isInited: Boolean = false
    private var order: Order? = null
    private var loadStartTime = 0L
    private var isPnlTradeDetail = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = CustomDialog(context, R.layout.dialog_holding_share, true, R.style.DialogTheme_TransparentAndNoDim)
        progressBar = dialog.rootView.findViewById(R.id.progress_container)
        progressText = dialog.rootView.findViewById(R.id.text_loading)
        return dialog
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                var newOrder : Order? = null
                // A failed intent leaves newOrder null, which makes updateOrder fall back to the
                // original order.
                if(IntentUtil.isSuccess(intent)){
                    val msg = IntentUtil.extractMsg(intent)
                    newOrder = Order.fromJson(msg)
                }
                // remainDelay is the part of MIN_PROGRESS_DURATION not yet spent loading; with the
                // minimum at 0 and a 350 ms load it is -350, below 100, so the update runs
                // immediately.
                val loadDuration = SystemClock.elapsedRealtime() - loadStartTime
                val remainDelay = MIN_PROGRESS_DURATION - loadDuration
                if (remainDelay < 100) {
                    updateOrder(newOrder)
                } else {
                    getHandler().postDelayed({
                        updateOrder(newOrder)
                    }, remainDelay)
                }
            }
        })
    }
    private fun updateOrder(newOrder:Order?) {
        dialog?.run { if (isShowing) dismissAllowingStateLoss() }
        // Fresh detail is used only when its id matches the original order; for a future, the
        // original futureContract is copied onto it.
        val finalOrder = when {
            order != null && newOrder != null -> if (order!!.orderId == newOrder.orderId) newOrder.apply { if (order!!.isFuture) this.futureContract = order?.futureContract } else order
            else -> order
        }

        // Navigation is skipped once the fragment is detached, since requireActivity would throw.
        if (activity != null) {
            HoldingShareUtil.fulfillContent(finalOrder).run {
                this.from = this@HoldingShareDialog.order?.from
                this.pnlTradeDetail = this@HoldingShareDialog.isPnlTradeDetail
                ICommunityNavigations.startPnlSharePage(requireActivity(), this)
            }
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // isInited limits the detail request to the first resume of this dialog; the start time is
        // taken just before the request so the delay check can measure it.
        if (!isInited) {
            isInited = true
            if (order != null) {
                loadStartTime = SystemClock.elapsedRealtime()
                ElmeRioModel.loadOrderDetail(order!!.orderId, Event.ORDER_DETAIL, false)
            }
        }
    }
}
