/*
 * Shows news search results for the query shared through the activity-scoped SearchViewModel.
 * onViewCreated routes each query to onSearchQuery, which clears the list and, for a non-blank
 * query, asks the bound mViewModel to search news. initViewObservable observes the news result
 * LiveData. On code 0 with at least one item, it refills SearchNews and sets a new
 * SearchNewsAdapter over it. Empty or missing data clears results and shows the no-data view,
 * while a nonzero code leaves the screen unchanged.
 */
package com.norvafen.roro.view.fragment.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentSearchNewsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.search.SearchNewsAdapter;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_api.entity.bean.search.SearchNewsBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class SearchNewsFragment extends BaseMvvmFragment<FragmentSearchNewsBinding, SearchViewModel> implements SearchActivity.OnSearchQueryListener{

    private SearchViewModel searchViewModel;
    private View noDataView;
    /**
     * Backing list for SearchNewsAdapter, refilled in place on each non-empty result.
     */
    private ArrayList<SearchNewsBean.DataBean.NewsBean> SearchNews =new ArrayList<>();
    @Override
    public Class<SearchViewModel> onBindViewModel() {
        return SearchViewModel.class;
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
        return 104;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_news;
    }

    @Override
    public void initView(View root) {
    }

    @Override
    public void initData() {
        noDataView = mBinding.getRoot().findViewById(R.id.no_data);
    }

    @Override
    public void initViewObservable() {
      mViewModel.getNewsBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<SearchNewsBean>() {
             @Override
             public void onChanged(SearchNewsBean searchNewsBean) {
                 if (searchNewsBean.getCode() == 0){
                     // 检查 getData() 是否为 null
                     if (searchNewsBean.getData() != null 
                         && searchNewsBean.getData().getNews() != null
                         && searchNewsBean.getData().getNews().size() > 0) {
                         
                         SearchNews.clear();
                         SearchNews.addAll(searchNewsBean.getData().getNews());
                         noDataView.setVisibility(View.GONE);
                         // The layout manager and adapter are replaced on every non-empty
                         // response, which also replaces the null adapter left by clearResults.
                         mBinding.searchNewsRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                         SearchNewsAdapter adapter = new SearchNewsAdapter(getContext(),R.layout.search_news_list,SearchNews);
                         mBinding.searchNewsRec.setAdapter(adapter);

                     } else {
                         // 如果没有数据或返回结果为空
                         clearResults();
                         noDataView.setVisibility(View.VISIBLE);
                     }
                 }
             }
         });


    }


    @Override
    public void onSearchQuery(String query) {
        clearResults();

        // Whitespace-only text counts as blank: for example "  " shows the no-data view without
        // sending any request.
        if (query != null && !query.trim().isEmpty()) {

            performSearch(query);
        } else {
            // 显示无数据的提示
            noDataView.setVisibility(View.VISIBLE);


        }
    }

    private void performSearch(String query) {
        Log.v("query", "Received query in SearchNewsFragment: " + query);
        // The "news" argument selects the news search. The reply comes back through the news
        // LiveData observed in initViewObservable.
        mViewModel.SearchNews( query,"news");

    }

    private void clearResults() {
        SearchNews.clear(); // Clear previous posts
        mBinding.searchNewsRec.setAdapter(null); // Clear the adapter to remove previous results
        noDataView.setVisibility(View.GONE); // Initially hide no data view
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope lets this tab receive the same query LiveData as SearchMemberFragment.
        // getViewLifecycleOwner ties the observer to this fragment's view.
        searchViewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);

        searchViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), this::onSearchQuery);

    }


}
