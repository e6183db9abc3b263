/*
 * Keeps an in-memory copy of securities-segment assets, holdings and orders, filled by broadcast
 * events that the constructor subscribes to. Each handler reads the JSON message from the intent,
 * updates the asset manager or the inherited holdings and orders maps, and then broadcasts an
 * update event so listeners can re-read the state. Asset changes pass through checkOnAssetUpdate
 * with the old and new asset, and ignoreAssetCheck marks whether the first full asset load has
 * happened yet. getAssetManager returns a manager only for SegType.SEC, while getAsset ignores the
 * segment it is given.
 */
package base.stock.tiger.trade.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.data.GlobalAsset
import base.stock.tiger.trade.data.GlobalAssetManager
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.data.OrderError
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order

import java8.util.stream.StreamSupport

class IbTradeDataStorage : BaseTradeDataStorage() {
    private val assetManager: GlobalAssetManager = GlobalAssetManager()
    /**
     * Read from the current asset on every access, so it follows the latest asset load or MQTT
     * update.
     */
    val mainCurrency: String
        get() = assetManager.asset.mainCurrency.name
    /**
     * Stays true until a full asset load parses successfully and is passed as the third argument
     * to checkOnAssetUpdate. MQTT updates never reset it; only clear() sets it back to true.
     */
    private var ignoreAssetCheck = true
    /**
     * Runs once, from init. Each receiver forwards its intent to a single handler.
     * MQTT_POSITION_INDIVIDUAL and POSITION_INDIVIDUAL_IB both go to onSingleHoldingUpdate.
     */
    private fun registerEvents() {
        BroadcastUtil.registerReceiver(
            Event.MQTT_ORDER_INDIVIDUAL,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onIndividualOrderUpdate(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.MQTT_POSITION_INDIVIDUAL,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onSingleHoldingUpdate(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.MQTT_ORDER_ERROR_MSG,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onOrderError(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.POSITION_ALL_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onLoadHoldingsComplete(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.POSITION_INDIVIDUAL_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onSingleHoldingUpdate(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.ASSETS_ALL_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onLoadAssetComplete(intent)
                }
            })
        // This receiver declares nullable parameters, which matches the nullable Intent accepted
        // by onMqttAssetUpdateComplete.
        BroadcastUtil.registerReceiver(
            Event.ASSET_UPDATE_FROM_MQTT_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?
                ) {
                    onMqttAssetUpdateComplete(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.ORDER_LIST_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onLoadOrderListComplete(intent)
                }
            })
        BroadcastUtil.registerReceiver(
            Event.ORDER_LIST_INDIVIDUAL_IB,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    onLoadIndividualOrderListComplete(intent)
                }
            })
    }

    /**
     * Besides the inherited state, this empties the asset and sets ignoreAssetCheck to true again,
     * so the next full load is treated like the first one.
     */
    override fun clear() {
        super.clear()
        assetManager.clearAsset()
        ignoreAssetCheck = true
    }

    /**
     * Writes calcPnlByOurselves onto the asset object held by the manager before returning it, so
     * each call refreshes that value from totalUpnlInMainCurrency.
     */
    override fun getAsset(): GlobalAsset {
        return assetManager.asset.also {
            it.calcPnlByOurselves = calculateUnPnlByOurSelves()
        }
    }

    /**
     * The segment is ignored, and every segment gets the same global asset.
     */
    override fun getAsset(segType: SegType): IAsset {
        return getAsset()
    }

    override fun getAssetManager(segType: SegType): GlobalAssetManager? {
        return when (segType) {
            SegType.SEC -> assetManager
            else -> null
        }
    }

