/*
 * Builds a grouped menu of account features and turns a tap on an entry into navigation plus
 * tracking. groupedAccountOptions reads the stored module layout from TradePrefs and passes each
 * module's name and keys to options, which picks a group builder. Each builder maps keys, in
 * order, to AccountOption entries and drops keys it does not know or whose account condition
 * fails. onOptionClick filters rapid repeat taps and hands the entry's title resource to
 * onTriggerOption, which branches on it and falls back to the base class. onCreate separately
 * fetches investor certification status and flags the accredited investor entry, and some
 * TradePrefs flags are read by option lambdas and cleared by click branches.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import base.stock.consts.AppBehaviorCons
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.MembershipModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.UniversalCustomerModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TigerVaultUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.bill.BillEntryActivity
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.order.utils.ChargeDetailUtil

/**
 * Supplies the menu content through groupedAccountOptions and reacts to taps through
 * onOptionClick. The companion functions take the Context or Activity as a parameter and touch no
 * instance state, so they can be called without an instance of this screen.
 */
class OmnibusAccountOptionsActivity : BaseAccountOptionsActivity() {

    /**
     * After the base setup, starts one asynchronous check of the investor certification status.
     * The check runs only when isTradeUp is false, the account is not using omnibus FA, the
     * functions_tbsg_ai config entry is shown and the actual current status is individual. In
     * every other case the accredited investor entry keeps whatever showError value it was built
     * with, because nothing else in this class writes that flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The conditions are joined with short-circuit &&, so once one fails the later lookups,
        // including the config read and the status read, are not evaluated at all.
        if (KernelService.getAndroidService().isTradeUp.not() && TigerAccountModel.isUsingOmnibusFA().not() && ConfigModel.isShow("functions_tbsg_ai")
            && TigerAccountModel.getActualCurrentStatus().isIndividual
        ) {
            // With no current customer id the method returns here and no request is made. Nothing
            // follows the if block in onCreate, so this early return only skips the status check
            // and does not cut short any other setup.
            val customId = KernelService.getTradeService().currentAccountCustomerId ?: return
            // Requests certification records of type "investor" for that customer and routes
            // completion through scheduleUIResumed with this activity. The whenComplete callback
            // ignores its throwable and acts only on a non-null, successful response, so a failed
            // or unsuccessful call leaves the current error flags exactly as they were.
            UniversalCustomerModel.getInvestorCertificationStatus(customId, "investor")
                .scheduleUIResumed(this).whenComplete { it, _ ->
                    if (it != null && it.isSuccess()) {
                        // the last "investor" entry decides the error state
                        setInvestorFailed(it.data?.lastOrNull { investorStatus ->
                            investorStatus.type == "investor"
                        }?.isError() ?: false)
                    }
                }
        }
    }

    /**
     * Walks every group and every option and updates showError on each option titled
     * common_accreditedninvestor, the title the AccInvestorCertification key gets in
     * accountOptions. Example: a response whose last investor record reports an error sets the
     * flag to true and refreshes that group once; a later successful response with null data, or
     * with no investor record, passes false and clears it again. If no such option exists in any
     * group, nothing changes and nothing is refreshed.
     */
    private fun setInvestorFailed(error: Boolean) {
        adapter.groups.forEachIndexed { index, group ->
            group.options.forEach { option ->
                if (option.titleRes == R.string.common_accreditedninvestor) {
                    // Comparing first means an identical repeated result writes nothing and
                    // triggers no redraw. The refresh passes the group's index, so the adapter
                    // position is taken to be the group index; if two matching options in one
                    // group both change, that group is refreshed twice.
                    if (error != option.showError) {
                        option.showError = error
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Turns the module list stored in TradePrefs into groups, keeping the stored module order. A
     * module whose name or key list is null or empty, or whose name is not one of the six that
     * options recognises, produces no group. A recognised module whose keys all fail their checks
     * still produces a group, only with an empty option list. A null or empty stored list yields
     * an empty result rather than null.
     */
    override fun groupedAccountOptions(): List<GroupAccountOptions> {
        val moduleData = TradePrefs.getAllFunctionBsBff()
        val list = arrayListOf<GroupAccountOptions>()
        // The emptiness check and the safe-call below both guard against a null list; an empty
        // list simply skips the loop and the empty ArrayList is returned.
        if (!CollectionUtil.isEmpty(moduleData)) {
            moduleData?.forEach {
                // The context member is handed to the builders, which use it with
                // ResourceUtil.getDrawableResId to look up each entry's icon from a theme
                // attribute, so the icon follows the theme of that context.
                val model = options(context, it.moduleName, it.subModules)
                // A null from options is dropped here, so unknown or empty modules leave no gap in
                // the list; the inner it shadows the module variable of the outer loop.
                model?.let { list.add(it) }
            }
        }
        return list
    }

    /**
     * Drops a tap when ViewUtil.isFastClick, called with 600 and false, reports it as a repeat,
     * then dispatches on the entry's title resource. Because dispatch is by title and not by key,
     * two entries that share a title always do the same thing whatever key built them, for example
     * both SYEP titles or both options-channel keys.
     */
    override fun onOptionClick(strRes: Int) {
        if (ViewUtil.isFastClick(600, false)) {
            return
        }
        // The activity member is passed as the Activity that onTriggerOption needs for starting
        // screens and dialogs.
        Companion.onTriggerOption(activity, strRes)
    }

    companion object {
        /**
         * Maps a title string resource to its action: opening a screen or the in-app browser and
         * recording tracking events. Branches are matched in written order and the first match
         * wins. Any title without a branch here, such as deposit, withdraw, order or the settings
         * titles, is handed unchanged to BaseAccountOptionsActivity.onTriggerOption. Most branches
         * navigate before tracking, but the pledge financing, fund transfer, trade and option
         * exercise branches track first, and the trade and accredited investor branches can return
         * early.
         */
        fun onTriggerOption(context: Activity, strRes: Int) {
            when (strRes) {
                // The more entry, built from the ALL_FUNCTIONS key or "MoreFunction" in
                // otherOptions, reopens the options screen through TradeNavigationsImpl with true
                // as its flag.
                R.string.common_more -> {
                    TradeNavigationsImpl.startBaseAccountOptionsActivity(context, true)
                }

                R.string.common_rights_issue -> {
                    // Opens the rights issue page in the in-app browser, then logs a holding
                    // action under statisticsName with the label passed to getTradeHoldingAction.
                    Navigations.startInnerBrowser(context, WebApi.URL_APPLY_RIGHTS_ISSUE)
                    TrackUtils.onAppBehavior(
                        statisticsName,
                        AppBehaviorCons.Trade.getTradeHoldingAction("申请供股")
                    )
                }

                // Both SYEP titles share this branch, matching tradeOptions, which lists the stock
                // loan title when isTradeUp is true and the yield enhancement title otherwise.
                // Accounts permitted for SYEP trading go straight to the SYEP page; all others are
                // sent to the information page instead, but the tracking below runs in both cases.
                R.string.common_stock_yield_enhan_program,
                R.string.mobile_comm_common_stock_loan -> {
                    if (AccountKernelModel.isSyepTradePermitted()) {
                        ITradeNavigations.startSyepPage(context)
                    } else {
                        ITradeNavigations.startSyepInfoPage(context)
                    }
                    // Two click events are logged for the same tap: one under the current page
                    // name carrying the account type, and one under the fixed page label shared by
                    // most branches in this function.
                    TrackUtils.onActionClick(
                        TrackPageUtils.getPageName(context),
                        "股票收益计划按钮",
                        mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
                    )
                    TrackUtils.onActionClick("全部功能页", "股票收益计划 SYEP")
                }

                // Odd lot selling opens the omnibus odd-lot stock list; the entry is only listed
                // in tradeOptions for accounts not using omnibus FA, and the tap is recorded both
                // as a holding action and as a click.
                R.string.common_odd_lot_sell -> {
                    ITradeNavigations.startOmnibusOddLotStocks(context)
                    TrackUtils.onAppBehavior(
                        statisticsName,
                        AppBehaviorCons.Trade.getTradeHoldingAction("碎股卖出")
                    )
                    TrackUtils.onActionClick("全部功能页", "碎股卖出")
                }

                // Pledge financing logs the holding action before opening the browser, the reverse
                // of the rights issue order, so the event is recorded regardless of what happens
                // when the page opens.
                R.string.common_pledge_financing -> {
                    TrackUtils.onAppBehavior(
                        statisticsName,
                        AppBehaviorCons.Trade.getTradeHoldingAction("质押融资")
                    )
                    Navigations.startInnerBrowser(context, WebApi.URL_PLEDGE_FINANCING)
                    TrackUtils.onActionClick("全部功能页", "质押融资")
                }

                // Both click events are recorded before any gate, so a tap counts even if trading
                // is then refused. A limited trade permission or limited verification info ends
                // the branch with no further action; otherwise verifyTrade runs and the order page
                // opens only from its completion callback, never directly from this branch.
                R.string.common_trade -> {
                    TrackUtils.onActionClick("全部功能页", "交易")
                    TrackUtils.onActionClick("更多", "交易按钮")
                    if (KernelService.getAccountService().isTradePermissionLimited(context)) return
                    if (TradePermissionDialogs.isVerificationInfoLimited(context, null)) return
                    ITradeNavigations.verifyTrade(context) {
                        ITradeNavigations.startPlaceOrder(context)
                    }
                }

                // Opens the FA transactions URL with false and true as the two extra browser
                // arguments, the same pair used for the pricing plan page. The entry itself only
                // exists in tradeOptions for accounts using omnibus FA, so this branch is not
                // reached from the built menu for other accounts.
                R.string.common_order_approval -> {
                    Navigations.startInnerBrowser(
                        context,
                        WebApi.getFaTransactionsUrl(), false, true
                    )
                    TrackUtils.onActionClick(
                        "全部功能页",
                        "订单审批",
                        mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
                    )
                }

                // Logs the holding action first, then opens the fund transfer page with
                // SegType.SEC and then SegType.FUT as its segment arguments; the same fixed
                // segment pair is used on every tap.
                R.string.common_transfer_1 -> {
                    TrackUtils.onAppBehavior(
                        statisticsName,
                        AppBehaviorCons.Trade.getTradeHoldingAction("资金划转")
                    )
                    ITradeNavigations.startFundTransferPage(
                        context,
                        SegType.SEC,
                        SegType.FUT
                    )
                    TrackUtils.onActionClick("全部功能页", "资金划转")
                }

                // Statements open the statement date picker when isTradeUp is true and
                // BillEntryActivity otherwise; the two tracking calls after the if are the same
                // for both paths.
                R.string.common_statements -> {
                    if (KernelService.getAndroidService().isTradeUp) {
                        ITradeUPNavigations.startStatementDateSelectActivity(context)
                    } else {
                        BillEntryActivity.start(context)
                    }
                    TrackUtils.onActionClick(
                        TrackPageUtils.getPageName(context),
                        "账单按钮",
                        mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
                    )
                    TrackUtils.onActionClick("全部功能页", "账单报表")
                }
                // Non-individual accounts get a message dialog built from the investor title and
                // two fixed resources, and the branch returns before certification starts and
                // before any click is tracked. Individual accounts go to aiCertification and the
                // click is logged afterwards. The status check in onCreate also requires an
                // individual account, so only individual accounts can have the error flag set on
                // this entry.
                R.string.common_accreditedninvestor -> {
                    if (TigerAccountModel.getActualCurrentStatus().isIndividual.not()) {
                        MessageDialogs.showMessage(
                            context,
                            R.string.common_accreditedninvestor,
                            R.string.mobile_comm_common_ai,
                            R.string.mobile_comm_common_ai_ok,
                            null
                        )
                        return
                    }
                    KernelService.getTradeService().aiCertification(context)
                    TrackUtils.onActionClick(
                        "全部功能页",
                        "合格投资者认证"
                    )
                }
                R.string.common_accreditedninvestor -> {
                    KernelService.getTradeService().wiCertification(context)
                }

                // Opens the account setting URL in the in-app browser and logs two click events,
                // one of them with the current page name and account type.
                R.string.common_account_settings -> {
                    Navigations.startInnerBrowser(context, WebApi.URL_ACCOUNT_SETTING)
                    TrackUtils.onActionClick(
                        TrackPageUtils.getPageName(context),
                        "账户设置按钮",
                        mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
                    )
                    TrackUtils.onActionClick("全部功能页", "账户设置")
                }

                // The risk rating URL is built from the current customer id read at tap time and
                // opened with both browser arguments false. This entry is only listed for
                // individual accounts in accountOptions.
                R.string.mobile_comm_common_risk_rating -> {
                    val customerId = KernelService.getTradeService().currentAccountCustomerId
                    val url = WebApi.getFundEvaluationUrl(customerId)
                    Navigations.startInnerBrowser(context, url, false, false)
                    TrackUtils.onActionClick("全部功能页", "风险评级")
                }

                // The trade confirmation, option privilege, trusted contact, tax document, margin
                // upgrade, fingerprint, two-step and option level branches only navigate; none of
                // them records a tracking event.
                R.string.common_trade_confirmations_1 -> {
                    ITradeUPNavigations.startTradeConfirms(context)
                }

                // Reached from the OptTradingPermission entry, which tradeOptions lists only when
                // option trading is not enabled and the omnibus securities asset is not a cash
                // account.
                R.string.common_open_option_trading_permission -> {
                    ITradeUPNavigations.startOptionTradingPrivileges(context)
                }

                // Dividend history navigates first and then logs a holding action, with no
                // separate click event.
                R.string.mobile_comm_common_dividend_history -> {
                    ITradeNavigations.startDividendRecord(context)
                    TrackUtils.onAppBehavior(
                        statisticsName,
                        AppBehaviorCons.Trade.getTradeHoldingAction("分红记录")
                    )
                }

                R.string.common_trusted_contact_person -> {
                    ITradeUPNavigations.startTrustedContactPerson(context)
                }

                R.string.common_tax_documents -> {
                    ITradeUPNavigations.startTaxDocuments(context)
                }

                // Passes false to startUpgradeMargin; the entry that leads here is listed in
                // accountOptions only when the account status check and the cash-account check
                // there both pass.
                R.string.common_upgrade_to_margin_account -> {
                    ITradeUPNavigations.startUpgradeMargin(context, false)
                }

                // The fingerprint and two-step titles come from securityOptions, where the
                // fingerprint entry is added only when a trade password is set and the two-step
                // entry is always present.
                R.string.common_fingerprint_verification -> {
                    ITradeNavigations.startFingerprintOpenActivity(context)
                }

                R.string.common_step_verification -> {
                    Navigations.startTwoStepSettingPage(context)
                }

                // Reached from the OptTradingLv entry, which tradeOptions lists only for accounts
                // passing its option enablement check with a non-cash omnibus securities asset.
                R.string.common_opt_trading_level -> {
                    ITradeUPNavigations.startOptionUpgradePage(context)
                }

                // Besides opening the pricing plan URL, this clears the pricing plan red-dot
                // preference. The PricingPlan entry in tradeOptions is given a jumpName lambda
                // that reads that same preference, so after this tap the lambda returns false on
                // its next call. Two click events follow, the first with a null page name.
                R.string.mobile_comm_common_pricing_plan -> {
                    Navigations.startInnerBrowser(context, WebApi.getPricingPlanUrl(), false, true)
                    TradePrefs.setShowAllFunPricingPlanRedDot(false)
                    TrackUtils.onActionClick(null, "pricing_plan")
                    TrackUtils.onActionClick("全部功能页", "佣金套餐")
                }

                // Fee structure hands off to ChargeDetailUtil for its page and logs one click
                // event.
                R.string.mobile_comm_common_fee_structure -> {
                    ChargeDetailUtil.goChargeDesPage(context)
                    TrackUtils.onActionClick("全部功能页", "费率结构")
                }

                // Notes open through IMarketUiNavigations, which decides between a tab and an
                // activity; the entry is listed only when showNotesEntry is true.
                R.string.mobile_comm_common_notes -> {
                    IMarketUiNavigations.startFCNTabOrActivity(context)
                    TrackUtils.onActionClick("全部功能页", "票据")
                }

                // Bond opens the bond zone screen through the quote navigation and logs one click
                // event.
                R.string.mobile_comm_common_us_treasury -> {
                    IQuoteNavigations.startBondZoneActivity(context)
                    TrackUtils.onActionClick("全部功能页", "债券")
                }

                // Funds PnL opens the fund position income page; its entry is listed in
                // tradeOptions without any account condition.
                R.string.mobile_comm_common_funds_pl -> {
                    IFundNavigations.startFundPositionIncomePage(context)
                    TrackUtils.onActionClick("全部功能页", "基金收益明细")
                }

                // The questionnaire URL is built from the current customer id at tap time and
                // opened with both browser arguments false; nothing is tracked for this tap. The
                // entry is only listed for individual accounts.
                R.string.mobile_comm_common_test_for_fcn -> {
                    Navigations.startInnerBrowser(
                        context,
                        WebApi.getFcnQuestionnaireUrl(KernelService.getTradeService().currentAccountCustomerId),
                        false,
                        false
                    )
                }

                // Opens the credit limit screen for the securities segment and passes the same
                // label as both the source argument and the tracked event name, so the two stay in
                // step only as long as both literals match.
                R.string.mobile_comm_common_credit_limit -> {
                    ITradeNavigations.startContraTradeLimitActivity(
                        context,
                        segType = SegType.SEC,
                        source = "全部功能额度管理按钮"
                    )
                    TrackUtils.onActionClick("全部功能页", "全部功能额度管理按钮")
                }

                // Navigation happens first; whether and how the tap is tracked then depends on the
                // page name of the hosting activity found below.
                R.string.mobile_comm_common_outstanding_positions -> {
                    ITradeNavigations.startContraOutstandingPositionsActivity(context)
                    // unwrap wrapped contexts to find the hosting activity
                    val baseContext: Context = context
                    // Only one wrapper layer is removed: a context of either listed wrapper type
                    // yields its originalContext, anything else is used as it is. A wrapper nested
                    // inside another wrapper is not unwrapped further.
                    val pageContext = when (baseContext) {
                        is FontScaleContext -> baseContext.originalContext
                        is TigerThemeContext -> baseContext.originalContext
                        else -> baseContext
                    }
                    // If the unwrapped context is not an Activity, no event is recorded at all.
                    // Otherwise the event label depends on whether the page name equals the fixed
                    // page label compared here or not, and the event is logged under that page
                    // name either way.
                    if (pageContext is Activity) {
                        val pageName = TrackPageUtils.getPageName(pageContext)
                        if (pageName == "Lite持仓页") {
                            TrackUtils.onActionClick(pageName, "Lite待抵消持仓按钮")
                        } else {
                            TrackUtils.onActionClick(pageName, "全部功能待抵消持仓按钮")
                        }
                    }
                }

                // Opens the contra account guide and stores "0" under
                // Contra20KSGDGuideAllFunction. The ContraAccount entry's tipsStrValCallback
                // returns the mobile_comm_common_free_20k string only while that value is "1", so
                // from this tap on the callback returns null until something writes "1" again.
                R.string.mobile_comm_common_cash_boost_acc -> {
                    ITradeNavigations.startContraAccountGuide(context)
                    TradePrefs.setCommon("Contra20KSGDGuideAllFunction", "0")
                    TrackUtils.onActionClick("全部功能页", "全部功能CashBoost按钮")
                }

                // Option exercise logs its click before navigating, so the event is recorded even
                // if the screen fails to open.
                R.string.mobile_comm_common_option_exercise -> {
                    TrackUtils.onActionClick("全部功能页", "option_exercise")
                    ITradeNavigations.startOptionExerciseActivity(context)
                }

                else -> {
                    // Every title not matched above, including those built by the group functions
                    // without a branch here, is passed on unchanged with the same Activity.
                    BaseAccountOptionsActivity.onTriggerOption(context, strRes)
                }
            }
        }

        /**
         * Picks the group builder for a module name. A null or empty name or key list returns null
         * before any builder runs, as does a name outside the six listed; the match is exact and
         * case-sensitive. Example: ("TradeTab", ["Trade", "IPO"]) reaches tradeOptions, while
         * ("TradeTab", []) and ("tradetab", ["Trade"]) both give null and are dropped by
         * groupedAccountOptions.
         */
        fun options(
            context: Context,
            moduleName: String?,
            subModules: List<String>?
        ): GroupAccountOptions? {
            if (moduleName.isNullOrEmpty() || subModules.isNullOrEmpty()) return null
            return when (moduleName) {
                "AssetTab" -> assetOptions(context, subModules)
                "OthersTab" -> otherOptions(context, subModules)
                "QuotesTab" -> quoteOptions(context, subModules)
                "AccountTab" -> accountOptions(context, subModules)
                "TradeTab" -> tradeOptions(context, subModules)
                "SettingsTab" -> settingOptions(context, subModules)
                else -> null
            }
        }

        /**
         * Builds the trade group by walking keys in the given order and appending one entry per
         * recognised key. Unknown keys are skipped silently and a repeated key adds a repeated
         * entry, since nothing removes duplicates. Several keys are gated on account state read at
         * build time, so a later change in that state only shows when the groups are built again.
         */
        fun tradeOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            // when picks the first matching branch, so a Function key constant equal to a literal
            // listed earlier would be served by the earlier branch. Each entry stores the matched
            // key as key, which keeps the original key even where two keys produce the same title.
            keys.forEach {
                when (it) {
                    "Trade" -> {
                        // Trade is hidden for omnibus FA accounts, which instead get OrderApproval
                        // below; since one condition is the negation of the other, at most one of
                        // the two entries is ever listed for an account.
                        if (TigerAccountModel.isUsingOmnibusFA()
                                .not()
                        ) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_trade,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeTabDealIcon
                                    ),
                                    key = it
                                )
                            )
                        }
                    }
                    // The order title has no branch in onTriggerOption, so a tap on this entry is
                    // handled by the base class handler.
                    Function.ORDER.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_order_1,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabOrderIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "FundsPnL" -> {
                        // The funds PnL title has its own branch in onTriggerOption, which opens
                        // the fund position income page.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_funds_pl,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeFundPnlIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "Funds" -> {
                        // The common_fund_2 title has no branch in onTriggerOption and is handled
                        // by the base class handler.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_fund_2,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icFundMall
                                ),
                                key = it
                            )
                        )
                    }

                    "OrderApproval" -> {
                        // Order approval is listed only for accounts using omnibus FA; its tap
                        // opens the FA transactions page in the in-app browser.
                        if (TigerAccountModel.isUsingOmnibusFA()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_order_approval,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeOrderApprovalIcon
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "AutoInvest" -> {
                        // Listed only when the RI service reports that the account supports it.
                        // jumpName gets a lambda reading the RI red-dot preference.
                        // tipsNumCallback is true only when a campaign status exists with status
                        // 2, RI info exists and its showRICampaign is true, and that same
                        // preference is set; the && chain stops at the first false part, so a null
                        // status or RI info makes it false without further reads.
                        if (KernelService.getStockRIService().isAccountSupportStockRI) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_recurring_investment,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icPortfolioRI
                                    ),
                                    jumpName = { TradePrefs.showAllFunRIRedDot() },
                                    tipsNumCallback = {
                                        val riInfo = KernelService.getStockRIService().stockRIInfo
                                        val rspCampaignStatus = MembershipModel.rspCampaignStatus
                                        rspCampaignStatus != null && rspCampaignStatus.status == 2 && riInfo != null && riInfo.showRICampaign() && TradePrefs.showAllFunRIRedDot()
                                    },
                                    key = it
                                )
                            )
                        }
                    }

                    "IPO" -> {
                        // Shown for accounts not using omnibus FA and, under omnibus FA, only when
                        // the account model reports an investor. tipsNum is passed as the fixed
                        // value 10 rather than a callback, so it does not change with account
                        // state.
                        if (TigerAccountModel.isUsingOmnibusFA()
                                .not() || (AccountKernelModel.getInstance().isInvestor)
                        ) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_ipo_1,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeTabIpoIcon
                                    ),
                                    tipsNum = 10,
                                    key = it
                                )
                            )
                        }
                    }

                    // Odd lot selling is hidden under omnibus FA, matching the omnibus odd-lot
                    // screen its tap opens in onTriggerOption.
                    Function.ODD_LOTS_SELL.key -> {
                        if (TigerAccountModel.isUsingOmnibusFA()
                                .not()
                        ) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_odd_lot_sell,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icOldLotHK
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "SYEP" -> {
                        // Listed only with the SYEP ability. The title depends on isTradeUp, but
                        // both titles lead to the same branch in onTriggerOption, and both use the
                        // same icon attribute.
                        if (AccountAbilities.hasSYEPAbility()) {
                            if (KernelService.getAndroidService().isTradeUp) {
                                subList.add(
                                    AccountOption(
                                        titleRes = R.string.mobile_comm_common_stock_loan,
                                        iconRes = ResourceUtil.getDrawableResId(
                                            context,
                                            R.attr.icSyep
                                        ),
                                        key = it
                                    )
                                )
                            } else {
                                subList.add(
                                    AccountOption(
                                        titleRes = R.string.common_stock_yield_enhan_program,
                                        iconRes = ResourceUtil.getDrawableResId(
                                            context,
                                            R.attr.icSyep
                                        ),
                                        key = it
                                    )
                                )
                            }
                        }
                    }

                    "TigerVault" -> {
                        // Listed only for registered accounts. Its title comes from a utility call
                        // instead of a fixed resource, so a tap is dispatched on whatever id that
                        // call returns, and no branch in onTriggerOption names it directly.
                        if (AccountKernelModel.isRegistered()) {
                            subList.add(
                                AccountOption(
                                    titleRes = TigerVaultUtils.getTigerVaultName(),
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icAccountCash
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "TradeConfirmations" -> {
                        // Trade confirmations are listed without any account condition; the tap
                        // opens the TradeUp navigation's confirmations screen.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_trade_confirmations_1,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTupTradeConfirms
                                ),
                                key = it
                            )
                        )
                    }

                    "OptTradingPermission" -> {
                        // Both parts must hold: option trading not yet enabled, and an omnibus
                        // securities asset that is not a cash account. A cash account never sees
                        // this entry, whatever its option status.
                        if (!AccountKernelModel.isOptionTradeEnable() && !ElmeRioDataModel.getOmnibusSecAsset().isCashAccount()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_open_option_trading_permission,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeOptionsTradingPrivileges
                                    ),
                                    key = it
                                )
                            )
                        }
                    }
                    "OptTradingLv" -> {
                        // Uses a different enablement check from the permission entry above but
                        // the same cash-account exclusion; the two checks are separate calls, so
                        // whether both entries can appear together depends on what those calls
                        // return.
                        if (AccountKernelModel.isOptionTradeEnableForMarsco() && !ElmeRioDataModel.getOmnibusSecAsset().isCashAccount()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_opt_trading_level,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeOptTradingLevel
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "ChangeTradingPassword" -> {
                        // The change trading password title has no branch in onTriggerOption and
                        // is handled by the base class handler.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_change_trading_password,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabModifyPassword
                                ),
                                key = it
                            )
                        )
                    }

                    "PricingPlan" -> {
                        // The jumpName lambda reads the pricing plan red-dot preference each time
                        // it runs; the pricing plan branch in onTriggerOption sets that preference
                        // to false on tap.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_pricing_plan,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradePricingPlanIcon
                                ),
                                jumpName = { TradePrefs.showAllFunPricingPlanRedDot() },
                                key = it
                            )
                        )
                    }

                    "FeeStructure" -> {
                        // Fee structure and bond below are listed without conditions and each has
                        // its own branch in onTriggerOption.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_fee_structure,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeFeeStructureIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "Bond" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_us_treasury,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeBondIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "Notes" -> {
                        // Notes are listed only when showNotesEntry is true; the tap opens the FCN
                        // tab or activity through IMarketUiNavigations.
                        if (TigerAccountModel.showNotesEntry()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_notes,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeTabNotesIcon
                                    ),
                                    key = it
                                )
                            )
                        }
                    }
                    // 演示交易
                    "DemoTrading" -> {
                        // Demo trading and the following HK ETF, margin trading, sparks, fund RSP,
                        // fractional share, idle cash and trading season entries are listed
                        // without conditions, and none of their titles has a branch in
                        // onTriggerOption, so their taps go to the base class handler.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_demo_trade,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeDemoTradeIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "HKETF" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_hk_etf,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeHkETFIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 融资交易
                    "MarginTrading" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_margin_trading,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMarginTradeIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 交易星火
                    "TradingSparks" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_star_investor,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTradeSparkIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "MyFundsRsp" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_my_fund_rsp,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMyFundRspIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "FundsRsp" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_fund_rsp,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeFundRspIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 碎股
                    "FractionalShares" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_fractional_shares,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeFracShareIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 额度管理
                    "CreditLimit" -> {
                        // Credit limit and outstanding positions below are listed without any
                        // condition here; their taps open the contra screens in onTriggerOption.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_credit_limit,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabContraCreditLimitIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 待抵消持仓
                    "OutstandingPosition" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_outstanding_positions,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabContraOutstandingPositionIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "ContraAccount" -> {
                        // Listed only when showContraAccountGuideEntry is true. tipsStrValCallback
                        // returns the free 20k string only while the Contra20KSGDGuideAllFunction
                        // preference equals "1"; any other value, including a missing one, gives
                        // null. The cash boost branch in onTriggerOption writes "0" there.
                        if (TigerAccountModel.showContraAccountGuideEntry()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_cash_boost_acc,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeTabCashBoostIcon
                                    ),
                                    tipsStrValCallback = {
                                        if (TradePrefs.getCommon("Contra20KSGDGuideAllFunction") == "1") {
                                            // The string is resolved each time the callback runs,
                                            // not when the entry is built, so it follows the
                                            // current language resources at display time.
                                            ResourceUtil.getString(R.string.mobile_comm_common_free_20k)
                                        } else {
                                            null
                                        }
                                    },
                                    key = it
                                )
                            )
                        }
                    }

                    "IdleCash" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_idle_cash_interest,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeIdleCashIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "OptionExercise" -> {
                        // Option exercise is listed without conditions; its branch in
                        // onTriggerOption logs the click before opening the screen.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_option_exercise,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabOptionExerciseIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 交易赛季
                    "TradingSeason" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_homesearch_tradeseason,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeSeasonIcon
                                ),
                                key = it
                            )
                        )
                    }
                }
            }
            // Returned even when subList is empty, so a TradeTab module whose keys all fail their
            // checks still appears as a titled group with no entries.
            return GroupAccountOptions(
                R.string.common_trade,
                subList
            )
        }

        /**
         * Builds the funds and capital group in key order, with the same rules as tradeOptions:
         * unknown keys are skipped, repeated keys repeat entries and an empty group is still
         * returned. Only the account transfer and pledge financing entries are conditional; shares
         * transfer and fund details only switch title or icon.
         */
        fun assetOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            keys.forEach {
                when (it) {
                    "Deposit" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_deposit,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icMultiAssetDeposit
                                ),
                                key = it
                            )
                        )
                    }

                    "Withdraw" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_withdraw,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icMultiAssetWithdraw
                                ),
                                key = it
                            )
                        )
                    }

                    // Both keys produce the same currency exchange entry; the stored key records
                    // which of the two matched.
                    Function.CURRENCY_EXCHANGE.key, "Convert" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_currency_exchange_1,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icMultiAssetExchange
                                ),
                                key = it
                            )
                        )
                    }

                    "AccountTransfer" -> {
                        // Requires both the isTBSG flag and a multi-Bs account; either one alone
                        // hides the entry.
                        if (KernelService.getTradeService().isTBSG && AccountKernelModel.isMultiBsAccount()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_transfer_between_accounts,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icMultiAccountTransfer
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    // The transfer title has its own branch in onTriggerOption, which opens fund
                    // transfer between SegType.SEC and SegType.FUT.
                    Function.TRANSFER.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_transfer_1,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icCapitalTransfer
                                ),
                                key = it
                            )
                        )
                    }

                    "SharesTransferIn" -> {
                        // Both variants share the icon; only the title differs with isTradeUp, and
                        // neither title has a branch in onTriggerOption.
                        if (KernelService.getAndroidService().isTradeUp) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_transfer_2,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icMultiHoldingTransfer
                                    ),
                                    key = it
                                )
                            )
                        } else {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_sharesntransfer_in,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icMultiHoldingTransfer
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "TransferHistory" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_funding_history,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icMultiAssetDepositRecord
                                ),
                                key = it
                            )
                        )
                    }

                    "PledgeFinancing" -> {
                        // Requires an account not using omnibus FA whose assets from
                        // getAssets(false) are a margin account. This reads a different asset
                        // source from the omnibus securities asset used by the option and margin
                        // upgrade entries.
                        if (TigerAccountModel.isUsingOmnibusFA()
                                .not() && ElmeRioDataModel.getAssets(false)
                                .isMarginAccount()
                        ) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_pledge_financing,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icPledgeFinancing
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "BankAccount" -> {
                        // Bank account, deposit, withdraw and funding history titles have no
                        // branch in onTriggerOption and go to the base class handler.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_bank_account,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icMultiBankAccount
                                ),
                                key = it
                            )
                        )
                    }

                    Function.FUND_DETAILS.key -> {
                        // When isUsingContra is true both the title and the icon switch to the
                        // cash transaction detail pair; otherwise the fund details pair is used,
                        // and the key stays the same either way.
                        if (KernelService.getTradeService().isUsingContra) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_cash_transaction_details,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icContraFundingDetail
                                    ),
                                    key = it
                                )
                            )
                        } else {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_fund_details_1,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icFundingDetail
                                    ),
                                    key = it
                                )
                            )
                        }
                    }
                }
            }

            // Returned even when subList is empty.
            return GroupAccountOptions(
                R.string.mobile_comm_common_funds_capital,
                subList
            )
        }

        /**
         * Builds the account group in key order with the same skip, duplicate and empty-group
         * rules as the other builders. Only the risk rating, margin upgrade and notes test entries
         * are conditional, and all three read the actual current account status at build time.
         */
        fun accountOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            keys.forEach {
                when (it) {
                    "SecuritySettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_security_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeSecuritySettingIcon
                                ),
                                key = it
                            )
                        )
                    }

                    // The account, corporate action, accrued interest, analysis and professional
                    // investor titles have no branch in onTriggerOption and go to the base class
                    // handler.
                    Function.ACCOUNT.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_account,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabAccountIcon
                                ),
                                key = it
                            )
                        )
                    }

                    // The statements title has its own branch in onTriggerOption, which chooses
                    // the statement screen by isTradeUp.
                    Function.STATEMENTS.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_statements,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icStatementCheck
                                ),
                                key = it
                            )
                        )
                    }

                    Function.CORPORATE_ACTIONS.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_corporate_actions,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icCompanyAction
                                ),
                                key = it
                            )
                        )
                    }

                    "AccuredInterest" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_accrued_interest,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icAccruedInterest
                                ),
                                key = it
                            )
                        )
                    }

                    "Analysis" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_securities_analysis,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabAnalysisIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 分红历史
                    "DividendHistory" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_dividend_history,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeDividendRecord
                                ),
                                key = it
                            )
                        )
                    }

                    "TrustedContactPerson" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_trusted_contact_person,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTrustedContactPerson
                                ),
                                key = it
                            )
                        )
                    }

                    "TaxDocuments" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_tax_documents,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTaxDocuments
                                ),
                                key = it
                            )
                        )
                    }

                    "ProInvestorCertification" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_professional_investor_certification,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabProfessionalInvestor
                                ),
                                key = it
                            )
                        )
                    }

                    "AccInvestorCertification" -> {
                        // This is the entry whose showError flag setInvestorFailed updates from
                        // the status check in onCreate; its tap is handled by the accredited
                        // investor branch in onTriggerOption.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_accreditedninvestor,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabAccreditedInvestor
                                ),
                                key = it
                            )
                        )
                    }

                    "AccountSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_account_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeAccountSettingIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "RiskRating" -> {
                        // Risk rating is listed only for individual accounts, so non-individual
                        // accounts never reach the risk rating branch through this menu.
                        if (TigerAccountModel.getActualCurrentStatus().isIndividual) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_risk_rating,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icFundRiskRating
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "UpgradeToMargin" -> {
                        // Requires the isMarsco status together with a cash omnibus securities
                        // asset; this is the case the option entries in tradeOptions exclude.
                        if (TigerAccountModel.getActualCurrentStatus().isMarsco && ElmeRioDataModel.getOmnibusSecAsset().isCashAccount()) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.common_upgrade_to_margin_account,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.tradeUpgradeToMarginReply
                                    ),
                                    key = it
                                )
                            )
                        }
                    }

                    "NotesTest" -> {
                        // The FCN test entry is listed only for individual accounts; its tap opens
                        // the questionnaire URL built from the current customer id.
                        if (TigerAccountModel.getActualCurrentStatus().isIndividual) {
                            subList.add(
                                AccountOption(
                                    titleRes = R.string.mobile_comm_common_test_for_fcn,
                                    iconRes = ResourceUtil.getDrawableResId(
                                        context,
                                        R.attr.icNotesTest
                                    ),
                                    key = it
                                )
                            )
                        }
                    }
                }
            }

            // Returned even when subList is empty.
            return GroupAccountOptions(
                R.string.common_account,
                subList
            )
        }

        /**
         * Builds the quotes group in key order with no account conditions on any entry; unknown
         * keys are skipped and repeated keys repeat entries. None of these titles has a branch in
         * onTriggerOption, so every tap here is handled by the base class.
         */
        fun quoteOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            keys.forEach {
                when (it) {
                    "Screener" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_screener,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeScreenerIcon
                                ),
                                key = it
                            )
                        )
                    }


                    // This key and "OptionsChannelTup" further down produce entries with the same
                    // title and icon, differing only in the stored key.
                    Function.OPTIONS_CHANNEL.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_options_demo,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeOptionsChannelIcon
                                ),
                                key = it
                            )
                        )
                    }


                    "OptionsScreener" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_option_screener,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeOptionsScreenerIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "EarningsCalendar" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_calender,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeEarningsCalendarIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "PrePostMarkets" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_prepostmarket,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradePrePostMarketsIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "MoverShakers" -> {
                        // "MoverShakers" and the MOVERS_SHAKERS key below share an icon but get
                        // different titles; if that constant's key were "MoverShakers", this
                        // earlier branch would always win.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_movers_shakers_list,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMoverShakersIcon
                                ),
                                key = it
                            )
                        )
                    }

                    Function.MOVERS_SHAKERS.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_active_stocks,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMoverShakersIcon
                                ),
                                key = it
                            )
                        )
                    }
                    Function.GLOBAL_ETF.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_global_etf,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeGlobalETFIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "PriceAlert" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_alert,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradePriceAlertIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "MarketDataStore" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_market_data_store,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMarketDataStoreIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "HotList" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_hot_list_3,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeHotListIcon
                                ),
                                key = it
                            )
                        )
                    }

                    "Academy" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_college,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeAcademyIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "OptionsChannelTup" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_options_demo,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeOptionsChannelIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "OverNight" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_24h,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeOverNightIcon
                                ),
                                key = it
                            )
                        )
                    }
                }
            }

            // Returned even when subList is empty.
            return GroupAccountOptions(
                R.string.mobile_comm_common_quotes,
                subList
            )
        }

        /**
         * Builds the settings group in key order with no account conditions; every recognised key
         * always yields its entry, and no title here has a branch in onTriggerOption.
         */
        fun settingOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            keys.forEach {
                when(it){
                    "SecuritySettings" -> {
                        // The same key in accountOptions builds an entry with this exact title and
                        // icon, so a layout listing it under both modules shows two identical
                        // entries.
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_security_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeSecuritySettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "QuotesSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_quotes_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeQuotesSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "LangSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_language_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeLangSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "CommunitySettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_community_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeCommunitySettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "ProLiteSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_pro_lite_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeProLiteSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "ThemeSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_theme_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeThemeSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "DefaultPage" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_default_page,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeDefaultPageIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "HomeTabSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_home_tab_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeHomeTabSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "TradeSettings" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_trade_settings,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTradeSettingIcon
                                ),
                                key = it
                            )
                        )
                    }
                }
            }
            // Returned even when subList is empty.
            return GroupAccountOptions(
                R.string.mobile_comm_common_settings,
                subList
            )
        }

        /**
         * Builds the others group in key order with no account conditions; unknown keys are
         * skipped and repeated keys repeat entries.
         */
        fun otherOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            keys.forEach {
                when (it) {
                    // 会员
                    "TigerMembership" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_membership_title,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeMembershipIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 活动中心
                    "CampaignCenter" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_campaign_center,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeCampaignCenterIcon
                                ),
                                key = it
                            )
                        )
                    }
                    "RewardsCenter" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_rewards_center,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeRewardsCenterIcon
                                ),
                                key = it
                            )
                        )
                    }
                    // 币中心
                    "TigerCoinsCenter" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_tiger_coin_center,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTigerCoinsCenterIcon
                                ),
                                key = it
                            )
                        )
                    }

                    // Both keys produce the more entry, whose tap reopens the options screen
                    // through TradeNavigationsImpl in onTriggerOption.
                    Function.ALL_FUNCTIONS.key, "MoreFunction" -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.common_more,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.tradeTabMoreIcon
                                ),
                                key = it
                            )
                        )
                    }

                    // The cash management key is shown with the increase buying power title, which
                    // has no branch in onTriggerOption and goes to the base class handler.
                    Function.CASH_MANAGEMENT.key -> {
                        subList.add(
                            AccountOption(
                                titleRes = R.string.mobile_comm_common_increase_buying_power,
                                iconRes = ResourceUtil.getDrawableResId(
                                    context,
                                    R.attr.icCashManagement
                                ),
                                key = it
                            )
                        )
                    }
                }
            }
            // Returned even when subList is empty.
            return GroupAccountOptions(
                R.string.mobile_comm_common_others,
                subList
            )
        }

        /**
         * Builds the safety group from account state: fingerprint verification first, only when a
         * trade password is set, then two-step verification in every case, so the result always
         * holds one or two entries. Neither entry is given a key, so both take AccountOption's
         * default for it. This builder is not one of the six reached through options and is only
         * used when called directly.
         */
        fun securityOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val subList = arrayListOf<AccountOption>()
            if (TigerAccountModel.isSetTradePassword()) {
                subList.add(
                    AccountOption(
                        titleRes = R.string.common_fingerprint_verification,
                        iconRes = ResourceUtil.getDrawableResId(
                            context,
                            R.attr.tradeFingerprintLockFingerUnlock
                        )
                    )
                )
            }
            subList.add(
                AccountOption(
                    titleRes = R.string.common_step_verification,
                    iconRes = ResourceUtil.getDrawableResId(
                        context,
                        R.attr.tradeSecurity2Step
                    )
                )
            )
            return GroupAccountOptions(
                R.string.common_safety,
                subList
            )
        }

    }
}
