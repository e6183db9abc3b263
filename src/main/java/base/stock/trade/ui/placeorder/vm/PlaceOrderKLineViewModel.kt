/*
 * Polling view model for the order screen. On each polling cycle it requests quote detail for the
 * current contract and then runs the optional extraLoad callback. Options load both option detail
 * and the related stock detail, while other contracts load stock detail only.
 */
package base.stock.trade.ui.placeorder.vm

import base.stock.consts.Event
import base.stock.tools.orFalse
import base.stock.trade.ui.viewmodel.PollingHomeViewModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract

class PlaceOrderKLineViewModel : PollingHomeViewModel(6000) {
    var contract: IBContract? = null

    // 回调，外部可以设置自己需要加载的东西
    var extraLoad: (() -> Unit)? = null

    override fun onPollingLoad() {
        loadDetailData()
        extraLoad?.invoke()
    }

    private fun loadDetailData() {
        // Nothing loads until contract is set; the later !! calls rely on this check.
        if (contract == null) return
        if (contract?.isOption().orFalse()) {
            KernelService.getQuoteService().loadOptionDetailData(contract!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
            KernelService.getQuoteService().loadRelativeStockDetail(contract!!, Event.STOCK_DETAIL_DATA)
        } else {
            KernelService.getQuoteService().loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
        }
    }
}
