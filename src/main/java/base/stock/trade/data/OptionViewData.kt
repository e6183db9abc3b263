/*
 * Home-page OPTIONS item whose visibility is read from AccountKernelModel.isAnyLiveDeposit() on
 * each call, so it hides whenever that returns false.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.utils.ItemVisibleController

class OptionViewData(index: Int = 0) :
        HomeViewItemData(index, HomePageViewType.OPTIONS), ItemVisibleController {
    override fun isVisible(): Boolean {
        return AccountKernelModel.isAnyLiveDeposit()
    }
}
