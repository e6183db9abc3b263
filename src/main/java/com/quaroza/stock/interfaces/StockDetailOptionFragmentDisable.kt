/*
 * Shows the option tab's no-permission state for a stock contract. Each refresh sets the
 * empty-state icon and text and shows or hides the call-to-action buttons from the market and the
 * "OptionDepositHide" feature flag. It then wires click handlers that send the user to login,
 * account opening, a margin upgrade, option privileges or a quote-level page. Which target is used
 * depends on whether the app runs as isTradeUp, on the account type, and on whether the contract
 * is US or HK.
 */
package com.quaroza.stock.interfaces

import android.app.Activity
import android.content.Context
import android.widget.TextView
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeUPNavigations

class StockDetailOptionFragmentDisable : BaseStockDetailFragment() {

    override val rootLayoutId: Int = R.layout.fragment_option_tab_disable

    private val icEmptyView by lazyFind<TextView>(R.id.list_data_no_text)
    private val btnGetQuote by lazyFind<TextView>(R.id.btn_tips)
    private val btnGetQuoteHKMarker by lazyFind<TextView>(R.id.btn_tips_hk_marker)

    private val optionExplain by lazyFind<TextView>(R.id.btn_option_explain)


    override fun onRefresh() {
        // The HK marker button is visible only for HK contracts, and only while the flag is false.
        btnGetQuoteHKMarker.visibleOrGone(contract.isHk && FeaturesConfigModel.isFalse("OptionDepositHide"))
        if (contract.isHk) {
            ViewUtil.setTextViewDrawable(icEmptyView, ResourceUtil.getDrawableFromTheme(context, R.attr.icNoHkOptionPermission), 1)
            btnGetQuote.setText(R.string.common_buy_5)
        }

        // This only hides the explain link; nothing in this method makes it visible again.
        if (KernelService.getAndroidService().isTradeUp || FeaturesConfigModel.isTrue("OptionDepositHide")) {
            optionExplain.gone()
        }

        // The quote button's visibility depends only on the flag, not on the market, so an HK
        // contract can still lose it.
        btnGetQuote.visibleOrGone(FeaturesConfigModel.isFalse("OptionDepositHide"))
        optionExplain.setOnClickListener {
            val viewContext: Context = context
            // Unwrap themed / font-scaled wrappers to reach the hosting activity
            val originalContext = when (viewContext) {
                is FontScaleContext -> viewContext.originalContext
                is TigerThemeContext -> viewContext.originalContext
                else -> viewContext
            }
            // The safe cast passes null when the unwrapped context is not an Activity.
            Navigations.startOptionTradeCollege(originalContext as? Activity, contract.getRegion())
            TrackUtils.onActionClick("期权Tab", "无权限- What are options 点击")
        }

        // Under isTradeUp the branches are checked in order, so a tourist account always gets the
        // login path and never reaches the margin check.
        if (KernelService.getAndroidService().isTradeUp) {

            when {

                AccountKernelModel.isTouristAccount() -> {
                    btnGetQuote.text = getString(R.string.common_open_option_trading)
                    btnGetQuote.setOnClickListener {
                        Navigations.startLogInVerify(context)
                        TrackUtils.onActionClick("期权Tab", "无权限入金按钮点击")
                    }
                }

                // A cash account under isMarsco is offered an upgrade to margin instead of option
                // trading.
                KernelService.getTradeService().isMarsco && AccountKernelModel.isCurrentCashAccount() -> {

                    btnGetQuote.text = getString(R.string.common_upgrade_to_margin_account)
                    btnGetQuote.setOnClickListener {
                        ITradeUPNavigations.startUpgradeMargin(context, true)
                        TrackUtils.onActionClick("期权Tab", "无权限入金按钮点击")
                    }
                }
                else -> {
                    btnGetQuote.text = getString(R.string.common_open_option_trading)
                    btnGetQuote.setOnClickListener {

                        // A user with no live account opened must open one first; otherwise they
                        // go to the option trading privileges page.
                        if (!KernelService.getTradeService().isAnyLiveOpened) {
                            Navigations.startOpenAccount(context)
                        } else {
                            ITradeUPNavigations.startOptionTradingPrivileges(context)
                        }
                        TrackUtils.onActionClick("期权Tab", "无权限入金按钮点击")
                    }
                }
            }
        } else {
            // Outside isTradeUp, the empty view text is replaced and the button target is chosen
            // by market.
            icEmptyView.text = ResourceUtil.getString(R.string.common_network_is_not_available_please)
            btnGetQuote.setOnClickListener {
                if (AccountKernelModel.isTouristAccount()) {
                    Navigations.startLogInVerify(context)
                } else {
                    // A US contract always goes to account opening. An HK contract goes to the
                    // quote-level page only once a Bs account is opened. For any other market
                    // nothing opens, but the click is still tracked.
                    if (contract.isUs) {
                        Navigations.startOpenAccount(context)
                    } else if (contract.isHk) {
                        if (!KernelService.getTradeService().isAnyBsOpened) {
                            Navigations.startOpenAccount(context)
                        } else {
                            Navigations.startInnerBrowser(context, WebApi.URL_QUOTE_LEVEL)
                        }
                    }
                }
                TrackUtils.onActionClick("期权Tab", "无权限入金按钮点击")
            }
        }
    }

    /**
     * Does nothing; all view setup happens in onRefresh.
     */
    override fun onUIRender() {
    }
}
