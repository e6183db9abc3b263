/*
 * On a click of the quantity shortcut editor, opens the shortcut settings screen for the
 * fragment's order through its launcher. It then records a tracking event for the current account
 * type.
 */
package base.stock.trade.ui.placeorder

import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils

class QuickModifyOrderQuantityShortcutClick(private val fragment: QuickModifyOrderFragment) : POQuantityShortcutPopupWindow.OnEditorClickListener {
    override fun onClick(v: View) {
        // requireContext throws if the fragment is detached, so the click must arrive while the
        // fragment is attached.
        fragment.quantitiesShortcutLauncher.launch(TradeShortcutActivity.createIntent(fragment.requireContext(), fragment.order))
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getQuickTradeAction("数量快捷键-设置"), false)
    }
}
