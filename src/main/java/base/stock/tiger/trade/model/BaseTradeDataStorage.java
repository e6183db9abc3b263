/*
 * Holds in-memory trade state: orders keyed by order id, holdings keyed by symbol, a load status
 * per segment for each, and an aggregated asset. It also turns order and asset changes into user
 * notifications. Construction resets the state through init, then subscribes to exchange-rate
 * broadcasts and passes the parsed currency list on to ExchangeModel. Subclasses supply assets per
 * segment and feed fetched order lists into the compare-and-merge methods. Those methods rebuild
 * the live order map in place and then mark the segment's order status as SUCCESS.
 */
package base.stock.tiger.trade.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.SegType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.AggregationAsset;
import base.stock.tiger.trade.data.AssetManager;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.OrderError;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.Notifications;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.DataStatus;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.navigations.Navigations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import java8.util.stream.StreamSupport;

/**
 * Data storage.
 */
public abstract class BaseTradeDataStorage {

    /**
     * Keyed by symbol; init installs a ConcurrentSkipListMap, but setHoldings can put any map
     * here.
     */
    protected Map<String, Holding> holdings;

    /**
     * Keyed by order id; the merge methods clear or prune this same map object rather than
     * replacing it.
     */
    protected Map<Long, Order> orders;

    /**
     * One-way flag set by readLoadAlert; init does not touch it, so it survives clear.
     */
    private boolean isReadLoadAlert = false;

    /**
     * Read through getDataStatusOrder(SegType), which turns a missing entry into DataStatus.NONE.
     */
    private Map<SegType, DataStatus> dataStatusOrder = new HashMap<>();

    private Map<SegType, DataStatus> dataStatusHolding = new HashMap<>();

    private AggregationAsset aggregationAsset;

    public AggregationAsset getAggregationAsset() {
        return aggregationAsset;
    }

    public void setAggregationAsset(AggregationAsset aggregationAsset) {
        this.aggregationAsset = aggregationAsset;
    }

    /**
     * Package-private, so only classes in this package can create one; state is reset before the
     * exchange-rate receiver is registered.
     */
    BaseTradeDataStorage() {
        init();
        registerEvents();
    }

