/*
 * Backs an order list with an array adapter of Order rows that merges incoming batches without
 * repeating an order id and keeps them sorted. Subclasses call initPlaceHolder, initStatusDesc and
 * setCollapseAction while binding a row. setCollapseAction reads and rewrites the shared collapsed
 * map, so a tap expands one row and notifyDataSetChanged redraws the others. For star-investor
 * users, a DataSetObserver asks for the tweet-sharing state of order ids it has not asked about
 * before.
 */
package com.quaroza.stock.order.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.community.User;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.ITradeUPNavigations;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.widget.OrderActionsView;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.richText.LinkClickSpan;
import com.quaroza.stock.ui.widget.DashLineView;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollapsedOrderAdapter extends MyArrayAdapter<Order> {

    /**
     * Per order id, true means that row's actions layout is shown. A tap first resets every entry
     * to false, so at most one entry is true afterwards.
     */
    protected Map<Long, Boolean> collapsed = new HashMap<>();
    /**
     * Ids added since the last clearing load; addOrdersWithDuplicateRemoval uses it to drop
     * repeats across batches and within one batch.
     */
    private Set<Long> orderIds = new HashSet<>();
    /**
     * Scratch copy of each incoming batch, filtered in place so the caller's list is not altered.
     */
    private List<Order> ORDER_LIST_CACHE = new ArrayList<>();
    /**
     * Order ids whose tweet-sharing state has already been requested; only
     * clearOrderPermissionCache empties it.
     */
    private List<Long> tweetPermissionOrderIds = new ArrayList<>();

    public CollapsedOrderAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public boolean isEmpty() {
        return mObjects.isEmpty();
    }

    @Override
    public int getCount() {
        // Base count plus one row per view type beyond the first; with OrderAllAdapter's single
        // view type, 5 orders give 5 + 1 − 1 = 5.
        return super.getCount() + getViewTypeCount() - 1;
    }

    @Override
    public Order getItem(int position) {
        // Out-of-range positions give null, so initPlaceHolder can look at position + 1 on the
        // last row and get null.
        return position < 0 || position >= getCount() ? null : mObjects.get(position);
    }

    /**
     * clearCache为true时，清除Adapter中之前的数据
     *
     * @param list       列表数据
     * @param clearCache clearCache为true时，清除Adapter中之前的数据
     */
    public void addOrdersWithDuplicateRemoval(List<Order> list, boolean clearCache) {
        // Notifications are held off so clear and addAll don't each redraw the list; a single
        // notify fires at the end, even when list is null.
        setNotifyOnChange(false);
        if (clearCache) {
            clear();
            // Forgetting the seen ids lets the new batch re-add orders that were shown before.
            orderIds.clear();
        }

        if (list != null) {
            ORDER_LIST_CACHE.clear();
            ORDER_LIST_CACHE.addAll(list);

            Iterator<Order> it = ORDER_LIST_CACHE.iterator();
            while (it.hasNext()) {
                Order order = it.next();
                // Set.add returns false for an id already seen, so with seen ids {1, 2} and batch
                // [2, 3, 3] only [3] is added.
                if (!orderIds.add(order.getOrderId())) {
                    it.remove();
                }
            }
            addAll(ORDER_LIST_CACHE);
            // The whole backing list is sorted, so new rows are placed in order rather than
            // appended at the end.
            ElmeRioDataModel.sortOrders(mObjects, false);
        }
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    protected void initPlaceHolder(Order order, int position, FrameLayout placeHolder, DashLineView placeHolderLine) {
        // Null on the last row, which hides the connector in every branch.
        Order nextOrder = getItem(position + 1);

        // A connector to the next row is shown for a main order followed by its own additional
        // order (solid), a profit-taking additional order followed by the loss order of the same
        // parent (dashed), or two OCA orders of one OCA group (solid). The main and OCA cases also
        // require an omnibus account.
        if (order.isMainOrder()) {
            ViewUtil.setVisibleOrInvisible(placeHolder, ElmeRioModel.isUsingOmnibus()
                    && nextOrder != null
                    && nextOrder.isAdditional()
                    && order.getOrderId() == nextOrder.getParentId());
            placeHolderLine.enableDash(false);

        } else if (order.isAdditional()) {
            if (order.isAdditionalProfit()) {
                if (nextOrder != null && nextOrder.isAdditionalLoss() && nextOrder.getParentId() == order.getParentId()) {
                    ViewUtil.setVisibleOrInvisible(placeHolder, true);
                    placeHolderLine.enableDash(true);
                } else {
                    ViewUtil.setVisibleOrInvisible(placeHolder, false);
                }
            } else {
                ViewUtil.setVisibleOrInvisible(placeHolder, false);
            }
        } else if (order.isOca()) {
            ViewUtil.setVisibleOrInvisible(placeHolder,
                    ElmeRioModel.isUsingOmnibus()
                    && nextOrder != null
                    && nextOrder.isOca()
                    && order.getOcaGroupId() == nextOrder.getOcaGroupId());
            placeHolderLine.enableDash(false);
        } else {
            // Orders in no group set the placeholder to gone, while grouped orders without a link
            // only make it invisible and keep its space.
            ViewUtil.setVisibleOrGone(placeHolder, false);
        }
    }

    protected void initStatusDesc(Order o, TextView tvStatusDesc) {
        OrderStatus status = o.getStatus();
        // Cases are checked in this order and the first match wins: cancel reason, submitted
        // message, Hong Kong pre-market or post-market note, special fill description. With none
        // of them the view is hidden.
        if (!TextUtils.isEmpty(o.getRemark()) && status != null && status.isCanceled()) {
            // 废单原因
            tvStatusDesc.setVisibility(View.VISIBLE);
            if (KernelService.getAndroidService().isTradeUp() && o.isOptionComboSequence()) {
                String cancelReason = ResourceUtil.getString(R.string.common_reasons, o.getRemark());
                String checkMyAccessStr = ResourceUtil.getString(R.string.common_check_my_access);
                // The link span covers only the appended text; with a 9-char reason, a space and a
                // 5-char link text, it runs from 15 − 5 = 10 to 15.
                SpannableString checkMyAccess = new SpannableString(cancelReason + " " + checkMyAccessStr);
                checkMyAccess.setSpan(new LinkClickSpan(ResourceUtil.getColorFromTheme(tvStatusDesc.getContext(),
                        android.R.attr.textColorLink), v -> {
                            ITradeUPNavigations.Companion.startOptionUpgradePage(v.getContext());
                        }),
                        checkMyAccess.length() - checkMyAccessStr.length(),
                        checkMyAccess.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvStatusDesc.setText(checkMyAccess);
            } else {
                tvStatusDesc.setText(ResourceUtil.getString(R.string.common_reasons, o.getRemark()));
            }
        } else if (!TextUtils.isEmpty(o.getMessage()) && status != null && status.isSubmitted()) {
            tvStatusDesc.setVisibility(View.VISIBLE);
            // Links found in the message open in the in-app browser; the transparent highlight
            // keeps a tapped link from being tinted.
            Spannable messageText = UIUtils.parseLinks(o.getMessage(), (view, text) -> {
                Navigations.startInnerBrowser(view.getContext(), text);
            });
            tvStatusDesc.setText(messageText);
            tvStatusDesc.setHighlightColor(Color.TRANSPARENT);
            TextViewUtil.setLinkMovementMethod(tvStatusDesc);
        } else if (TigerAccountModel.isUsingOmnibus()
                && o.isHk()
                && TimeUtil.isHKPreRthLate2(o.getTimestamp())) {
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText(R.string.common_from_to_the);
        } else if (TigerAccountModel.isUsingOmnibus()
                && o.isHk()
                && TimeUtil.isHKPostRth(o.getTimestamp())) {
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText(R.string.common_postmarket_trading_session_the_hong);
        } else if (TigerAccountModel.isUsingOmnibus() && !TextUtils.isEmpty(o.getSpecialFilledOrderDesc())) {
            // 订单描述是-> 一人通 && 这笔订单的描述不为空
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText(o.getSpecialFilledOrderDesc());
        } else {
            tvStatusDesc.setVisibility(View.GONE);
        }
    }

    protected void setCollapseAction(View itemView,
                                     OrderActionsView actionsLayout,
                                     Order order,
                                     boolean isCDPOrder) {
        boolean collapse = collapsed.containsKey(order.getOrderId())
                && Boolean.TRUE.equals(collapsed.get(order.getOrderId()));
        ViewUtil.setVisibleOrGone(actionsLayout, collapse);
        if (collapsed.containsKey(order.getOrderId())
                && Boolean.TRUE.equals(collapsed.get(order.getOrderId()))) {
            ViewUtil.setVisibleOrGone(actionsLayout, true);
            // The callback only sends a tracking event for multi-leg orders and returns null as
            // its result.
            actionsLayout.updateView(order, null, false, false, () -> {
                if (order.isMLEG()) {
                    // 订单列表中，点击此分享，埋点
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("sec_type", order.getSecType().name());
                    TrackUtils.onActionClick("订单列表", "order_list_mleg_share", parameters);
                }
                return null;
            });
        } else {
            ViewUtil.setVisibleOrGone(actionsLayout, false);
        }

        itemView.setOnClickListener(v -> {
            // Taps that ViewUtil.isFastClick reports within its 300 ms window are ignored.
            if (ViewUtil.isFastClick(300, false)) {
                return;
            }
            // Cash-exchange rows never expand, but the CDP tracking below still fires for them.
            if (!order.isCashExchange()) {
                if (!collapsed.containsKey(order.getOrderId())
                        || !Boolean.TRUE.equals(collapsed.get(order.getOrderId()))) {
                    // Every entry is reset to false before the tapped one is set, so opening a row
                    // closes any other open row, and tapping the open row closes it.
                    Iterator iterator = collapsed.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        entry.setValue(false);
                    }
                    collapsed.put(order.getOrderId(), true);
                } else {
                    Iterator iterator = collapsed.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        entry.setValue(false);
                    }
                    collapsed.put(order.getOrderId(), false);
                }
                notifyDataSetChanged();
            }

            if (isCDPOrder) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("track_sign", "aholdings.b16073.c16074.behavior.action");
                parameters.put("requirement_id", "213");
                TrackUtils.onActionClick("待结算CDP订单页", "查看订单按钮", parameters);
            }
        });
    }

    protected void cacheTweetOrderSharedStateFromServer() {
        User user = KernelService.getCommunityService().getUser();
        // Only users whose star-investor flag is true get the observer; for everyone else the
        // sharing state is never requested.
        if (!(user != null && Boolean.TRUE.equals(user.getStarInvestorFlag()))) {
            return;
        }
        // Every data change, including each tap redraw or load, runs getOrderDiffIds, so a request
        // goes out only for orders not sent before.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                List<Long> orderIds = getOrderDiffIds();
                if (orderIds.size() > 0) {
                    KernelService.getCommunityService().getTweetOrderSharedState(orderIds, null);
                }

            }
        });
    }

    /**
     * Marks new ids as it collects them, so each id is requested once until the cache is cleared;
     * for example, known [1, 2] and list [2, 3] return [3] and leave known as [1, 2, 3].
     */
    private List<Long> getOrderDiffIds() {
        List<Long> diffIds = new ArrayList<>();
        List<Order> list = getList();
        for (Order order : list) {
            if (!tweetPermissionOrderIds.contains(order.getOrderId())) {
                diffIds.add(order.getOrderId());
                tweetPermissionOrderIds.add(order.getOrderId());
            }
        }
        return diffIds;
    }

    /**
     * After this the next data change requests every listed order again.
     */
    public void clearOrderPermissionCache() {
        tweetPermissionOrderIds.clear();
    }
}
