/*
 * Runs the watchlist's all-stocks page. A search button opens a bottom dialog whose edit box
 * submits a name, and an add button opens SearchStockActivity. Submitting calls onSearchName,
 * which asks SearchViewModel to load matches and re-observes its suggestion LiveData. Each result
 * replaces the shared list that the dialog's StockSearchAdapter was built on, then refreshes the
 * adapter and the empty-state view. The dialog's views are stored in fields on each button press,
 * so results go to the views of the most recently opened dialog.
 */
package com.norvafen.roro.view.fragment.optional;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentAllStockBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.market.search.StockSearchAdapter;
import com.norvafen.roro.viewmodel.MarketViewModel;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.StockSuggest;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.search.SearchStockActivity;
import com.quaroza.stock.ui.viewModel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选: 全部股票
 */
public class AllStockFragment extends BaseMvvmFragment<FragmentAllStockBinding, MarketViewModel> {

    /**
     * Fragment-scoped and created in initData. onSearchName relies on it being set before the
     * first search.
     */
    private SearchViewModel searchViewModel;

    private RecyclerView stock_search_rec;
    private ShapeEditText stock_search;
    private View search_no_data;
    private ArrayList<StockSuggest> stockSearch = new ArrayList<>();
    /**
     * Shared by reference with StockSearchAdapter. It is cleared and refilled in place so the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    private ArrayList<IBContract> list = new ArrayList();
    @Override
    public Class<MarketViewModel> onBindViewModel() {
        return MarketViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int onBindVariableId() {
        return 6;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_all_stock;
    }

    @Override
    public void initView(View root) {
    }

    @Override
    public void initData() {
        // Uses the default provider factory, unlike MarketViewModel, which comes from
        // MainViewModelFactory.
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // 点击搜索
        mBinding.searchStockCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog dialog = new BaseDialog(getActivity(), R.layout.stock_search_dialog, true);
                dialog.showDialog();
                dialog.setGravity(Gravity.BOTTOM);
                stock_search = (ShapeEditText) dialog.getView(R.id.stock_search);
                stock_search_rec = (RecyclerView) dialog.getView(R.id.stock_search_rec);
                search_no_data = dialog.getView(R.id.search_no_data);
                // The rows show the stocks found, which onSearchName puts into list.
                stock_search_rec.setAdapter(new StockSearchAdapter(getContext(), R.layout.stock_search_list, list,
                        new ViewModelProvider(AllStockFragment.this).get(StockOptionalViewModel.class), dialog));
                // Every editor action, such as the keyboard's search or done key, starts a search
                // with the current text, empty text included. Returning false lets the default
                // action handling continue.
                stock_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        String name = stock_search.getText().toString();
                        onSearchName(name);
                        return false;
                    }
                });
            }
        });

        mBinding.addStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到搜索股票列表
                Navigations.startActivity(requireActivity(), new Intent(requireActivity(), SearchStockActivity.class));
            }
        });
    }

    @Override
    public void initViewObservable() {
    }

    private void onSearchName(String name) {
        searchViewModel.loadStock(name);
        // Dropping the previous observer first keeps repeated searches from stacking callbacks
        // that would each refresh the list.
        searchViewModel.getSuggestStock().removeObservers(this);
            // The fragment is the owner, not the dialog, so this observer stays active after the
            // dialog closes, until the next search or the fragment's destruction.
            searchViewModel.getSuggestStock().observe(this, new Observer<List<IBContract>>() {
                @Override
                public void onChanged(List<IBContract> ibContracts) {
                    if (ibContracts != null){
                        list.clear();
                        list.addAll(ibContracts);
                        // An empty result shows the no-data view, and a non-empty one hides it. A
                        // null result only shows it and leaves the previous rows in place.
                        search_no_data.setVisibility(ibContracts.isEmpty() ? View.VISIBLE : View.GONE);
                        stock_search_rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        stock_search_rec.getAdapter().notifyDataSetChanged();
                    }else {
                        search_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });

    }
}
