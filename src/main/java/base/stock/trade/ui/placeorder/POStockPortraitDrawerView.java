/*
 * Portrait drawer for the place-order screen that lists held positions and search results, and
 * hands a tapped contract to one caller-supplied listener. The constructor sets the hosting
 * activity's tracking page name. registerEvent refreshes the list through onDataSetChanged
 * whenever any of four position broadcasts arrives, and registerLifeCycle passes a Lifecycle to
 * the helper holding those receivers. Each tap also records an app-behavior event, and search taps
 * save the contract as a recent search.
 */
package base.stock.trade.ui.placeorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;

import base.stock.consts.AppBehaviorCons;
import base.stock.consts.Event;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.ViewUtilKt;
import base.stock.trade.ui.R;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;

public class POStockPortraitDrawerView extends POStockDrawerView {
    private OnItemClickListener onItemClickListener;

    public POStockPortraitDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lookup can yield null, so the page name is set only when an activity is found; the
        // name is given lazily through a lambda.
        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity != null) {
            TrackPageUtils.INSTANCE.setPageName(activity, () -> "交易下单页-今日订单");
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_place_order_search_drawer;
    }


    @Override
    public void registerEvent() {
        // All four position events lead to the same onDataSetChanged refresh, so a broadcast on
        // any of them redraws the list.
        viewBroadCastHelper.registerEvent(Event.POSITION_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                POStockPortraitDrawerView.this.onDataSetChanged();
            }
        });
        viewBroadCastHelper.registerEvent(Event.POSITION_ALL_IB, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                POStockPortraitDrawerView.this.onDataSetChanged();
            }
        });
        viewBroadCastHelper.registerEvent(Event.POSITION_ALL_OMNIBUS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                POStockPortraitDrawerView.this.onDataSetChanged();
            }
        });
        viewBroadCastHelper.registerEvent(Event.POSITION_ALL_OMNIBUS_FUTURE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                POStockPortraitDrawerView.this.onDataSetChanged();
            }
        });
    }

    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        // Hands the lifecycle to the same helper that holds the receivers registered in
        // registerEvent.
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Holding rows come from holdingAdapter and search rows from searchAdapter, and both
        // report through one listener. The lambdas read the field at click time, so a later call
        // replaces the target for both lists.
        stockList.setOnItemClickListener((parent, view, position, id) -> {
            this.onItemClickListener.onItemClick(holdingAdapter.getItem(position));
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getPlaceOrderAction("搜索标的", "持仓标的"), false);
        });

        searchList.setOnItemClickListener((parent, view, position, id) -> {
            this.onItemClickListener.onItemClick(searchAdapter.getItemContract(position));
            // A search pick is also stored as a recent search before the tracking call.
            ContractSuggestionsProvider.saveRecentSearches(getContext(), searchAdapter.getItemContract(position));
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getPlaceOrderAction("搜索标的", "最近浏览"), false);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(IBContract item);
    }
}
