/*
 * Shows a bottom drawer dialog after an order's pre-trade check, choosing one of several dialog
 * variants from the check's action string and the order's flags. The public showPreCheckDialog
 * tests the action in a fixed order and passes every argument to one private implementation of
 * IOrderPreTradeCheckDialog, falling back to DefaultDialog. DefaultDialog is the only variant that
 * calls onNegativeClick and so lets the user go ahead with the order. The other variants offer one
 * navigation or account switch, and otherwise just close. Each variant builds its views, wires its
 * click handlers and shows the dialog in a single call, keeping no state between calls.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.OrderPretradePreview
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.drawable.PaddingLineDrawable

/**
 * Holds no state; every call creates a fresh variant instance, so dialogs never share views or
 * selections.
 */
class OrderPreTradeCheckDialog {

    /**
     * The order of tests matters. SWITCH_ACCOUNT and CONTACT_CUSTOMER are chosen by action alone,
     * while LINK_ACCOUNT also needs order.isCDP and DEPOSIT also needs order.isCDPSell, with a
     * null order or flag counting as false through orFalse. A DEPOSIT without the CDP sell flag, a
     * LINK_ACCOUNT without isCDP, a null preCheckData or any other action all fall through to
     * DefaultDialog.
     */
    fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order? = null, canContraTrading: Boolean? = null) {
        if (preCheckData?.action == "SWITCH_ACCOUNT")
            SwitchAccountDialog().showPreCheckDialog(context, preCheckData, onNegativeClick, order, canContraTrading)
        else if (preCheckData?.action == "LINK_ACCOUNT" && order?.isCDP.orFalse())
            BindCDPDialog().showPreCheckDialog(context, preCheckData, onNegativeClick, order, canContraTrading)
        else if (preCheckData?.action == "DEPOSIT" && order?.isCDPSell.orFalse())
            IncreaseCDPSellLimitDialog().showPreCheckDialog(context, preCheckData, onNegativeClick, order, canContraTrading)
        else if (preCheckData?.action == "CONTACT_CUSTOMER")
            ContractCSDialog().showPreCheckDialog(context, preCheckData, onNegativeClick, order, canContraTrading)
        else
            DefaultDialog().showPreCheckDialog(context, preCheckData, onNegativeClick, order, canContraTrading)
    }

    /**
     * Shows the check message with optional shortcut rows and two buttons: the positive one only
     * records a tracking event and closes, and the negative one runs onNegativeClick to continue
     * with the order.
     */
    private class DefaultDialog : IOrderPreTradeCheckDialog {

        override fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?) {
            // Declared before the builder so the row click listener can capture it and dismiss. It
            // stays null until the builder's result is assigned at the end of this method.
            var dialog: DrawerDialog? = null
            val contentView = ViewUtil.newInstance(context, R.layout.layout_order_pretrade_result)
            val vPretradeOrderPreviewResult: TextView = contentView.findViewById(R.id.pretrade_order_preview_result)
            val vActionContainer: ViewGroup = contentView.findViewById(R.id.action_container)
            vPretradeOrderPreviewResult.text = preCheckData?.message.orEmpty()

            // Only DEPOSIT and FOREX produce rows. Any other action, including null or empty,
            // leaves this list empty, and the container is then hidden.
            val actions = ArrayList<String>()
            preCheckData?.action.let {
                if (!it.isNullOrEmpty() && (it == "DEPOSIT" || it == "FOREX")) {
                    // Example: DEPOSIT with canContraTrading true while the account model is using
                    // contra yields two rows, the credit-limit row first and then DEPOSIT. If
                    // either condition is false, DEPOSIT appears alone.
                    if (it == "DEPOSIT"  && canContraTrading.orFalse() && TigerAccountModel.isUsingContra()) {
                        actions.add("[!!]INCREASE_CREDIT_LIMIT")
                    }
                    actions.add(it)
                }
            }
            // One listener is shared by every row. It dismisses first, then picks the destination
            // from the row's tag, then logs a tracking event with the error code, message and
            // tapped row text.
            val actionClickListener = View.OnClickListener {
                dialog?.dismiss()
                when (it.tag) {
                    "[!!]INCREASE_CREDIT_LIMIT" -> {
                        ITradeNavigations.startContraTradeLimitActivity(context, SegType.fromContract(order), "")
                    }
                    "DEPOSIT" ->
                        ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
                    "FOREX" ->
                        ITradeNavigations.startCurrencyExchange(context)

                }

                val params = HashMap<String, String>()
                params["param1"] = preCheckData?.errorCode?.toString().orEmpty()
                params["param2"] = preCheckData?.message.orEmpty()
                // Holds the clicked view's text only when that view is a TextView; otherwise the
                // value is an empty string.
                params["jump_content"] = (it as? TextView)?.text?.toString().orEmpty()
                TrackUtils.onAppBehavior("\u4ea4\u6613", TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType()), "\u62e6\u622a\u5f39\u7a97\u8df3\u8f6c\u6309\u94ae_\u70b9\u51fb", params)
            }

            actions.forEachIndexed { i, item ->
                val vAction = ViewUtil.newInstance(vActionContainer, R.layout.list_item_order_pretrade_action)
                val vActionImg: ImageView = vAction.findViewById(R.id.action_img)
                val vActionText: TextView = vAction.findViewById(R.id.action_text)
                // Only rows after the first get a PaddingLineDrawable background; the first row
                // keeps the layout's own background.
                if (i > 0) vAction.background = PaddingLineDrawable(vAction.context, 2)
                vActionImg.setImageDrawable(getActionImg(vActionImg.context, item))
                vActionText.text = getActionText(item)
                vAction.setOnClickListener(actionClickListener)
                // The tag holds the raw action key that actionClickListener switches on, so it
                // must match those when-branch strings exactly.
                vAction.tag = item
                vActionContainer.addView(vAction)
            }

            // Apart from the FOREX case, the container's visibility depends only on whether any
            // row was built.
            if (preCheckData?.action == "FOREX") {
                gone(vActionContainer)  // 外汇特殊处理隐藏actionlist
            } else
                vActionContainer.visibleOrGone(actions.isNotEmpty())

            // Assigning here makes dialog non-null for the row listener, because rows can only be
            // tapped once the dialog is showing.
            dialog = DrawerDialog.Builder(context)
                    .setContentView(contentView)
                    .setPositiveButton(ResourceUtil.getString(R.string.common_back_to_modify)) { _, _ ->
                        TrackUtils.onAppBehaviorWithParam12("\u4ea4\u6613", TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType()), "\u8fd4\u56de\u4fee\u6539\u6309\u94ae_\u70b9\u51fb", preCheckData?.errorCode.toString(), preCheckData?.message)
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.common_continue_2)) { _, _ ->
                        onNegativeClick.invoke()
                        TrackUtils.onAppBehaviorWithParam12("\u4ea4\u6613", TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType()), "\u4ecd\u7136\u63d0\u4ea4\u6309\u94ae_\u70b9\u51fb", preCheckData?.errorCode.toString(), preCheckData?.message)
                    }
                    .show()
        }

        /**
         * Maps an action key to its row icon. CONTACT_CUSTOMER reads its icon from a theme
         * attribute, and unknown keys get no icon.
         */
        private fun getActionImg(context: Context, action: String?): Drawable? {
            return when (action) {
                "DEPOSIT" -> ResourceUtil.getDrawable(context, R.drawable.ic_to_deposit)
                "FOREX" -> ResourceUtil.getDrawable(context, R.drawable.ic_to_exchange_currency)
                "[!!]INCREASE_CREDIT_LIMIT" -> ResourceUtil.getDrawable(context, R.drawable.ic_increase_credit_limit)
                "CONTACT_CUSTOMER" ->
                    ResourceUtil.getDrawableFromTheme(context, R.attr.abServiceIcon)
                else -> null
            }
        }

        /**
         * Unknown keys are shown as their raw string, and a null key stays null.
         */
        private fun getActionText(action: String?): String? {
            return when (action) {
                "DEPOSIT" -> ResourceUtil.getString(R.string.mobile_comm_common_fund_transfer)
                "FOREX" -> ResourceUtil.getString(R.string.mobile_comm_common_currency_conversion)
                "[!!]INCREASE_CREDIT_LIMIT" -> ResourceUtil.getString(R.string.mobile_comm_common_apply_to_increase_credit_limit)
                "CONTACT_CUSTOMER" -> ResourceUtil.getString(R.string.mobile_comm_common_contact_cs)
                else -> action
            }
        }
    }

    /**
     * Lets the user pick another account and switches to it on confirm. The order is not
     * resubmitted, and onNegativeClick is never called.
     */
    private class SwitchAccountDialog : IOrderPreTradeCheckDialog {

        override fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?) {
            val contentView = ViewUtil.newInstance(context, R.layout.layout_order_pretrade_result)
            val vPretradeOrderPreviewResult: TextView = contentView.findViewById(R.id.pretrade_order_preview_result)
            // The accounts list lives in the shared result layout and is made visible only in this
            // variant.
            val vAccounts: RecyclerView = contentView.findViewById(R.id.accounts)
            vAccounts.visible()

            vPretradeOrderPreviewResult.text = preCheckData?.message.orEmpty()
            val statusCurrent: IStatus = TigerAccountModel.getCurrentStatus()
            // Excludes the current account by identity (!==), not by equality. If getBsStatuses
            // returns null, statuses is null and is passed to setData as null.
            val statuses = TigerAccountModel.getBsStatuses()?.filter {
                it !== statusCurrent
            }
            // A single captured variable shared by the adapter and the confirm button. It starts
            // null, so confirming without tapping a row does nothing.
            var statusSelected: Status2? = null
            val adapter = object : RecyclerArrayAdapter<Status2, SimpleViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                    return SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.layout_order_pretrade_result_account_item))
                }

                override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                    val vText: TextView = holder.itemView.findViewById(R.id.text)
                    val vCheck: ImageView = holder.itemView.findViewById(R.id.check)
                    val data = get(position)
                    vText.text = data.getAccountName(true, true)
                    // Compared by identity. Tapping a row stores it and rebinds every row, so
                    // exactly one check mark shows at a time.
                    vCheck.isSelected = data === statusSelected
                    holder.itemView.setOnClickListener { 
                        statusSelected = data
                        notifyDataSetChanged()
                    }
                }
            }
            adapter.setData(statuses)
            vAccounts.layoutManager = LinearLayoutManager(vAccounts.context)
            // Adds a 0.5dp divider between account rows, inset by 15dp and colored from the
            // theme's list divider attribute.
            vAccounts.addItemDecoration(
                    HorizontalDividerDecoration.Builder(vAccounts.context)
                            .margin(DensityUtil.dp2px(15f))
                            .size(DensityUtil.dp2px(0.5f))
                            .color(ResourceUtil.getColorFromTheme(vAccounts.context, R.attr.listDividerColor))
                            .build())
            vAccounts.adapter = adapter

            DrawerDialog.Builder(context)
                    .setContentView(contentView
                    )
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok)) { d, which ->
                        statusSelected?.let {
                            // Switches using both the selected status and its account; the empty
                            // last argument is passed as it stands.
                            SwitchAccountModel.switchAccount(context, it.getAccount(), it, "")
                        }
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_cancel)) { d, which ->
                    }
                    .show()
        }
    }

    /**
     * Reached only for LINK_ACCOUNT on an order whose isCDP is true. The positive button opens the
     * contra CDP page, and cancel just closes.
     */
    private class BindCDPDialog: IOrderPreTradeCheckDialog {
        override fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?) {
            DrawerDialog.Builder(context)
                    .setContent(preCheckData?.message.orEmpty())
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_link_cdp_account_now)) { _, _ ->
                        ITradeNavigations.startContraCDPPage(context)
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_cancel)) { _, _ ->

                    }
                    .show()
        }

    }

    /**
     * Reached only for DEPOSIT on an order whose isCDPSell is true. Its positive button opens the
     * same page as BindCDPDialog under a different label, and the negative button just closes.
     */
    private class IncreaseCDPSellLimitDialog: IOrderPreTradeCheckDialog {

        override fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?) {

            DrawerDialog.Builder(context)
                    .setContent(preCheckData?.message.orEmpty())
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_apply_increase_sell_limit)) { _, _ ->
                        ITradeNavigations.startContraCDPPage(context)
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.common_back_to_modify)) { _, _ ->

                    }
                    .show()
        }

    }

    private class ContractCSDialog: IOrderPreTradeCheckDialog {

        /**
         * Shows the message with a single shortcut, and the chat is started with all three extra
         * arguments null; cancel only closes the dialog.
         */
        override fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?) {

            //跳转在线客服
            DrawerDialog.Builder(context)
                    .setContent(preCheckData?.message.orEmpty())
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_contact_cs)) { _, _ ->
                        Navigations.startChat(context, null, null, null)
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_cancel)) { _, _ ->
                    }
                    .show()
        }

    }

    /**
     * Gives every variant one signature, so the dispatcher can pass the same five arguments to
     * each. Implementations may ignore order, canContraTrading or onNegativeClick.
     */
    interface IOrderPreTradeCheckDialog {
        fun showPreCheckDialog(context: Context, preCheckData: OrderPretradePreview?, onNegativeClick: () -> Unit, order: Order?, canContraTrading: Boolean?)
    }
}