    /**
     * On failure, a null message or a parse failure, nothing is stored and no ASSETS_UPDATE is
     * broadcast. checkOnAssetUpdate runs before updateAsset, so it compares the stored asset with
     * the newly parsed one.
     */
    private fun onLoadAssetComplete(intent: Intent) {
        val success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            // 防止空指针
            val str = IntentUtil.extractMsg(intent)
            if (str != null) {
                GlobalAsset.fromJson(str)?.let {
                    checkOnAssetUpdate(assetManager.asset, it, ignoreAssetCheck)
                    assetManager.updateAsset(it)
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ASSETS_UPDATE, success))
                    if (ignoreAssetCheck) {
                        ignoreAssetCheck = false
                    }
                }
            }
        }
    }

    /**
     * Unlike the full load, this broadcasts ASSETS_UPDATE whether or not it succeeded, and it
     * leaves ignoreAssetCheck unchanged.
     */
    private fun onMqttAssetUpdateComplete(intent: Intent?) {
        val success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            // 防止空指针
            val str = IntentUtil.extractMsg(intent)
            if (str != null) {
                // 记录原始 asset
                val oldAsset = assetManager.asset.copy()
                assetManager.updateAssetFromMqtt(str)
                // 检测 asset update
                checkOnAssetUpdate(oldAsset, assetManager.asset, ignoreAssetCheck)
            }
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ASSETS_UPDATE, success))
    }

    /**
     * Success here uses isSuccess, not isSuccessWithoutError. A holding without a key is dropped.
     * POSITION_UPDATE is broadcast in every case.
     */
    private fun onSingleHoldingUpdate(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val holding = Holding.fromJson(IntentUtil.extractMsg(intent))
            if (holding != null && !TextUtils.isEmpty(holding.key)) {
                // 空持仓从列表中移除
                if (holding.isEmpty) {
                    holdings.remove(holding.key)
                } else {
                    holdings.put(holding.key, holding)
                }
            }
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_UPDATE, success))
    }

    /**
     * The status becomes SUCCESS even when the list fails to parse, and in that case the existing
     * holdings stay as they were.
     */
    private fun onLoadHoldingsComplete(intent: Intent) {
        val success = IntentUtil.isSuccessWithoutError(intent)
        if (success) {
            val s = IntentUtil.extractMsg(intent)
            val list =
                Holding.listFromJson(s)
            if (list != null) {
                // The map is cleared before it is refilled, so positions missing from the new list
                // disappear instead of lingering.
                holdings.clear()
                StreamSupport.stream(list)
                    .filter { !TextUtils.isEmpty(it.key) }
                    .forEach { holdings.put(it.key, it) }
            }
            setDataStatusHolding(SegType.SEC, DataStatus.SUCCESS)
        } else {
            // ERROR is set only while the status is still none, so a failed refresh never
            // downgrades an earlier SUCCESS.
            if (getDataStatusHolding(SegType.SEC).isNone) {
                setDataStatusHolding(SegType.SEC, DataStatus.ERROR)
            }
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_UPDATE, success))
    }

    private fun onLoadOrderListComplete(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val s = IntentUtil.extractMsg(intent)
            val list =
                Order.listFromJson(s)
            // The list may be null here. Diffing against the stored orders and notifying is left
            // to compareAndNotifyOrder, together with the server time taken from the intent.
            compareAndNotifyOrder(list, IntentUtil.extractServerTime(intent))
        } else {
            if (getDataStatusOrder(SegType.SEC).isNone) {
                setDataStatusOrder(SegType.SEC, DataStatus.ERROR)
            }
        }
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.ORDER_LIST_UPDATE,
                success
            )
        )
    }

    /**
     * Replaces every stored order that matches the key from the intent's extra string with the
     * orders in the new list, keyed by orderId. Orders for that key that no longer appear are
     * therefore removed.
     */
    private fun onLoadIndividualOrderListComplete(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val s = IntentUtil.extractMsg(intent)
            val list =
                Order.listFromJson(s)
            if (list != null) {
                // 先清除对应key的
                val key = IntentUtil.getExtraString(intent)
                // Map.filter builds a new map, so removing from orders while iterating it does not
                // modify the collection being walked.
                orders
                    .filter { it.key != null && it.value.equalsKey(key) }
                    .forEach { orders.remove(it.key) }
                list.forEach { orders.put(it.orderId, it) }
            }
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_UPDATE, success))
    }

    /**
     * Unlike the list loads, this keeps the stored Order instance and updates it in place.
     */
    private fun onIndividualOrderUpdate(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val s = IntentUtil.extractMsg(intent)
            val newOrder = Order.fromJson(s)
            if (newOrder != null) {
                val newOrderId = newOrder.orderId
                // For a known id this is the stored order. For an unknown id the new order is
                // inserted, and put returns the previous value, which is null. Example: id 42 not
                // yet stored gives oldOrder = null and onOrderUpdate(new, null).
                val oldOrder =
                    if (orders.containsKey(newOrderId)) orders[newOrderId] else orders.put(
                        newOrderId,
                        newOrder
                    )
                // Called before oldOrder.update so the handler still sees the old values next to
                // the new ones.
                onOrderUpdate(newOrder, oldOrder)
                oldOrder?.update(newOrder)
            }
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_UPDATE, success))
    }

    /**
     * No broadcast is sent here. The stored order with the error's orderId is passed along, or
     * null if there is none.
     */
    private fun onOrderError(intent: Intent) {
        OrderError.fromJson(IntentUtil.extractMsg(intent))?.let {
            onOrderError(it, orders[it.orderId])
        }
    }

    private fun calculateUnPnlByOurSelves(): Double {
        return totalUpnlInMainCurrency
    }

    /**
     * Receivers are registered at construction, so every instance subscribes its own set of
     * receivers.
     */
    init {
        registerEvents()
    }
}
