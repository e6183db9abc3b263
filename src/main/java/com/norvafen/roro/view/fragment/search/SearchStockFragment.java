/*
 * Shows stock search suggestions for the query held in an activity-scoped search view model, and
 * lets each row be added to or removed from the optional-stock lists. A query goes through
 * onSearchQuery to searchViewModel.loadStock, and each non-empty suggestion list refills the list
 * field and installs a new RecyclerView adapter over it. Whether a row counts as added is read
 * from two lists in the activity-scoped SearchActivityViewModel; this fragment fills them from the
 * optional-stock fetch and updates them on each add or confirmed delete. initData must run before
 * onViewCreated, because onViewCreated dereferences searchViewModel and clearResults uses
 * noDataView, both assigned only in initData.
 */
package com.norvafen.roro.view.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.norvafen.roro.R;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.FragmentSearchStockBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.SearchActivityViewModel;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.dialog.AddStockToGroupDialog;
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.json_body.MoveToGroupBody;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.ui.viewModel.SearchViewModel;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class SearchStockFragment extends BaseMvvmFragment<FragmentSearchStockBinding, StockOptionalViewModel>
        implements SearchActivity.OnSearchQueryListener {
    /**
     * Placeholder view found in initData; it is shown for an empty query or an empty suggestion
     * result and hidden by clearResults and by a non-empty result.
     */
    private View noDataView;

    private SearchViewModel searchViewModel;
    /**
     * Backing rows for the adapter, cleared and refilled in place, so the adapter built over it
     * and onBindData always read the same rows.
     */
    private ArrayList<IBContract> list = new ArrayList<>();
    private SearchActivityViewModel searchActivityViewModel;
    private com.norvafen.roro.viewmodel.SearchViewModel stockSearchViewModel;
    private StockOptionalViewModel optionalViewModel;
    /**
     * Set from the stock-group fetch and false until that result arrives; while false, an icon
     * click adds the stock directly with the group array {0} instead of opening the group dialog.
     */
    private boolean hasCreateStockGroup;

    @Override
    public Class<StockOptionalViewModel> onBindViewModel() {
        return StockOptionalViewModel.class;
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
        return 105;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_stock;
    }

    @Override
    public void initView(@Nullable View view) {

    }

    @Override
    public void initData() {
        noDataView = mBinding.getRoot().findViewById(R.id.no_data);
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void onSearchQuery(String query) {
        // Handle the query here
        clearResults();

        // Both null and "" count as empty here; a whitespace-only query is still passed to
        // loadStock.
        if (TextUtils.isEmpty(query)) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        // Results arrive asynchronously through getSuggestStock, which onViewCreated observes.
        searchViewModel.loadStock(query);
    }

    /**
     * Asks for confirmation before removing code from the optional lists; on confirm it registers
     * a one-shot observer on the delete result and only then issues the delete, so the result
     * cannot arrive unobserved.
     */
    private void cancelAllGroup(String code, ImageView imageView) {
        ConfirmCancelTipsDialog confirmDialog = new ConfirmCancelTipsDialog();
        confirmDialog.setTitle(getString(R.string.cancel_optional));
        confirmDialog.setTips(getString(R.string.cancel_optional_tips));
        confirmDialog.setConfirmText(getString(R.string.I_know));
        confirmDialog.setCancelText(getString(R.string.confirm_cancel));
        confirmDialog.setConfirmCallback(() -> {
            // The shared optional list and the icon change only when the result code is 0.
            final BaseResult previousResult = optionalViewModel.getDeleteOptionalStockLiveData().getValue();
            final Observer<BaseResult> deleteOptionalStockObserver = new Observer<BaseResult>() {
                @Override
                public void onChanged(BaseResult baseResult) {
                    // observe() hands a new observer the LiveData's current value at once;
                    // comparing by reference with the value held before the delete skips that
                    // stale result, so only a result posted after this confirm is handled.
                    if (baseResult == previousResult) {
                        return;
                    }
                    // Removed before the code check, so a non-zero result also ends observation.
                    optionalViewModel.getDeleteOptionalStockLiveData().removeObserver(this);
                    if (baseResult.code == 0) {
                        searchActivityViewModel.removeStockToOptional(code);
                        imageView.setImageResource(R.drawable.no_add_search);
                        imageView.setTag(false);
                    }
                }
            };
            // This observer is bound to the fragment's lifecycle, not the view's, and removes
            // itself once its result arrives. A failed delete posts nothing, so the observer of an
            // earlier confirm is removed here.
            optionalViewModel.getDeleteOptionalStockLiveData().removeObservers(this);
            optionalViewModel.getDeleteOptionalStockLiveData().observe(this, deleteOptionalStockObserver);
            optionalViewModel.deleteOptStock(code, 0);
            return null;
        });
        confirmDialog.show(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchActivityViewModel = new ViewModelProvider(requireActivity()).get(SearchActivityViewModel.class);
        stockSearchViewModel = new ViewModelProvider(requireActivity())
                .get(com.norvafen.roro.viewmodel.SearchViewModel.class);
        // The query LiveData lives in the activity-scoped view model; observing it with the view
        // lifecycle stops delivery once this fragment's view is destroyed.
        stockSearchViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), this::onSearchQuery);

        searchViewModel.getSuggestStock().observe(getViewLifecycleOwner(), suggestions -> {
            // A null or empty emission goes to the else branch, which clears the results and shows
            // the placeholder.
            if (suggestions != null && !suggestions.isEmpty()) {
                list.clear();
                list.addAll(suggestions);
                noDataView.setVisibility(View.GONE);
                // A fresh layout manager and adapter are installed on every non-empty emission,
                // replacing whatever clearResults detached.
                mBinding.searchStockRec.setLayoutManager(new LinearLayoutManager(getContext()));
                mBinding.searchStockRec.setAdapter(new AbsRecyclerViewAdapter<IBContract>(list,
                        R.layout.layout_search_stock_item) {
                    @Override
                    public void onBindData(CommonViewHolder holder, int pos) {
                        View view = holder.getItemView();
                        IBContract stockMarket = SearchStockFragment.this.list.get(pos);

                        TextView tvMarket = view.findViewById(R.id.tvMarket);
                        ((TextView) view.findViewById(R.id.tvStockName)).setText(stockMarket.getNameCN());
                        tvMarket.setText(stockMarket.getRegion().toString());
                        ((TextView) view.findViewById(R.id.tvStockCode)).setText(stockMarket.getStockSymbol());
                        ImageView imgStock = view.findViewById(R.id.imgStock);
                        // The icon's tag always holds a Boolean set during binding; the click
                        // listener casts it to decide between delete and add.
                        imgStock.setTag(false);
                        // For a symbol "X", the icon shows not-added only when "X" is absent from
                        // getAppendStockList and no bean in getOptionalStockList has getSymbol
                        // equal to "X"; a match in either list marks it added with tag true.
                        if (!searchActivityViewModel.getAppendStockList().contains(stockMarket.getStockSymbol()) &&
                                searchActivityViewModel.getOptionalStockList().stream()
                                        .filter(it -> it.getSymbol().equals(stockMarket.getStockSymbol()))
                                        .findFirst().orElse(null) == null) {
                            imgStock.setImageResource(R.drawable.no_add_search);
                            imgStock.setTag(false);
                        } else {
                            imgStock.setImageResource(R.drawable.add_search);
                            imgStock.setTag(true);
                        }

                        // Only a region named "US" gets the US colour and background; every other
                        // region gets the HK styling.
                        if (stockMarket.getRegion().name().equals("US")) {
                            tvMarket.setTextColor(requireContext().getColor(R.color.prompt_gender_withdrawal));
                            tvMarket.setBackground(
                                    AppCompatResources.getDrawable(requireContext(),
                                            R.drawable.drawable_stock_market_us_bg));
                        } else {
                            tvMarket.setTextColor(requireContext().getColor(R.color.prompt_gender_deposit));
                            tvMarket.setBackground(
                                    AppCompatResources.getDrawable(requireContext(),
                                            R.drawable.drawable_stock_market_hk_bg));
                        }

                        // 自选添加点击
                        imgStock.setOnClickListener(v -> {
                            // A true tag means the stock is in the optional lists, so a click asks
                            // to delete it; false starts an add.
                            if ((Boolean) v.getTag()) {
                                cancelAllGroup(stockMarket.getCodeString(), imgStock);
                            } else {
                                // With no non-system group known, the stock is posted as JSON
                                // straight to addStockToGroup, and the icon and shared list are
                                // updated right after the call is made.
                                if (!hasCreateStockGroup) {
                                    MoveToGroupBody addGroup = new MoveToGroupBody(
                                            stockMarket.getSymbol(), stockMarket.getNameCN(),
                                            stockMarket.getRegion().name(), new int[] { 0 });
                                    optionalViewModel.addStockToGroup(new Gson().toJson(addGroup));
                                    imgStock.setImageResource(R.drawable.add_search);
                                    imgStock.setTag(true);
                                    searchActivityViewModel.addStockToOptional(stockMarket.getCodeString());
                                    return;
                                }
                                // When user groups exist, the dialog chooses the group, and the
                                // row and shared list change only once it calls back.
                                AddStockToGroupDialog dialog = new AddStockToGroupDialog(stockMarket.getSymbol(),
                                        stockMarket.getNameCN(),
                                        stockMarket.getRegion().name(), 0);
                                dialog.setAddFinishedCallback(isAddStock -> {
                                    imgStock.setImageResource(R.drawable.add_search);
                                    imgStock.setTag(true);
                                    searchActivityViewModel.addStockToOptional(stockMarket.getCodeString());
                                    return null;
                                });
                                dialog.show(getChildFragmentManager());
                            }
                        });

                        // 股票详情按钮
                        view.setOnClickListener(v -> {
                            // Tapping anywhere else on the row opens the stock detail screen for
                            // this contract.
                            IQuoteNavigations.Companion.startStockDetail(
                                    getContext(), stockMarket,
                                    false, true,
                                    "", null, false, null, null, null);
                        });
                    }
                });
            } else {
                clearResults();
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        // Scoped to this fragment, unlike searchActivityViewModel; the optional-stock fetch starts
        // here and its result is observed on the next lines.
        optionalViewModel = new ViewModelProvider(this).get(StockOptionalViewModel.class);
        optionalViewModel.OptionalAll();
        optionalViewModel.getOptionalAllBeanMutableLiveData().observe(getViewLifecycleOwner(), optionalAllBean -> {
            // Fills both shared lists that onBindData checks: symbols into getAppendStockList and
            // full beans into getOptionalStockList. Each emission appends rather than replaces.
            searchActivityViewModel.getAppendStockList().addAll(optionalAllBean.getData().stream()
                    .map(OptionalAllBean.DataBean::getSymbol)
                    .collect(Collectors.toList()));
            searchActivityViewModel.getOptionalStockList()
                    .addAll(optionalAllBean.getData());
        });

        // Fires when a stock is added to the shared optional lists, so the visible rows are
        // rebuilt against the new state.
        searchActivityViewModel.getAppendStockToOptionalLiveData().observe(getViewLifecycleOwner(), s -> {
            LogExtendKt.LogD(this, "addStockToOptional 搜索Fragment");
            // The size is taken before clearing so the removal notice covers the old rows, e.g. 8
            // rows give a removed range starting at 0 with count 8.
            int size = list.size();
            list.clear();
            if (mBinding.searchStockRec.getAdapter() != null) {
                mBinding.searchStockRec.getAdapter().notifyItemRangeRemoved(0, size);
            }
            // Re-running the stored keyword detaches the adapter and reloads suggestions, so every
            // icon is bound again against the updated lists.
            onSearchQuery(searchActivityViewModel.getKeyword());
        });

        optionalViewModel.StockGroup();
        optionalViewModel.getStockGroupBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<StockAllGroupBean>() {
            @Override
            public void onChanged(StockAllGroupBean stockAllGroupBean) {
                // A result without data is ignored, so hasCreateStockGroup keeps its earlier
                // value.
                if (stockAllGroupBean.getData() == null) {
                    return;
                }
                // Any group whose getIssys() is not 1 sets the flag; groups that all report 1
                // leave it false, so icon clicks keep the direct add.
                StockAllGroupBean.DataBean hasStockGroup = stockAllGroupBean.getData().stream()
                        .filter(it -> it.getIssys() != 1).findFirst().orElse(null);
                hasCreateStockGroup = hasStockGroup != null;
            }
        });

    }

    /**
     * Detaches the adapter and hides the placeholder; callers that need the placeholder show it
     * again afterwards.
     */
    private void clearResults() {
        list.clear();
        mBinding.searchStockRec.setAdapter(null);
        noDataView.setVisibility(View.GONE);
    }
}
