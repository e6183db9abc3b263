/*
 * Holds the virtual account's trading data in memory: one asset snapshot per segment, stock,
 * future and consolidated holdings, and orders. The init block registers broadcast receivers. Each
 * receiver reads the intent's JSON payload, then either replaces or patches the matching map or
 * asset manager. It then sends an update event (ORDER_UPDATE, ORDER_LIST_UPDATE, POSITION_UPDATE
 * or ASSETS_UPDATE) so listeners can read the new state through the getters. Stock holdings and
 * orders sit in the base class's `holdings` and `orders`, while future and consolidated holdings
 * sit in sorted concurrent maps here. Segment-based getters route SEC, FUT and CONSOLIDATED to
 * their own store and give null for any other segment.
 */
package base.stock.tiger.trade.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.data.VirtualAssetManager
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil.extractMsg
import base.stock.tools.component.IntentUtil.extractServerTime
import base.stock.tools.component.IntentUtil.getExtraString
import base.stock.tools.component.IntentUtil.getExtraStringOther
import base.stock.tools.component.IntentUtil.isSuccess
import base.stock.tools.component.IntentUtil.isSuccessWithoutError
import base.stock.tools.component.IntentUtil.makeIntent
import base.stock.tools.component.putSegType
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order

import java.util.concurrent.ConcurrentSkipListMap

class VirtualTradeDataStorage : BaseTradeDataStorage() {

    /**
     * Each segment has its own asset manager, so loading one segment never overwrites another;
     * getAssetManager is the only lookup from segment to manager.
     */
    private val secAssetManager = VirtualAssetManager()
    private val futAssetManager = VirtualAssetManager()
    private val consolidatedAssetManager = VirtualAssetManager()

    /**
     * Future holdings are kept apart from the base `holdings` map, so a stock reload that clears
     * `holdings` leaves futures untouched; keys are the holding's own key.
     */
    private val futureHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()

    /**
     * Filled only through onLoadConsolidatedHoldingsComplete, which is called directly rather than
     * from a registered broadcast.
     */
    private val consolidatedHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()

    init {
        // Receivers are registered as soon as the instance exists, so events can arrive before any
        // getter is used.
        registerEvents()
    }

    /**
     * Segments other than SEC, FUT and CONSOLIDATED give null, which makes updateAsset drop the
     * asset silently.
     */
    override fun getAssetManager(segType: SegType): VirtualAssetManager? {
        return when (segType) {
            SegType.SEC -> secAssetManager
            SegType.FUT -> futAssetManager
            SegType.CONSOLIDATED -> consolidatedAssetManager
            else -> null
        }
    }

    /**
     * When there are future holdings, returns a new merged map; otherwise it returns the base map
     * itself, not a copy.
     */
    fun getAllHoldings(): Map<String, Holding> {
        return if (!CollectionUtil.isEmpty(futureHoldings)) {
            val doubleHoldings = ConcurrentSkipListMap(holdings)
            // putAll runs after the stock copy, so on a shared key the future entry wins: stock
            // {A, B} plus futures {B', F} gives {A, B', F}.
            doubleHoldings.putAll(futureHoldings)
            doubleHoldings
        } else holdings
    }

    /**
     * Returns only the stock segment's asset and may be null, unlike the segment overload below.
     */
    override fun getAsset(): OmnibusAsset? {
        return secAssetManager.getAsset()
    }

    /**
     * A null asset, or a segment with no manager, leaves all state unchanged.
     */
    fun updateAsset(segType: SegType, asset: OmnibusAsset?) {
        asset?.let {
            getAssetManager(segType)?.updateAsset(it)
        }
    }

    override fun getAsset(segType: SegType): OmnibusAsset {
        // Never null: a missing manager or a manager without an asset both yield a fresh
        // OmnibusAsset.
        return getAssetManager(segType)?.getAsset() ?: OmnibusAsset()
    }

    override fun clear() {
        // Base state is cleared first, then the future and consolidated maps and all three asset
        // managers.
        super.clear()
        futureHoldings.clear()
        consolidatedHoldings.clear()
        secAssetManager.clearAsset()
        futAssetManager.clearAsset()
        consolidatedAssetManager.clearAsset()
    }

