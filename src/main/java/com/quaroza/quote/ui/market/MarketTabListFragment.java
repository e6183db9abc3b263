/*
 * Base for a market tab: a pull-to-refresh list whose headers (indices, daily summary, entrance,
 * active stocks) are added by subclasses and covered by a shimmer placeholder until data arrives.
 * Subclasses supply the region, layout ids and doLoad. The loaded dataset comes back through
 * onLoadDataComplete, which fills index slots, binds the headers and adapter, and swaps the
 * shimmer for the list. While the tab is visible, a Timer reruns doLoad during market hours and
 * the region's market push is subscribed. Hiding the fragment cancels the timer and unsubscribes;
 * stopping it cancels the timer.
 */
package com.quaroza.quote.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.consts.AppBehaviorCons;
import base.stock.data.Region;
import base.stock.data.contract.SecType;
import base.stock.discovery.model.ActiveStockModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quaroza.common.QuoteTime;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;
import com.quaroza.quote.ui.market.adapter.TodayActiveWrapper;
import com.quaroza.quote.ui.market.adapter.TodayViewWrapper;
import com.quaroza.quote.ui.marketadpter.EntranceViewWrapper;
import com.quaroza.quote.ui.widget.IndexView;
import com.quaroza.stock.model.ExtremeScenarioModel;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.ui.BaseUltraPtrListFragment;
import com.quaroza.stock.ui.widget.IBannerView;
import com.quaroza.stock.ui.widget.MarketTopBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MarketTabListFragment<T extends MarketListAdapter> extends BaseUltraPtrListFragment<T> {
    /**
     * The subclass creates this in onActivityCreated, and getAdapter returns it to the base list
     * fragment.
     */
    protected T adapter;
    protected ViewGroup layoutIndex;
    protected IBannerView bannerView;
    protected MarketTopBanner marketTopBanner;

    protected ArrayList<IndexView.IndexViewItem> indexGroup;
    protected EntranceViewWrapper entranceViewWrapper;
    protected TodayViewWrapper todayViewWrapper;
    protected TodayActiveWrapper todayActiveWrapper;
    /**
     * It starts true, so the first visible call leaves loading to the timer's immediate first
     * tick. Each tick then sets it to whether the region's market is open.
     */
    protected boolean autoRefresh = true;
    /**
     * Non-null only between loadDataOnVisible and stopTimer; subclasses add their own tasks to it
     * in onTimerInitialized.
     */
    protected Timer timer;
    /**
     * Set through setPosition and used to pick which progress bar MarketMergeFragmentUtil toggles.
     */
    private int position;
    protected ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        bannerView = rootView.findViewById(R.id.banner_tips);

        marketTopBanner = rootView.findViewById(R.id.market_top_banner);
        marketTopBanner.setArriveFrom(getTopBannerArriveFrom());

        // The container and its child layout both come from the subclass. The child is inflated
        // with no parent and added as the placeholder content.
        shimmerFrameLayout = rootView.findViewById(getShimmerLayoutId());
        View shimmerChild = inflater.inflate(getShimmerChildId(), null);
        shimmerFrameLayout.addView(shimmerChild);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExtremeScenarioModel.bindBannerView(getExtremeScenarioPosition(), bannerView);
    }

    public void addTodayActive(LayoutInflater inflater) {
        // The header is skipped for delayed quotes or when isTradeUp is true. todayActiveWrapper
        // then stays null, and loadActiveStock results are dropped.
        boolean delay = AccountKernelModel.isDelayQuote(getRegion(), SecType.STK) || KernelService.getAndroidService().isTradeUp();
        if(delay){
            return;
        }
        View todayActive = inflater.inflate(R.layout.list_item_market_active_today,listView,false);
        if(!AccountKernelModel.isDelayQuote(getRegion(), SecType.STK)) {
            listView.addHeaderView(todayActive);
        }

        todayActiveWrapper = new TodayActiveWrapper(todayActive, getRegion());
    }


    public void addMarketIndex(LayoutInflater inflater) {

        View indexView = inflater.inflate(R.layout.list_header_market_index,listView,false);
        listView.addHeaderView(indexView);
        layoutIndex = indexView.findViewById(R.id.layout_index);
        // indexGroup holds one slot per index view built inside layoutIndex. onLoadDataComplete
        // and updateIndicesByPush fill these slots by position.
        indexGroup  = IndexView.Companion.buildIndexView(layoutIndex);
    }

    public void addMarketEntrance(LayoutInflater inflater) {
        View todayView = inflater.inflate(R.layout.list_item_market_entrance,listView,false);
        listView.addHeaderView(todayView);
        entranceViewWrapper = new EntranceViewWrapper(todayView, getRegion());
    }

    public void addMarketToday(LayoutInflater inflater) {
        View todayView = inflater.inflate(R.layout.list_item_market_today,listView,false);
        listView.addHeaderView(todayView);
        todayViewWrapper = new TodayViewWrapper(todayView);
    }

    protected String getExtremeScenarioPosition() {
        return ExtremeScenarioModel.getPromotionPositionForTab(getRegion());
    }

    protected abstract String getTrackComponent();

    protected abstract int getShimmerLayoutId();

    protected abstract int getShimmerChildId();

    protected abstract void shimmerOnBadNetworks();

    @Override
    protected int getRefreshableListResId() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    @Override
    protected int getPtrChildViewId() {
        return R.id.prl_portfolio;
    }

    @Override
    protected int getLoadMoreListView() {
        return R.id.load_more_list_view_container;
    }

    @Override
    protected void loadDataOnCreate() {
        // The shimmer decision comes before doLoad, so the placeholder shows while the first
        // request is in flight.
        shimmerOnBadNetworks();
        doLoad();
    }

    @Override
    protected void loadDataOnVisible() {
        super.loadDataOnVisible();
        // The null check keeps repeated visible calls from starting a second timer.
        if (timer == null) {
            timer = new Timer();
            // Refreshes every 6 seconds for the all-markets tab and every 10 seconds for a single
            // region.
            long timerInterval = Region.ALL == getRegion() ? 6000 : (10 * 1000);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread. autoRefresh is updated before the loop check,
                    // so the flag tracks market hours even when looped loading is off.
                    autoRefresh = QuoteTime.isDuringMarket(getRegion());
                    if (!QuoteModel.isQuoteLoopLoad(getRegion())) return;

                    if (autoRefresh) {
                        doLoad();
                    }
                }

            }, 0, timerInterval);
            // Called after the base task is scheduled, so subclasses can add tasks to the same
            // timer.
            onTimerInitialized();
        }

        // Outside market hours the timer does not reload, so returning to the tab loads once here.
        // On the first visit autoRefresh is still true and this is skipped.
        if (!autoRefresh) {
            doLoad();
        }
        // Subscribes to the region's market push; onInvisible unsubscribes.
        KernelService.getQuoteService().subMarket(getRegion());
        marketTopBanner.loadDataOnVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Cancelling sets timer to null, so the next loadDataOnVisible builds a fresh timer and a
        // subclass reschedules its tasks.
        stopTimer();
        KernelService.getQuoteService().unsubMarket(getRegion());
    }

    protected void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    protected abstract Region getRegion();

    protected void loadActiveStock() {
        Region region = getRegion();
        if (region == null) {
            return;
        }
        // The request runs through UIResumedExecutor with this fragment. The callback binds the
        // active list, or null on error or missing data. It does nothing when addTodayActive
        // skipped the header.
        UIResumedExecutorKt.scheduleUIResumed(ActiveStockModel.Companion.getActiveStockByMarket(region.name(), null,null, null), this).whenComplete((r, e) -> {

            boolean successful = (e == null);
            if (todayActiveWrapper != null) {
                if (successful && r.getData() != null) {
                    todayActiveWrapper.bind(r.getData().getActiveResultList());
                } else {
                    todayActiveWrapper.bind(null);
                }
            }
        });
    }

    protected void onIndexViewClickListener(int finalI, MarketDataset.Index index){

    }



    protected void onLoadDataComplete(Intent intent) {
        // isSuccessNotRepeat decides success. On failure no data is rebound and the shimmer
        // replaces the list.
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            String msg = IntentUtil.extractMsg(intent);
            MarketDataset dataset = MarketDataset.fromJson(msg);
            if (dataset != null) {
                List<MarketDataset.Index> indices = dataset.getIndices();
                // Slots are filled by position. With 3 slots and 2 indices, slots 0 and 1 get data
                // and click handlers, and slot 2 is made invisible but keeps its space.
                for (int i = 0; i < indexGroup.size(); i++) {
                    IndexView.IndexViewItem indexView = indexGroup.get(i);
                    if (i < indices.size()) {
                        MarketDataset.Index item = indices.get(i);
                        indexView.setData(item);
                        // Position and index are copied into finals for the lambda, so each slot
                        // opens the index it showed when it was bound.
                        final int finalI = i;
                        final MarketDataset.Index index = item;
                        indexView.setOnLayoutClickListener(v -> {
                            onIndexViewClickListener(finalI, index);
                            IQuoteNavigations.Companion.startStockDetail(getContext(),index,false,false,null, null, false, null, null, "");
                        });
                    } else {
                        ViewUtil.setVisibleOrInvisible(indexView.getLayout(), false);
                    }
                }
                // With no indices at all, layoutIndex is removed from the list headers.
                if (CollectionUtil.isEmpty(indices)) {
                    listView.removeHeaderView(layoutIndex);
                }
            }

            // The daily summary and the adapter rows are bound from the same dataset as the
            // indices.
            todayViewWrapper.bindData(dataset, getRegion());
            adapter.setData(dataset, getRegion());
            shimmerFrameLayout.stopShimmer();
        } else {
            shimmerFrameLayout.startShimmer();
        }
        // The shimmer is shown only when the load failed and the list only when it succeeded; the
        // base class then gets the outcome.
        ViewUtil.setVisibleOrGone(shimmerFrameLayout, !success);
        ViewUtil.setVisibleOrGone(refreshableListView, success);
        onLoadDataComplete(success);
    }
    /**
     * Runs once each time loadDataOnVisible creates a timer.
     */
    protected void onTimerInitialized(){
        //donothing ,子类扩展用

    }

    public abstract void doLoad();

    public void updateIndicesByPush(List<MarketDataset.Index> indexList, ArrayList<IndexView.IndexViewItem> indexGroup) {
        // Walks the push list up to the number of slots. The first index from another region ends
        // the whole update, so later items in that push are skipped. A slot updates only when the
        // index symbol equals the tag on its layout: pushes [A, B] against slots tagged [A, C]
        // update slot 0 only.
        for (int i = 0; i < indexList.size(); i++) {
            if (indexGroup.size() > i) {
                IndexView.IndexViewItem indexView = indexGroup.get(i);
                MarketDataset.Index index = indexList.get(i);
                //如果不在同一个市场时直接return
                if(index.getRegion() != this.getRegion()){
                    return;
                }
                if (index.getSymbol().equals(indexView.getLayout().getTag())) {
                    indexView.setDataByPush(index);
                }
            }
        }
    }

    public abstract String getTopBannerArriveFrom() ;

    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    protected T getAdapter() {
        return adapter;
    }

    @Override
    protected int getPosition() {
        return position;
    }

    @Override
    protected void showProgressBar() {
        // The progress bar lives outside this fragment and is found by the position given to
        // setPosition.
        MarketMergeFragmentUtil.Companion.updateProgressBar(getPosition(), true);
    }

    @Override
    public void hideProgressBar() {
        MarketMergeFragmentUtil.Companion.updateProgressBar(getPosition(), false);
    }

    @Override
    public void onStop() {
        // The timer is cancelled on stop as well as when the tab becomes invisible.
        stopTimer();
        super.onStop();
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        FragmentPageArriveFromUtil.pageShow(requireActivity());

        String arriveFrom = FragmentPageArriveFromUtil.getArriveFrom(requireActivity());
        TrackUtils.onPageView(getTrackComponent(), arriveFrom, null);
        // The page position is supplied as a lambda that maps this fragment's region to its tab
        // type.
        TrackPageUtils.INSTANCE.setPagePosition(requireActivity(), () -> AppBehaviorCons.Type.getTabByRegion(getRegion()), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation resumes here and pauses in onPause only while the placeholder is on
        // screen, so a hidden shimmer does not animate.
        if(shimmerFrameLayout != null && shimmerFrameLayout.isShown()){
            shimmerFrameLayout.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(shimmerFrameLayout != null && shimmerFrameLayout.isShown()){
            shimmerFrameLayout.stopShimmer();
        }
    }
}
