/*
 * Decides whether an order may be placed and builds the bottom-drawer and bottom-sheet dialogs
 * used while filling in an order. checkPermissionBeforePlaceOrder runs the omnibus check, the
 * virtual-account check, the account-service limit and the navigation-level limit in turn, and
 * stops at the first one that blocks. The two trade-validity checks show their own toasts, so a
 * caller only reads the Boolean. Most dialog builders follow one pattern: inflate or build a
 * content view, wrap it in a DrawerDialog, preset check boxes from the current value, attach one
 * shared click listener, and report the choice through a callback.
 */
package base.stock.trade.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.widget.NumberPickerNew

class TradeDialogsKt {
    companion object {

        @JvmStatic
        fun checkPermissionBeforePlaceOrder(
            context: Context?,
            contract: IBContract?,
            orientation: OrderOrientation?,
            contractInfo: ContractInfo?
        ): Boolean {
            // A null contractInfo makes this check toast and return true, so the virtual check
            // below never runs for it and only one toast appears.
            if (isInvalidOmnibusTrade(contract, contractInfo)) {
                return false
            }

            if (isInvalidVirtualTrade(contract, contractInfo)) {
                return false
            }

            /**
             * 账号权限校验
             */
            //① 校验个账户自己是否受限；
            val accountService = KernelService.getAccountService()
            // context is first dereferenced here, so a null context only throws once both validity
            // checks above have passed.
            val accountPermissionLimited = accountService.isAccountPermissionLimited(
                context!!,
                true
            )
            if (accountPermissionLimited) {
                return false
            }
            //② 拆分账号受限校验。
            if (ITradeNavigations.verifyLimitedAccount(context, contract, orientation)) {
                return false
            }

            // Reached only when none of the four checks blocked the order.
            return true
        }

        /**
         * @return true 不合法;
         */
        @JvmStatic
        @JvmOverloads
        fun isInvalidOmnibusTrade(
            contract: Contract?,
            contractInfo: ContractInfo?,
            toast: Boolean = true
        ): Boolean {
            // Returns true when the trade is invalid. A missing contractInfo always toasts and
            // counts as invalid, even with toast set to false. A null contract with info present
            // passes, because every later rule needs the contract.
            if (contractInfo == null) {
                Toasts.show(R.string.common_we_are_working_hard_to)
                return true
            }

            // This case is skipped when TigerAccountModel.isUsingOmnibus() is false, and the
            // method then returns false at the end.
            if (contract == null) {
                return false
            }

            //只有是综合账户的时候 才会生效.
            if (TigerAccountModel.isUsingOmnibus()) {
                //地区是否支持该交易的账户
                val isLocalSupportTrade = ElmeRioModel.isOmnibusLocalSupportTradeMarket(contract)
                //这个是 服务器 判断是否可交易（港股同时校验greymarketSupported）
                val isOmnibusServerSupportTrade =
                    contractInfo.getTradeable() || contract.isHk() && contractInfo.getGreyMarketSupported()

                // The server flag is true when the contract is tradeable, or when it is HK and
                // grey-market supported. For example, an HK contract with tradeable false and
                // greyMarketSupported true passes, while a non-HK contract with the same flags
                // fails. The local-market rule is checked first, so its message wins when both
                // fail.
                if (!isLocalSupportTrade) {
                    if (toast) {
                        Toasts.show(
                            ResourceUtil.getString(
                                R.string.common_s_not_support_to_trade,
                                ElmeRioModel.getAccountName()
                            )
                        )
                    }
                    return true
                }

                if (!isOmnibusServerSupportTrade) {
                    if (toast) {
                        // The message is chosen by priority. The server's own errorMsg comes
                        // first. Next is the HK non-WI "cannot be traded" text, and last the
                        // generic text with the account name. For example, an HK WI contract with
                        // an empty errorMsg gets the generic text.
                        if (!TextUtils.isEmpty(contractInfo.getErrorMsg())) {
                            Toasts.show(contractInfo.getErrorMsg())
                        } else if (contract.isHk() && !contract.isWI() && !contractInfo.getTradeable()) {
                            Toasts.show(R.string.common_this_stock_cannot_be_trade)
                        } else {
                            Toasts.show(
                                ResourceUtil.getString(
                                    R.string.common_the_s_does_not_support,
                                    ElmeRioModel.getAccountName()
                                )
                            )
                        }
                    }
                    return true
                }
            }
            return false
        }

        /**
         * 模拟盘是否是合法的交易情况
         * @return true 不合法;
         */
        @JvmStatic
        fun isInvalidVirtualTrade(
            contract: Contract?,
            contractInfo: ContractInfo?,
            callback: Boolean = false
        ): Boolean {
            // Returns true when the trade is invalid. Unlike the omnibus check, it has no toast
            // switch: every invalid outcome shows a toast. Without @JvmOverloads, Java callers
            // must pass callback, which is only forwarded to
            // isVirtualAccountTradePermissionLimited.
            if (contractInfo == null) {
                Toasts.show(R.string.common_we_are_working_hard_to)
                return true
            }

            //只有是模拟盘账户的时候 才会生效
            if (ElmeRioModel.isUsingVirtual() && contract != null) {

                //所属地区是否支持交易
                val isLocalSupportTrade = ElmeRioModel.isVirtualLocalSupportTradeMarket(contract)
                //服务器是否支持交易
                val isOmnibusServerSupportTrade = contractInfo.getTradeable()
                //账户交易权限是否受限
                val isAccountPermissionLimit =
                    ElmeRioModel.isVirtualAccountTradePermissionLimited(contract, callback)

                // The permission flag above is computed for every virtual call with a contract,
                // even when the account lookup below fails first.
                val accountId = ElmeRioModel.getVirtualAccount()
                val virtualAccount = VirtualAccountModel.getVirtualAccountById(accountId)


                // The rules run in a fixed order: the account exists, the account is tradable, the
                // permission is not limited, the server allows trading, and the local market is
                // supported. The server rule runs before the local one, which is the reverse of
                // the omnibus check, so here the server message wins when both fail.
                if (virtualAccount == null) {
                    Toasts.show(R.string.common_this_account_does_not_support)
                    return true
                }
                // Tradability is looked up by the same accountId, not through the fetched
                // virtualAccount object.
                if (!VirtualAccountModel.isTradable(accountId)) {
                    Toasts.show(R.string.common_contest_accounts_can_only_trade)
                    return true
                }
                if (isAccountPermissionLimit) {
                    Toasts.show(
                        ResourceUtil.getString(
                            R.string.common_the_s_does_not_support,
                            ElmeRioModel.getAccountName()
                        )
                    )
                    return true
                }
                // This uses the same message priority as the omnibus check, but the server flag
                // here is only getTradeable(); grey-market support is not considered.
                if (!isOmnibusServerSupportTrade) {
                    if (!TextUtils.isEmpty(contractInfo.getErrorMsg())) {
                        Toasts.show(contractInfo.getErrorMsg())
                    } else if (contract.isHk() && !contract.isWI() && !contractInfo.getTradeable()) {
                        Toasts.show(R.string.common_this_stock_cannot_be_trade)
                    } else {
                        Toasts.show(
                            ResourceUtil.getString(
                                R.string.common_the_s_does_not_support,
                                ElmeRioModel.getAccountName()
                            )
                        )
                    }
                    return true
                }

                if (!isLocalSupportTrade) {
                    Toasts.show(
                        ResourceUtil.getString(
                            R.string.common_s_not_support_to_trade,
                            ElmeRioModel.getAccountName()
                        )
                    )
                    return true
                }
            }
            // A non-virtual account or a null contract passes, once contractInfo is known to be
            // present.
            return false
        }


        /**
         * 有效时间 面板
         */
        fun showTimeInForceDialog(
            context: Context, validTime: OrderValidTime,
            contractInfo: ContractInfo?,
            onTIFSelected: (isGTC: Boolean) -> Unit
        ) {
            // Shows two rows. The check box for validTime starts checked, and any other value
            // leaves both unchecked. The callback gets true for GTC and false for DAY.
            val contentView = ViewUtil.newInstance(context, R.layout.layout_trade_lite_tif)
            val dialog = DrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_time_in_force))
                .setContentView(contentView)
                .build()

