/*
 * Keeps an in-memory store of omnibus trading data: account assets, holdings and orders split by
 * segment type (SEC, FUT, DIGI, FUND, CONSOLIDATED). Most data arrives as broadcast intents from
 * full loads and per-item pushes. Receivers parse the JSON payload, update the matching map or
 * asset manager, and rebroadcast an update event that carries the segment. Readers on other
 * threads then query through the getters. Failed loads mark a segment's data status as ERROR only
 * while it is still NONE. On a failed SEC holdings load the store also falls back to cached data.
 */
package base.stock.tiger.trade.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import base.stock.app.BaseApp
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.OmnibusAssetManager
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.PortfolioAssets
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.IntentUtil.makeIntent
import base.stock.tools.component.Notifications
import base.stock.tools.component.getSegType
import base.stock.tools.component.putSegType
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.fund.PositionItem
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.navigations.Navigations

import java.util.concurrent.ConcurrentSkipListMap

import java8.util.stream.StreamSupport

/**
 * Registers all of its broadcast receivers as soon as it is constructed, so a broadcast sent
 * before an instance exists is not seen by that instance.
 */
class OmnibusTradeDataStorage : BaseTradeDataStorage() {

    /**
     * One asset manager per segment type; getAssetManager maps a SegType to one of these five and
     * returns null for any other segment.
     */
    private val secAssetManager = OmnibusAssetManager()
    private val futAssetManager = OmnibusAssetManager()
    private val digiAssetManager = OmnibusAssetManager()
    private val fundAssetManager = OmnibusAssetManager()
    private val consolidatedAssetManager = OmnibusAssetManager()

    /**
     * SEC holdings live in the inherited holdings map; these hold the other segments keyed by
     * holding key (fund items by code). ConcurrentSkipListMap keeps keys sorted and allows reads
     * while receivers write, but rejects null keys.
     */
    private val futureHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()
    private val digiccyHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()
    private val fundTBSGHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()
    private val consolidatedHoldings: MutableMap<String, Holding> = ConcurrentSkipListMap()

    /**
     * Registration has to run here because the receivers are the only path by which loaded data
     * enters this store.
     */
    init {
        registerEvents()
    }

    override fun getAssetManager(segType: SegType): OmnibusAssetManager? {
        return when (segType) {
            SegType.SEC -> secAssetManager
            SegType.FUT -> futAssetManager
            SegType.DIGI -> digiAssetManager
            SegType.FUND -> fundAssetManager
			SegType.CONSOLIDATED -> consolidatedAssetManager
            else -> null
        }
    }

    /**
     * Builds a fresh copy on every call, so callers may iterate it while receivers keep writing.
     * Puts run in a fixed order: SEC, then futures, then digital currency, and a later put wins on
     * a duplicate key. For example, key "X" present in both holdings and futureHoldings yields the
     * future holding. Fund and consolidated holdings are not included.
     */
    val allHoldings: Map<String, Holding> get() {
        val map = ConcurrentSkipListMap(holdings)
        if (!CollectionUtil.isEmpty(futureHoldings)) {
            map.putAll(futureHoldings)
        }
        if (!CollectionUtil.isEmpty(digiccyHoldings)) {
            map.putAll(digiccyHoldings)
        }
        return map
    }

    /**
     * The no-argument form returns only the SEC asset, and it may be null before the first load.
     */
    override fun getAsset(): OmnibusAsset? {
        return secAssetManager.asset
    }

    /**
     * Never returns null. For an unmapped segment, or a manager with no asset yet, it returns a
     * new empty OmnibusAsset that is not stored, so changes made to it are lost.
     */
    override fun getAsset(segType: SegType): OmnibusAsset {
        return getAssetManager(segType)?.asset ?: OmnibusAsset()
    }

    /**
     * A null asset or an unmapped segment is ignored silently.
     */
    fun updateAsset(segType: SegType, asset: OmnibusAsset?) {
        asset ?: return
        getAssetManager(segType)?.updateAsset(asset)
    }

    /**
     * Updates only the sec, fut, digi and fund parts, each only when non-null. The consolidated
     * manager is never touched by this call.
     */
    fun updateAssets(assets: PortfolioAssets?) {
        assets ?: return
        assets.sec?.let {
            secAssetManager.updateAsset(it)
        }
        assets.fut?.let {
            futAssetManager.updateAsset(it)
        }
        assets.digi?.let {
            digiAssetManager.updateAsset(it)
        }
        assets.fund?.let {
            fundAssetManager.updateAsset(it)
        }
    }

