/*
 * Shows the view model's active, non-conditional orders for the host's segment and lets the user
 * select several of them for quick cancellation. onActivityCreated builds the adapter, may add the
 * quick-cancel footer, and observes the active-order LiveData. Loads from onResume, reLoadData,
 * loadDataOnCreate and the broadcast handlers all go through loadOrders, and their results arrive
 * in onLoadOrderComplete. Quick-cancel mode is entered from the footer link, which enables
 * selection and shows the cancel bar. It is left through hideQuickCancelOrder, called by the
 * cancel button and by every QuickCancelOrderActivity result.
 */
package com.quaroza.stock.order.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.tiger.trade.data.RequestOrdersParams;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.SDKFeatureConfig;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.ui.MessageBottomSheet;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.activity.OrdersActivity;
import com.quaroza.stock.order.activity.QuickCancelOrderActivity;
import com.quaroza.stock.order.adapter.OrdersAdapter;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.BannerView;

import java.util.List;

import kotlin.Unit;

/**
 * @see OrdersActivity
 */
public class OrdersActiveFragment extends OrderTabListFragment {
    /**
     * Created in onActivityCreated, after the click listeners in onCreateView; those listeners
     * only use it when they fire.
     */
    private OrdersAdapter adapter;
    /**
     * Quick-cancel entry row under the list; it stays null unless the ElmeRioModel and
     * feature-config check in onActivityCreated passes.
     */
    private View footer;

