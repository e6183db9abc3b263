/*
 * Home-page STRIKE_SAVE item shown only while AccountKernelModel.isAnyLiveDeposit() returns true,
 * checked again on each isVisible call.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.utils.ItemVisibleController

class StrikeSaveData(index: Int = 0):
        HomeViewItemData(index, HomePageViewType.STRIKE_SAVE), ItemVisibleController {
    override fun isVisible(): Boolean {
        return AccountKernelModel.isAnyLiveDeposit()
    }
}
