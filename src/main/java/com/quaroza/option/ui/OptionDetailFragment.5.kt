package com.quaroza.option.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import base.stock.tools.ResourceUtil
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.IconTextResources
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener, TimeCandleChartComboProvider, QuickModifyOrderProvider {
    private var contract: IBContract? = null
    private var optionDetailFragmentCallback: OptionDetailFragmentCallback? = null
    private var contractInfo = ContractInfo()
    private val flagDialogNotice: Int
    private val flagDialogTradeLevel: Int
    private lateinit var commonViewHolder : OptionDetailQuoteViewHolder
    private var isShowPriceOnToolbar = false

    private var actType: OptStatusActType = OptStatusActType.NULL

    enum class OptStatusActType {
        NULL, BUY, SELL, QUICK, QUICK_BUY, QUICK_SELL, QUICK_CUSTOM;
        /**
         * QUICK, QUICK_CUSTOM and NULL have no orientation, so the trade callback and the
         * permission check receive null for them.
         */
        val orderOrientation: OrderOrientation?
            get() = when (this) {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }

        /**
         * Enum constants are single shared instances, so price set on one constant is seen by
         * every later use of that constant.
         */
        var price: Double = Double.NaN
    }

    private fun showNoticeDialog(optionDetail: OptionDetail?) {
        // Each dialog is gated by its own flag through consumeDialog; without it,
        // showTradeLevelDialog returns before any check.
        if (!consumeDialog(flagDialogNotice)) {
            return
        }
        // With no notice, or one already shown for this symbol, the chain skips straight to the
        // trade-level dialog.
        if (optionDetail == null || TextUtils.isEmpty(optionDetail.notice) || QuotePrefs.isNoticeOptionLastTradingDay(optionDetail.symbol)) {
            showTradeLevelDialog()
            return
        }
        DrawerDialog.Builder(context!!)
                .setTitle(ResourceUtil.getString(R.string.common_prompt_1))
                .setContent(optionDetail.notice)
                .setPositiveButton(ResourceUtil.getString(R.string.common_i_know), null)
                .setOnDismissListener {
                    // The trade-level dialog is chained to dismissal so the two drawers appear one
                    // after the other instead of stacked.
                    showTradeLevelDialog()
                }
                .show()
        // The notice is marked as shown right after show(), not on dismiss, so it is not repeated
        // for this symbol even if the drawer is closed early.
        QuotePrefs.firedNoticeOptionLastTradingDay(optionDetail.symbol)
    }

    private fun showTradeLevelDialog() {
        if (!consumeDialog(flagDialogTradeLevel)) {
            return
        }
        if (!KernelService.getAndroidService().isTradeUp) {
            return
        }

        val optionTradePermission = AccountKernelModel.getOptionTradePermission()

        val showOptionTradeLevelDialog = QuotePrefs.isShowOptionTradeLevelDialog()
        // A null permission means no dialog at all.
        if (!showOptionTradeLevelDialog || optionTradePermission == null) {
            return
        }
        // Only the four US option levels produce a dialog; any other permission value shows
        // nothing.
        if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            DrawerDialog.Builder(context!!)
                    .setTitle(ResourceUtil.getString(getOptionTradeLevelTitleRes(optionTradePermission)))
                    .setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_options_level))
                    .setContent(ResourceUtil.getString(getOptionTradeLevelDescRes(optionTradePermission)))
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_got_it), null)
                    .setNeutralButton(ResourceUtil.getString(R.string.common_view_details)) { dialog, which  ->
                        Navigations.startOptionUpgradePage(context)
                    }
                    .setCheckBox(ResourceUtil.getString(R.string.common_do_not_show_again)) { buttonView, isChecked ->
                        QuotePrefs.setShowOptionTradeLevelDialog(!isChecked)
                    }
                    .show()
        }
    }

    /**
     * The 0 fallback is not reached from showTradeLevelDialog, which passes only the four US
     * levels.
     */
    private fun getOptionTradeLevelTitleRes(optionTradePermission: String): Int {
        return if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()) {
            R.string.common_basic_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()) {
            R.string.common_intermediate_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()) {
            R.string.common_proficient_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            R.string.common_advanced_level
        } else {
            0
        }
    }

    private fun getOptionTradeLevelDescRes(optionTradePermission: String): Int {
        return if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()) {
            R.string.mobile_comm_common_basis_options_strategies_upgrade
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()) {
            R.string.mobile_comm_common_intermediate_options_strategies
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()) {
            R.string.mobile_comm_common_proficient_options_strategies
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            R.string.mobile_comm_common_all_options_strategies_including_shortcalls
        } else {
            0
        }
    }

    private fun setTitle() {
        optionDetailFragmentCallback?.onUpdateTitle(contract)
    }

    private fun setToolbarSubtitle(useAnimation: Boolean) {
        optionDetailFragmentCallback?.onUpdateToolbarSubtitle(contract, useAnimation, isShowPriceOnToolbar)
    }

    fun getRelativeStockDetail(): StockDetail? {
        // Requires contract to be set and commonViewHolder to be initialised; otherwise this
        // throws.
        return commonViewHolder.relativeStockDetailQuoteView.getRelativeStockDetail(contract!!)
    }

    private fun getQuoteIcon(context: Context): List<IconTextResources>? {
            // When the feature flag is on, null is returned rather than an empty list.
            if (FeaturesConfigModel.isTrue("QuotespermissionHide")) {
                return null
            }
            val list: MutableList<IconTextResources> = ArrayList()
            // HK options get at most one icon, picked in priority order: Lv2-limited, Lv1-limited,
            // Lv2, then Lv1.
            if (contract!!.isHKOption) {
                if (AccountKernelModel.getInstance().isHkOptionLv2Limited()) {
                    list.add(IconTextResources(R.string.common_hk_option_l_limited_1
                            , ResourceUtil.getDrawableResId(context, R.attr.level2DownIcon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv1Limited()) {
                    list.add(IconTextResources(R.string.common_hk_option_l_limited
                            , ResourceUtil.getDrawableResId(context, R.attr.level2DownIcon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv2()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/hk-fut",
                            R.string.common_l_depth_quotes
                            , ResourceUtil.getDrawableResId(context, R.attr.usLevel2Icon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv1()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/hk-fut",
                            R.string.common_l_realtime_quotes_1
                            , ResourceUtil.getDrawableResId(context, R.attr.usLevel1Icon)))
                }
            } else {
                // US options can get up to two icons, for example a delayed Level 1 icon plus a
                // depth icon when isOptionQuoteLv2 is true.
                if (AccountKernelModel.isOptionQuotePermitted()) {
                    if (AccountKernelModel.isOptionQuoteDelay()) {
                        list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option",
                                R.string.common_delay_1
                                , ResourceUtil.getDrawableResId(context, R.attr.usOTCLevelDelayIcon)))
                    } else {
                        list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option",
                                R.string.common_l_realtime_quotes
                                , ResourceUtil.getDrawableResId(context, R.attr.usQuoteLevel1Icon)))
                    }
                }
                // The limited state takes priority over the depth icon.
                if (AccountKernelModel.isOptionQuoteLv2Limited()) {
                    list.add(IconTextResources(R.string.common_us_option_l_limited
                            , ResourceUtil.getDrawableResId(context, R.attr.USQuoteDownIcon)))
                } else if (AccountKernelModel.isOptionQuoteLv2()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option-deep",
                            R.string.common_option_order_book_depth
                            , ResourceUtil.getDrawableResId(context, R.attr.usQuoteLevel2Icon)))
                }
            }

            return list
        }

    fun quickPlaceOrder(quick: OptStatusActType) {
        // Plain BUY and SELL always pass; every other action type is dropped when the
        // QuickPlaceOrderHide feature flag is on.
        if (quick != OptStatusActType.BUY && quick != OptStatusActType.SELL){
            if(FeaturesConfigModel.isTrue("QuickPlaceOrderHide")){
                return
            }
        }
        SDKInterceptors.tradeActionInterceptor.onClickTradeCallBack(
                contract!!.symbol,
                contract!!.region,
                contract!!.secType,
                TradeContractInfo(false, quick.orderOrientation?.name),
                {
                    // When haveHolding() is true, checkOptActPermission is skipped and the action
                    // is dispatched directly.
                    if (haveHolding()) {
                        actType = quick
                        dispatchAct()
                    } else {
                        // actType is set only after the check passes, so a refused action leaves
                        // the previous actType in place.
                        if (checkOptActPermission(quick.orderOrientation)) {
                            actType = quick
                            dispatchAct()
                        }

                    }
                }
                )
    }

    /**
     * 期权交易权限校验
     */
    private fun checkOptActPermission(orientation: OrderOrientation?): Boolean {
        // The omnibus and virtual checks run first; either one reporting an invalid trade ends the
        // check with false.
        if (KernelService.getTradeService().isUsingOmnibus) {
            if (ITradeNavigations.isInvalidOmnibusTrade(contract!!, contractInfo)) {
                return false
            }
        }
        if (KernelService.getTradeService().isUsingVirtual) {
            if (ITradeNavigations.isInvalidVirtualTrade(contract!!, contractInfo)) {
                return false
            }
        }
        val isVirtualAccount = KernelService.getTradeService().isUsingVirtual
        val authData = AccountKernelModel.getInstance().authData
        val accountStatus = authData.accountStatus
        // A virtual account also needs an account status and a virtual account that is US-option
        // tradeable; otherwise a message is shown and the action stops.
        if (isVirtualAccount) {
            val virtualAccount = KernelService.getTradeService().virtualAccount
            if (accountStatus == null || virtualAccount == null || !virtualAccount.isUsOptTradeable) {
                MessageDialogs.showMessage(context, 0, R.string.common_you_have_not_opened_options, R.string.mobile_comm_common_got_it, null)
                return false
            }
        }
        // After the account-type checks pass, this navigation check gives the final answer.
        return ITradeNavigations.checkOptActPermission(requireActivity(), contract!!, contractInfo, orientation)


    }

    private fun onClickStock() {
        // Returns without navigating when no related stock detail is available.
        val contract = getRelativeStockDetail() as IBContract? ?: return
        IQuoteNavigations.startStockDetail(context, contract, false, false, StockInfoTabBar.TabType.QUOTE.name, null, false, null, null, "")
    }

    private fun onClickOptionChain() {
        // The expiry is stored before navigating so the option chain opens on this contract's
        // date.
        KernelPrefs.setOptionChainDate(contract!!.expiry)
        if (contract!!.isHKOption) {
            // HK options navigate by the underlying symbol from the cached option detail; nothing
            // happens if that detail is not loaded.
            val optionDetail = OptionModel.getOptionDetail(contract!!.key) ?: return
            val ibContract = IBContract(optionDetail.underlyingSymbol, "")
            ibContract.expiry = contract!!.expiry
            IQuoteNavigations.startStockDetail(context, ibContract, false, false, StockInfoTabBar.TabType.OPTION.name, null, false, null, null, contract!!.expiry)
        } else {
            // US options navigate by the related stock's symbol; nothing happens if it is
            // unavailable.
            val stockDetail = commonViewHolder.relativeStockDetailQuoteView.getRelativeStockDetail(contract!!) ?: return
            var ex = contract!!.expiry
            if ("SPXW NDXP VIXW".split(" ".toRegex()).dropLastWhile { it.isEmpty() }.contains(contract!!.symbol)) {
                ex += "W"
            }
            IQuoteNavigations.startStockDetail(context, IBContract(stockDetail.symbol, ""), false, false, StockInfoTabBar.TabType.OPTION.name, null, false, null, null, contract!!.expiry)
        }
        TrackUtils.onAppBehavior("标的详情页", "单期权页-“查看期权链”btn")
    }
}
