package com.quaroza.kernel.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.quaroza.kernel.KernelService
import org.json.JSONObject

class PageImpressionPropes(
    private val type: String?,
    private val sector: String?,
    private val symbol: String?,
) : AppStatsProperties {

    private var param1: String? = null

    companion object {
        const val EVENT_NAME = "pageImpression"

        /** Page name of the stock detail page. */
        const val PAGE_NAME_STOCK_DETAIL = "个股详情页"
    }

    /**
     * Pairs the start and end of one timed pageImpression event.
     */
    class Helper() {
        private var context: Context? = null
        private var eventName: String? = null
        private var propes: PageImpressionPropes? = null
        private var pageName: String? = null
        private var sectorAndSymbol: (() -> Pair<String, String>)? = null

        /**
         * A helper of a screen ([owner], a fragment or activity) named [pageName]; item clicks
         * ([onItemClicked]) are reported for that page with the sector and symbol that
         * [sectorAndSymbol] gives at click time. The impression timer is still started and ended
         * by the screen ([onTrackTimerStart], [switchTab], [onTrackTimerEnd]).
         */
        constructor(
            owner: LifecycleOwner,
            pageName: String,
            sectorAndSymbol: () -> Pair<String, String>,
        ) : this() {
            this.pageName = pageName
            this.sectorAndSymbol = sectorAndSymbol
            this.context = when (owner) {
                is Context -> owner
                else -> null
            }
        }

        /**
         * A click on an item of the page: an action click of the helper's page with [params]
         * (e.g. position and desc).
         */
        fun onItemClicked(params: Map<String, Any>? = null) {
            val all = HashMap<String, Any>()
            sectorAndSymbol?.invoke()?.let { (sector, symbol) ->
                all["sector"] = sector
                all["symbol"] = symbol
            }
            params?.let { all.putAll(it) }
            TrackUtils.onActionClick(pageName, "item", all)
        }

        fun onTrackTimerStart(context: Context?, propes: PageImpressionPropes) {
            this.context = context
            // Keeps the returned name so the end call closes this same timer. If it is null,
            // EVENT_NAME is used.
            this.eventName = KernelService.androidService.trackTimerStart(PageImpressionPropes.EVENT_NAME)
            this.propes = propes
        }

        /**
         * Ends the current timer before starting the next, so each tab reports its own duration.
         */
        fun switchTab(context: Context?, propes: PageImpressionPropes) {
            onTrackTimerEnd()
            onTrackTimerStart(context, propes)
        }

        fun onTrackTimerEnd() {
            KernelService.androidService
                .trackTimerEnd(context, eventName ?: PageImpressionPropes.EVENT_NAME, propes?.toJSONProperties())
        }
    }


    fun setParam1(param1: String?): PageImpressionPropes {
        this.param1 = param1
        return this
    }

    /**
     * org.json drops a key when put with null, so unset fields are omitted. Put errors are
     * swallowed.
     */
    override fun toJSONProperties(): JSONObject {
        val properties = JSONObject()
        try {
            properties.put("type", type)
            properties.put("sector", sector)
            properties.put("symbol", symbol)
            properties.put("param1", param1)
        } catch (e: Exception) {
        }
        return properties
    }
}
