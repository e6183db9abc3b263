/*
 * Shows the London market tab on top of MarketTabListFragment. Beside the index and today headers,
 * it adds a header row for a single tiger index, managed by TigerIndexWrapper. doLoad requests UK
 * data with the adapter's topic and ranking ids only, with no ETF id. The MARKET_UK_STOCK_DATA
 * reply first goes through the base onLoadDataComplete and is then parsed again here to fill or
 * remove the tiger index row. The wrapper is created in onCreateView and the adapter in
 * onActivityCreated, and both must exist before a reply or a load arrives.
 */
package com.quaroza.quote.ui.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;

import java.util.List;

public class UKStockFragment extends MarketTabListFragment<MarketListAdapter> {

    /**
     * Created in onCreateView; onLoadDataComplete uses it without a null check.
     */
    private TigerIndexWrapper tigerIndexWrapper;

    @Override
    protected Region getRegion() {
        return Region.UK;
    }
    @Override
    protected int getShimmerChildId() {
        return R.layout.shimmer_main_market_uk;
    }
    @Override
    protected int getShimmerLayoutId() {
        return R.id.shimmer_container;
    }
    @Override
    public void doLoad() {
        showProgressBar();
        // Unlike the NZ and SI tabs, the UK request passes no ETF topic id.
        MarketModel.loadMarketUKStockData(adapter.getTopicId(), adapter.getRankingId());
    }
    @Override
    protected void shimmerOnBadNetworks() {
        // When the network is unhealthy or nothing has loaded yet, the shimmer replaces the list;
        // the shimmer animation starts either way.
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy() || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true);
            ViewUtil.setVisibleOrGone(refreshableListView, false);
        }
        shimmerFrameLayout.startShimmer();
    }
    @Override
    protected String getTrackComponent() {
        return "LONTab_page";
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_main_market;
    }

    @Override
    protected int getRefreshableListResId() {
        return R.id.prl_market;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header order matters here: index and today come from helpers, then the tiger index row
        // is appended below them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        addMarketIndex(inflater);
        addMarketToday(inflater);
        // The index header is disabled on this tab.
        layoutIndex.setEnabled(false);
        // The row is inflated with listView as parent only for layout params and is not attached.
        // It is added as a header, and the wrapper keeps both the row and the list so that bind
        // can remove the row later.
        View tigerIndex = inflater.inflate(R.layout.list_item_market_tiger_index, listView, false);
        listView.addHeaderView(tigerIndex);
        tigerIndexWrapper = new TigerIndexWrapper(tigerIndex, listView);
        return rootView;
    }

    @Override
    public String getTopBannerArriveFrom(){
        return "伦敦tab";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header count lambda counts the tiger index row too, because it is read each time the
        // adapter asks.
        adapter = new MarketListAdapter(getContext(), () -> listView.getHeaderViewsCount(), false, false);
        // A label change reloads UK data with the new topic and ranking ids.
        adapter.setListener(new MarketListAdapter.LabelSelectListener() {
            @Override
            public void onSelectLabel() {
                MarketModel.loadMarketUKStockData(adapter.getTopicId(), adapter.getRankingId());
            }

            @Override
            public void onSelectRILabel() {

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // UK stock replies go to onLoadDataComplete, which is overridden below to also bind the
        // tiger index. Index pushes are parsed from the intent's message into indexGroup.
        this.registerEvent(Event.MARKET_UK_STOCK_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });
        registerEvent(Event.MARKET_DATA_INDICES, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<MarketDataset.Index> indices = MarketDataset.Index.listIndexFromString(IntentUtil.extractMsg(intent));
                updateIndicesByPush(indices, indexGroup);
            }
        });
    }


    @Override
    public void onLoadDataComplete(Intent intent) {
        // The base handling runs first. Then, only for a successful, non-repeated reply, the same
        // message is parsed again as MarketDataset to fill the tiger index row. A null parse
        // leaves the row as it is, while a dataset with no tiger index makes bind remove the row.
        super.onLoadDataComplete(intent);
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            String msg = IntentUtil.extractMsg(intent);
            MarketDataset data = MarketDataset.fromJson(msg);
            if (data != null) {
                tigerIndexWrapper.bind(data.getTigerIndex());
            }
        }
    }

    @Override
    protected void onIndexViewClickListener(int finalI, MarketDataset.Index index) {
        if (!TextUtils.isEmpty(index.getKey()))  {
            TrackUtils.onAppBehavior("伦敦Tab", index.getKey());
        }
    }

    /**
     * Holds the views of the tiger index header row and fills them from a TigerIndex. It keeps the
     * owning ListView so the row can be taken out of the header list when there is no data.
     */
    public static class TigerIndexWrapper {
        private View rootView;
        private ListView listView;

        private TextView tvTitle;

        private TextView tvTigerIndexName;
        private TextView tvTigerIndexSymbol;
        private TextView tvTigerIndexValue;
        private TextView tvTigerIndexChange;
        private TextView tvTigerIndexChangeRatio;

        private View layoutTigerIndex;

        /**
         * Looks up every child view once so that bind only sets text and colours. Shadows on the
         * clickable card are softened here, once per row.
         */
        TigerIndexWrapper (View rootView, ListView listView) {
            this.rootView = rootView;
            this.listView = listView;
            this.tvTigerIndexName = rootView.findViewById(R.id.tv_tiger_index_name);
            this.tvTigerIndexSymbol = rootView.findViewById(R.id.tv_tiger_index_symbol);
            this.tvTigerIndexValue = rootView.findViewById(R.id.tv_tiger_index_value);
            this.tvTigerIndexChange = rootView.findViewById(R.id.tv_tiger_index_change);
            this.tvTigerIndexChangeRatio = rootView.findViewById(R.id.tv_tiger_index_change_ratio);
            this.layoutTigerIndex = rootView.findViewById(R.id.layout_tiger_index);

            ViewUtilKt.softenShadows(layoutTigerIndex);
            tvTitle = rootView.findViewById(R.id.title);
        }

        public void bind (MarketDataset.TigerIndex ti) {
            // A missing index or missing data removes the header instead of showing empty text.
            // Nothing in this class adds the row back, so later binds only update the detached
            // views.
            if (ti == null || ti.getData() == null) {
               listView.removeHeaderView(rootView);
                return;
            }
            MarketDataset.IndexBean data = ti.getData();
            tvTitle.setText(ti.getName());
            // The change is the latest price minus the previous close, for example 1250.0 − 1240.0
            // = +10.0. Its sign picks the colour, which is applied to the value, change and ratio
            // but not to the name or symbol. The ratio is computed from the same two prices.
            double change = data.getLatestPrice() - data.getPreClose();
            int displayColor = ColorConfigs.getColor(change);
            tvTigerIndexName.setText(data.getName());
            tvTigerIndexSymbol.setText(data.getSymbol());
            tvTigerIndexValue.setText(NumberUtil.formatPrice(data.getLatestPrice()));
            tvTigerIndexChange.setText(NumberUtil.formatPriceWithSign(change));
            tvTigerIndexChangeRatio.setText(NumberUtil.calcRatioString(data.getLatestPrice(), data.getPreClose()));
            tvTigerIndexChange.setTextColor(displayColor);
            tvTigerIndexValue.setTextColor(displayColor);
            tvTigerIndexChangeRatio.setTextColor(displayColor);
            // Each bind replaces the click listener, so a tap opens stock detail for the symbol
            // and name from the most recent bind.
            layoutTigerIndex.setOnClickListener(v -> {
                Navigations.startStockDetail(layoutTigerIndex.getContext(), new IBContract(data.getSymbol(), data.getName()));
            });
        }
    }

}
