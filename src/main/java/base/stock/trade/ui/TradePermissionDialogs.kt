package base.stock.trade.ui

import android.content.Context

import base.stock.consts.Event
import com.quaroza.kernel.data.trade.OrderOrientation
import base.stock.tiger.trade.TradeWeb
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts

import com.quaroza.common.OmnibusLimitedParam
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs

import java8.util.concurrent.CompletableFuture

/**
 * Trade permission checks run before a trade screen opens or an order is sent. Each `is...Limited`
 * check returns true when the account may not trade the contract, after telling the user why
 * (with a way to open the permission where there is one); each `check...` returns or completes
 * with true when the flow may go on.
 */
object TradePermissionDialogs {

    /**
     * A tourist account, or a third-party login with neither phone nor email bound, must complete
     * its account information before trading.
     */
    @JvmStatic
    fun isVerificationInfoLimited(context: Context?, contract: IBContract?): Boolean {
        if (!AccountKernelModel.isAccountPermissionLimited()) return false
        context ?: return true
        MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_please_complete_your_account_information,
            R.string.common_go_to_bind, R.string.common_not_yet,
            { _, _ -> Navigations.startBindPhonePage(context) }, null)
        return true
    }

    /**
     * Australian stocks are settled into the user's HIN: without one, the user is asked to apply
     * first and [next] does not run.
     */
    @JvmStatic
    fun checkHin(context: Context?, contract: IBContract?, next: Runnable) {
        if (contract != null && contract.isAu && TigerAccountModel.isHinSupported()) {
            val hin = TigerAccountModel.getActualCurrentStatus().getAccountExtraInfo()?.hin
            if (hin.isNullOrEmpty()) {
                context ?: return
                MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_you_need_a_hin_to_trade,
                    R.string.mobile_comm_common_go_access, R.string.common_not_yet,
                    { _, _ -> Navigations.startInnerBrowser(context, TradeWeb.openHinUrl()) }, null)
                return
            }
        }
        next.run()
    }

    /**
     * Option trading on an omnibus account needs the option permission; on other accounts the
     * option trade flag of the account.
     */
    @JvmStatic
    fun checkOptActPermission(context: Context?, contract: IBContract?, contractInfo: ContractInfo?, orientation: OrderOrientation?): Boolean {
        if (contract == null || !contract.isOption) return true
        if (TigerAccountModel.isUsingOmnibus()) return !isOmnibusOptPermissionLimited(context, contract, orientation)
        if (TigerAccountModel.isUsingFdOrNd()) return !isFdOrNdOptPermissionLimited(context)
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun isOmnibusOptPermissionLimited(context: Context?, contract: IBContract?, orientation: OrderOrientation? = null): Boolean {
        if (!TigerAccountModel.isUsingOmnibus() || AccountKernelModel.isOptionTradeEnable()) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_option_trading, TigerAccountModel.getOptionLink())
        return true
    }

    /** Option trading on an FD / ND account needs the account's option flag. */
    @JvmStatic
    fun isFdOrNdOptPermissionLimited(context: Context?): Boolean {
        if (!TigerAccountModel.isUsingFdOrNd() || AccountKernelModel.isOptionTradeEnable()) return false
        showMessage(context, R.string.common_you_have_not_opened_option_trading)
        return true
    }

    /** Warrants and CBBCs on an omnibus account. */
    @JvmStatic
    fun isOmnibusWIPermissionLimited(context: Context?): Boolean {
        if (!TigerAccountModel.isUsingOmnibus() || AccountKernelModel.isWITradeEnable(true)) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_warrant_trading,
            if (TigerAccountModel.isTBAU()) TigerAccountModel.getAuWiLink() else null)
        return true
    }

    /** Futures (and digital-currency futures) on an omnibus account. */
    @JvmStatic
    fun isOmnibusFutPermissionLimited(context: Context?, contract: IBContract?): Boolean {
        if (!TigerAccountModel.isUsingOmnibus() || contract == null || !contract.isFuture) return false
        if (contract.isDigiccy) {
            if (AccountKernelModel.isFutureDigiTradeEnable()) return false
            showOpenPermission(context, R.string.common_you_have_not_opened_futures_trading, TigerAccountModel.getFutureDigiLink())
            return true
        }
        if (AccountKernelModel.isFutureTradeEnable()) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_futures_trading, TigerAccountModel.getFutureLink())
        return true
    }

    @JvmStatic
    fun isDigiccyTradePermissionLimited(context: Context?, contract: IBContract?): Boolean {
        if (contract == null || !contract.isDigiccy || AccountKernelModel.isDigiccyTradeEnable()) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_crypto_trading, TigerAccountModel.getDigiccyLink())
        return true
    }

    @JvmStatic
    fun isAuStockTradePermissionLimited(context: Context?, contract: IBContract?): Boolean {
        if (contract == null || !contract.isAu || !TigerAccountModel.isUsingOmnibus()) return false
        if (AccountKernelModel.hasPermission(com.quaroza.kernel.data.account.AccountPermission.AU_STOCK_TRADE)) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_au_stock_trading, TigerAccountModel.getAuStockLink())
        return true
    }

    /** New Zealand stocks need the NZ trade permission; the caller tells the user. */
    @JvmStatic
    fun isNzStockTradePermissionLimited(): Boolean = !AccountKernelModel.isNZStockTradePermitted()

    /** Grey-market (pre-listing) HK trading. */
    @JvmStatic
    fun isGreyTradePermissionLimited(context: Context?): Boolean {
        if (AccountKernelModel.isHkGreyTradeEnable()) return false
        showOpenPermission(context, R.string.common_you_have_not_opened_grey_market_trading, TigerAccountModel.getHkGreyLink())
        return true
    }

    /**
     * The contract's market must be open to the account: US, HK, UK, A shares (northbound) and NZ
     * each have their own trade permission; an ND account may be barred from trading altogether.
     */
    @JvmStatic
    fun isOauthTradePermissionLimited(context: Context?, contract: IBContract?): Boolean {
        if (contract == null || TigerAccountModel.isUsingVirtual()) return false
        if (TigerAccountModel.isUsingIbNd() && AccountKernelModel.isNDAccountTradeLimited()) {
            showMessage(context, R.string.common_your_account_is_restricted_from_trading)
            return true
        }
        val permitted = when {
            contract.isCn -> AccountKernelModel.isCNStockTradePermitted()
            contract.isUk -> AccountKernelModel.isUKStockTradePermitted()
            contract.isNz -> AccountKernelModel.isNZStockTradePermitted()
            contract.isUs && contract.isStock -> AccountKernelModel.isUSStockTradePermitted() || !TigerAccountModel.isUsingOmnibus()
            else -> true
        }
        if (permitted) return false
        if (contract.isCn) {
            showOpenPermission(context, R.string.common_you_have_not_opened_a_share_trading, TigerAccountModel.getCnStockLink())
        } else {
            showMessage(context, R.string.common_you_do_not_have_permission)
        }
        return true
    }

    /**
     * The account in use cannot trade the contract's market (e.g. an omnibus-only market on
     * another account type): the user is sent to the omnibus account.
     */
    @JvmStatic
    fun isStockUsingAccountTypeLimited(context: Context?, contract: IBContract?, contractInfo: ContractInfo?, param: OmnibusLimitedParam?): Boolean {
        if (contract == null) return false
        val omnibusOnly = contract.isAu || contract.isNz || contract.isFuture || contract.isDigiccy || (contract as? StockMarket)?.isOTC == true
        if (omnibusOnly && !TigerAccountModel.isUsingOmnibus() && !TigerAccountModel.isUsingVirtual()) {
            return isUsingOmnibusLimited(context, param ?: OmnibusLimitedParam())
        }
        return false
    }

    /**
     * Functions only an omnibus account offers: when another account is in use, the user is told
     * and may open (or switch to) the omnibus account. [OmnibusLimitedParam.onCheck] can clear
     * the limit; [OmnibusLimitedParam.onConfirm] runs after the user confirms.
     */
    @JvmStatic
    fun isUsingOmnibusLimited(context: Context?, param: OmnibusLimitedParam): Boolean {
        if (TigerAccountModel.isUsingOmnibus()) return false
        if (param.onCheck?.invoke() == false) return false
        context ?: return true
        val message = when {
            param.tigerCard && !param.emptyTigerCardMessage.isNullOrEmpty() -> param.emptyTigerCardMessage
            !param.emptyMessage.isNullOrEmpty() -> param.emptyMessage
            !param.entryName.isNullOrEmpty() -> ResourceUtil.getString(R.string.common_s_is_only_available_for_omnibus, param.entryName)
            else -> ResourceUtil.getString(R.string.common_only_available_for_omnibus)
        }
        MessageDialogs.showMessage(context, param.cancelable, ResourceUtil.getString(R.string.common_prompt_1), message,
            ResourceUtil.getString(R.string.common_open_2),
            if (param.negativeText || param.showNegative) ResourceUtil.getString(R.string.common_not_yet) else null,
            { _, _ ->
                TigerAccountModel.openOmnibusAccount(context)
                param.onConfirm?.invoke()
            }, null)
        return true
    }

    /**
     * Short-selling and opening options need their permissions; buying to close is always
     * allowed. Completes with false when the order must not go on; [nextAction] runs otherwise.
     */
    @JvmStatic
    fun checkTradePermissionBasedOnOrderOrientation(
        context: Context?, contract: IBContract?, orientation: OrderOrientation?, nextAction: Runnable?
    ): CompletableFuture<Boolean> {
        val limited = contract != null && when {
            contract.isOption -> !checkOptActPermission(context, contract, null, orientation)
            contract.isFuture -> isOmnibusFutPermissionLimited(context, contract)
            contract.isDigiccy -> TigerAccountModel.isUsingOmnibus() && isDigiccyTradePermissionLimited(context, contract)
            else -> isOauthTradePermissionLimited(context, contract)
        }
        if (!limited) nextAction?.run()
        return CompletableFuture.completedFuture(!limited)
    }

    /**
     * A fund can be bought only with a fund account and a risk assessment whose score reaches the
     * fund's risk rating; a lower score asks the user to confirm. Completes with true when limited.
     */
    @JvmStatic
    fun checkFundTradePermissionLimited(
        context: Context?, symbol: String?, code: String?, productId: Long, currency: String?, fundName: String?,
        riskRatingValue: Int, customerId: String?, rsp: Boolean, isPortfolio: Boolean, isTsp: Boolean
    ): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        if (!AccountKernelModel.isFundTradePermitted()) {
            showMessage(context, R.string.common_you_have_not_opened_fund_trading)
            future.complete(true)
            return future
        }
        AccountKernelModel.getFundRiskScore(Event.GET_FUND_RISK_SCORE) { score ->
            when {
                score == null -> {
                    showMessage(context, R.string.common_please_complete_the_risk_assessment)
                    future.complete(true)
                }
                score >= riskRatingValue -> future.complete(false)
                context == null -> future.complete(true)
                else -> MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_fund_risk_exceeds_your_risk_tolerance,
                    R.string.common_continue, R.string.common_cancel,
                    { _, _ -> future.complete(false) }, { _, _ -> future.complete(true) })
            }
        }
        return future
    }

    private fun showOpenPermission(context: Context?, message: Int, link: String?) {
        context ?: return
        if (link.isNullOrEmpty()) {
            showMessage(context, message)
        } else {
            MessageDialogs.showMessage(context, R.string.common_prompt_1, message, R.string.common_open_2, R.string.common_not_yet,
                { _, _ -> Navigations.startInnerBrowser(context, link) }, null)
        }
    }

    private fun showMessage(context: Context?, message: Int) {
        if (context == null) Toasts.show(ResourceUtil.getString(message))
        else MessageDialogs.showMessage(context, R.string.common_prompt_1, message)
    }
}
