/*
 * Holds the shared state and flow for the compact ask/bid widgets. The factory picks a
 * market-specific subclass, and each subclass supplies resetLevelDatas and loadData. The selected
 * level decides whether rows come from the StockMarket detail or from a load, and each change is
 * pushed to the attached view. Broadcast receivers are registered through ViewBroadCastHelper and
 * are released with the lifecycle or by unregisterLifeCycle.
 */
package base.stock.trade.ui.widget.askbid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.tools.component.ViewBroadCastHelper
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket

abstract class AbstractAskBidLitePresenter(
        val contract: IBContract?
) : ViewBroadCastHelper.OnRegisterEvent {

    interface IAskBidLiteView {
        fun onDataChanged(data: List<AskBidLiteData>)
        fun onLevelDatasChanged(levelDatas: List<LevelData>)
        fun refreshComplete()
    }

    companion object {

        internal const val _1 = "1"
        internal const val _5 = "5"

        /**
         * A sentinel compared by identity in useDetailData. Any other LevelData instance, even one
         * equal in content, is not treated as the detail level.
         */
        val LEVEL_DATA_DETAIL = LevelData()

        fun createAskBidLitePresenter(
                contract: IBContract?
        ): AbstractAskBidLitePresenter {
            // The option check comes before the stock check, so an HK option gets the HK option
            // presenter. A null contract or an unmatched market falls back to
            // SimpleAskBidLitePresenter.
            return when {
                contract == null -> {
                    SimpleAskBidLitePresenter(null)
                }
                contract.isOption() -> {
                    when {
                        contract.isHk() -> HKOptionAskBidLitePresenter(contract)
                        contract.isUs() -> USOptionAskBidLitePresenter(contract)
                        else -> SimpleAskBidLitePresenter(contract)
                    }
                }
                contract.isStock() -> {
                    when {
                        contract.isHk() -> HKStockAskBidLitePresenter(contract)
                        contract.isSi() -> SIStockAskBidLitePresenter(contract)
                        contract.isAu() -> AUStockAskBidLitePresenter(contract)
                        contract.isCn() -> CNStockAskBidLitePresenter(contract)
                        contract.isUs() -> USStockAskBidLitePresenter(contract)
                        else -> SimpleAskBidLitePresenter(contract)
                    }
                }
                contract.isBond() -> {
                    BondAskBidLitePresenter(contract)
                }
                else -> SimpleAskBidLitePresenter(contract)
            }
        }
    }

    var data: List<AskBidLiteData> = listOf(AskBidLiteData())
        protected set

    var levelDatas: List<LevelData> = emptyList()
        protected set

    var curLevelData: LevelData?
        get() = curLevelDataRaw ?: levelDatas.firstOrNull()
        set(value) {
            // The change check uses reference equality, so setting the same instance again neither
            // rebuilds nor reloads.
            if (value !== curLevelDataRaw) {
                curLevelDataRaw = value
                onCurLevelDataChanged()
            }
        }

    protected var curLevelDataRaw: LevelData? = null

    var detail: StockMarket? = null
        private set

    protected val viewBroadCastHelper = ViewBroadCastHelper(this)

    var view: IAskBidLiteView? = null

    protected fun notifyLevelDatasChanged() {
        view?.onLevelDatasChanged(levelDatas)
    }

    init {
        // This runs during superclass construction, before a subclass's own property initializers.
        // An override of resetLevelDatas must not depend on subclass fields.
        resetLevelDatas()
    }

    protected open fun onCurLevelDataChanged() {
        val curLevel = curLevelData
        when {
            curLevel == null -> {
                data = emptyList()
                notifyDataChanged()
            }
            useDetailData() -> {
                data = createAskBidLiteDataFromDetail()
                notifyDataChanged()
            }
            else -> {
                // A single empty row is shown at once while loadData(true) fetches. The manual
                // flag makes manual-refresh levels load on a switch too.
                data = createAskBidLiteDatas(1)
                notifyDataChanged()
                loadData(true)
            }
        }
    }

    protected abstract fun resetLevelDatas()

    protected fun notifyDataChanged() {
        view?.onDataChanged(data)
    }

    abstract fun loadData(manual: Boolean)

    open fun setDetail(detail: StockMarket) {
        this.detail = detail
        // The detail is always stored, but rows are rebuilt from it only while the detail level is
        // selected. Otherwise it is kept for later use and as the contract attached to new rows.
        if (useDetailData()) {
            data = createAskBidLiteDataFromDetail()
            notifyDataChanged()
        }
    }

    open fun useDetailData() : Boolean {
        return curLevelData === LEVEL_DATA_DETAIL
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_CHANGE,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        resetLevelDatas()
                        notifyLevelDatasChanged()
                    }
                })
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    fun unregisterLifeCycle() {
        viewBroadCastHelper.unregisterAllEvent()
    }

    /**
     * Builds one row from the latest detail. Before any detail arrives, the row keeps its NaN
     * values.
     */
    protected fun createAskBidLiteDataFromDetail(): List<AskBidLiteData> {
        val d = createAskBidLiteDatas(1)
        detail?.also {
            d[0].bidSize = it.bidSize
            d[0].askSize = it.askSize
            d[0].bidPrice = it.bidPrice
            d[0].askPrice = it.askPrice
        }
        return d
    }

    protected fun createAskBidLiteDatas(size: Int): List<AskBidLiteData> {
        return ArrayList<AskBidLiteData>().apply {
            for (i in 0 until size) {
                val d = AskBidLiteData()
                // Each row gets the detail when one is set and the constructor contract otherwise,
                // and it uses that object to format its prices.
                d._contract = (detail ?: contract) as Contract?
                add(d)
            }
        }
    }
}