            val vGtc = contentView.findViewById<ViewGroup>(R.id.gtc)
            val vGtcCheck = contentView.findViewById<CheckBox>(R.id.gtc_check)
            val vDay = contentView.findViewById<ViewGroup>(R.id.day)
            val vDayCheck = contentView.findViewById<CheckBox>(R.id.day_check)

            // The check boxes are set only when the dialog opens; a click closes the dialog
            // instead of toggling them.
            vGtcCheck.isChecked = OrderValidTime.GTC == validTime
            vDayCheck.isChecked = OrderValidTime.DAY == validTime
            View.OnClickListener { v ->
                val tif = if (v == vGtc) OrderValidTime.GTC else OrderValidTime.DAY
                // With a null contractInfo no support check runs and either choice is accepted. An
                // unsupported choice keeps the dialog open and does not call back.
                if ((contractInfo != null) && !contractInfo.supportTimeInForce(tif)) {
                    Toasts.show(
                        if (tif == OrderValidTime.GTC) R.string.common_gtc_is_not_supported_for
                        else R.string.common_not_supported
                    )
                } else {
                    dialog.dismiss()
                    onTIFSelected(tif == OrderValidTime.GTC)
                }
            }.let {
                vGtc.setOnClickListener(it)
                vDay.setOnClickListener(it)
            }
            dialog.show()
        }

        /**
         * 交易时段 面板
         */

        fun showTradingHoursDialog(
            context: Context, data: TradingHour,
            overnightSupported: Boolean,
            onTradingHoursSelected: (TradingHour) -> Unit
        ) {
            // Shows regular hours, pre/post and overnight rows. It preselects one from data and
            // returns a fixed TradingHour constant for the row tapped.
            val contentView = ViewUtil.newInstance(context, R.layout.layout_trade_lite_trading_hours)
            val dialog = DrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_trading_hours))
                .setContentView(contentView)
                .build()

            val vLayoutMarketHours = contentView.findViewById<ViewGroup>(R.id.layout_market_hours)
            val vvMarketHoursCheck = contentView.findViewById<CheckBox>(R.id.market_hours_check)
            val vLayoutPrePost = contentView.findViewById<ViewGroup>(R.id.layout_pre_post)
            val vPrePostCheck = contentView.findViewById<CheckBox>(R.id.pre_post_check)
            val vLayoutOvernight = contentView.findViewById<ViewGroup>(R.id.layout_overnight)
            val vOvernightCheck = contentView.findViewById<CheckBox>(R.id.overnight_check)

            // The pre/post and overnight rows get PaddingLineDrawable backgrounds; the first row
            // keeps the one from its layout.
            vLayoutPrePost.background = PaddingLineDrawable(contentView.context, 2)
            vLayoutOvernight.background = PaddingLineDrawable(contentView.context, 2)
            // When overnight is not supported the row is GONE, so it can neither be seen nor
            // tapped.
            vLayoutOvernight.visibleOrGone(overnightSupported)

            // A non-null session type other than "PRE_RTH_POST" decides the selection by itself.
            // Otherwise onlyRTH decides. For example, "PRE_RTH_POST" with onlyRTH true checks
            // regular hours, a null type with onlyRTH false checks pre/post, and any unknown type
            // leaves all three unchecked.
            when {
                data.tradingSessionType != null && data.tradingSessionType != "PRE_RTH_POST" -> {
                    if (data.tradingSessionType == "OVERNIGHT") {
                        vvMarketHoursCheck.isChecked = false
                        vPrePostCheck.isChecked = false
                        vOvernightCheck.isChecked = true
                    } else {
                        vvMarketHoursCheck.isChecked = false
                        vPrePostCheck.isChecked = false
                        vOvernightCheck.isChecked = false
                    }

                }

                data.onlyRTH -> {
                    vvMarketHoursCheck.isChecked = true
                    vPrePostCheck.isChecked = false
                    vOvernightCheck.isChecked = false
                }

                else -> {
                    vvMarketHoursCheck.isChecked = false
                    vPrePostCheck.isChecked = true
                    vOvernightCheck.isChecked = false
                }
            }

            // The dialog closes before the callback, so the callback can open another dialog
            // safely.
            View.OnClickListener { v ->
                dialog.dismiss()
                // Any id other than the first two maps to OVERNIGHT, which with this wiring is
                // only the overnight row.
                val selData = when (v.id) {
                    R.id.layout_market_hours -> TradingHour.RTH
                    R.id.layout_pre_post -> TradingHour.PRE_POST
                    else -> TradingHour.OVERNIGHT
                }
                onTradingHoursSelected(selData)
            }.let {
                vLayoutMarketHours.setOnClickListener(it)
                vLayoutPrePost.setOnClickListener(it)
                vLayoutOvernight.setOnClickListener(it)
            }

            dialog.show()
        }

        /**
         * Returns true only when it shows the prompt. That requires a CN contract, a trade
         * permission that is not granted, a non-blank link and one of the four isTB* flags. In
         * every other case it returns false, including a missing permission with a blank link.
         */
        fun checkShowCnStockTradePermissionDialog(context: Context, contract: Contract): Boolean {
            // The link is read before the contract check, even for non-CN contracts.
            val url = TigerAccountModel.getCnStockLink()
            if (contract.isCn()) {
                if (!AccountKernelModel.isCNStockTradePermitted()) {
                    //账号校验
                    if (!url.isNullOrBlank() && (
                                KernelService.getTradeService().isTBNZ()
                                        || KernelService.getTradeService().isTBKIWI()
                                        || KernelService.getTradeService().isTBHK()
                                        || KernelService.getTradeService().isTBSG()
                                )
                    ) {
                        commonBottomSheet {
                            setTitle(R.string.mobile_comm_common_prompt)
                            setContent(R.string.mobile_comm_common_northbound_stock_trading)
                            setPositiveButton(R.string.mobile_comm_common_go_access) {
                                // The positive button opens the link in the in-app browser; the
                                // dialog's result is not reported back through the return value.
                                Navigations.startInnerBrowser(context, url, false, false)
                            }
                            setNegativeButton(R.string.common_cancel)
                        }.show(context)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 列表样式选择弹二框
         */
        fun showChooseListItemDialog(
            context: Context,
            title: String,
            current: String,
            dataList: List<String>,
            onItemSelected: (String) -> Unit
        ) {
            // Builds the list in code as a vertical LinearLayout with one inflated row per string,
            // 15dp padding at the top and 40dp at the bottom. An empty dataList gives a dialog
            // with no rows.
            val contentView = LinearLayout(context)
            contentView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            contentView.setPadding(0, DensityUtil.dp2px(15f), 0, DensityUtil.dp2px(40f))
            contentView.orientation = LinearLayout.VERTICAL

            val dialog =
                DrawerDialog.Builder(context)
                    .setTitle(title)
                    .setTitleGravity(Gravity.CENTER)
                    .setContentView(contentView)
                    .build()

            // One listener serves every row. It reads the selection back from the tapped row's
            // title text rather than from dataList.
            View.OnClickListener { view ->
                val title = view.findViewById<TextView>(R.id.item_title).text.toString()
                // The callback runs before the check boxes update and the dialog closes, so a
                // throwing callback leaves the dialog open.
                onItemSelected(title)
                // Only the tapped row ends up checked. This relies on contentView holding nothing
                // but item rows, since each child must contain R.id.item_check.
                for (itemView in contentView.children) {
                    itemView.findViewById<CheckBox>(R.id.item_check).isChecked =
                        itemView == view
                }
                dialog.dismiss()
            }.let {
                // Create list items
                for (item in dataList) {
                    val itemView = ViewUtil.newInstance(context, R.layout.item_dialog_list_choose)
                    itemView.findViewById<TextView>(R.id.item_title).text = item
                    // Every row whose text equals current starts checked.
                    itemView.findViewById<CheckBox>(R.id.item_check).isChecked = (item == current)
                    // The row whose text equals the last entry has no divider below it, so the
                    // list does not end with a line.
                    if (item == dataList.last()) {
                        itemView.findViewById<View>(R.id.divider).gone()
                    }
                    contentView.addView(itemView)
                    itemView.setOnClickListener(it)
                }
            }

            dialog.show()
        }

        /**
         * 范围选择弹二框类型
         */
        fun showChooseNumberRangeDialog(
            context: Context,
            title: String,
            current: Int,
            min: Int,
            max: Int,
            onOKClicked: (value: Int) -> Unit
        ) {
            // The picker shows min to max, starting at current, with a unit label. The callback
            // fires only on OK; closing the dialog any other way reports nothing.
            val contentView = ViewUtil.newInstance(context, R.layout.dialog_fcn_choose_tensor)

            val dialog =
                DrawerDialog.Builder(context)
                    .setTitle(title)
                    .setTitleGravity(Gravity.CENTER)
                    .setContentView(contentView)
                    .build()

            val numberPicker = contentView.findViewById<NumberPickerNew>(R.id.number_picker)
            numberPicker.let {
                it.startNumber = min
                it.endNumber = max
                it.currentNumber = current
                it.setUnit(ResourceUtil.getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_m_1))
                it.setFlagTextBackground(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroza.common.ui.R.drawable.bg_rectangle_round_corner_a5
                    )
                )
            }

            contentView.findViewById<View>(R.id.ok_button).setOnClickListener {
                // The value is read from the picker at tap time, so it reflects the user's last
                // scroll, not the current argument.
                onOKClicked(numberPicker.currentNumber)
                dialog.dismiss()
            }

            dialog.show()
        }

        /**
         * 待成交类型
         */

        fun showPendingOrderTips(
            context: Context,
            onClickPositive: () -> Unit,
            onClickNegative: () -> Unit
        ) {
            // Builds the label for the "don't remind me" check box from two joined strings. Each
            // part gets its own themed colour, as the comment below shows.
            val dontMentionText = ResourceUtil.getString(R.string.mobile_comm_common_dont_mention_again)
            val closePendingText = ResourceUtil.getString(R.string.mobile_comm_common_close_pending_order)
            // The two strings are joined and coloured separately. For example, with dontMentionText of 5
            // chars and closePendingText of 4, chars 0 to 4 get colorB1 and chars 5 to 8 get colorB3.
            val spannableStringBuilder = SpannableStringBuilder(dontMentionText + closePendingText)

            // INCLUSIVE_EXCLUSIVE means that text inserted at a span's start joins that span, and
            // text at its end does not. The text is not edited afterwards.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB1)),
                0, dontMentionText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB3)),
                dontMentionText.length, dontMentionText.length + closePendingText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            commonBottomSheet {
                setTitle(R.string.common_prompt_1)
                setContent(R.string.common_you_currently_have_unfilled_orders_1)
                // Continuing calls onClickPositive, which the caller uses to go on placing the
                // order.
                setPositiveButton(R.string.common_continue_placing_order_1) {
                    onClickPositive()
                }
                // Cancel uses the rectangular negative style and calls onClickNegative.
                setNegativeButton(
                    R.string.mobile_comm_common_cancel,
                    StockDialogButtonType.NegativeRectangle
                ) {
                    onClickNegative.invoke()
                }
                // The preference stores the inverse of the check box: checking it saves false,
                // which turns the pending-order reminder off, and unchecking it saves true.
                setDisableRemindCheck(spannableStringBuilder) {
                    TradePrefs.setPendingOrderReminder(!it)
                }
            }.show(context)
        }
    }
}
