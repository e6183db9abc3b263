/*
 * Presenter whose level reset and load hooks are both empty, so it fetches nothing itself.
 */
package base.stock.trade.ui.widget.askbid

import com.quaroza.kernel.data.IBContract

class BondAskBidLitePresenter(contract: IBContract?) : AbstractAskBidLitePresenter(contract) {

    override fun resetLevelDatas() {
    }

    override fun loadData(manual: Boolean) {
    }
}
