/*
 * Holds the discovery lite market list as a copy-on-write list of Region, built from BFF configs
 * that are visible and named US, HK, SI or AU, then passed through
 * FeaturesConfigModel.filterByMarket. The init block fills it from
 * MarketSequenceModel.marketSequencesConfig on first access, and isMarketSeqChanged checks it
 * against the visible sequence.
 */
package base.stock.discovery.model

import base.stock.data.Region
import base.stock.tools.data.clearAndAddAll
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.model.MarketSequenceModel
import java.util.concurrent.CopyOnWriteArrayList

object DiscoveryLiteModel {
    val discoveryLiteMarkets2 = CopyOnWriteArrayList<Region>()

    /**
     * Null or empty configs return early, so the current list is kept rather than cleared.
     */
    fun syncDiscoveryMarkets(configs: List<BFFConfig>?) {
        if (configs == null || configs.isEmpty()) {
            return
        }

        // 只保留 lite 版支持且可见的市场
        discoveryLiteMarkets2.clearAndAddAll(
            FeaturesConfigModel.filterByMarket(
                configs.filter { bffConfig -> bffConfig.visible && (bffConfig.name == "US" || bffConfig.name == "HK" || bffConfig.name == "SI" || bffConfig.name == "AU") }
                    .map { bffConfig -> Region.fromString(bffConfig.name) },
            ) { it },
        )
    }

    init {
        syncDiscoveryMarkets(MarketSequenceModel.marketSequencesConfig)
    }

    /**
     * List equality is order-sensitive, so the same markets in a different order also count as
     * changed.
     */
    fun isMarketSeqChanged(): Boolean {
        val newSeq = MarketSequenceModel.marketSequencesVisible
            .filter { item -> item == "US" || item == "HK" || item == "SI" || item == "AU" }
        return discoveryLiteMarkets2
            .map { region -> region.name } != newSeq
    }
}
