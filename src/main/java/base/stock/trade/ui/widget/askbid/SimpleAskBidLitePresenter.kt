package base.stock.trade.ui.widget.askbid

import com.quaroza.kernel.data.IBContract

/**
 * The fallback presenter (no contract, or a market / type without its own presenter): one level,
 * the detail level, whose single row comes from the stock detail pushed in by setDetail; it never
 * requests quotes itself.
 */
class SimpleAskBidLitePresenter(contract: IBContract?) : AbstractAskBidLitePresenter(contract) {

    override fun resetLevelDatas() {
        levelDatas = listOf(LEVEL_DATA_DETAIL)
        curLevelDataRaw = LEVEL_DATA_DETAIL
    }

    override fun loadData(manual: Boolean) {
    }
}