    private void registerEvents() {
        BroadcastUtil.registerReceiver(Event.EXCHANGE_RATES_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUpdateCurrencies(intent);
            }
        });
    }

    public Map<String, Holding> getHoldings() {
        return holdings;
    }
    public void setHoldings(Map<String, Holding> holdings) {
        this.holdings = holdings;
    }


    public Map<Long, Order> getOrders() {
        return orders;
    }

    public void setOrders(Map<Long, Order> orders) {
        this.orders = orders;
    }

    public Map<SegType, DataStatus> getDataStatusOrder() {

        return dataStatusOrder;
    }

    public void setDataStatusOrder(Map<SegType, DataStatus> dataStatusOrder) {
        this.dataStatusOrder = dataStatusOrder;
    }

    public Map<SegType, DataStatus> getDataStatusHolding() {

        return dataStatusHolding;
    }

    public void setDataStatusHolding(Map<SegType, DataStatus> dataStatusHolding) {

        this.dataStatusHolding = dataStatusHolding;
    }

    /**
     * Same as init: it drops the asset, orders, holdings and both status maps, but keeps
     * isReadLoadAlert and the registered receiver.
     */
    public void clear() {
        init();
    }


    public void clearOrders(){
        orders.clear();
        // The old map is emptied first, so code still holding it sees no orders; clearing the
        // statuses makes every segment report NONE.
        this.orders = new ConcurrentSkipListMap<>();
        dataStatusOrder.clear();
    }

    public DataStatus getDataStatusHolding(SegType segType) {
        // A null segment means SEC here and in the three status accessors below, so callers
        // without a segment use the securities entry.
        if(segType == null) segType = SegType.SEC;
        DataStatus s = dataStatusHolding.get(segType);
        return s != null ? s : DataStatus.NONE;
    }

    protected void setDataStatusHolding(SegType segType, DataStatus dataStatus) {
        if(segType == null) segType = SegType.SEC;
        dataStatusHolding.put(segType, dataStatus);
    }

    public DataStatus getDataStatusOrder(SegType segType) {
        if(segType == null) segType = SegType.SEC;
        DataStatus s = dataStatusOrder.get(segType);
        return s != null ? s : DataStatus.NONE;
    }

    protected void setDataStatusOrder(SegType segType, DataStatus dataStatus) {
        if(segType == null) segType = SegType.SEC;
        dataStatusOrder.put(segType, dataStatus);
    }

    public abstract IAsset getAsset();
    public abstract IAsset getAsset(SegType segType);

    protected abstract AssetManager<?> getAssetManager(SegType segType);
    @SuppressWarnings("WeakerAccess")
    public Holding getHolding(String symbol) {
        return getHoldings().get(symbol);
    }
    @SuppressWarnings("WeakerAccess")
    public Map<String, Holding> getHoldings(SegType segType) {
        // Returns the whole holdings map; segType is not consulted.
        return this.holdings;
    }
    public Order getOrder(long orderId) {
        return getOrders().get(orderId);
    }

    /**
     * A null order is ignored; an order with an existing id replaces the stored one.
     */
    void addNewOrder(Order order) {
        if (order != null) {
            getOrders().put(order.getOrderId(), order);
        }
    }

    /**
     * Orders and holdings get new map objects, so maps obtained earlier keep their old contents,
     * while the two status maps are cleared in place.
     */
    public void init() {
        aggregationAsset = null;
        this.orders = new ConcurrentSkipListMap<>();
        this.holdings = new ConcurrentSkipListMap<>();
        dataStatusOrder.clear();
        dataStatusHolding.clear();
    }

    /**
     * Rebuilds the order list from a fetch: fetched orders at or after placedTime, then local
     * orders strictly after it, which win on the same id. With placedTime 1000, a fetched order at
     * 1000 is kept, a local-only order at 900 is dropped, and a local order at 1500 overrides the
     * fetched copy.
     */
    void compareAndNotifyOrder(final List<Order> result, final long placedTime) {
        if (null == result) return;

        // The snapshot must be taken before the clear, because newData is the same live map.
        final Map<Long, Order> oldData = new LinkedHashMap<>(getOrders());
        final Map<Long, Order> newData = getOrders();
        newData.clear();

        StreamSupport.stream(result)
                .filter(o -> o.getTimestamp() >= placedTime)
                .forEach(o -> newData.put(o.getOrderId(), o));


        StreamSupport.stream(oldData.values())
                .filter(o -> o.getTimestamp() > placedTime)
                .forEach(o -> newData.put(o.getOrderId(), o));

        // Only the first successful merge changes the status; later merges leave SUCCESS as it is.
        if (!getDataStatusOrder(SegType.SEC).isSuccess()) {
            setDataStatusOrder(SegType.SEC, DataStatus.SUCCESS);
            return;
        }


    }

    /**
     * Same merge as compareAndNotifyOrder, but it first removes only the stored orders of
     * segType's kind, so other segments' orders stay.
     */
    void compareAndNotifyOmnibusOrder(final List<Order> result, final long placedTime, SegType segType) {
        if (null == result) return;

        // The snapshot covers every segment and is taken before removal, so newer orders of other
        // segments are simply put back.
        final Map<Long, Order> oldData = new LinkedHashMap<>(getOrders());

        // Remove the existing orders that belong to the given segment
        if(!CollectionUtil.isEmpty(getOrders())){
            for(Map.Entry<Long, Order> order : getOrders().entrySet()){
                if(segType.isFut()){
                    if(order.getValue().isFuture()){
                        getOrders().remove(order.getKey());
                    }
                }
                else if(segType.isDigi()){
                    if(order.getValue().isDigiccy()){
                        getOrders().remove(order.getKey());
                    }
                }
                else {
                    // Securities branch: fund orders are neither future nor digital currency, and
                    // this test also skips them, so they survive a securities refresh.
                    if(!order.getValue().isFuture() && !order.getValue().isDigiccy() && !order.getValue().isFund()){
                        getOrders().remove(order.getKey());
                    }
                }
            }
        }
        final Map<Long, Order> newData = getOrders();

        // Fetched orders are filtered only by time, not by segment.
        StreamSupport.stream(result)
                .filter(o -> o.getTimestamp() >= placedTime)
                .forEach(o -> newData.put(o.getOrderId(), o));


        StreamSupport.stream(oldData.values())
                .filter(o -> o.getTimestamp() > placedTime)
                .forEach(o -> newData.put(o.getOrderId(), o));

        // Status is recorded under the given segType; a null segType would already have failed at
        // segType.isFut() above.
        if (!getDataStatusOrder(segType).isSuccess()) {
            setDataStatusOrder(segType, DataStatus.SUCCESS);
            return;
        }


    }

    /**
     * Returns early when Order.noImportantChange reports nothing worth showing; otherwise it posts
     * a notification that opens the order detail page.
     */
    public static void onOrderUpdate(Order newOrder, Order oldOrder) {

        if(Order.noImportantChange(newOrder, oldOrder)){
            return;
        }
        Account account;
        // When trade is up, the detail page uses OMNIBUS or IB_FD depending on the trade service;
        // otherwise it uses the current TigerAccountModel account.
        if(KernelService.getAndroidService().isTradeUp()){
            if(KernelService.getTradeService().isUsingOmnibus()){
                account = Account.OMNIBUS;
            }else {
                account = Account.IB_FD;
            }


        }else {

            account = TigerAccountModel.currentAccountType();
        }

        Intent intent = Navigations.getOrderDetailPageIntent(Order.toString(newOrder), account);
        String msg;
        // Omnibus and virtual accounts use the four-argument update string; others use the
        // three-argument form.
        if(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()){
            msg = Order.getUpdateString(newOrder, oldOrder, true, true);
        }
        else {
            msg = Order.getUpdateString(newOrder, oldOrder, false);
        }
        // The order id, narrowed to int, serves as the notification id.
        Notifications.notify(R.string.common_order_update, msg, intent, (int) newOrder.getOrderId(), false, false);

        // Runs on every important change, not only on fills; vibration and sound below require
        // Order.hasDealChange and the matching preference.
        Navigations.notifyOrderDealSuccess(newOrder, "订单成交通知");
        if (Order.hasDealChange(newOrder, oldOrder)) {
            if (TradePrefs.isOpenOrderAlertVibrate()) {
                Notifications.vibrate();
            }
            if (TradePrefs.isOpenOrderAlertSound()) {
                Notifications.makeSound();
            }
        }
    }

    /**
     * Unlike onOrderUpdate, this always uses TigerAccountModel.currentAccountType() for the detail
     * page.
     */
    public static void onOrderError(OrderError error, Order o) {
        String msg = error.getDisplayableString(o);
        Intent intent = Navigations.getOrderDetailPageIntentWithError(OrderError.toString(error), TigerAccountModel.currentAccountType());
        Notifications.notify(R.string.common_order_update, msg, intent, (int) error.getOrderId(), false, false);
    }

    private void onUpdateCurrencies(Intent intent) {
        // Failed or error broadcasts are ignored, so ExchangeModel keeps its previous rates.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            ArrayList<Currency> dtos = Currency.listFromGson(msg);

            ExchangeModel.updateCurrencies(dtos);
        }

    }

    /**
     * Tot upnl in user main currency
     */
    public double getTotalUpnlInMainCurrency() {
        // NaN means rates are not ready, as distinct from 0 for no holdings; a holding with raw
        // unrealized PnL 100 at rate 7.1 adds 710.
        if (!ExchangeModel.isExchangeRatesReady()) return Double.NaN;

        double total = 0;
        Map<String, Holding> f = getHoldings();
        if (null != f) {
            for (Holding holding : f.values()) {
                // Skip holdings of other regions
                if (holding.getRegion().isOther()) continue;
                total += holding.getRawUnrealPnl() * ExchangeModel.getExchangeRateVsMainCurrency(holding.getCurrency());
            }
        }
        return total;
    }

    /**
     * Static counterpart that converts each holding's PnL into the given currency through
     * ExchangeModel.exchange and skips other-region holdings.
     */
    public static double getTotalUnPnlInCurrency(Collection<Holding> list, String currency) {
        if (!ExchangeModel.isExchangeRatesReady()) return Double.NaN;

        double total = 0;
        if (null != list) {
            for (Holding holding : list) {
                // Skip holdings of other regions
                if (holding.getRegion().isOther()) continue;
                total += ExchangeModel.exchange(holding.getRawUnrealPnl(), holding.getCurrency(), currency);
            }
        }
        return total;
    }

    public boolean haveHolding() {
        return !CollectionUtil.isEmpty(getHoldings());
    }

    /**
     * Each warning fires only on a false-to-true change between the two snapshots; both intraday
     * warnings use notification id -2.
     */
    protected void checkRisk(IAsset preAssets, IAsset assets) {
        Intent intent = Navigations.getAssetDetailPageIntent();
        if (assets.isOvernightRisk() && !preAssets.isOvernightRisk()) {
            Notifications.notifyWithToast(R.string.common_overnight_risk_warning,
                    ResourceUtil.getString(R.string.common_your_overnight_risk_control_value),
                    intent, -3);
        }

        if (assets.isDayRisk() && !preAssets.isDayRisk()) {
            Notifications.notifyWithToast(R.string.common_intraday_risk_warning,
                    ResourceUtil.getString(R.string.common_your_intraday_risk_control_value),
                    intent, -2);
        }
        if (assets.isDayRiskVeryHigh() && !preAssets.isDayRiskVeryHigh()) {
            Notifications.notifyWithToast(R.string.common_intraday_risk_warning,
                    ResourceUtil.getString(R.string.common_your_intraday_risk_control_value_1),
                    intent, -2);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void checkDayTradeDrop(IAsset preAssets, IAsset assets) {
        // The previous snapshot decides whether a drop happened, and the warning text comes from
        // the new snapshot.
        if (preAssets.hasDayTradeDrop(assets)) {
            String msg = assets.getDayTradesWarning();
            Intent intent = Navigations.getAssetDetailPageIntent();
            Notifications.notifyWithToast(R.string.common_t_trade_change_alerts, msg, intent, -1);
        }
    }

    /**
     * When not ignored, it runs the day-trade check, then the risk warnings, then lets AssetModel
     * adjust settings for the risk change.
     */
    protected void checkOnAssetUpdate(IAsset preAssets, IAsset assets, boolean isIgnore) {
        if (isIgnore) {
            return;
        }
        checkDayTradeDrop(preAssets, assets);
        checkRisk(preAssets, assets);
        AssetModel.changeSettingAfterRiskChange(preAssets, assets);
    }

    /**
     * Once set, the flag stays true for the life of this instance.
     */
    public void readLoadAlert() {
        if (!isReadLoadAlert)
            isReadLoadAlert = true;
    }

    public boolean isReadLoadAlert() {
        return isReadLoadAlert;
    }
}
