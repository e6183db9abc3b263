/*
 * Home page shortcuts item. When the config flag isTUApp is set, it shows only if the trade
 * service reports any live deposit; otherwise it always shows.
 */
package base.stock.trade.data

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.ItemVisibleController

class HomeShortcutsData(index: Int = 0,
) : HomeViewItemData(index = index, HomePageViewType.SHORTCUTS), ItemVisibleController{

    override fun isVisible(): Boolean {
        return if (SDKFeatureConfig.Companion.getConfig().isTUApp) {
            KernelService.getTradeService().isAnyLiveDeposit
        } else {
            true
        }
    }
}
