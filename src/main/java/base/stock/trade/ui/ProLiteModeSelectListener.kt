/*
 * Applies a Pro/Lite pick from the dropdown. A pick that matches the current mode does nothing.
 * Otherwise the edition is saved to both config stores and set on the fragment, then the views are
 * refreshed and the click is tracked.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.model.PortfolioConfigModel

import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.DropdownPopupWindow

internal class ProLiteModeSelectListener(private val fragment: MainTradeFragment2) :
    Function1<DropdownPopupWindow.ItemData, Unit> {
    override fun invoke(item: DropdownPopupWindow.ItemData) {
        //被选中的模式未发生变化
        val isLite = fragment.isLiteMode()
        if ((isLite && item.text == "Lite")
            || (!isLite && item.text == "Pro")) {
            return
        }

        // Any text other than "Lite" means Pro. So in Lite mode, an item reading "Foo" passes the
        // check above and switches to Pro.
        val mode = if (item.text == "Lite") "Lite" else "Pro"
        PortfolioConfigModel.setPageEdition(mode)
        BFFModel.putConfigAll(ConfigAll(
            portfolioPageEdition = mode
        ))
        fragment.proLiteMode = mode
        if (item.text == "Lite") {
            fragment.showLiteModeHint()
        }
        fragment.refreshAssetBanner()
        fragment.updateViews()
        TrackUtils.onActionClick(TrackPageUtils.getPageName(fragment.requireActivity()),
                "切换${if (mode == "Pro") { "Pro" } else { "Lite" }}按钮")
    }
}