    fun getHoldings(isFuture: Boolean): Map<String, Holding> {
        // Only the stock and future maps can be reached here; consolidated holdings need the
        // segment overload.
        return if (isFuture) futureHoldings else holdings
    }

    /**
     * A null or unlisted segment gives null, so callers must handle a missing map.
     */
    override fun getHoldings(segType: SegType?): Map<String, Holding>? {
        return when (segType) {
            SegType.SEC -> holdings
            SegType.FUT -> futureHoldings
            SegType.CONSOLIDATED -> consolidatedHoldings
            else -> null
        }
    }

    private fun registerEvents() {
        // Each event maps to one handler.
        BroadcastUtil.registerReceiver(Event.ASSETS_ALL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadAssetComplete(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.POSITION_ALL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadHoldingsComplete(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.LOAD_VIRTUAL_FUTURE_HOLDING, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadFutureHoldings(
                    intent
                )
            }
        })
        // Stock and future order lists share one handler; the segment passed here decides which
        // order status is set and which data goes to compareAndNotifyOmnibusOrder.
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListComplete(
                    intent,
                    SegType.SEC
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_PAPER_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListComplete(
                    intent,
                    SegType.FUT
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_INDIVIDUAL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadIndividualOrderListComplete(
                    intent
                )
            }
        })
        // Pull-based and MQTT-pushed single-position events go through the same
        // onSingleHoldingUpdate.
        BroadcastUtil.registerReceiver(Event.POSITION_INDIVIDUAL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onSingleHoldingUpdate(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.MQTT_ORDER_INDIVIDUAL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onIndividualOrderUpdate(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.MQTT_POSITION_INDIVIDUAL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onSingleHoldingUpdate(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.FUTURE_STORAGE_CONTRACT_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onFutureContractsUpdate(
                    intent
                )
            }
        })
        BroadcastUtil.registerReceiver(Event.FUTURE_STORAGE_QUOTES_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onFutureQuotesUpdate(
                    intent
                )
            }
        })
    }

    override fun getHolding(key: String): Holding? {
        // Future holdings are checked first, so a key present in both stores returns the future
        // holding.
        return if (futureHoldings.containsKey(key)) futureHoldings[key] else super.getHolding(
            key
        )
    }

    /**
     * Merges one order from a push message into `orders`, keeping the existing object for a known
     * id.
     */
    private fun onIndividualOrderUpdate(intent: Intent) {
        val success = isSuccess(intent)
        if (success) {
            val s = extractMsg(intent)
            val newOrder = Order.fromJson(s)
            if (newOrder != null) {
                val newOrderId = newOrder.orderId
                var oldOrder: Order? = null
                if (orders.containsKey(newOrderId)) {
                    oldOrder = orders[newOrderId]
                } else {
                    // A new id is stored directly, so onOrderUpdate gets null as the old order.
                    orders[newOrderId] = newOrder
                }
                // onOrderUpdate runs before oldOrder.update, so it still sees the previous state;
                // reversing the two would make old and new look the same.
                onOrderUpdate(newOrder, oldOrder)
                oldOrder?.update(newOrder)
            }
        }
        // ORDER_UPDATE is sent on failure too, carrying the success flag.
        BroadcastUtil.sendBroadcast(
            makeIntent(
                Event.ORDER_UPDATE,
                success
            )
        )
    }

    /**
     * Replaces every stored order that matches the trade key in the intent extra with the freshly
     * loaded list for that key.
     */
    private fun onLoadIndividualOrderListComplete(intent: Intent) {
        val success = isSuccess(intent)
        if (success) {
            val s = extractMsg(intent)
            val singleSymbolOrders = Order.listFromJson(s)
            if (singleSymbolOrders != null) {
                val key = getExtraString(intent)
                // The filter builds a separate map first, so entries are removed without changing
                // `orders` while it is being iterated.
                val toRemove = orders.filter { it.key != null && (it.value).equalsTradeKey(key) }
                for (element in toRemove.entries) {
                    orders.remove(element.key)
                }
                // Example: stored orders 1(X), 2(Y), 3(X) and loaded list [3', 4] for key X leave
                // 2, 3' and 4.
                for (item in singleSymbolOrders) {
                    orders[item.orderId] = item
                }
            }
        }
        BroadcastUtil.sendBroadcast(
            makeIntent(
                Event.ORDER_UPDATE,
                success
            )
        )
    }

    private fun onLoadOrderListComplete(intent: Intent, segType: SegType) {
        val success = isSuccess(intent)
        if (success) {
            val s = extractMsg(intent)
            val orderList = Order.listFromJson(s)
            // The parsed list, which may be null, goes with the server time to the base class for
            // comparison and notification.
            compareAndNotifyOmnibusOrder(
                orderList,
                extractServerTime(intent),
                segType
            )
        } else {
            // ERROR is set only while the status is still none, so a status already reached by an
            // earlier load is kept.
            if (getDataStatusOrder(segType).isNone) {
                setDataStatusOrder(segType, DataStatus.ERROR)
            }
        }
        BroadcastUtil.sendBroadcast(
            makeIntent(
                Event.ORDER_LIST_UPDATE,
                success
            )
        )
    }

    private fun onLoadHoldingsComplete(intent: Intent) {
        // Replaces all stock holdings from a full position list.
        val success = isSuccessWithoutError(intent)
        if (success) {
            val s = extractMsg(intent)
            val holdingList = Holding.listFromJson(s)
            // A null list keeps the previous holdings, yet the status below is still set to
            // SUCCESS.
            if (holdingList != null) {
                holdings.clear()
                // Entries with an empty key are dropped, because the key is the map key.
                holdingList.filter { !TextUtils.isEmpty(it.key) }
                    .forEach {
                        holdings[it.key] = it
                    }
            }
            setDataStatusHolding(SegType.SEC, DataStatus.SUCCESS)
        } else {
            if (getDataStatusHolding(SegType.SEC).isNone) {
                setDataStatusHolding(SegType.SEC, DataStatus.ERROR)
            }
        }
        // The broadcast is tagged SEC so listeners can tell it apart from future and consolidated
        // loads.
        BroadcastUtil.sendBroadcast(
            makeIntent(
                    Event.POSITION_UPDATE,
                    success
                ).putSegType(SegType.SEC)
        )
    }

    /* 单个持仓更新
    *   广播中的 key 为更新/移除的持仓的 key，未解析到有效持仓时为空
    * */
    private fun onSingleHoldingUpdate(intent: Intent) {
        val success = isSuccess(intent)
        var key: String? = null
        if (success) {
            val holding = Holding.fromJson(extractMsg(intent))
            if (holding != null && !TextUtils.isEmpty(holding.key)) {
                key = holding.key
                // A holding reported as empty is removed from its map instead of stored.
                if (holding.isEmpty) {
                    if (holding.isFuture) futureHoldings.remove(holding.key) else holdings.remove(
                        holding.key
                    )
                } else {
                    if (holding.isFuture) {
                        // Contract data is attached before the future holding is stored, so
                        // readers of futureHoldings get it with the contract.
                        KernelService.getQuoteService().attachFutureContract(listOf(holding), true)
                        futureHoldings[holding.key] = holding
                    } else holdings[holding.key] = holding
                }
            }
        }
        // This POSITION_UPDATE carries the holding key but no segment tag.
        BroadcastUtil.sendBroadcast(
            makeIntent(
                Event.POSITION_UPDATE,
                success,
                null,
                key
            )
        )
    }

    private fun onLoadAssetComplete(intent: Intent) {
        val success = isSuccessWithoutError(intent)
        val accountId = getExtraString(intent)
        // Both managers are cleared before the checks, so a failed load or another account's
        // payload leaves the stock and future assets empty with no ASSETS_UPDATE sent; the
        // consolidated asset is not touched.
        secAssetManager.clearAsset()
        futAssetManager.clearAsset()
        // The payload is applied only when its account id equals the current virtual account.
        if (success && TextUtils.equals(
                TigerAccountModel.getVirtualAccount(),
                accountId
            )
        ) {
            // The stock asset comes from the message and the future asset from the other extra
            // string; each is applied only if present and parsed.
            val msg = extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                val secAsset = OmnibusAsset.fromJson(msg)
                if (secAsset != null) {
                    secAssetManager.updateAsset(secAsset)
                }
            }
            val futAsset = getExtraStringOther(intent)
            if (!TextUtils.isEmpty(futAsset)) {
                val futAssetValue = OmnibusAsset.fromJson(futAsset)
                if (futAssetValue != null) {
                    futAssetManager.updateAsset(futAssetValue)
                }
            }
            BroadcastUtil.sendBroadcast(
                makeIntent(
                    Event.ASSETS_UPDATE,
                    success
                )
            )
        }
    }

    private fun onFutureContractsUpdate(intent: Intent) {
        if (isSuccessWithoutError(intent)) {
            // Re-attaches contract data to every order and every future holding in place, then
            // asks both order and position views to refresh.
            KernelService.getQuoteService()
                .attachContracts(orders.values, futureHoldings.values, false)
            BroadcastUtil.sendBroadcast(
                makeIntent(
                    Event.POSITION_UPDATE,
                    true
                )
            )
            BroadcastUtil.sendBroadcast(
                makeIntent(
                    Event.ORDER_UPDATE,
                    true
                )
            )
        }
    }

    private fun onFutureQuotesUpdate(intent: Intent) {
        if (isSuccessWithoutError(intent)) {
            // Like the contract update, but attaches quotes to the same orders and future
            // holdings.
            KernelService.getQuoteService()
                .attachQuotes(orders.values, futureHoldings.values, false)
            BroadcastUtil.sendBroadcast(
                makeIntent(
                    Event.POSITION_UPDATE,
                    true
                )
            )
            BroadcastUtil.sendBroadcast(
                makeIntent(
                    Event.ORDER_UPDATE,
                    true
                )
            )
        }
    }

    /**
     * Same replace-on-success rule as the stock loader, but for futureHoldings and the FUT status.
     */
    private fun onLoadFutureHoldings(intent: Intent) {
        val success = isSuccessWithoutError(intent)
        if (success) {
            val s = extractMsg(intent)
            val holdingList = Holding.listFromJson(s)
            if (holdingList != null) {
                futureHoldings.clear()
                holdingList.filter { !TextUtils.isEmpty(it.key) }
                    .forEach {
                        futureHoldings[it.key] = it
                    }
            }
            setDataStatusHolding(SegType.FUT, DataStatus.SUCCESS)
        } else {
            if (getDataStatusHolding(SegType.FUT).isNone) {
                setDataStatusHolding(SegType.FUT, DataStatus.ERROR)
            }
        }

        //补充合约信息
        KernelService.getQuoteService().attachFutureContract(futureHoldings.values, true)
        BroadcastUtil.sendBroadcast(
            makeIntent(
                    Event.POSITION_UPDATE,
                    success
                ).putSegType(SegType.FUT)
        )
    }

    /**
     * On failure nothing changes and no broadcast is sent; on success with null items the map ends
     * up empty.
     */
    fun onLoadConsolidatedHoldingsComplete(items: List<Holding>?, isSuccess: Boolean) {
        if (isSuccess) {
            consolidatedHoldings.clear()
            if (items != null) {
                for (holding in items) {
                    // Unlike the other loaders, keys are not checked for emptiness here.
                    consolidatedHoldings[holding.key] = holding
                }
            }

            BroadcastUtil.sendBroadcast(
                makeIntent(
                        Event.POSITION_UPDATE,
                        true
                    ).putSegType(SegType.CONSOLIDATED)
            )
        }
    }

    /**
     * Counts stock and future holdings only; consolidated holdings are not considered.
     */
    override fun haveHolding(): Boolean {
        return !CollectionUtil.isEmpty(getAllHoldings())
    }

}
