/*
 * Passes the tapped risk-value row's key unchanged to the omnibus account risk screen for the
 * securities segment, then records a tracking event. There is no key matching and no fallback
 * here.
 */
package base.stock.trade.ui.asset

import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.trade.ui.viewmodel.AssetDetailModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations

class SecurityAssetItemClickListener5(private val thisApply: View) : AssetDetailModel.ItemClickListener {
    override fun onClickItem(tag: String, key: String) {
        ITradeNavigations.startOmnibusAccountRiskActivity(thisApply.context, key, SegType.SEC)
        TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券", AppBehaviorCons.Asset.getAction("账户", "风控值下字段"))
    }
}
