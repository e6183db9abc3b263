package base.stock.trade.ui.viewmodel

import android.os.SystemClock

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.trade.data.TradeAssetsData

import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData

/**
 * Assets card of the home page (TradeAssetsView): polls the consolidated (aggregation) assets in
 * the asset currency and tells the card through [assetsUpdate] that [assetsData] changed.
 */
class TradeAssetsViewModel : PollingHomeViewModel(6000L) {

    /** What the card shows; kept across updates (the card's own flags stay). */
    var assetsData: TradeAssetsData? = null
        private set

    /** A new value (the update time) each time [assetsData] changed. */
    val assetsUpdate: ViewModelWriteableLiveData<Long> = createLiveData()

    override fun onPollingLoad() {
        val future = ElmeRioModel.loadAggregationAsset(TradePrefs.getAssetCurrency().name)
        if (future == null) {
            // Not a funded omnibus / paper account: the card shows what the models hold.
            updateAssets()
            return
        }
        future.whenComplete { response, _ ->
            response?.data?.let { ensureData().aggregationAsset = it }
            updateAssets()
        }
    }

    private fun ensureData(): TradeAssetsData = assetsData ?: TradeAssetsData().also { assetsData = it }

    /** Re-renders the card from the current data (after an asset / account broadcast). */
    fun updateAssets() {
        ensureData()
        postValue(assetsUpdate, SystemClock.elapsedRealtime())
    }
}
