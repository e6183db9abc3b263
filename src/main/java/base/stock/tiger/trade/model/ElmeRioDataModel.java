/*
 * Routes every trade-data read (assets, holdings, orders) to one of three lazily created storages.
 * currentStorage picks the storage on each call from the account mode: omnibus first, then
 * virtual, otherwise IB. Order lists go through one of two filterOrderList variants, which prune
 * the list in place, and then through sortAndFindMatchedBracketOrders. That step stamps each
 * attached-bracket or OCA order with its group's newest timestamp, so the comparators keep group
 * members next to each other. The static storage fields are shared by all callers, and clear and
 * clearOrders reset all three storages, not only the current one.
 */
package base.stock.tiger.trade.model;

import android.text.TextUtils;

import base.stock.data.Currency;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.data.GlobalAsset;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderLeg;
import com.quaroza.kernel.data.trade.OrderSortData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model数据类，所有交易相关数据访问收口处
 */
public class ElmeRioDataModel {
    private static IbTradeDataStorage ibTradeDataStorage;
    private static OmnibusTradeDataStorage omnibusTradeDataStorage;
    private static VirtualTradeDataStorage virtualTradeDataStorage;

    /**
     * Creates all three storages up front; each getter below also creates its storage on first
     * use.
     */
    public static void init() {
        iBInstance();
        omnibusInstance();
        virtualInstance();
    }

    public static OmnibusTradeDataStorage omnibusInstance() {
        if (omnibusTradeDataStorage == null) {
            omnibusTradeDataStorage = new OmnibusTradeDataStorage();
        }
        return omnibusTradeDataStorage;
    }

    public static VirtualTradeDataStorage virtualInstance() {
        if (virtualTradeDataStorage == null) virtualTradeDataStorage = new VirtualTradeDataStorage();
        return virtualTradeDataStorage;
    }

    public static IbTradeDataStorage iBInstance() {
        if (ibTradeDataStorage == null) {
            ibTradeDataStorage = new IbTradeDataStorage();
        }
        return ibTradeDataStorage;
    }

    @Deprecated
    public static IAsset getAssets() {
        return getMainAssets();
    }

    /**
     * true maps to FUT and false to SEC; digiccy and fund segments can only be reached through the
     * SegType overload.
     */
    public static IAsset getAssets(boolean isFuture) {
        return getAssets(isFuture ? SegType.FUT : SegType.SEC);
    }

    public static IAsset getAssets(SegType segType) {
        // A null segment falls back to SEC.
        return currentStorage().getAsset(segType != null ? segType : SegType.SEC);
    }

    public static IAsset getAssets(final Contract contract) {
        return getAssets(SegType.fromContract(contract));
    }

    public static IAsset getMainAssets() {
        return currentStorage().getAsset();
    }

    /**
     * Order matters: if both the omnibus and virtual flags are set, omnibus wins. The choice is
     * made again on every call, so a storage reference held by a caller does not follow later mode
     * changes.
     */
    public static BaseTradeDataStorage currentStorage() {
        if (TigerAccountModel.isUsingOmnibus()) {
            return omnibusInstance();
        } else if (ElmeRioModel.isUsingVirtual()) {
            return virtualInstance();
        } else {
            return iBInstance();
        }
    }

    public static Map<Long, Order> getOrders() {
        return currentStorage().getOrders();
    }

    @Deprecated
    public static Map<String, Holding> getHoldings() {
        return currentStorage().getHoldings();
    }

    public static Map<String, Holding> getHoldings(final SegType segType) {
        return currentStorage().getHoldings(segType);
    }

    /**
     * 返回当前账号的全部持仓
     *
     * @return 当前账号持仓
     */
    public static Map<String, Holding> getCurrentAccountHoldings() {
        // Omnibus and virtual modes return holdings for every segment via getAllHoldings; IB mode
        // uses the current storage's unsegmented getHoldings.
        if (ElmeRioModel.isUsingOmnibus()) {
            return omnibusInstance().getAllHoldings();
        } else if (ElmeRioModel.isUsingVirtual()) {
            return virtualInstance().getAllHoldings();
        } else {
            return currentStorage().getHoldings();
        }
    }

