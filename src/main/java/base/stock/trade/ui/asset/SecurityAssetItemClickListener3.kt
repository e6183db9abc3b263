/*
 * Routes a tap on a securities asset-summary row to its explanation. The credit-line row opens a
 * dedicated page. Rows that have a server-provided help URL open that URL in the in-app browser.
 * Every other row falls back to AssetDetailModel.assetHelp. The row is identified by comparing its
 * key with localized resource strings, and the fragment's isCashAccount() result chooses between
 * the margin-account and cash-account URL sets. A tracking event is sent after every tap,
 * whichever path was taken.
 */
package base.stock.trade.ui.asset

import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.AssetDetailModel

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations

/**
 * The view supplies the Context for every navigation. The fragment is asked for the account type
 * inside each branch condition, so a change of account type between clicks is picked up.
 */
internal class SecurityAssetItemClickListener3(private val thisApply: View,
                                      private val fragment: SecurityAssetFragment) : AssetDetailModel.ItemClickListener {
    override fun onClickItem(tag: String, key: String) {
        // This check runs before any URL lookup, so the credit-line row never reaches the browser
        // or the help fallback.
        if (ResourceUtil.getString(R.string.mobile_comm_common_credit_line) == key) {
            ITradeNavigations.startCreditLinePage(thisApply.context)
        } else {
            // All URL getters are called on every non-credit-line click, even though at most one
            // result is used. Any of them may return null, which disables its branch.
            val securityUrl = WebApi.getSecMarginAccountAssetSecurityUrl()
            val dailyPNLUrl = WebApi.getSecMarginAccountAssetDailyPNLUrl()
            val pNLUrl = WebApi.getSecMarginAccountAssetPNLUrl()
            val unrealizedPNLUrl = WebApi.getSecMarginAccountAssetUnrealizedPNLUrl()
            val realizedPNLUrl = WebApi.getSecMarginAccountAssetRealizedPNLUrl()
            val frozenFundsUrl = WebApi.getSecMarginAccountAssetFrozenFundsUrl()
            val leverageUrl = WebApi.getSecMarginAccountAssetLeverageUrl()
            val t0TradingLeftUrl = WebApi.getSecMarginAccountAssetT0TradingLeftUrl()
            val estCashBalanceUrl = WebApi.getAssetEstCashBalanceUrl()
            val secCashAccountAssetSecurityUrl = WebApi.getSecCashAccountAssetSecurityUrl()
            val secCashAccountAssetTotalSecValueUrl = WebApi.getSecCashAccountAssetTotalSecValueUrl()
            val secCashAccountAssetDailyPNLUrl = WebApi.getSecCashAccountAssetDailyPNLUrl()
            val secCashAccountAssetPNLUrl = WebApi.getSecCashAccountAssetPNLUrl()
            val secCashAccountAssetUnrealizedPNLUrl = WebApi.getSecCashAccountAssetUnrealizedPNLUrl()
            val secCashAccountAssetRealizedPNLUrl = WebApi.getSecCashAccountAssetRealizedPNLUrl()
            val secCashAccountAssetBuyPowerUrl = WebApi.getSecCashAccountAssetBuyPowerUrl()
            val secCashAccountAssetFrozenFundsUrl = WebApi.getSecCashAccountAssetFrozenFundsUrl()
            val netCashBalanceUrl = WebApi.getSecNetCashBalanceUrl()
            val settledCashUrl = WebApi.getSecSettledCashUrl()
            val unsettledCashUrl = WebApi.getSecUnsettledCashUrl()
            val creditLimmitUrl = WebApi.getSecCreditLimitUrl()
            val accruedInterestUrl = WebApi.getSecAccruedInterestUrl()
            // Branches are tried top to bottom and the first match wins. A branch needs a non-null
            // URL, a matching key and, for most branches, a matching account type. When the URL is
            // null, the key falls through and, with no later match, reaches assetHelp. Example:
            // the total-securities-value key on a cash account skips the margin-only first branch
            // and opens secCashAccountAssetTotalSecValueUrl if that is non-null.
            when {
                // Margin accounts only: three different rows (estimated security assets, total
                // securities value and funds in transit) all open this one URL.
                securityUrl != null && !fragment.isCashAccount() && (key == ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets_of_security) ||
                        key == ResourceUtil.getString(R.string.common_total_securities_value) ||
                        key == ResourceUtil.getString(R.string.mobile_comm_common_funds_in_transit)) -> Navigations.startInnerBrowser(thisApply.context, securityUrl)

                dailyPNLUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_daily_pl) -> Navigations.startInnerBrowser(thisApply.context, dailyPNLUrl)

                pNLUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_pl_5) -> Navigations.startInnerBrowser(thisApply.context, pNLUrl)

                unrealizedPNLUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl) -> Navigations.startInnerBrowser(thisApply.context, unrealizedPNLUrl)

                realizedPNLUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_realized_pl) -> Navigations.startInnerBrowser(thisApply.context, realizedPNLUrl)

                frozenFundsUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_frozen_funds) -> Navigations.startInnerBrowser(thisApply.context, frozenFundsUrl)

                leverageUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_leverage) -> Navigations.startInnerBrowser(thisApply.context, leverageUrl)

                t0TradingLeftUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_t_trading_left) -> Navigations.startInnerBrowser(thisApply.context, t0TradingLeftUrl)
                // There is no account-type check, so this row opens the same URL for margin and
                // cash accounts.
                estCashBalanceUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance) -> Navigations.startInnerBrowser(thisApply.context, estCashBalanceUrl)


                // These are the cash-account counterparts of the margin branches above. Keys such
                // as daily P/L or frozen funds reuse the same resource strings, so the account
                // type alone decides which URL opens.
                secCashAccountAssetSecurityUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_total_assets_2) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetSecurityUrl)

                secCashAccountAssetTotalSecValueUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_total_securities_value) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetTotalSecValueUrl)
                secCashAccountAssetDailyPNLUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_daily_pl) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetDailyPNLUrl)
                secCashAccountAssetPNLUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_pl_5) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetPNLUrl)

                secCashAccountAssetUnrealizedPNLUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetUnrealizedPNLUrl)

                secCashAccountAssetRealizedPNLUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_realized_pl) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetRealizedPNLUrl)

                secCashAccountAssetBuyPowerUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_buying_power) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetBuyPowerUrl)
                secCashAccountAssetFrozenFundsUrl != null && fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_frozen_funds) -> Navigations.startInnerBrowser(thisApply.context, secCashAccountAssetFrozenFundsUrl)

                // Like the estimated cash balance branch, these five rows ignore the account type.
                netCashBalanceUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_net_cash_balance_a) -> Navigations.startInnerBrowser(thisApply.context, netCashBalanceUrl)
                settledCashUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_settled_cash_b) -> Navigations.startInnerBrowser(thisApply.context, settledCashUrl)
                unsettledCashUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_unsettled_cash_c) -> Navigations.startInnerBrowser(thisApply.context, unsettledCashUrl)
                creditLimmitUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_total_credit_limit) -> Navigations.startInnerBrowser(thisApply.context, creditLimmitUrl)
                accruedInterestUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_accrued_interest) -> Navigations.startInnerBrowser(thisApply.context, accruedInterestUrl)
                else -> AssetDetailModel.assetHelp(thisApply.context, key)
            }
        }
        // This runs after both the credit-line path and the URL/help path, so each tap is tracked
        // once against the current trade account. Among this package's listeners, only the final
        // label passed to getAction differs.
        TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券", AppBehaviorCons.Asset.getAction("账户", "资产概况下字段"))
    }
}
