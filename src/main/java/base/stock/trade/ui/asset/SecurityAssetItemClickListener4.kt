/*
 * Handles taps on the buying-power rows of the securities asset screen. The credit-line row opens
 * its own page. The max buying power and available funds rows open server-provided URLs in the
 * in-app browser, for non-cash accounts only. Any other row goes to AssetDetailModel.assetHelp,
 * and a tracking event follows every tap.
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

internal class SecurityAssetItemClickListener4(private val thisApply: View,
                                      private val fragment: SecurityAssetFragment) : AssetDetailModel.ItemClickListener {
    override fun onClickItem(tag: String, key: String) {
        if (ResourceUtil.getString(R.string.mobile_comm_common_credit_line) == key) {
            ITradeNavigations.startCreditLinePage(thisApply.context)
        } else {
            val assetMaxBuyingPowerUrl = WebApi.getSecMarginAccountAssetMaxBuyingPowerUrl()
            val assetAvailableFundsUrl = WebApi.getSecMarginAccountAssetAvailableFundsUrl()
            // On a cash account, or when a URL getter returns null, both branches are skipped, so
            // even the max buying power and available funds rows fall back to assetHelp.
            when {
                assetMaxBuyingPowerUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_max_bp_1) -> Navigations.startInnerBrowser(thisApply.context, assetMaxBuyingPowerUrl)

                assetAvailableFundsUrl != null && !fragment.isCashAccount() && key == ResourceUtil.getString(R.string.common_avl_funds) -> Navigations.startInnerBrowser(thisApply.context, assetAvailableFundsUrl)

                else -> AssetDetailModel.assetHelp(thisApply.context, key)
            }
        }
        TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券", AppBehaviorCons.Asset.getAction("账户", "购买力下字段"))
    }
}
