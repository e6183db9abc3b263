/*
 * Searches topics for the query held in an activity-scoped SearchViewModel and lists the matches.
 * Each query passes through onSearchQuery, which clears the old results and, for a non-blank
 * query, asks the bound mViewModel to search with the type "topic". The result LiveData, observed
 * in initViewObservable, either installs a new SearchTopicAdapter over the SearchTopic list or
 * shows the placeholder.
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
import com.norvafen.roro.databinding.FragmentSearchTopicBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.search.SearchTopicAdapter;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_api.entity.bean.search.SearchTopicBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class SearchTopicFragment extends BaseMvvmFragment<FragmentSearchTopicBinding, SearchViewModel> implements
        SearchActivity.OnSearchQueryListener {
    /**
     * Backing rows for the adapter, cleared and refilled in place so the adapter reads the latest
     * result.
     */
    private ArrayList<SearchTopicBean.DataBean.TopicBean> SearchTopic = new ArrayList<>();

    /**
     * Assigned in initData; onSearchQuery and clearResults both need it to be set first.
     */
    private View noDataView;

    private SearchViewModel searchViewModel;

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
        return 106;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_topic;
    }

    @Override
    public void initView(@Nullable View view) {

    }

    @Override
    public void initData() {
        noDataView =  mBinding.getRoot().findViewById(R.id.no_data);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getTopicBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<SearchTopicBean>() {
            @Override
            public void onChanged(SearchTopicBean searchTopicBean) {
                // A non-zero code changes nothing, so the view stays as clearResults left it: no
                // rows and the placeholder hidden.
                if (searchTopicBean.getCode() == 0) {
                    // A null data object, a null topic list and an empty topic list all lead to
                    // the placeholder.
                    if (searchTopicBean.getData() != null && searchTopicBean.getData().getTopic() != null
                            && searchTopicBean.getData().getTopic().size() > 0) {
                        SearchTopic.clear();
                        SearchTopic.addAll(searchTopicBean.getData().getTopic());
                        noDataView.setVisibility(View.GONE);
                        // A new layout manager and adapter are installed for each successful
                        // non-empty result.
                        mBinding.searchTopicRec.setLayoutManager(
                                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        SearchTopicAdapter SearchTopicAdapter = new SearchTopicAdapter(getContext(),
                                R.layout.search_topic_list, SearchTopic);
                        mBinding.searchTopicRec.setAdapter(SearchTopicAdapter);
                    }else {
                        clearResults();
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onSearchQuery(String query) {
        // Handle the query here
        clearResults();

        // Unlike an isEmpty check, trim() also treats a query made only of spaces as empty.
        if (query == null || query.trim().isEmpty()) {
            // Handle empty case
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        performSearch(query);
    }

    private void performSearch(String query) {
        Log.v("query", "Received query in SearchNewsFragment: " + query);
        // Results come back asynchronously through getTopicBeanMutableLiveData, observed in
        // initViewObservable.
        mViewModel.SearchTopic(query, "topic");
    }

    /**
     * Detaches the adapter and hides the placeholder; the caller decides whether to show the
     * placeholder again.
     */
    private void clearResults() {
        SearchTopic.clear();
        mBinding.searchTopicRec.setAdapter(null);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This instance is scoped to the activity, separate from mViewModel, so the activity's
        // query reaches this fragment while searches run on the bound model.
        searchViewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        searchViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), this::onSearchQuery);
    }
}
