/*
 * Inflates the layout each subclass names and calls initView once the view exists. Every getter
 * and action call goes through a single host field set from outside; until it is set, getters
 * return null or false and actions are dropped. The IOrderTypeLiteFragment callbacks default to
 * empty bodies that subclasses override.
 */
package base.stock.trade.ui.placeorder.ordertype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import java.util.Map;

import base.stock.app.BaseFragment;
import base.stock.tiger.trade.data.PlaceOrderInfo;
import base.stock.tiger.trade.data.omnibus.TradeQuantityData;

import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderSide;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.stock.ui.keyboard.StockKeyboardLite;
import com.quaroza.stock.ui.widget.CustomNestedScrollView;

/**
 * Base of the order-type forms of the lite place-order screen (one fragment per kind of order
 * type). The order being edited lives in the host screen ({@link IOrderTypeLiteHost}); the getters
 * here read it from there, and the user's actions are reported back to it.
 */
public abstract class BaseOrderTypeLiteFragment extends BaseFragment implements IOrderTypeLiteFragment, View.OnClickListener {

    /**
     * Null until setOrderTypeHost is called; each accessor below checks it, so forms must cope
     * with null values before the host is attached.
     */
    private IOrderTypeLiteHost orderTypeHost;

    /**
     * Set it before the view is created if a subclass reads host state in initView, because
     * onViewCreated calls initView right away.
     */
    public void setOrderTypeHost(IOrderTypeLiteHost host) {
        this.orderTypeHost = host;
    }

    public IOrderTypeLiteHost getOrderTypeHost() {
        return orderTypeHost;
    }

    @LayoutRes
    protected abstract int getFragmentLayoutRes();

    public abstract void showLoading(@StringRes int stringRes);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would return the container instead of the form's root.
        return inflater.inflate(getFragmentLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that BaseFragment's own view setup is finished before the subclass
        // binds its views.
        initView();
    }

    /** Binds the form's views; called once the layout is inflated. */
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    // region host state

    public String getCurrency() {
        // Object getters return null without a host, so callers must null-check even the currency
        // and contract.
        return orderTypeHost == null ? null : orderTypeHost.getCurrency();
    }

    public IBContract getContract() {
        return orderTypeHost == null ? null : orderTypeHost.getContract();
    }

    public ContractInfo getContractInfo() {
        return orderTypeHost == null ? null : orderTypeHost.getContractInfo();
    }

    public StockMarket getStockMarket() {
        return orderTypeHost == null ? null : orderTypeHost.getStockMarket();
    }

    public OrderType getOrderType() {
        return orderTypeHost == null ? null : orderTypeHost.getOrderType();
    }

    public OrderSide getOrderSide() {
        return orderTypeHost == null ? null : orderTypeHost.getOrderSide();
    }

    public OrderOrientation getOrderOrientation() {
        return orderTypeHost == null ? null : orderTypeHost.getOrderOrientation();
    }

    public PlaceOrderInfo getPlaceOrderInfo() {
        return orderTypeHost == null ? null : orderTypeHost.getPlaceOrderInfo();
    }

    public TradeQuantityData getTradeQuantityData() {
        return orderTypeHost == null ? null : orderTypeHost.getTradeQuantityData();
    }

    public Holding getHolding() {
        return orderTypeHost == null ? null : orderTypeHost.getHolding();
    }

    public Order getModifyOrder() {
        return orderTypeHost == null ? null : orderTypeHost.getModifyOrder();
    }

    /**
     * Boolean queries answer false without a host, so the form then acts as neither a modify nor a
     * close order.
     */
    public boolean isModify() {
        return orderTypeHost != null && orderTypeHost.isModify();
    }

    public boolean isClose() {
        return orderTypeHost != null && orderTypeHost.isClose();
    }

    public boolean isPlaceOrderInfoReady() {
        return orderTypeHost != null && orderTypeHost.isPlaceOrderInfoReady();
    }

    public boolean isOrderInfoReady() {
        return orderTypeHost != null && orderTypeHost.isOrderInfoReady();
    }

    /**
     * Same as calling the overload with ignoreOrderType false.
     */
    public boolean isTradingFracShare() {
        return isTradingFracShare(false);
    }

    public boolean isTradingFracShare(boolean ignoreOrderType) {
        return orderTypeHost != null && orderTypeHost.isTradingFracShare(ignoreOrderType);
    }

    public StockKeyboardLite getKeyboard() {
        return orderTypeHost == null ? null : orderTypeHost.getKeyboard();
    }

    public CustomNestedScrollView getScrollView() {
        return orderTypeHost == null ? null : orderTypeHost.getScrollView();
    }

    /** Asks the host to estimate the quantity that can be traded (after a short delay if asked). */
    public void getEstimateQuantity() {
        // The no-argument form always asks for the delayed estimate; call
        // getEstimateQuantity(false) for an immediate one.
        getEstimateQuantity(true);
    }

    public void getEstimateQuantity(boolean delay) {
        if (orderTypeHost != null) orderTypeHost.getEstimateQuantity(delay);
    }

    /** Lets the host review the order before the form submits it; false stops the submission. */
    public boolean reviewOrder() {
        // Without a host this returns false, so the submission stops.
        return orderTypeHost != null && orderTypeHost.reviewOrder();
    }

    // endregion

    // region IOrderTypeLiteFragment defaults

    @Override
    public void clean() {
    }

    /**
     * Convenience overload that sends no extras (null).
     */
    public void onActionClick(@NonNull String action) {
        onActionClick(action, null);
    }

    @Override
    public void onActionClick(@NonNull String action, @Nullable Map<String, String> extras) {
        // The action is silently dropped when no host is set.
        if (orderTypeHost != null) orderTypeHost.onActionClick(action, extras);
    }

    public void onActionContentEdit(@NonNull String action) {
        onActionContentEdit(action, null);
    }

    @Override
    public void onActionContentEdit(@NonNull String action, @Nullable Map<String, String> extras) {
        if (orderTypeHost != null) orderTypeHost.onActionContentEdit(action, extras);
    }

    /**
     * Empty by default; a subclass overrides it only if it reacts to a newly selected contract.
     */
    @Override
    public void onContractSelected(@Nullable IBContract contract) {
    }

    /**
     * Empty by default; forms that show the tradable quantity override it to read the host's
     * estimate.
     */
    @Override
    public void onLoadEstimateQuantity(@Nullable TradeQuantityData tradeQuantityData) {
    }

    /**
     * Empty by default; isUnderTouch tells an override whether the user is dragging the page.
     */
    @Override
    public void onPageScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY, boolean isUnderTouch) {
    }

    // endregion
}
