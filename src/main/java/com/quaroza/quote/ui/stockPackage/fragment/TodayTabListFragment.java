/*
 * Shows a per-date list of market items, with a spinner that picks which date's entry from a
 * date-keyed map the list adapter displays. Data can arrive through setData before the view
 * exists; it is only stored then, and onViewCreated builds the list adapter and spinner and calls
 * setData again to fill the spinner. Picking a date swaps the adapter's data and scrolls back to
 * the top. Pull-to-refresh asks a hosting PackageTodayEarningsOrDividendsActivity to load again.
 */
package com.quaroza.quote.ui.stockPackage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.quote.MarketTodayData;
import com.quaroza.market.R;
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayEarningsOrDividendsActivity;
import com.quaroza.quote.ui.stockPackage.adapter.MarketTodayTabAdapter;
import com.quaroza.stock.ui.BaseUltraPtrListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TodayTabListFragment extends BaseUltraPtrListFragment<MarketTodayTabAdapter> {
    private MarketTodayTabAdapter adapter;

    /**
     * Keyed by the strings shown in the spinner; changeDate looks up the selected key here.
     */
    private Map<String, MarketTodayData<MarketTodayData.Item>> data;
    private ArrayAdapter<String> dateAdaptor;

    /**
     * When false, the spinner lists the keys in reverse of their sorted order.
     */
    private boolean asc;

    /**
     * Stores the map and order on the new fragment; the spinner is filled later, in onViewCreated,
     * because dateAdaptor is still null here.
     */
    public static TodayTabListFragment instance(Map<String, MarketTodayData<MarketTodayData.Item>> items, boolean asc) {
        TodayTabListFragment fragment = new TodayTabListFragment();
        fragment.setData(items, asc);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MarketTodayTabAdapter(getContext(), listView.getHeaderViewsCount());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        Spinner dateSpinner = (Spinner) view.findViewById(R.id.date_spinner);
        dateAdaptor = new ArrayAdapter<>(getContext(), R.layout.widget_spinner_item_yellow);
        dateAdaptor.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line);
        dateSpinner.setAdapter(dateAdaptor);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeDate(dateAdaptor.getItem(position));
                // Resets the scroll so a newly chosen date's list starts at its first row.
                listView.setSelectionFromTop(0,0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Replays data stored before the view existed, now that dateAdaptor is set.
        setData(data, asc);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // adapter is null until onViewCreated runs, so a visibility change before that is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getPosition() {
        return 0;
    }

    /**
     * Empty, so the base class's progress-bar calls show nothing in this fragment.
     */
    @Override
    protected void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
        // Only a host of this activity type gets a reload request; under any other host the
        // refresh does nothing beyond the base class.
        if (getActivity() instanceof PackageTodayEarningsOrDividendsActivity) {
            ((PackageTodayEarningsOrDividendsActivity) getActivity()).loadDataOnCreate();
        }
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
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected MarketTodayTabAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_today_tab;
    }

    @Override
    protected int getRefreshableListResId() {
        return R.id.prl_market;
    }

    /**
     * A date that is not in the map hands the adapter the null that Map.get returns.
     */
    protected void changeDate(String date) {
        if (adapter != null) {
            adapter.setData(data.get(date));
        }
    }

    public void setData(Map<String, MarketTodayData<MarketTodayData.Item>> data, boolean asc) {
        this.data = data;
        this.asc = asc;
        // Until the view is built (dateAdaptor null), or when the map is empty, only the fields
        // change and the spinner keeps its old entries.
        if (dateAdaptor != null && !CollectionUtil.isEmpty(data)) {
            final List<String> date = new ArrayList<>(data.keySet());
            // Keys sort as strings, so "b", "a", "c" become "a", "b", "c", or "c", "b", "a" when
            // asc is false.
            Collections.sort(date);
            if (!asc) {     //top is latest
                Collections.reverse(date);
            }
            dateAdaptor.clear();
            dateAdaptor.addAll(date);
            onLoadDataComplete(data.size() > 0);
        }
    }
}
