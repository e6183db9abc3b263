/*
 * Builds the grouped option menu for an account-options screen from module settings held in
 * TradePrefs, and routes taps on those options to navigation and tracking calls.
 * groupedAccountOptions walks the stored modules and hands each module name and its sub-module
 * keys to options(), which picks a per-group builder that maps each known key to an AccountOption
 * (a string resource plus an icon resolved from a theme attribute). A tap passes through
 * onOptionClick's throttle into the companion onTriggerOption, which matches the option's string
 * resource id and passes any id it does not handle to BaseAccountOptionsActivity.onTriggerOption.
 * The activity also remembers the account name it started with and, after a successful
 * account-status broadcast that shows a different name, relaunches the main screen with 3.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.StringRes
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TigerVaultUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.bill.StatementDateSelectActivity
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

/**
 * The string resource id is the link between the builders and the click dispatcher: each builder
 * uses it as an option's label, and onTriggerOption uses the same id to decide what a tap does.
 */
class GlobalAccountOptionsActivity : BaseAccountOptionsActivity() {

    /**
     * Read once, when the instance is constructed, and never reassigned in this class. It is the
     * baseline that later account-status broadcasts are compared against, so it keeps the name
     * that was current when this screen was created.
     */
    private var curAccountName: CharSequence = ElmeRioModel.getAccountName()

    /**
     * The receiver is registered after super, so whatever handlers the base class registers are
     * kept alongside it.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts that IntentUtil does not report as successful are ignored, even if
                // the account name has changed in the meantime.
                if (!IntentUtil.isSuccess(intent)) {
                    return
                }
                // TextUtils.equals compares the text contents, so a new CharSequence holding the
                // same name does not count as a change. Example: the screen opened with name "A"
                // and the event arrives after a switch to "B", so startMain is called with 3; if
                // the name is still "A", nothing happens.
                if (!TextUtils.equals(curAccountName, ElmeRioModel.getAccountName())) {
                    Navigations.startMain(this@GlobalAccountOptionsActivity, 3)
                }
            }
        })
    }

    /**
     * Produces the groups shown on the screen, in the order the modules are stored. A group whose
     * keys all go unmatched is still added, with an empty option list, because every builder
     * returns a non-null group.
     */
    override fun groupedAccountOptions(): List<GroupAccountOptions> {
        val list = ArrayList<GroupAccountOptions>()
        val moduleList = TradePrefs.getAllFunctionIbBff()
        // If no modules are configured, the screen gets an empty list of groups rather than an
        // error.
        if (CollectionUtil.isEmpty(moduleList)) {
            return list
        }
        for (module in moduleList!!) {
            // options() returns null for a blank module name, an empty sub-module list or an
            // unknown module name, and those modules are skipped. The context is the one the base
            // class exposes.
            val groupAccountOptions = options(context, module.moduleName, module.subModules)
            if (groupAccountOptions != null) {
                list.add(groupAccountOptions)
            }
        }
        return list
    }

    override fun onOptionClick(@StringRes strRes: Int) {
        // If ViewUtil.isFastClick returns true for the 600 ms window, the tap is dropped before
        // any navigation or tracking runs.
        if (ViewUtil.isFastClick(600L, false)) return
        onTriggerOption(activity, strRes)
    }