    /**
     * 返回综合分段持仓
     */
    public static Map<String, Holding> getOmnibusHoldings(SegType segType) {
        return omnibusInstance().getHoldings(segType);
    }

    @Deprecated
    public static Holding getHolding(final String key) {
        return currentStorage().getHolding(key);
    }


    /**
     * 基于contract取holding,主要是digiccy
     */
    public static Holding getHolding(final Contract contract) {
        // Digiccy trade keys are rewritten before lookup; all other contracts are looked up by
        // their trade key unchanged.
        if (contract == null) {
            return null;
        }
        if (contract.isDigiccy()) {
            String contractKey = contract.getTradeKey();
            // A key is shortened only if it ends in "CC", StringUtil.getSize reports 2 for '.',
            // and its last segment, dot included, is at most 5 characters; the middle segment is
            // then dropped. Example: "X.Y.CC" has the last segment ".CC" (3 chars), so it becomes
            // "X" + ".CC" = "X.CC".
            if (contractKey.endsWith("CC")) {
                int cnt = StringUtil.getSize(contractKey, '.');
                if (cnt == 2) {
                    int index = contractKey.lastIndexOf(".");
                    if (contractKey.substring(index).length() <= 5) {
                        contractKey = contractKey.substring(0, contractKey.indexOf("."))
                                + contractKey.substring(contractKey.lastIndexOf("."));
                    }
                }
            }
            return currentStorage().getHolding(contractKey);
        } else {
            return currentStorage().getHolding(contract.getTradeKey());
        }
    }

    @Deprecated
    public static boolean haveHolding(final String key) {
        final Holding h = getHolding(key);
        // A holding that exists but has zero position counts as no holding.
        return h != null && h.getPosition() != 0;
    }

    /**
     * position不等于0才出现
     */
    public static boolean haveHolding(final Contract contract) {
        final Holding h = getHolding(contract);
        return h != null && h.getPosition() != 0;
    }

    public static boolean haveHolding() {
        return currentStorage().haveHolding();
    }

    public static double getTotalUpnlInMainCurrency() {
        return currentStorage().getTotalUpnlInMainCurrency();
    }

