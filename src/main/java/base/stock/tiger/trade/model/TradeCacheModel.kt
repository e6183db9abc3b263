/*
 * Holds shared cache managers for portfolio assets, aggregated account assets, fund positions and
 * per-segment holdings. Each manager is bound to a fixed name and to a Gson type token for a
 * DataCacheItem of its data. The single-value managers are created lazily on first access. Holding
 * managers are created on demand per SegType and kept in a map.
 */
package base.stock.tiger.trade.model

import base.stock.data.SegType
import base.stock.tiger.trade.data.AggregationAssetData
import base.stock.tiger.trade.data.omnibus.PortfolioAssets

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.fund.FundAssetOverviewAndPosition
import com.quaroza.kernel.model.DataCacheItem
import com.quaroza.kernel.model.DataCacheItemManager

class TradeCacheModel {

    companion object {
        val assetCache by lazy {
            DataCacheItemManager<PortfolioAssets>(
                TRADE_CACHE_ASSET,
                object : TypeToken<DataCacheItem<PortfolioAssets>>() {}.type
            )
        }
        val aggregationAssetCache by lazy {
            DataCacheItemManager<AggregationAssetData>(
                TRADE_CACHE_AGGREGATION_ASSET,
                object : TypeToken<DataCacheItem<AggregationAssetData>>() {}.type
            )
        }

        /**
         * Keeps one manager per segment, so each segment's holdings are stored under their own
         * name; entries are only added, through getHoldingCache.
         */
        private val holdingCaches = HashMap<SegType, DataCacheItemManager<List<Holding>>>()

        val fundPositionCache by lazy {
            DataCacheItemManager<FundAssetOverviewAndPosition>(
                FUND_CACHE_POSITION,
                object : TypeToken<DataCacheItem<FundAssetOverviewAndPosition>>() {}.type
            )
        }

        /**
         * Returns the segment's manager, creating it on first request with the holding prefix, an
         * underscore and the segment's enum name as its name. Later calls return the same
         * instance.
         */
        fun getHoldingCache(segType: SegType) =
            holdingCaches.getOrPut(segType) {
                DataCacheItemManager(
                    "${TRADE_CACHE_HOLDING}_${segType.name}",
                    object : TypeToken<DataCacheItem<List<Holding>>>() {}.type
                )
            }

        // Fund Cache
        private const val FUND_CACHE_POSITION = "fund_cache_position" // 基金持仓

        // Trade Cache
        private const val TRADE_CACHE_AGGREGATION_ASSET = "trade_cache_aggregation_asset" // 综合账户
        private const val TRADE_CACHE_ASSET = "trade_cache_asset"
        private const val TRADE_CACHE_HOLDING = "trade_cache_holding"
    }

}