    val futAsset: OmnibusAsset? get() = futAssetManager.asset

    val digiAsset: OmnibusAsset? get() = digiAssetManager.asset

	val fundAsset: OmnibusAsset? get() = fundAssetManager.asset

    /**
     * Any false value returns the SEC map, so digital currency, fund and consolidated holdings are
     * not reachable through this overload.
     */
    fun getHoldings(isFuture: Boolean): Map<String, Holding> {
        return if (isFuture) {
            futureHoldings
        } else {
            holdings
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see later receiver writes. A null
     * segment type returns null.
     */
    override fun getHoldings(segType: SegType?): Map<String, Holding>? {
        segType ?: return null
        return when (segType) {
            SegType.SEC -> {
                holdings
            }
            SegType.FUT -> {
                futureHoldings
            }
            SegType.DIGI -> {
                digiccyHoldings
            }
            SegType.FUND -> {
                fundTBSGHoldings
            }
            SegType.CONSOLIDATED -> {
                consolidatedHoldings
            }
        }
    }

    /**
     * The parent's state is cleared first, then every segment map and asset manager. The clear
     * event is sent last so listeners that re-read the store find it empty.
     */
    override fun clear() {
        super.clear()
        futureHoldings.clear()
        digiccyHoldings.clear()
        fundTBSGHoldings.clear()
        consolidatedHoldings.clear()
        secAssetManager.clearAsset()
        futAssetManager.clearAsset()
        digiAssetManager.clearAsset()
        fundAssetManager.clearAsset()
        consolidatedAssetManager.clearAsset()
        BroadcastUtil.sendBroadcast(makeIntent(Event.TRADE_DATA_STORAGE_CLEAR_OMNIBUS))
    }

    /**
     * Lookup order is futures, then digital currency, then the parent's lookup. A key present in
     * several maps therefore resolves to the future holding, matching the override order of
     * allHoldings.
     */
    override fun getHolding(key: String): Holding? {
        return when {
            futureHoldings.containsKey(key) -> futureHoldings[key]
            digiccyHoldings.containsKey(key) -> digiccyHoldings[key]
            else -> super.getHolding(key)
        }
    }

    /**
     * Wires each event name to a handler. Several events share a handler and differ only in the
     * SegType passed, so a new segment needs its own registrations here as well as entries in
     * getAssetManager and getHoldings.
     */
    private fun registerEvents() {
        BroadcastUtil.registerReceiver(Event.ASSETS_ALL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadAssetComplete(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.ASSET_UPDATE_FROM_MQTT_BS_SEC, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onMqttAssetUpdate(intent, SegType.SEC)
            }
        })
        BroadcastUtil.registerReceiver(Event.ASSET_UPDATE_FROM_MQTT_BS_FUT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onMqttAssetUpdate(intent, SegType.FUT)
            }
        })
        BroadcastUtil.registerReceiver(Event.ASSET_UPDATE_FROM_MQTT_BS_DIGI, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onMqttAssetUpdate(intent, SegType.DIGI)
            }
        })
        BroadcastUtil.registerReceiver(Event.ASSET_UPDATE_FROM_MQTT_BS_FUND, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onMqttAssetUpdate(intent, SegType.FUND)
            }
        })
        // This event carries its segment inside the intent. If the intent or its segment extra is
        // missing, onMqttAssetUpdate returns without doing anything.
        BroadcastUtil.registerReceiver(Event.ASSET_POSITION_FROM_MQTT_BS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onMqttAssetUpdate(intent, intent?.getSegType())
            }
        })

        BroadcastUtil.registerReceiver(Event.POSITION_ALL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadHoldingsComplete(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.POSITION_ALL_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadFutureHoldingsComplete(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.POSITION_ALL_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDigiccyHoldingsComplete(intent)
            }
        })

        BroadcastUtil.registerReceiver(Event.ORDER_LIST_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListComplete(intent, SegType.SEC)
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListComplete(intent, SegType.FUT)
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListComplete(intent, SegType.DIGI)
            }
        })

        BroadcastUtil.registerReceiver(Event.ORDER_LIST_ALL_TODAY_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListAllTodayComplete(intent, SegType.SEC)
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListAllTodayComplete(intent, SegType.FUT)
            }
        })
        BroadcastUtil.registerReceiver(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrderListAllTodayComplete(intent, SegType.DIGI)
            }
        })

        BroadcastUtil.registerReceiver(Event.ORDER_LIST_INDIVIDUAL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadIndividualOrderListComplete(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.POSITION_INDIVIDUAL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onSingleHoldingUpdate(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.MQTT_ORDER_INDIVIDUAL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onIndividualOrderUpdate(intent, context)
            }
        })
        BroadcastUtil.registerReceiver(Event.MQTT_OMNIBUS_ORDER_ERROR_MSG, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOmnibusOrderError(intent, context)
            }
        })
        BroadcastUtil.registerReceiver(Event.MQTT_POSITION_INDIVIDUAL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onSingleHoldingUpdate(intent)
            }
        })
        // The pushed holding is parsed only to choose which segment to reload, and the store
        // itself is not changed here. A holding that is neither future nor digital currency, or
        // one that fails to parse to null, triggers a SEC reload.
        BroadcastUtil.registerReceiver(Event.OMNIBUS_HOLDING_NEED_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val holding = Holding.fromJson(IntentUtil.extractMsg(intent))
                    when {
                        holding?.isFuture == true -> {
                            ElmeRioModel.loadOmnibusHoldings(SegType.FUT)
                        }
                        holding?.isDigiccy == true -> {
                            ElmeRioModel.loadOmnibusHoldings(SegType.DIGI)
                        }
                        else -> {
                            ElmeRioModel.loadOmnibusHoldings(SegType.SEC)
                        }
                    }
                }
            }
        })
        BroadcastUtil.registerReceiver(Event.FUTURE_STORAGE_CONTRACT_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onFutureContractsUpdate(intent)
            }
        })
        BroadcastUtil.registerReceiver(Event.FUTURE_STORAGE_QUOTES_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onFutureQuotesUpdate(intent)
            }
        })
    }

    /**
     * Shows a notification for an order error pushed over MQTT, but only while the app is in the
     * foreground. It also returns early when the intent reports failure or the payload does not
     * parse to an Order.
     */
    private fun onOmnibusOrderError(intent: Intent?, it: Context) {
        if (!(it.applicationContext as BaseApp).isBackground &&
            IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val order = Order.fromJson(msg)
            order ?: return
            // An Inactive order gets its remark wrapped in the cancellation-reason string
            // resource; any other status shows the remark text unchanged.
            val reason = if (order.status == OrderStatus.Inactive) {
                ResourceUtil.getString(R.string.common_reason_for_order_cancellation_,
                    order.getRemarkInfo(true))
            } else {
                order.getRemarkInfo(true)
            }
            // The account type passed to the order detail page depends on two service flags:
            // OMNIBUS or IB_FD when isTradeUp is set, otherwise the current account type from the
            // account model.
            var currentOrderAccountType = if (KernelService.getAndroidService().isTradeUp) {
                if (KernelService.getTradeService().isUsingOmnibus) {
                    Account.OMNIBUS
                } else {
                    Account.IB_FD
                }
            } else {
                TigerAccountModel.currentAccountType()
            }
            val newIntent: Intent = Navigations.getOrderDetailPageIntentWithError(msg, currentOrderAccountType)
            // The order id, converted to Int, is passed as the notification id argument. The
            // detail page intent is built from the raw message, so it receives the full order
            // JSON.
            Notifications.notify(R.string.common_order_update, reason,
                newIntent, order.orderId.toInt(), false, false)
        }
    }

    /**
     * Applies a single pushed order to the shared orders map. ORDER_UPDATE is always broadcast
     * afterwards, carrying the intent's success flag even when the payload does not parse.
     */
    private fun onIndividualOrderUpdate(intent: Intent?, context: Context) {
        var success = IntentUtil.isSuccess(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val newOrder = Order.fromJson(msg)
            newOrder?.let {
                val newOrderId = newOrder.orderId
                var oldOrder: Order? = null
                //更新ordermap单例
                if (orders.containsKey(newOrderId)) {
                    oldOrder = orders[newOrderId]
                } else {
                    orders[newOrderId] = newOrder
                }

                // onOrderUpdate runs only in the foreground, and it runs before the merge on the
                // next step, so it receives the old order with its previous values still intact.
                if (!(context.applicationContext as BaseApp).isBackground) {
                    onOrderUpdate(newOrder, oldOrder)
                }

                // For a newly inserted order oldOrder is null and nothing is merged.
                oldOrder?.update(newOrder)

            }
        }
        BroadcastUtil.sendBroadcast(makeIntent(Event.ORDER_UPDATE, success))
    }

    /**
     * Replaces all orders for one trade key, taken from the intent's extra string, with a freshly
     * loaded list. If the payload parses to null, the map is left unchanged but the broadcast
     * still reports success.
     */
    private fun onLoadIndividualOrderListComplete(intent: Intent?) {
        var success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val singleSymbolOrders = Order.listFromJson(msg)
            singleSymbolOrders?.let {
                val key = IntentUtil.getExtraString(intent)
                val dirtyOrderList: MutableMap<Long?, Order> = LinkedHashMap()
                for (entry: Map.Entry<Long?, Order> in orders.entries) {
                    if (entry.key != null && entry.value.equalsTradeKey(key)) {
                        dirtyOrderList[entry.key] = entry.value
                    }
                }
                // Matching entries are collected in the first pass and removed in this second
                // pass, so the map is not changed while its entries are being walked.
                for (entry: Map.Entry<Long?, Order> in dirtyOrderList.entries) {
                    orders.remove(entry.key)
                }
                // Orders in the new list that share an id overwrite one another, and the last one
                // in the list remains.
                for (i in singleSymbolOrders) {
                    orders[i.orderId] = i
                }
            }
        }
        BroadcastUtil.sendBroadcast(makeIntent(Event.ORDER_UPDATE, success))
    }

    /**
     * Handles a full order-list load for one segment. ORDER_LIST_UPDATE goes out whether or not
     * the load succeeded, except when the list belongs to a portfolio.
     */
    private fun onLoadOrderListComplete(intent: Intent?, segType: SegType) {
        // Lists tagged with a non-zero portfolio_id are ignored entirely, including the broadcast
        // at the end.
        if (!isIndependent(intent)) return
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val orderList = Order.listFromJson(msg)
            compareAndNotifyOmnibusOrder(orderList, IntentUtil.extractServerTime(intent), segType)
        } else {
            // ERROR is set only when no status has been recorded yet, so a segment that loaded
            // before keeps its earlier status after a later failure.
            if (getDataStatusOrder(segType).isNone) {
                setDataStatusOrder(segType, DataStatus.ERROR)
            }
        }
        //不管是否成功都发送广播
        BroadcastUtil.sendBroadcast(makeIntent(Event.ORDER_LIST_UPDATE, success))
    }

    /**
     * A missing extra defaults to 0 and counts as independent. For example, portfolio_id 0 or
     * absent gives true, 42 gives false, and a null intent gives false because null is compared to
     * 0L.
     */
    private fun isIndependent(intent: Intent?) = intent?.getLongExtra("portfolio_id", 0) == 0L
    /**
     * Handles today's orders for a segment. It ignores portfolio_id and sends no ORDER_LIST_UPDATE
     * broadcast of its own.
     */
    private fun onLoadOrderListAllTodayComplete(intent: Intent?, segType: SegType) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            // Keeps only orders still open: a filled or canceled order is dropped, and an order
            // with a null status is kept through the true default.
            val orderList = Order.listFromJson(msg)?.filter {
                it.status?.run {
                    !isCanceled && !isFilled
                } ?: true
            }
            compareAndNotifyOmnibusOrder(orderList, IntentUtil.extractServerTime(intent), segType)
        } else {
            if (getDataStatusOrder(segType).isNone) {
                setDataStatusOrder(segType, DataStatus.ERROR)
            }
        }
    }

    /**
     * On success the parsed SEC list replaces the holdings, is written to the SEC holding cache
     * and marks the status SUCCESS.
     */
    private fun onLoadHoldingsComplete(intent: Intent) {
        var success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val holdingList = Holding.listFromJson(msg)
            updateHoldingList(holdingList)
            TradeCacheModel.getHoldingCache(SegType.SEC).saveData(holdingList)
            setDataStatusHolding(SegType.SEC, DataStatus.SUCCESS)
        } else {
            // The first failure, while the status is still NONE, loads the cached list so the
            // screen has data, then marks the status ERROR. Later failures leave the current
            // holdings untouched.
            if (getDataStatusHolding(SegType.SEC).isNone) {
                updateHoldingList(TradeCacheModel.getHoldingCache(SegType.SEC).getData())
                setDataStatusHolding(SegType.SEC, DataStatus.ERROR)
            }
        }
        // The request_time extra from the incoming intent, defaulting to 0, is copied into the
        // POSITION_UPDATE broadcast, which is tagged with the SEC segment.
        BroadcastUtil.sendBroadcast(
            makeIntent(Event.POSITION_UPDATE.name, success, null, 0L, null, intent.getLongExtra("request_time",
                0)
            ).putSegType(SegType.SEC))
    }

    /**
     * A null list keeps the current holdings, while an empty list clears them. Entries with an
     * empty or null key are skipped because the map cannot take a null key.
     */
    private fun updateHoldingList(holdingList: List<Holding>?) {
        holdingList ?: return
        this.holdings.clear()
        StreamSupport.stream(holdingList)
            .filter { holding: Holding -> !TextUtils.isEmpty(holding.key) }
            .forEach { h: Holding -> holdings[h.key] = h }
    }

    /**
     * Future holdings are cached through ElmeRioModel before the map is replaced. A null parse
     * result leaves the map as it was but still marks FUT as SUCCESS.
     */
    private fun onLoadFutureHoldingsComplete(intent: Intent?) {
        val success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val holdingList = Holding.listFromJson(msg)
            holdingList?.let {
                ElmeRioModel.cacheOmnibusFutureHoldings(it)
                this.futureHoldings.clear()
                StreamSupport.stream(holdingList)
                    .filter { holding: Holding -> !TextUtils.isEmpty(holding.key) }
                    .forEach { h: Holding -> futureHoldings[h.key] = h }
            }
            setDataStatusHolding(SegType.FUT, DataStatus.SUCCESS)
        } else {
            if (getDataStatusHolding(SegType.FUT).isNone) {
                setDataStatusHolding(SegType.FUT, DataStatus.ERROR)
            }
        }
        BroadcastUtil.sendBroadcast(makeIntent(Event.POSITION_UPDATE, success).putSegType(SegType.FUT))
    }

	/**
	 * Follows the same path as the futures load but writes no cache. A null list leaves
	 * digiccyHoldings as it was while DIGI is still marked SUCCESS.
	 */
	private fun onLoadDigiccyHoldingsComplete(intent: Intent?) {
        val success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val holdingList = Holding.listFromJson(msg)
            holdingList?.let {
                this.digiccyHoldings.clear()
				StreamSupport.stream(holdingList)
                    .filter { holding: Holding -> !TextUtils.isEmpty(holding.key) }
                    .forEach { h: Holding -> digiccyHoldings[h.key] = h }
			}
			setDataStatusHolding(SegType.DIGI, DataStatus.SUCCESS)
		} else {
			if (getDataStatusHolding(SegType.DIGI).isNone) {
				setDataStatusHolding(SegType.DIGI, DataStatus.ERROR)
			}
		}
		BroadcastUtil.sendBroadcast(makeIntent(Event.POSITION_UPDATE, success).putSegType(SegType.DIGI))
	}

    /**
     * Called directly by callers instead of through a broadcast. On success the fund map is
     * cleared even when items is null, so a null list empties it. Items are keyed by code,
     * converted with toHolding, and items with an empty code are skipped.
     */
    fun onLoadFundTBSGHoldingsComplete(items: List<PositionItem>?, isSuccess: Boolean) {
        if (isSuccess) {
            this.fundTBSGHoldings.clear()
            items?.let {
                for (item: PositionItem in it) {
                    if (!item.code.isNullOrEmpty()) {
                        fundTBSGHoldings[item.code] = item.toHolding()
                    }
                }
            }
            setDataStatusHolding(SegType.FUND, DataStatus.SUCCESS)
            val intent = makeIntent(Event.POSITION_UPDATE, true)
            BroadcastUtil.sendBroadcast(intent.putSegType(SegType.FUND))
        } else {
            if (getDataStatusHolding(SegType.FUND).isNone) {
                setDataStatusHolding(SegType.FUND, DataStatus.ERROR)
            }
            val intent = makeIntent(Event.POSITION_UPDATE, false)
            BroadcastUtil.sendBroadcast(intent.putSegType(SegType.FUND))
        }
    }

    /**
     * Replaces consolidated holdings keyed by each holding's key and broadcasts POSITION_UPDATE
     * for CONSOLIDATED. When isSuccess is false, the map, the data status and the broadcast are
     * all left untouched.
     */
    fun onLoadConsolidatedHoldingsComplete(items: List<Holding>?, isSuccess: Boolean) {
        if (isSuccess) {
            consolidatedHoldings.clear()
            items?.let {
                for (holding: Holding in items) {
                    consolidatedHoldings[holding.key] = holding
                }
            }
            val intent = makeIntent(Event.POSITION_UPDATE, true)
            BroadcastUtil.sendBroadcast(intent.putSegType(SegType.CONSOLIDATED))
        }
    }

    /**
     * Attaches contract data to every order and to the future holdings. It then sends both update
     * events without a segment, so listeners filtering by segment find none on them.
     */
    private fun onFutureContractsUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            KernelService.getQuoteService().attachContracts(orders.values, futureHoldings.values, false)
            BroadcastUtil.sendBroadcast(makeIntent(Event.POSITION_UPDATE, true))
            BroadcastUtil.sendBroadcast(makeIntent(Event.ORDER_UPDATE, true))
        }
    }

    /**
     * Does the same as the contract update, but attaches quotes instead of contracts.
     */
    private fun onFutureQuotesUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            KernelService.getQuoteService().attachQuotes(orders.values, futureHoldings.values, false)
            BroadcastUtil.sendBroadcast(makeIntent(Event.POSITION_UPDATE, true))
            BroadcastUtil.sendBroadcast(makeIntent(Event.ORDER_UPDATE, true))
        }
    }

    private fun attachAllContract() {
        KernelService.getQuoteService().attachFutureContract(futureHoldings.values, true)
    }

    /**
     * Applies one pushed holding to the map for its segment. A null or keyless payload changes
     * nothing, yet the broadcast still reports the intent's success, with a null key.
     */
    private fun onSingleHoldingUpdate(intent: Intent?) {
        var success = IntentUtil.isSuccess(intent)
        var updateKey: String? = null
        if (success) {
            val msg = IntentUtil.extractMsg(intent)
            val holding = Holding.fromJson(msg)
            if (holding == null || TextUtils.isEmpty(holding.key)) {
            } else {
                updateKey = holding.key
                // An empty holding is removed from its segment's map rather than stored there.
                if (holding.isEmpty()) {
                    when {
                        holding.isFuture -> {
                            this.futureHoldings.remove(holding.key)
                        }
                        holding.isDigiccy -> {
                            this.digiccyHoldings.remove(holding.key)
                        }
                        else -> {
                            holdings.remove(holding.key)
                        }
                    }
                } else {
                    if (holding.isFuture) {
                        // Before replacing an entry, combo types are copied from the holding it
                        // replaces, which may be null for a new key. Future holdings are also
                        // cached individually.
                        holding.copyComboTypes(futureHoldings[holding.key])
                        futureHoldings[holding.key] = holding
                        ElmeRioModel.cacheIndividualOmnibusFutureHolding(holding)
                    } else if (holding.isDigiccy) {
                        holding.copyComboTypes(digiccyHoldings[holding.key])
                        digiccyHoldings[holding.key] = holding
                    } else {
                        holding.copyComboTypes(holdings[holding.key])
                        holdings[holding.key] = holding
                    }
                }
            }
        }
        // Listeners receive the updated key so they can refresh a single row. The broadcast
        // carries no segment.
        BroadcastUtil.sendBroadcast(makeIntent(Event.POSITION_UPDATE, success, null, updateKey))
    }

    /**
     * Merges an MQTT asset payload into the segment's manager and then broadcasts ASSETS_UPDATE
     * tagged with that segment. It returns without broadcasting on a null segment or intent, a
     * failed intent, or an unmapped segment.
     */
    private fun onMqttAssetUpdate(intent: Intent?, segType: SegType?) {
        segType ?: return
        intent ?: return
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val assetMgr = getAssetManager(segType) ?: return
            val mqttInfo = IntentUtil.extractMsg(intent)
            assetMgr.updateAssetFromMqtt(mqttInfo)
            val ntt = makeIntent(Event.ASSETS_UPDATE, true)
            BroadcastUtil.sendBroadcast(ntt.putSegType(segType))
        }
    }

    /**
     * Stores no data itself; it only relays a successful full asset load as ASSETS_UPDATE without
     * a segment.
     */
    private fun onLoadAssetComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            BroadcastUtil.sendBroadcast(makeIntent(Event.ASSETS_UPDATE, true))
        }
    }

    /**
     * Counts SEC, future and digital currency holdings only, since allHoldings leaves out fund and
     * consolidated holdings.
     */
    override fun haveHolding(): Boolean {
        return !CollectionUtil.isEmpty(allHoldings)
    }
}