    public static String getMainCurrency() {
        // Omnibus and virtual accounts report USD; only IB storage supplies its own main currency.
        if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) {
            return Currency.USD.getName();
        } else {
            return iBInstance().getMainCurrency();
        }
    }

    /**
     * The day-trade limit is read from the SEC segment asset only.
     */
    public static boolean needWarnDayTrade() {
        IAsset asset = getAssets(false);
        return asset.isDayTradeLimited();
    }

    /**
     * Returns null both when the storage has no order map and when the id is absent from it.
     */
    public static Order getOrder(long orderId) {
        Map<Long, Order> orders = getOrders();
        return orders != null ? orders.get(orderId) : null;
    }

    /**
     * Copies the map values into a new list, so filtering and sorting never touch the storage's
     * map. Returns the visible, incomplete orders that match key, newest first, or null when there
     * is no order map. An empty or null key removes every order and yields an empty list.
     */
    public static List<Order> getActiveOrders(final String key) {
        Map<Long, Order> orderMap = ElmeRioDataModel.getOrders();
        if (orderMap != null) {
            ArrayList<Order> list = new ArrayList<>(orderMap.values());
            return filterOrderList(list, key, COMPARATOR_TIME_REVERSE_WITH_ATTACH);
        }
        return null;
    }

    /**
     * segType must be non-null. FUT keeps futures and DIGI keeps digiccy; any other segment, FUND
     * included, keeps only orders that are not futures, digiccy or fund. Null values are skipped
     * in every branch.
     */
    public static List<Order> getFilteredOrders(boolean keepActive, SegType segType) {
        final Map<Long, Order> orderMap = getOrders();
        final ArrayList<Order> orders = new ArrayList<>();
        if (!CollectionUtil.isEmpty(orderMap)) {
            for (Map.Entry<Long, Order> holdingEntry : orderMap.entrySet()) {
                if (segType.isFut()) {
                    if (holdingEntry.getValue() != null && holdingEntry.getValue().isFuture()) {
                        orders.add(holdingEntry.getValue());
                    }
                } else if (segType.isDigi()) {
                    if (holdingEntry.getValue() != null && holdingEntry.getValue().isDigiccy()) {
                        orders.add(holdingEntry.getValue());
                    }
                } else {
                    if (holdingEntry.getValue() != null && !holdingEntry.getValue().isFuture() &&
                            !holdingEntry.getValue().isDigiccy() && !holdingEntry.getValue().isFund()) {
                        orders.add(holdingEntry.getValue());
                    }
                }
            }
        }
        return filterOrderList(orders, keepActive, COMPARATOR_TIME_REVERSE_WITH_ATTACH);
    }

    public static List<Order> sortOrders(List<Order> orders, boolean keepActive) {
        return sortOrders(orders, keepActive, COMPARATOR_TIME_REVERSE_WITH_ATTACH);
    }

    /**
     * Changes and returns the same list it is given; the raw-typed comparator must accept Order.
     */
    public static List<Order> sortOrders(List<Order> orders, boolean keepActive, Comparator sortComparator) {
        return filterOrderList(orders, keepActive, sortComparator);
    }

    /**
     * Keeps an order only if it is non-null, not hidden, not complete and matches key; all others
     * are removed in place, so the caller's list must be mutable.
     */
    private static List<Order> filterOrderList(List<Order> orders, final String key, Comparator sortComparator) {
        if (orders != null) {
            Iterator<Order> iterator = orders.iterator();
            while (iterator.hasNext()) {
                Order next = iterator.next();
                if (next != null && !next.isHide() && !next.isComplete() && equalsKey(next, key)) {
                    continue;
                }
                iterator.remove();
            }
        }
        sortAndFindMatchedBracketOrders(orders, sortComparator);
        return orders;
    }

    /**
     * A non-multi-leg order matches only through Order.equalsKey. A multi-leg order also matches
     * on its trade key or on the key of any of its legs.
     */
    private static boolean equalsKey(Order order, String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (!order.isMLEG()) {
            return order.equalsKey(key);
        }
        if (order.equalsKey(key)) {
            return true;
        }
        if (TextUtils.equals(order.getTradeKey(), key)) {
            return true;
        }
        List<OrderLeg> orderLegs = order.getOrderLegs();
        if (orderLegs != null) {
            for (OrderLeg orderLeg : orderLegs) {
                if (TextUtils.equals(orderLeg.getKey(), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Nulls are always removed; hidden and complete orders are removed only when keepActive is
     * true. Removal happens in place.
     */
    private static List<Order> filterOrderList(List<Order> orders, boolean keepActive, Comparator sortComparator) {
        if (orders != null) {
            Iterator<Order> iterator = orders.iterator();
            while (iterator.hasNext()) {
                Order next = iterator.next();
                if (next == null || (keepActive && (next.isHide() || next.isComplete()))) {
                    iterator.remove();
                }
            }
        }
        sortAndFindMatchedBracketOrders(orders, sortComparator);
        return orders;
    }


    /**
     * <pre>
     *  排序规则：
     *  1. 找到所有附加单对应的主单号(parentId)
     *  2. 找到所有oca单的组号（ocaGroupId）
     *  3. 根据主单号以及oca组号的【最后更新时间（lastModifiedTime）,订单号（orderId）】，更新到orderSortData
     *  4. 根据【订单的orderSortData,订单类型，最后更新时间（lastModifiedTime）,订单号（orderId）】排序
     * </pre>
     */
    public static void sortAndFindMatchedBracketOrders(List<Order> orders, Comparator sortComparator) {
        // Every element must be non-null, because each one is dereferenced; both filterOrderList
        // variants remove nulls before calling here.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        Map<Long, OrderSortData> parentSortDatas = new HashMap<>();
        Map<Long, OrderSortData> ocaSortDatas = new HashMap<>();
        //记住附加单的mainOrder中的最新订单，并以最新订单的时间为基准进行计算；
        for (Order order : orders) {
            // A main order is grouped under its own id and an additional order under its parentId,
            // so all legs of a bracket share one entry. The entry keeps the newest
            // lastModifiedTime, and the larger orderId wins ties. Example: main order 10 at time
            // 100 and child 11 (parent 10) at time 200 give group 10 the data (200, 11), so both
            // later sort as if modified at 200.
            if (order.isAttachOrderCompat()) {
                Long orderId = order.isAdditional() ? order.getParentId() : order.getOrderId();
                OrderSortData parentSortData = parentSortDatas.get(orderId);
                if (parentSortData == null) {
                    parentSortData = new OrderSortData();
                    parentSortDatas.put(orderId, parentSortData);
                }
                if (parentSortData.getLastModifiedTime() == 0
                        || parentSortData.getLastModifiedTime()
                        < order.getLastModifiedTime()
                        || (parentSortData.getLastModifiedTime()
                        == order.getLastModifiedTime()
                        && parentSortData.getOrderId()
                        < order.getOrderId())) {
                    parentSortData.set(order.getLastModifiedTime(), order.getOrderId(), order.getSymbol());
                }
            }
            // OCA orders are grouped by ocaGroupId using the same newest-time, larger-id rule; one
            // order can belong to both an attach group and an OCA group.
            if (order.isOcaOrder()) {
                Long ocaGroupId = order.getOcaGroupId();
                OrderSortData parentSortData = ocaSortDatas.get(ocaGroupId);
                if (parentSortData == null) {
                    parentSortData = new OrderSortData();
                    ocaSortDatas.put(ocaGroupId, parentSortData);
                }
                if (parentSortData.getLastModifiedTime() == 0
                        || parentSortData.getLastModifiedTime()
                        < order.getLastModifiedTime()
                        || (parentSortData.getLastModifiedTime()
                        == order.getLastModifiedTime()
                        && parentSortData.getOrderId()
                        < order.getOrderId())) {
                    parentSortData.set(order.getLastModifiedTime(), order.getOrderId(), order.getSymbol());
                }
            }
        }

        //将以上顺序应用到该组中全部的order
        for (Order order : orders) {
            // Group data can only be attached once every group is complete, which is why this is a
            // second pass; the comparator's getSortData reads what is set here.
            if (order.isAttachOrderCompat()) {
                Long orderId = order.isAdditional() ? order.getParentId() : order.getOrderId();
                OrderSortData parentSortData = parentSortDatas.get(orderId);
                if (parentSortData != null) {
                    order.set_ParentSortData(parentSortData);
                }
            }
            if (order.isOcaOrder()) {
                Long ocaGroupId = order.getOcaGroupId();
                OrderSortData parentSortData = ocaSortDatas.get(ocaGroupId);
                if (parentSortData != null) {
                    order.set_OcaSortData(parentSortData);
                }
            }
        }

        // Sorts in place; the comparator is raw-typed and is not checked here.
        Collections.sort(orders, sortComparator);
    }

    /**
     * Two orders in the same bracket group compare by role, and two in the same OCA group compare
     * by whether they are LMT. Every other pair compares by sort data: the group's data when its
     * time is nonzero, otherwise the order's own time, id and symbol. Descending time, then
     * descending id, puts the newest first.
     */
    private static class TimeReverseWithAttachComparator implements Comparator<Order> {
        /**
         * Each side needs its own per-thread scratch object, because getSortData writes into the
         * one it is given; with a shared object, the right order's values would overwrite the
         * left's inside a single compare.
         */
        private final ThreadLocal<OrderSortData> lLocal = new OrderSortData.Local();
        private final ThreadLocal<OrderSortData> rLocal = new OrderSortData.Local();

        @Override
        public int compare(Order lhs, Order rhs) {
            // Group matching is the same as in sortAndFindMatchedBracketOrders: additional orders
            // use parentId and main orders use their own orderId.
            if (lhs.isAttachOrderCompat() && rhs.isAttachOrderCompat() && (lhs.isAdditional() ?
                    lhs.getParentId() : lhs.getOrderId()) == (rhs.isAdditional() ?
                    rhs.getParentId() : rhs.getOrderId())) {
                //如果是附加单，且两个单orderId一样
                //主单在前
                if (!lhs.isAdditional() && rhs.isAdditional()) {
                    return -1;
                } else if (lhs.isAdditional() && !rhs.isAdditional()) {
                    return 1;
                } else {
                    //止盈单在前
                    if (lhs.isAdditionalProfitCompat() && !rhs.isAdditionalProfitCompat()) {
                        return -1;
                    } else if (!lhs.isAdditionalProfitCompat() && rhs.isAdditionalProfitCompat()) {
                        return 1;
                    }
                    //其他保持不变
                    return 0;
                }
            } else if (lhs.isOcaOrder() && rhs.isOcaOrder() && lhs.getOcaGroupId() == rhs.getOcaGroupId()) {
                //OCA单保持两个单连续
                //LMT在STP前
                if (lhs.isOcaLMT() && !rhs.isOcaLMT()) {
                    return -1;
                } else if (!lhs.isOcaLMT() && rhs.isOcaLMT()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                OrderSortData lSortData = getSortData(lhs, lLocal.get());
                OrderSortData rSortData = getSortData(rhs, rLocal.get());

                return compare(lSortData, rSortData);
            }
        }


        /**
         * Attach-group data takes precedence, then OCA-group data. A zero lastModifiedTime marks
         * data as unset, so if every order in a group has time 0, each order falls back to its own
         * values.
         */
        private OrderSortData getSortData(Order lhs, OrderSortData sortData) {
            if (lhs.get_ParentSortData().getLastModifiedTime() != 0) {
                return lhs.get_ParentSortData();
            }
            if (lhs.get_OcaSortData().getLastModifiedTime() != 0) {
                return lhs.get_OcaSortData();
            }

            return sortData.set(lhs.getLastModifiedTime(), lhs.getOrderId(), lhs.getSymbol());
        }

        /**
         * Returns a negative value for the newer item, so the sort is descending: time 200 comes
         * before 100, and at equal times order id 12 comes before 11.
         */
        protected int compare(OrderSortData lSortData, OrderSortData rSortData) {
            if (lSortData.getLastModifiedTime() > rSortData.getLastModifiedTime()) {
                return -1;
            } else if (lSortData.getLastModifiedTime() < rSortData.getLastModifiedTime()) {
                return 1;
            } else {
                if (lSortData.getOrderId() > rSortData.getOrderId()) {
                    return -1;
                } else if (lSortData.getOrderId() < rSortData.getOrderId()) {
                    return 1;
                }
                return 0;
            }
        }
    }


    public final static Comparator<Order> COMPARATOR_TIME_REVERSE_WITH_ATTACH = new TimeReverseWithAttachComparator();
    /**
     * Sorts by ascending symbol first, then newest first. For grouped orders the symbol comes from
     * the group's newest member, and it must be non-null.
     */
    public final static Comparator<Order> COMPARATOR_SYMBOL_ASC_TIME_REVERSE_WITH_ATTACH = new TimeReverseWithAttachComparator() {

        @Override
        protected int compare(OrderSortData lSortData, OrderSortData rSortData) {
            if (lSortData.getSymbol().compareTo(rSortData.getSymbol()) < 0) {
                return -1;
            } else if (lSortData.getSymbol().compareTo(rSortData.getSymbol()) > 0) {
                return 1;
            } else {
                return super.compare(lSortData, rSortData);
            }
        }
    };

    /**
     * Sorts by descending symbol, then reuses the base comparison of time and id.
     */
    public final static Comparator<Order> COMPARATOR_SYMBOL_DESC_TIME_REVERSE_WITH_ATTACH = new TimeReverseWithAttachComparator() {

        @Override
        protected int compare(OrderSortData lSortData, OrderSortData rSortData) {
            if (lSortData.getSymbol().compareTo(rSortData.getSymbol()) > 0) {
                return -1;
            } else if (lSortData.getSymbol().compareTo(rSortData.getSymbol()) < 0) {
                return 1;
            } else {
                return super.compare(lSortData, rSortData);
            }
        }
    };

    /**
     * In omnibus or virtual mode, when the current storage has the matching type, returns that
     * storage's segment asset after exchange(currency). Otherwise it returns a new OmnibusAsset
     * instead of null. The convenience getters below pass a null currency.
     */
    public static OmnibusAsset getOmnibusAsset(SegType secType, Currency currency) {
        if (ElmeRioModel.isUsingOmnibus() && currentStorage() instanceof OmnibusTradeDataStorage) {
            return ((OmnibusTradeDataStorage) currentStorage()).getAsset(secType).exchange(currency);
        } else if (ElmeRioModel.isUsingVirtual() && currentStorage() instanceof VirtualTradeDataStorage) {
            return ((VirtualTradeDataStorage) currentStorage()).getAsset(secType).exchange(currency);
        } else {
            return new OmnibusAsset();
        }
    }

    public static OmnibusAsset getOmnibusSecAsset() {
        return getOmnibusAsset(SegType.SEC, null);
    }

    public static OmnibusAsset getOmnibusFutAsset() {
        return getOmnibusAsset(SegType.FUT, null);
    }

    public static OmnibusAsset getOmnibusDigiAsset() {
        return getOmnibusAsset(SegType.DIGI, null);
    }

    public static OmnibusAsset getOmnibusFundAsset() {
        return getOmnibusAsset(SegType.FUND, null);
    }

    /**
     * A NaN net liquidation means there is no fund asset; the digiccy check below uses the same
     * test.
     */
    public static boolean hasOmnibusFundAsset() {
        OmnibusAsset fundAsset = ElmeRioDataModel.getOmnibusFundAsset();
        return !Double.isNaN(fundAsset.getNetLiquidation());
    }

    public static boolean hasOmnibusDigiccyAsset() {
        OmnibusAsset digiAsset = ElmeRioDataModel.getOmnibusDigiAsset();
        return !Double.isNaN(digiAsset.getNetLiquidation());
    }

    public static GlobalAsset getGlobalSecAsset() {
        // Returns the IB storage asset only when ElmeRioModel.isUsingFdOrNd is true and the
        // current storage is IB; otherwise returns a new GlobalAsset.
        if (ElmeRioModel.isUsingFdOrNd() && currentStorage() instanceof IbTradeDataStorage) {
            return ((IbTradeDataStorage) currentStorage()).getAsset();
        } else {
            return new GlobalAsset();
        }
    }

    /**
     * Clears all three storages, whichever is current, so switching mode afterwards finds no
     * leftover data.
     */
    public static void clear() {
        iBInstance().clear();
        omnibusInstance().clear();
        virtualInstance().clear();
    }

    public static void clearOrders() {
        iBInstance().clearOrders();
        omnibusInstance().clearOrders();
        virtualInstance().clearOrders();
    }

    /**
     * 净资产
     */
    public static double getNetLiquidation(SegType type, Currency currency) {
        return ElmeRioDataModel.getAssets(type).getNetLiquidation(currency);
    }

    public static double getTodayPnl(SegType type, Currency currency) {
        return ElmeRioDataModel.getAssets(type).getTodayPnl(currency);
    }
}
