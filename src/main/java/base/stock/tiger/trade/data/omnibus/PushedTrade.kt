/*
 * Handles pushed portfolio messages for the omnibus account. A matching topic's payload is parsed
 * as a protobuf snapshot of asset and positions. It is filtered by portfolio, segment and quote
 * type, then rebroadcast as an asset event. Positions are merged into the cached holdings when the
 * nonzero local count equals the pushed count; otherwise a refresh is broadcast. Stock prices for
 * merging come from a quote request whose results build up in a shared map, which is cleared only
 * when messages are ignored.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tiger.trade.pb.PushedAssetPositions
import base.stock.tools.L
import base.stock.tools.LongLogUtil
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.putSegType
import base.stock.tools.network.HttpConnect

import com.quaroza.kernel.api.QuoteApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.network.Responses

class PushedTrade: IPushedTrade {

    companion object {
        const val TAG = "PushedTrade"
    }

    /**
     * Looked up by holding key during merges and filled from the quote callback, so a price may
     * come from an earlier message's request.
     */
    private val legalLatestPrices = mutableMapOf<String, StockMarket>()

    override fun matches(topic: String): Boolean {
        return topic.startsWith("api/unify_push/portfolios")
    }

    override fun onMsgArrived(s: ByteArray, topic: String) {
        //集合账户未开启时，忽略集合账户的推送
        if (!ElmeRioModel.isUsingOmnibus()) {
            // Ignored messages empty the price map, so later merges start without previously
            // fetched quotes.
            legalLatestPrices.clear()
            return
        }

        //topic中不包含当前集合账户id，忽略
        val currentAccountID = TigerAccountModel.getCurrentAccountId()
        // A null or empty account id drops every message, and the id is matched as a substring
        // anywhere in the topic.
        if (!currentAccountID.isNullOrEmpty() && topic.contains(currentAccountID)) {
            onOmnibusAssetAndPositionsMsgArrived(s)
        } else {
            legalLatestPrices.clear()
            L.mqtt(TAG, "mqtt topic dropped: $topic")
        }
    }

    private fun onOmnibusAssetAndPositionsMsgArrived(payLoad: ByteArray) {
        val pushedTrade = PushedAssetPositions.parseFrom(payLoad)

        // 只处理portfolioId为0的推送
        if (pushedTrade.portfolioId != 0L) {
            return
        }

        // 根据SegType区分收到的是SEC还是FUT的推送资产持仓
        val segTypeString = pushedTrade.segType
        L.mqtt(TAG, "mqtt segType: $segTypeString")

        // An unrecognized segment string ends handling, since every later step is keyed by
        // SegType.
        val segType = base.stock.data.SegType.fromString(segTypeString, null) ?: return

        // An empty or absent quote type skips this check. Otherwise a pushed "ETH" passes unless
        // the local type is known and differs, and any other value must equal the local type
        // exactly. So with a null local type only "ETH" gets through.
        if (pushedTrade.assetQuoteType?.isNotEmpty() == true) {
            val localUserQuoteType = TradeApi.getQuoteType(segType)
            if (pushedTrade.assetQuoteType == "ETH") {
                if (localUserQuoteType != null && localUserQuoteType != "ETH") {
                    return
                }
            } else if (pushedTrade.assetQuoteType != localUserQuoteType) {
                // 推送的行情类型与本地当前的行情类型不一致，忽略
                return
            }
        }

        val assetJson = pushedTrade.assetSnapshot
        L.mqtt(TAG, "mqtt asset: $segTypeString ${assetJson.toJson()}")

        val assetLocal = ElmeRioDataModel.omnibusInstance().getAsset(segType)
        // The pushed snapshot is merged with the cached asset for the same segment and sent as
        // JSON. This happens for every segment, FUND included, before positions are considered.
        val asset = OmnibusAsset.fromMQTT(pushedTrade, assetLocal, segType)
        val assetJsonToLocal = asset.toJson()
        val intent = IntentUtil.makeIntent(Event.ASSET_POSITION_FROM_MQTT_BS, true, assetJsonToLocal)
        BroadcastUtil.sendBroadcast(intent.putSegType(segType))

        //基金没有持仓推送
        if (segTypeString == "FUND") {
            return
        }

        //解析本次Push中的持仓数据
        val useComplexPositions = PositionSettingsModel.isPortfolioStrategyMode(if (segType == SegType.CONSOLIDATED) SegType.SEC else segType)

        val holdingsPushed = if (useComplexPositions)
            pushedTrade.complexPositionSnapshotList?.map { from(it) }?.toCollection(ArrayList()) ?: emptyList()
        else
            pushedTrade.positionSnapshotList?.map { from(it) }?.toCollection(ArrayList()) ?: emptyList()

        //查询持仓中股票的最新行情
        val holdingsOfStock = holdingsPushed.filter { it.needUpdateHoldingByQuote() && it.isStock() }.map { it.key }
        legalLatestPrices(holdingsOfStock)

        LongLogUtil.d(TAG, "mqtt holdings: $segTypeString ${holdingsPushed.toJson()}")

        //期货持仓缓存
        if (segTypeString == "FUT") {
            val holdingsFuture = holdingsPushed.filter { it.isFuture() }
            ElmeRioModel.cacheOmnibusFutureHoldings(holdingsFuture)
        }

        //本地缓存的持仓数据
        val holdingsLocal = ElmeRioDataModel.getHoldings(segType)
        // Zero-position entries are not counted. For example, 3 local entries with one closed give
        // 2, which matches a push of 2 positions.
        val holdingsCountLocal = holdingsLocal?.values?.count { it.position != 0L } ?: 0

        if (holdingsCountLocal == holdingsPushed.size) {
            // Re-keyed by contractId; a null value maps to 0L, and equal ids collapse into one
            // entry.
            val holdingLocalMap = holdingsLocal?.mapKeys { it.value?.contractId ?: 0L }
            for (holding in holdingsPushed) {
                // 更新本地缓存的持仓数据
                val holdingLocal: Holding? = holdingLocalMap?.get(holding.contractId)
                if (holdingLocal == null) {
                    // 本地的持仓数据与最新推送的持仓数据出现了短连接，说明本地的持仓数据过期了，丢弃推送，重新拉取持仓信息
                    LongLogUtil.d(TAG, "short link happens here: ${holding.key}")
                    val intentTradeTabRefreshPosition = IntentUtil.makeIntent(Event.TAB_TRADE_REFRESH_POSITION)
                    BroadcastUtil.sendBroadcast(intentTradeTabRefreshPosition.putSegType(segType))
                    // Stops merging the remaining holdings, but the POSITION_UPDATE broadcast
                    // below is still sent.
                    break
                } else {
                    val legalLatestPrice = legalLatestPrices[holdingLocal.key]
                    // The quote price is used only when the local holding qualifies and a price
                    // has already arrived; otherwise the pushed raw price is used.
                    val latestPrice = if (holdingLocal.needUpdateHoldingByQuote() && holdingLocal.isStock() && legalLatestPrice != null) {
                        Holding.getLatestPriceByQuote(legalLatestPrice)
                    } else {
                        holding.rawLatestPrice
                    }
                    holdingLocal.updateWithPushed(holding, latestPrice, useComplexPositions)
                }
            }
            // Also sent when both sides have zero positions, since the loop then does nothing.
            val intentPositionUpdate = IntentUtil.makeIntent(Event.POSITION_UPDATE, true)
            BroadcastUtil.sendBroadcast(intentPositionUpdate.putSegType(segType))
        } else {
            // 推送中的持仓数量和本地缓存的持仓数量不一致，发个刷新通知
            if (holdingsPushed.isEmpty()) {
                return
            }
            val intentTradeTabRefreshPosition = IntentUtil.makeIntent(Event.TAB_TRADE_REFRESH_POSITION)
            BroadcastUtil.sendBroadcast(intentTradeTabRefreshPosition.putSegType(segType))
        }

    }

    private fun legalLatestPrices(contractIds: List<String>) {
        if (contractIds.isEmpty()) {
            return
        }
        val allTypeMarketBriefsUrl = QuoteApi.getAllTypeMarketBriefsUrl(false, false)
        val allTypeMarketBriefsBody = QuoteApi.makeMarketBriefsParams(contractIds)
        val allTypeMarketBriefsParams = QuoteApi.makeMarketBriefsUrlParams(false)
        // putAll overwrites earlier prices for the same keys. A failed response leaves the map
        // unchanged, and parse errors are only logged.
        HttpConnect.getInstance().postJson(allTypeMarketBriefsUrl, allTypeMarketBriefsBody, null, allTypeMarketBriefsParams) { success, data, error ->
            val result = Responses.parse(success, error, data)
            if (result.success) {
                try {
                    legalLatestPrices.putAll(StockMarket.parseQuoteFromJson(result.data.toString()))
                } catch (e: Exception) {
                    L.exception(e)
                }
            }
        }
    }

}