    /**
     * The builders and the dispatcher are companion functions, so they can be called with just a
     * Context or Activity and no instance of this screen.
     */
    companion object {
        fun onTriggerOption(context: Activity, @StringRes strRes: Int) {
            when (strRes) {
                R.string.mobile_comm_common_dividend_history -> {
                    ITradeNavigations.startDividendRecord(context)
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("分红记录"))
                }
                R.string.common_transfer_to_prime_account -> {
                    Navigations.startInnerBrowser(context, WebApi.URL_ND_TO_PRIME)
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("转综合账户-ND"))
                    TrackUtils.onActionClick("全部功能页", "转综合账户")
                }
                R.string.common_trade -> {
                    // verifyTrade receives the place-order start as a callback, so the order
                    // screen opens only if that callback runs. The tracking calls below run
                    // straight away, whatever the verification outcome.
                    ITradeNavigations.verifyTrade(context) {
                        ITradeNavigations.startPlaceOrder(context)
                    }
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("交易"))
                    TrackUtils.onActionClick("全部功能页", "交易")
                }
                R.string.common_odd_lot_sell -> {
                    // The four branches from here down do the same thing: they set the static flag
                    // on MainTradeFragment2 and then call startMain with 3. The flag is set first,
                    // so it is already in place when startMain runs.
                    MainTradeFragment2.showAccountSwitch = true
                    Navigations.startMain(context, 3)
                }
                R.string.common_pledge_financing -> {
                    MainTradeFragment2.showAccountSwitch = true
                    Navigations.startMain(context, 3)
                }
                R.string.common_fund_2 -> {
                    MainTradeFragment2.showAccountSwitch = true
                    Navigations.startMain(context, 3)
                }
                // Two vault resource ids share one branch. The vault option built in
                // primeAccountGuideOptions takes its label from TigerVaultUtils.tigerVaultName, so
                // a tap on it reaches this branch only if that value is one of these two ids.
                R.string.common_tiger_vault,
                R.string.mobile_comm_common_tiger_vault_hk -> {
                    MainTradeFragment2.showAccountSwitch = true
                    Navigations.startMain(context, 3)
                }
                R.string.common_statements -> {
                    // isTradeUp decides which statement-date screen opens. The tracking call below
                    // runs in both cases.
                    if (KernelService.getAndroidService().isTradeUp) {
                        ITradeUPNavigations.startStatementDateSelectActivity(context)
                    } else {
                        Navigations.startActivity(context, Intent(context, StatementDateSelectActivity::class.java))
                    }
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("账户报表"))
                }
                R.string.common_fingerprint_verification -> {
                    ITradeNavigations.startFingerprintOpenActivity(context)
                }
                R.string.common_step_verification -> {
                    Navigations.startTwoStepSettingPage(context)
                }
                R.string.common_open_option_trading_permission -> {
                    ITradeUPNavigations.startOptionTradingPrivileges(context)
                }
                R.string.common_trusted_contact_person -> {
                    ITradeUPNavigations.startTrustedContactPerson(context)
                }
                else -> {
                    // Every id without its own branch ends up here, including options built in
                    // this file such as deposit, withdraw, screener and all the settings entries.
                    // Their behavior therefore lives in the base class.
                    BaseAccountOptionsActivity.onTriggerOption(context, strRes)
                }
            }
        }

        /**
         * find option module by key
         */
        fun options(context: Context, moduleName: String?, subModules: List<String>?): GroupAccountOptions? {
            // A null or empty name or key list gives null, which groupedAccountOptions treats as
            // "skip this module".
            if (moduleName.isNullOrEmpty() || subModules.isNullOrEmpty()) {
                return null
            }
            var option: GroupAccountOptions? = null
            // The match is exact and case-sensitive against fixed module names. Any other name
            // leaves option null, so that module is dropped.
            when (moduleName) {
                "TradeTab" -> {
                    option = tradeOptions(context, subModules)
                }
                "AccountTab" -> {
                    option = accountOptions(context, subModules)
                }
                "QuotesTab" -> {
                    option = quoteOptions(context, subModules)
                }
                "SettingsTab" -> {
                    option = settingOptions(context, subModules)
                }
                "OthersTab" -> {
                    option = otherOptions(context, subModules)
                }
                "PrimeAccountGuide" -> {
                    option = primeAccountGuideOptions(context, subModules)
                }
                "AssetTab" -> {
                    option = assetOptions(context, subModules)
                }
            }
            return option
        }

        /**
         * Adds at most one option per key, in the order the keys arrive. Unknown keys are ignored,
         * and a repeated key adds a repeated entry. Icons are resolved through the theme
         * attributes of the given context, so the same keys can give different drawables under
         * different themes. The group header reuses common_trade, which is also the label of the
         * "Trade" option.
         */
        fun tradeOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "Trade" -> list.add(
                            AccountOption(
                                    R.string.common_trade,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTabDealIcon)))
                    "Order" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_securities_orders,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTabOrderIcon)
                            ))
                    "IPO" -> {
                        // Only the IPO option sets itemId, to 10. All other options here leave it
                        // at its default.
                        list.add(
                                AccountOption(
                                        R.string.common_ipo_1,
                                        ResourceUtil.getDrawableResId(context, R.attr.tradeTabIpoIcon),
                                        itemId = 10
                                )
                        )
                    }
                    "ChangeTradingPassword" -> {
                        // The change-password entry appears only when AccountKernelModel reports
                        // that a trade password is set.
                        if (AccountKernelModel.isSetTradePassword()) {
                            list.add(
                                    AccountOption(
                                            R.string.common_change_trading_password,
                                            ResourceUtil.getDrawableResId(context, R.attr.tradeTabModifyPassword)
                                    ))
                        }
                    }
                    "OptTradingPermission" -> {
                        // The option-permission entry appears only while option trading is not
                        // enabled, so it disappears once AccountKernelModel reports it as enabled.
                        // Taps on it are handled by the common_open_option_trading_permission
                        // branch above.
                        if (!AccountKernelModel.isOptionTradeEnable()) {
                            list.add(
                                    AccountOption(
                                            R.string.common_open_option_trading_permission,
                                            ResourceUtil.getDrawableResId(context, R.attr.tradeOptionsTradingPrivileges)
                                    ))
                        }
                    }
                }
            }
            return GroupAccountOptions(R.string.common_trade, list)
        }

        /**
         * Builds the funds group, keeping key order and ignoring unknown keys. Some entries depend
         * on the current account state, read at build time.
         */
        fun assetOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "Deposit" -> list.add(
                            AccountOption(
                                    R.string.common_deposit,
                                    ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDeposit)
                            ))
                    "Withdraw" -> list.add(
                            AccountOption(
                                    R.string.common_withdraw,
                                    ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetWithdraw)
                            ))
                    "CurrencyExchange",
                    "Convert" -> list.add(
                            AccountOption(
                                    R.string.common_currency_exchange_1,
                                    ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetExchange)
                            ))
                    "TransferHistory" -> list.add(
                            AccountOption(
                                    R.string.common_funding_history,
                                    ResourceUtil.getDrawableResId(context, R.attr.icMultiAssetDepositRecord)
                            ))
                    "FundDetails" -> list.add(
                            AccountOption(
                                    R.string.common_fund_details_1,
                                    ResourceUtil.getDrawableResId(context, R.attr.icFundingDetail)
                            ))
                    "BankAccount" -> {
                        // The bank-account entry is added only when
                        // TigerAccountModel.isUsingIbNd() is true at build time.
                        if (TigerAccountModel.isUsingIbNd()) {
                            list.add(
                                    AccountOption(
                                            R.string.common_bank_account,
                                            ResourceUtil.getDrawableResId(context, R.attr.icMultiBankAccount)
                                    ))
                        }
                    }
                    "SharesTransferIn" -> {
                        // The label depends on isTradeUp while the icon stays the same. Under
                        // isTradeUp it is common_transfer_2, the same label as the "Transfer" key,
                        // so listing both keys gives two entries with one label and different
                        // icons, and a tap on either one dispatches the same way.
                        if (KernelService.getAndroidService().isTradeUp) {
                            list.add(
                                    AccountOption(
                                            R.string.common_transfer_2,
                                            ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)
                                    ))
                        } else {
                            list.add(
                                    AccountOption(
                                            R.string.common_sharesntransfer_in,
                                            ResourceUtil.getDrawableResId(context, R.attr.icMultiHoldingTransfer)
                                    ))
                        }
                    }
                    "TransferPrimeAccount" -> {
                        // Guarded by the same isUsingIbNd check as the bank account. A tap on it
                        // reaches the common_transfer_to_prime_account branch, which opens
                        // WebApi.URL_ND_TO_PRIME.
                        if (TigerAccountModel.isUsingIbNd()) {
                            list.add(
                                    AccountOption(
                                            R.string.common_transfer_to_prime_account,
                                            ResourceUtil.getDrawableResId(context, R.attr.icMultiTransfer2Prime)
                                    ))
                        }
                    }
                    "Transfer" -> {
                        // Added for every "Transfer" key, with no account check.
                        list.add(
                                AccountOption(
                                        R.string.common_transfer_2,
                                        ResourceUtil.getDrawableResId(context, R.attr.icMultiAccountTransfer)
                                ))
                    }
                }
            }
            return GroupAccountOptions(R.string.mobile_comm_common_funds_capital, list)
        }

        /**
         * Every recognized key adds its option unconditionally. Of these, only dividend history,
         * statements and trusted contact person have their own branches in onTriggerOption; the
         * rest are handled by the base dispatcher.
         */
        fun accountOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "Account" -> list.add(
                            AccountOption(
                                    R.string.common_account,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTabAccountIcon)
                            ))
                    "Analysis" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_securities_analysis,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTabAnalysisIcon)
                            ))
                    "ProInvestorCertification" ->
                        list.add(
                                AccountOption(
                                        R.string.common_professional_investor_certification,
                                        ResourceUtil.getDrawableResId(context, R.attr.tradeTabProfessionalInvestor)
                                ))
                    "Statements" -> list.add(
                            AccountOption(
                                    R.string.common_statements,
                                    ResourceUtil.getDrawableResId(context, R.attr.icStatementCheck)
                            ))
                    "CorporateActions" -> list.add(
                            AccountOption(
                                    R.string.common_corporate_actions,
                                    ResourceUtil.getDrawableResId(context, R.attr.icCompanyAction)
                            ))
                    "AccuredInterest" -> list.add(
                            AccountOption(
                                    R.string.common_accrued_interest,
                                    ResourceUtil.getDrawableResId(context, R.attr.icAccruedInterest)
                            ))
                    "DividendHistory" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_dividend_history,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeDividendRecord)
                            ))
                    "TrustedContactPerson" -> list.add(
                            AccountOption(
                                    R.string.common_trusted_contact_person,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTrustedContactPerson)
                            ))
                }
            }
            return GroupAccountOptions(R.string.common_account, list)
        }

        /**
         * Maps quote-related keys to options with no conditions. None of these ids has its own
         * branch in onTriggerOption, so taps on them go to the base class.
         */
        fun quoteOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "Screener" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_screener,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeScreenerIcon)
                            ))
                    "MoverShakers" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_movers_shakers_list,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeMoverShakersIcon)
                            ))
                    "PriceAlert" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_alert,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradePriceAlertIcon)
                            ))
                    "EarningsCalendar" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_calender,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeEarningsCalendarIcon)
                            ))
                    "PrePostMarkets" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_prepostmarket,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradePrePostMarketsIcon)
                            ))
                    "OptionsScreener" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_option_screener,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeOptionsScreenerIcon)
                            ))
                    "OptionsChannel" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_options_demo,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeOptionsChannelIcon)
                            ))
                    "MarketDataStore" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_market_data_store,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeMarketDataStoreIcon)
                            ))
                    "GlobalETF" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_global_etf,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeGlobalETFIcon)
                            ))
                }
            }
            return GroupAccountOptions(R.string.mobile_comm_common_quotes, list)
        }

        /**
         * Maps settings keys to options with no conditions. All of their taps fall through to the
         * base class's onTriggerOption.
         */
        fun settingOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "SecuritySettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_security_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeSecuritySettingIcon)
                            ))
                    "QuotesSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_quotes_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeQuotesSettingIcon)
                            ))
                    "CommunitySettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_community_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeCommunitySettingIcon)
                            ))
                    "LangSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_language_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeLangSettingIcon)
                            ))
                    "ProLiteSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_pro_lite_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeProLiteSettingIcon)
                            ))
                    "ThemeSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_theme_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeThemeSettingIcon)
                            ))
                    "DefaultPage" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_default_page,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeDefaultPageIcon)
                            ))
                    "TradeSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_trade_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTradeSettingIcon)
                            ))
                    "HomeTabSettings" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_home_tab_settings,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeHomeTabSettingIcon)
                            ))
                }
            }
            return GroupAccountOptions(R.string.mobile_comm_common_settings, list)
        }

        /**
         * Same pattern for the "others" group: a fixed key-to-option mapping with no state checks.
         * Taps fall through to the base class.
         */
        fun otherOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "RewardsCenter" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_rewards_center,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeRewardsCenterIcon)
                            ))
                    "TigerMembership" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_membership_title,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeMembershipIcon)
                            ))
                    "TigerCoinsCenter" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_tiger_coin_center,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeTigerCoinsCenterIcon)
                            ))
                    "CampaignCenter" -> list.add(
                            AccountOption(
                                    R.string.mobile_comm_common_campaign_center,
                                    ResourceUtil.getDrawableResId(context, R.attr.tradeCampaignCenterIcon)
                            ))
                }
            }
            return GroupAccountOptions(R.string.mobile_comm_common_others, list)
        }

        /**
         * Private, and reached only through the "PrimeAccountGuide" module name in options(). Taps
         * on the fund, odd-lot and pledge entries all reach branches that set
         * MainTradeFragment2.showAccountSwitch and call startMain with 3.
         */
        private fun primeAccountGuideOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            for (key in keys) {
                when (key) {
                    "Funds" -> list.add(
                            AccountOption(
                                    R.string.common_fund_2,
                                    ResourceUtil.getDrawableResId(context, R.attr.icFundMall)
                            ))
                    "OddLotsSell" -> list.add(
                            AccountOption(
                                    R.string.common_odd_lot_sell,
                                    ResourceUtil.getDrawableResId(context, R.attr.icOldLotHK)
                            ))
                    "PledgeFinancing" -> list.add(
                            AccountOption(
                                    R.string.common_pledge_financing,
                                    ResourceUtil.getDrawableResId(context, R.attr.icPledgeFinancing)
                            ))
                    "TigerVault" -> {
                        // The vault entry is shown only to users whom AccountKernelModel reports
                        // as registered. Its label comes from TigerVaultUtils.tigerVaultName
                        // instead of a fixed resource.
                        if (AccountKernelModel.isRegistered()) {
                            list.add(
                                    AccountOption(
                                            TigerVaultUtils.tigerVaultName,
                                            ResourceUtil.getDrawableResId(context, R.attr.icAccountCash)
                                    ))
                        }
                    }
                }
            }
            return GroupAccountOptions(R.string.common_open_a_prime_account_to, list)
        }

        /**
         * Builds the security group from account state alone. The fingerprint entry depends on
         * TigerAccountModel.isSetTradePassword, while tradeOptions checks
         * AccountKernelModel.isSetTradePassword for its password entry. Both ids have their own
         * branches in onTriggerOption.
         */
        fun securityOptions(context: Context, keys: List<String>): GroupAccountOptions {
            val list = ArrayList<AccountOption>()
            if (TigerAccountModel.isSetTradePassword()) {
                list.add(
                        AccountOption(
                                R.string.common_fingerprint_verification,
                                ResourceUtil.getDrawableResId(context, R.attr.tradeFingerprintLockFingerUnlock)
                        ))
            }
            // Two-step verification is always added, so this group always has at least one option.
            list.add(
                    AccountOption(
                            R.string.common_step_verification,
                            ResourceUtil.getDrawableResId(context, R.attr.tradeSecurity2Step)
                    ))
            return GroupAccountOptions(R.string.common_safety, list)
        }
    }
}