    private Button btnQuickCancer;
    private View layoutQuickCancel;
    private BannerView bannerView;
    private CheckBox selectAll;
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created. Any result leaves quick-cancel mode. On RESULT_OK the host
     * OrdersActivity moves to item 2 without animation, the value OrdersCanceledFragment returns
     * from getPosition.
     */
    private final ActivityResultLauncher<Intent> quickCancelOrderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        hideQuickCancelOrder();
        if (result.getResultCode() == Activity.RESULT_OK && getActivity() instanceof OrdersActivity) {
            ((OrdersActivity) getActivity()).setCurrentItem(2, false);
        }
    });


    public static OrdersActiveFragment newInstance() {

        Bundle args = new Bundle();

        OrdersActiveFragment fragment = new OrdersActiveFragment();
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
        btnQuickCancer = rootView.findViewById(R.id.btn_quick_cancel);
        // progressBar is an inherited field, pointed here at this layout's container so the inner
        // progress helpers toggle it.
        progressBar = rootView.findViewById(R.id.progress_container);
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        selectAll = rootView.findViewById(R.id.checkbox_select_all);
        layoutQuickCancel = rootView.findViewById(R.id.layout_quick_cancel);
        bannerView = rootView.findViewById(R.id.banner_tips);
        // Hands QuickCancelOrderActivity the adapter's current selection and the host's segment
        // type; quickCancelOrderLauncher handles the result.
        btnQuickCancer.setOnClickListener(v ->
                quickCancelOrderLauncher.launch(QuickCancelOrderActivity.addExtra(new Intent(getContext(), QuickCancelOrderActivity.class), adapter.getSelectedOrder(), OrdersActivity.getSegType(getActivity()))));
        btnCancel.setOnClickListener(v -> {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "批量撤单-点击取消", false);
            hideQuickCancelOrder();
        });
        // Runs on user taps and also on programmatic state changes, such as the reset in
        // hideQuickCancelOrder; the adapter applies the choice through selectedAllButLessTwenty.
        selectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "批量撤单-勾选全部", false);
            adapter.selectedAllButLessTwenty(isChecked);
        });
        return rootView;
    }

    /**
     * The reverse of the footer click handler. Unchecking select-all here runs its listener with
     * false if it was checked, which also logs that listener's tracking event, before selection is
     * switched off in the adapter.
     */
    private void hideQuickCancelOrder() {
        ViewUtil.setVisibleOrGone(layoutQuickCancel, false);
        ViewUtil.setVisibleOrGone(footer, true);
        selectAll.setChecked(false);
        adapter.setSelectedEnable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // emptyView is inherited; it is looked up here because the base class needs it before data
        // arrives.
        emptyView = requireView().findViewById(R.id.empty_view_trade_orders);
        String[] strings = getResources().getStringArray(R.array.string_order_list_type);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_spinner_single_line, strings);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line);

        // The segment type is fixed when the adapter is built, so each fragment instance is tied
        // to one segment.
        adapter = new OrdersAdapter(getContext(), OrdersActivity.getSegType(getActivity()));
        adapter.setUseNewOrderActionStyle(true);
        // Starting an action on a row raises the inner progress bar; the TRADE_ORDER_CANCEL
        // handler hides it again.
        adapter.setOrderActionsViewListener(order -> showInnerProgressBar());
        // The quick-cancel button is enabled when this change was a check or when the adapter
        // still reports any selected order. The select-all label is refreshed with the count read
        // from getSelectedOrder.
        adapter.setOrderSelectedListener((order, isChecked) -> {
            int selected = adapter.getSelectedOrder().size();
            if (isChecked) {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "批量撤单-勾选单只股票", false);
            }
            btnQuickCancer.setEnabled(isChecked || selected > 0);
            selectAll.setText(ResourceUtil.getString(R.string.common_select_alls_, selected));
        });
        // The footer exists only when ElmeRioModel reports omnibus or virtual use and the SDK
        // feature config turns quick cancel on.
        if ((ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) && SDKFeatureConfig.Companion.getConfig().getShowQuickCancelOrder()) {
            footer = LayoutInflater.from(getContext()).inflate(R.layout.list_footer_order, listView, false);
            // Enters quick-cancel mode: selection on, cancel bar shown, footer hidden, and the
            // label set to the current selection count.
            footer.findViewById(R.id.text_quick_cancel_order).setOnClickListener(v -> {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "批量撤单入口", false);
                adapter.setSelectedEnable(true);
                ViewUtil.setVisibleOrGone(layoutQuickCancel, true);
                ViewUtil.setVisibleOrGone(footer, false);
                selectAll.setText(ResourceUtil.getString(R.string.common_select_alls_, adapter.getSelectedOrder().size()));
            });
            // Added before setAdapter, which ListView required on older platform versions.
            listView.addFooterView(footer);
        }
        listView.setAdapter(adapter);
        // The observer is tied to the fragment view's lifecycle, not the activity's.
        getViewModel().getOrderListActive().observe(getViewLifecycleOwner(), this::onLoadOrderComplete);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list without the refresh flag; the banner is hidden on both
        // resume and pause.
        loadOrders(false);
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        loadOrders(false);
    }

    private void showInnerProgressBar() {
        // progressBar can be null when the layout has no progress container, so both helpers check
        // it first.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideInnerProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Shows the base progress indicator, then loads; loadOrders shows it again, which is
        // harmless.
        showProgressBar();
        loadOrders(false);
    }

    /**
     * @param isRefresh 是否是刷新
     */
    private void loadOrders(boolean isRefresh) {
        // Both view-model calls share one params object: the host's segment, non-conditional
        // orders only, and the base class's portfolio id. isRefresh only reaches the count
        // request. The list itself comes back asynchronously through getOrderListActive.
        showProgressBar();
        SegType segType = OrdersActivity.getSegType(getActivity());
        RequestOrdersParams params = RequestOrdersParams.build(param -> {
            param.setSegType(segType);
            param.setConditionalOrder(false);
            param.setPortfolioId(getPortfolioId());
            // The builder takes a Kotlin function returning Unit, so Java must return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
        getViewModel().loadOrderList(requireActivity(), params);
        getViewModel().loadOrderCount(params, isRefresh);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();

        // After any cancel attempt: report a failure message if there is one, reload with the
        // refresh flag, and drop the inner progress bar raised when the row action began.
        registerEvent(Event.TRADE_ORDER_CANCEL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCancelOrderComplete(intent);
                loadOrders(true);
                hideInnerProgressBar();
            }
        });
        registerEvent(Event.TAB_CONDITION_ORDERS_REFRESH, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Skipped while not resumed, because onResume reloads anyway.
                if (isResumed()) {
                    loadOrders(true);
                }
            }
        });
    }


    /**
     * A null list marks a failed load: the adapter keeps its old rows and onLoadDataComplete gets
     * false. Any non-null list, even an empty one, hides the footer when empty. It is then passed
     * to sortAndFindMatchedBracketOrders with the reverse-time comparator and replaces the adapter
     * contents.
     */
    private void onLoadOrderComplete(List<Order> list) {
        if (list != null) {
            ViewUtil.setVisibleOrGone(footer, !CollectionUtil.isEmpty(list));
            ElmeRioDataModel.sortAndFindMatchedBracketOrders(list, ElmeRioDataModel.COMPARATOR_TIME_REVERSE_WITH_ATTACH);
            adapter.set(list);
        }
        onLoadDataComplete(list != null);
        stopShimmer();
        addDisclosureIfNeeded();
    }

    /**
     * Only a failed cancel with non-empty message text shows anything; successes and silent
     * failures show nothing here.
     */
    private void onCancelOrderComplete(Intent intent) {
        boolean isSuccess = IntentUtil.isSuccessWithoutError(intent);
        if (!isSuccess) {
            String message = IntentUtil.extractMsg(intent);
            if (!TextUtils.isEmpty(message)) {
                MessageBottomSheet.showMessage(getContext(), message);
            }
        }
    }

    @Override
    protected int getPosition() {
        return 0;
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
