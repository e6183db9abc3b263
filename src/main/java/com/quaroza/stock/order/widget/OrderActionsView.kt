/*
 * Shows a horizontal row of buttons for one order: quote, detail, modify, cancel, associated
 * orders, share and community tweet. Each call to updateView sets which buttons are visible, which
 * are enabled and what their click handlers do. Modify and cancel are decided by the order's own
 * canModify/canCancel checks, its status and its hide and Cn flags. The share area goes to
 * shareActionInCommunity when a permission bean is passed, and to shareActionNonCommunity
 * otherwise. A cancel first goes through a confirmation sheet and trade-password verification;
 * only then does cancel post the listener callback and ask ElmeRioModel to cancel the order.
 */
package com.quaroza.stock.order.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.community.TweetOrderPermissionBean
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.OrderNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.activity.AssociatedOrdersActivity
import com.quaroza.stock.utils.VerifyTradeCompat

class OrderActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var order: Order? = null
    /**
     * Only cancel calls this listener, and it does so in a runnable posted to the view.
     */
    var orderActionsViewListener: OrderActionsViewListener? = null

    /**
     * These views are looked up on first access, which comes after init has inflated the layout
     * into this view.
     */
    private val quoteAction: View by lazyFind(R.id.order_action_quote)
    private val detailAction: View by lazyFind(R.id.order_action_detail)
    private val tradeViewAction: View by lazyFind(R.id.order_action_trade_view)
    private val modifyAction: View by lazyFind(R.id.order_action_modify)
    private val cancelAction: View by lazyFind(R.id.order_action_cancel)
    private val shareAction: TextView by lazyFind(R.id.order_action_share)
    private val share2TweetAction: TextView by lazyFind(R.id.order_action_share_tip)
    private val associateAction: View by lazyFind(R.id.order_action_associate)

    /**
     * The JvmName rename keeps the generated setter from clashing with the explicit
     * setPosition(String) below, which has the same JVM signature.
     */
    @set:JvmName("assignPosition")
    var position: String = ""

    init {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, and
        // HORIZONTAL lays them out in a row.
        LayoutInflater.from(context).inflate(R.layout.layout_order_actions, this)
        orientation = HORIZONTAL
    }

    private fun cancel(order: Order) {
        // ElmeRioModel.cancelOrder runs synchronously below, before this posted callback reaches
        // the listener on a later turn of the message loop.
        post {
            orderActionsViewListener?.onCancelActionClicked(order)
        }
        ElmeRioModel.cancelOrder(order)
    }

    fun setPosition(position: String) {
        this.position = position
    }

    /**
     * The tweet notification callback calls this to rebind only the share area, leaving the
     * modify, cancel and associate buttons as they are.
     */
    internal fun updateTradeViewAction(order: Order, onShareActionClicked: (() -> Unit)?) {
        // The state comes from the service's permission cache; when it is not known yet the batch
        // request fills the cache for the next bind, and the buttons fall back meanwhile.
        val service = KernelService.getCommunityService()
        val state = service.getOrderPermissionCache()?.get(order.getOrderId())
        if (state == null) service.getTweetOrderSharedState(listOf(order.getOrderId()), null)
        shareActionInCommunity(order, state, onShareActionClicked)
    }

    /**
     * Passing a null permission bean sends updateView to its else branch, which hides the
     * trade-view and tweet buttons and binds only the plain share button.
     */
    fun updateView(
        order: Order,
        showDifferentUi: Boolean = false,
        forceHideAssociatedAction: Boolean = false,
        onShareActionClicked: (() -> Unit)? = null
    ) = updateView(order, null, showDifferentUi, forceHideAssociatedAction, onShareActionClicked)


    fun updateView(
        order: Order,
        permissionBean: TweetOrderPermissionBean?,
        showDifferentUi: Boolean = false,
        forceHideAssociatedAction: Boolean = false,
        onShareActionClicked: (() -> Unit)? = null
    ) {
        this.order = order
        // NOTE orders get a disabled quote button; the click listener is still set below.
        quoteAction.isEnabled = !order.isNOTE()

        quoteAction.setOnClickListener {
            // The fast-click check drops rapid repeat taps; each handler in this class begins with
            // the same guard.
            if (ViewUtil.isFastClick()) return@setOnClickListener
            IQuoteNavigations.startStockDetail(context, order)
        }

        detailAction.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            OrderNavigations.startOrderDetail(context, order)
        }


        // Every canModify/canCancel call in this class passes the negation of isUsingFdOrNd, so
        // the same rule decides the enabled state, the visibility and the tap-time check.
        ViewUtil.setEnabled(
            modifyAction,
            order.canModify(!ElmeRioModel.isUsingFdOrNd()) && !order.status?.isFilled.orFalse()
        )


        ViewUtil.setEnabled(
            cancelAction,
            order.canCancel(!ElmeRioModel.isUsingFdOrNd()) && !order.status?.isFilled.orFalse()
        )

        if (showDifferentUi) {

            // This branch ignores canModify/canCancel for visibility, so a button can appear while
            // still greyed out by the enabled state set above.
            modifyAction.visibleOrGone(
                !order.status?.isFilled.orFalse()
                        && !order.isHide && (!order.isCn || !ElmeRioModel.isUsingFdOrNd())
            )
            cancelAction.visibleOrGone(!order.status?.isFilled.orFalse() && !order.isHide)
        } else {
            //如果vwap 以submit为主
            if ((order.getType() == OrderType.VWAP || order.getType() == OrderType.TWAP) && order.status?.isSubmitted == true) {
                // Submitted VWAP/TWAP orders always show modify, whatever canModify, isHide or
                // isCn say; its enabled state still comes from the setEnabled call above.
                modifyAction.visible()
            } else {
                modifyAction.visibleOrGone(
                    order.canModify(!ElmeRioModel.isUsingFdOrNd())
                            && !order.status?.isFilled.orFalse()
                            && !order.isHide && (!order.isCn || !ElmeRioModel.isUsingFdOrNd())
                )
            }
            cancelAction.visibleOrGone(
                order.canCancel(!ElmeRioModel.isUsingFdOrNd())
                        && !order.status?.isFilled.orFalse()
                        && !order.isHide
            )
        }


        // This runs after both branches, so the feature switch hides modify even in the VWAP/TWAP
        // case.
        if (SDKFeatureConfig.getConfig().canModifyOrder.not()) {
            modifyAction.gone()
        }

        modifyAction.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            // Permission is checked again at tap time instead of relying on the enabled flag; when
            // it is refused, the order's own reason text is shown.
            if (order.canModify(!ElmeRioModel.isUsingFdOrNd())) {
                ITradeNavigations.startModifyOrder(context, order)
            } else {
                Toasts.show(order.getDisableModifyText(!ElmeRioModel.isUsingFdOrNd()))
            }
        }


        cancelAction.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            if (order.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                // Main orders get different confirmation wording from other orders.
                val content = if (order.isMainOrder()) {
                    R.string.common_if_the_main_order_is
                } else {
                    R.string.common_confirm_to_cancel_the_orde
                }
                // The positive handler unwraps the context with originalContext before casting it
                // to Activity, and throws if the result is not an Activity.
                MessageBottomSheet.showMessage(context,
                    R.string.mobile_comm_common_alert_1,
                    content,
                    R.string.mobile_comm_common_confirm,
                    R.string.mobile_comm_common_cancel,
                    { dialog: DialogInterface, _: Int ->
                        val activity = originalContext(context) as? Activity
                            ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
                        // The sheet is dismissed only inside the verification callback, so
                        // cancel(order) and the dismissal both depend on that callback being
                        // invoked.
                        VerifyTradeCompat.verifyTradePwd(activity,
                            TradeInfo.createTradeInfo(order, isCancel = true), {
                                //取消订单
                                cancel(order)
                                dialog.dismiss()
                            })
                    }, { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    })
            } else {
                Toasts.show(order.getDisableCancelText(!ElmeRioModel.isUsingFdOrNd()))
            }
        }
        // The button shows only if all three hold: it is not forced hidden, the account is omnibus
        // and the order is advanced. For example, forceHide false, omnibus true and advanced true
        // gives visible; any single false hides it.
        associateAction.visibleOrGone(
            if (forceHideAssociatedAction || !ElmeRioModel.isUsingOmnibus() || !order.isAdvancedOrder) {
                false
            } else {
                true
            }
        )

        associateAction.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            AssociatedOrdersActivity.start(context, order)
            // The tracking event is sent after the associated-orders screen has been started.
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                "订单列表-关联订单",
                false
            )
        }

        // A given bean goes through the community logic; with no bean the community buttons are
        // hidden and the plain share button is bound.
        if (permissionBean != null) {
            shareActionInCommunity(order, permissionBean, onShareActionClicked)
        } else {
            tradeViewAction.gone()
            share2TweetAction.gone()
            shareActionNonCommunity(order, onShareActionClicked)
        }
    }

    private fun shareActionNonCommunity(order: Order, onShareActionClicked: (() -> Unit)?) {
        // CDP orders and the ShareLogoEntryHide flag hide the share button and return before any
        // listener is attached.
        if (order.isCDP() || FeaturesConfigModel.isTrue("ShareLogoEntryHide")) {
            shareAction.gone()
            return
        }
        shareAction.visible()
        shareAction.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            onShareActionClicked?.invoke()

            // The account label is used both as the event category and inside the event name.
            val accountName =
                if (TigerAccountModel.isUsingOmnibus()) "综合账户" else "环球账户"
            TrackUtils.onAppBehavior(accountName, "订单-分享-$accountName")
            TrackUtils.onActionClick(
                "下单页",
                "订单成交列表分享按钮"
            )
            // This writes to the shared Order instance before the dialog gets it, so anything else
            // holding this order sees the changed from value.
            order.from = "from_position_order"
            HoldingShareDialog.showDialog(context, order, false)
        }
    }

    private fun shareActionInCommunity(
        order: Order,
        state: TweetOrderPermissionBean?,
        onShareActionClicked: (() -> Unit)?
    ) {
        // A null state (for example, not yet in the cache) falls back to exactly the same layout
        // as a missing bean.
        if (order.isCDP() || state == null) {
            tradeViewAction.gone()
            share2TweetAction.gone()
            shareActionNonCommunity(order, onShareActionClicked)
            return
        }
        // A permitted state shows only the tweet button at full opacity, and resets the alpha in
        // case an earlier bind dimmed it.
        if (state.permitted) {
            shareAction.gone()
            tradeViewAction.gone()
            share2TweetAction.visible()
            share2TweetAction.alpha = 1f
            share2TweetAction.setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                // The completion callback rebinds from the permission cache, so the buttons change
                // once the cache holds the order's updated state.
                ICommunityNavigations.notifyOrderDealSuccess(order, "订单列表分享按钮") { _, _ ->
                    updateTradeViewAction(order, onShareActionClicked)
                }
            }
        } else {
            // shared is nullable, and only an explicit true counts; null behaves like false.
            if (state.shared == true) {
                shareAction.visible()
                tradeViewAction.visible()
                share2TweetAction.gone()
                shareAction.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    // Both actions use the stored tweetId, or an empty string when it is null.
                    ICommunityNavigations.shareOrderTweet(state.tweetId ?: "")
                }
                tradeViewAction.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    ICommunityNavigations.startTweetDetailPage(
                        context,
                        state.tweetId ?: ""
                    )
                }
            } else {
                // Orders not yet shared get the plain share button, plus a dimmed tweet button
                // when both whitelist and gt24h hold.
                tradeViewAction.gone()
                shareActionNonCommunity(order, onShareActionClicked)
                //不能分享
                if (state.symbolInWhitelist && state.gt24h == true) {
                    // The prompt needs supportFragmentManager; if the unwrapped context is not an
                    // AppCompatActivity, the method returns without setting the tweet button's
                    // visibility or listener.
                    val activity = context?.let { originalContext(it) } as? AppCompatActivity ?: return
                    share2TweetAction.visible()
                    // Half opacity marks the button as unavailable, but it stays clickable to show
                    // the explanation.
                    share2TweetAction.alpha = .5f
                    share2TweetAction.setOnClickListener {
                        SimpleBottomDialog.newInstance {
                            title = ResourceUtil.getString(R.string.common_prompt)
                            // The explanation text is used as the subtitle, or an empty string
                            // when it is null.
                            subTitle = state.explanationOfGt24h ?: ""
                            positiveText =
                                ResourceUtil.getString(
                                    com.quaroza.common.ui.R.string.mobile_comm_common_confirm
                                )
                            // The positive click handler body is empty.
                            onPositiveClick {
                            }
                        }.show(activity.supportFragmentManager, "")
                    }
                } else {
                    share2TweetAction.gone()
                }
            }
        }
    }

    // Unwraps font-scale and theme wrappers to reach the underlying context
    private fun originalContext(context: Context): Context = when (context) {
        is FontScaleContext -> context.originalContext
        is TigerThemeContext -> context.originalContext
        else -> context
    }


}
