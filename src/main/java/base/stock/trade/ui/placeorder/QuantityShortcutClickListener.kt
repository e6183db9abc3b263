/*
 * Two editor-click handlers. Each one opens the frequent-quantity settings screen through its
 * fragment's quantitiesShortcutLauncher and then records the same quick-trade behaviour event with
 * the current account type.
 */
package base.stock.trade.ui.placeorder

import android.view.View
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils

// 进入常用数量配置页面
class QuantityShortcutClickListener(private val fragment: QuickPlaceFutureOrderFragment) : POQuantityShortcutPopupWindow.OnEditorClickListener {
    override fun onClick(view: View) {
        // The contract is cast to IBContract?. A null contract passes through, but a contract of
        // any other type throws a ClassCastException before anything launches.
        fragment.quantitiesShortcutLauncher.launch(TradeShortcutActivity.createIntent(fragment.requireContext(), fragment.contract as IBContract?))
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getQuickTradeAction("常用数量-设置"), false)
    }
}

/**
 * Same flow for QuickPlaceOrderFragment, whose contract is passed to createIntent without a cast.
 */
internal class QuickPlaceOrderFragmentQuantityShortcutClickListener(private val fragment: QuickPlaceOrderFragment): POQuantityShortcutPopupWindow.OnEditorClickListener {
    override fun onClick(view: View) {
        fragment.quantitiesShortcutLauncher.launch(
            TradeShortcutActivity.createIntent(fragment.requireContext(), fragment.contract))
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getQuickTradeAction("常用数量-设置"),
            false
        )
    }
}
