/*
 * Shows the view model's inactive-order list for the host's segment, with paging of 20 orders per
 * request when isOrderPageEnabled is true. All loads go through loadCanceledList. doLoad and
 * reLoadData ask for the first page, and onLoadMore asks for the next one from the id of the last
 * order received. Responses arrive asynchronously through getOrderListInactive into
 * onCanceledOrderUpdateComplete. isFirstPage and mLastOrderId carry state from each request to its
 * response. Futures contract and quote broadcasts update the loaded orders in place.
 */
package com.quaroza.stock.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureQuote;
import base.stock.tiger.trade.data.RequestOrdersParams;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.activity.OrdersActivity;
import com.quaroza.stock.order.adapter.OrdersAdapter;
import com.quaroza.stock.order.utils.OrderUtils;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.BannerView;
import com.quaroza.stock.ui.widget.LoadMoreView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @see OrdersActivity
 */
public class OrdersCanceledFragment extends OrderTabListFragment implements OnOkCallback {
    private OrdersAdapter adapter;
    /**
     * Set when a request is sent and read when its response arrives, so the adapter knows whether
     * the rows start a new list.
     */
    private boolean isFirstPage = true;
    /**
     * Paging cursor: null until a response has a last item, and left unchanged by an empty
     * response.
     */
    private Long mLastOrderId = null;
    /**
     * Created only when paging is enabled; stays null otherwise.
     */
    private LoadMoreView loadMoreView = null;
    private BannerView bannerView;


    public static OrdersCanceledFragment newInstance() {

        Bundle args = new Bundle();

        OrdersCanceledFragment fragment = new OrdersCanceledFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected MyArrayAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_trade_orders;
    }

    @Override
    protected int getRefreshableListResId() {
        return R.id.prl_order_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (isOrderPageEnabled()) {
            loadMoreView = LoadMoreView.setLoadMoreView(getContext(), ptrController.getLoadMoreListViewContainer());
        }
        bannerView = rootView.findViewById(R.id.banner_tips);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = requireView().findViewById(R.id.empty_view_trade_orders);
        adapter = new OrdersAdapter(getContext(), OrdersActivity.getSegType(getActivity()));
        adapter.setUseNewOrderActionStyle(true);
        adapter.setCallback(this);

        listView.setAdapter(adapter);
        getViewModel().getOrderListInactive().observe(getViewLifecycleOwner(), this::onCanceledOrderUpdateComplete);
    }

    @Override
    protected void loadDataOnCreate() {
        // Loads only when already resumed.
        if (isResumed()) {
            doLoad();
        }
    }

    @Override
    public void reLoadData() {
        doLoad();
    }

    @Override
    protected void loadDataOnVisible() {
        super.loadDataOnVisible();
        // The 500 ms delay can outlive the fragment's attachment, so isAdded is checked before
        // requireActivity is called.
        bannerView.postDelayed(() -> {
            if (isAdded()) {
                OrderUtils.Companion.showHkDelayQuoteTips(requireActivity(), bannerView);
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.setVisibility(View.GONE);
    }

    public void doLoad() {
        loadCanceledList(true);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadCanceledList(false);
    }

    private void loadCanceledList(boolean isFirst) {
        // The first page always loads while the fragment is added; a load-more request is dropped
        // when paging is off.
        if (!isAdded()
                || (!isFirst && !isOrderPageEnabled())) {
            return;
        }
        showProgressBar();

        this.isFirstPage = isFirst;
        // With paging on, each request asks for 20 orders after lastOrderId. With paging off,
        // limit and cursor stay null.
        Integer limit = isOrderPageEnabled() ? 20 : null;
        Long lastOrderId = isFirst ? null : mLastOrderId;
        SegType segType = OrdersActivity.getSegType(getActivity());
        Integer limitCopy = limit;
        Long lastIdCopy = lastOrderId;
        RequestOrdersParams params = RequestOrdersParams.build(item -> {
            item.setSegType(segType);
            item.setConditionalOrder(false);
            item.setLimit(limitCopy);
            item.setLastOrderId(lastIdCopy);
            item.setPortfolioId(getPortfolioId());
            return null;
        });
        getViewModel().loadOrderList(requireActivity(), params);
        // The order count is requested only with the first page, not with each appended page.
        if (isFirst) {
            getViewModel().loadOrderCount(params, false);
        }
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Both futures broadcasts take the same path, since each one may complete data the other
        // left missing.
        registerEvent(Event.FUTURE_STORAGE_CONTRACT_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUpdateFutureContractQuote(intent);
            }
        });
        registerEvent(Event.FUTURE_STORAGE_QUOTES_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUpdateFutureContractQuote(intent);
            }
        });
    }

    private void onCanceledOrderUpdateComplete(List<Order> list) {
        updateAdapter(list);
        onLoadDataComplete(list != null);
        stopShimmer();
        addDisclosureIfNeeded();
    }

    /**
     * The cursor comes from the last item of the raw response, before sorting. For example, a page
     * ending with order 5001 makes the next load-more ask for orders after 5001.
     */
    private void updateAdapter(List<Order> list) {
        Order last = CollectionUtil.getLastItemNullable(list);
        if (last != null) {
            mLastOrderId = last.getOrderId();
        }
        if (list != null) {
            List<Order> orders = ElmeRioDataModel.sortOrders(list, false);
            // isFirstPage tells the adapter whether this page starts a new list or is appended,
            // with duplicate orders removed.
            adapter.addDataWithDuplicateRemoval(orders, isFirstPage);
            if (loadMoreView != null) {
                loadMoreView.setShowNoMoreView(!adapter.isEmpty());
            }
            if (isOrderPageEnabled()) {
                // A full page of 20 means more may follow, so load-more stays available. For
                // example, a page of 7 marks the end.
                boolean noMore = (orders == null || orders.size() < 20);
                ptrController.loadMoreFinish(adapter.isEmpty(), !noMore);
            }
        }
    }

    /**
     * Refreshes futures data in place on the adapter's orders, matched by order key, including
     * orders loaded before their quote or contract arrived. The adapter is notified afterwards.
     */
    private void onUpdateFutureContractQuote(Intent intent) {
        boolean isSuccess = IntentUtil.isSuccessWithoutError(intent);
        if (!isSuccess) {
            return;
        }
        Collection<Order> orders = adapter.getList();
        Map<String, FutureContract> contractMap = KernelService.getQuoteService().getFutureContracts();
        Map<String, FutureQuote> quoteMap = KernelService.getQuoteService().getFutureQuotes();
        if (!CollectionUtil.isEmpty(orders)) {
            for (Order order : orders) {
                if (order == null) {
                    continue;
                }
                if (quoteMap.containsKey(order.getKey())) {
                    order.setFutureQuote(quoteMap.get(order.getKey()));
                }
                if (contractMap.containsKey(order.getKey())) {
                    order.setFutureContract(contractMap.get(order.getKey()));
                }
            }
            // One notification after the whole loop, and only when there were orders to update.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getPosition() {
        // Index 2 is the item OrdersActiveFragment switches to after a successful quick cancel.
        return 2;
    }


    @Override
    public void onOK() {
    }

    @Override
    protected int getPtrChildViewId() {
        return R.id.prl_portfolio;
    }

    @Override
    protected int getLoadMoreListView() {
        return R.id.load_more_list_view_container;
    }

}
