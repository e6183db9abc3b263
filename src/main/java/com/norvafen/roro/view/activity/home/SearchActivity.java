/*
 * Runs the search screen: a text box whose input is searched 500 ms after the last change, a
 * five-page tab pager of result fragments, and a tag list of past keywords kept in an MMKV store.
 * Typing hides the history and shows the pager, and every search goes through performSearch, which
 * pushes the query into two ViewModels and SPUtils. Keywords are saved only on an explicit
 * keyboard submit or a history tag tap, each stored as "keyword,timestamp" in one string set and
 * sorted again through ListExtendKt.sortPair on each load. onDestroy drops any pending debounced
 * search.
 */
package com.norvafen.roro.view.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivitySearchBinding;
import com.norvafen.roro.ext.ListExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.SearchActivityViewModel;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.fragment.search.SearchAllFragment;
import com.norvafen.roro.view.fragment.search.SearchMemberFragment;
import com.norvafen.roro.view.fragment.search.SearchNewsFragment;
import com.norvafen.roro.view.fragment.search.SearchStockFragment;
import com.norvafen.roro.view.fragment.search.SearchTopicFragment;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_common.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class SearchActivity extends MyBaseActivity<ActivitySearchBinding, SearchViewModel> {

    private SearchViewModel searchViewModel;
    private SearchActivityViewModel searchActivityViewModel;
    /**
     * Page fragments in tab order; positions here must match mTabTitles and the switchTo methods'
     * indexes (1 stock, 2 news, 3 member, 4 topic).
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<String> mTabTitles;

    // ================ 搜索相关字段 ================
    private final MMKV mmkv =
            MMKV.mmkvWithID("searchHistory");

    /**
     * Main-looper handler used for the debounced search, so delaySearchRunnable reads the EditText
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keywords in display order, without timestamps; the tag adapter and setItemClick both index
     * into it, so it must match what the tag layout shows.
     */
    private final ArrayList<String> searchHistoryList = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_search;
    }

    @Override
    public Class<SearchViewModel> onBindViewModel() {
        return SearchViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 100;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SPUtils.getInstance().put("isReCreate", true, true);
        // Clearing after super discards everything super saved, including fragment and view state,
        // so a recreated activity starts with nothing restored; the isReCreate flag in SPUtils is
        // what marks that a recreation happened.
        outState.clear();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        mBinding.searchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        searchActivityViewModel = new ViewModelProvider(this).get(SearchActivityViewModel.class);
        setFullscreen(true,true);
        setAndroidNativeLightStatusBar(this,true);
        setupTabTitles();
        setupViewPagerAndTabs();
        // Posted so it runs after layout; with five pages a limit of 4 keeps every page alive from
        // any position, e.g. from page 0 pages 1 through 4 are all in range.
        mBinding.searchVp.post(() -> mBinding.searchVp.setOffscreenPageLimit(4));
        // 初始化搜索功能
        SPUtils.getInstance().put("needUpdate", true, true);
        // 请求自动聚焦和延迟弹出键盘
        mBinding.stockSearch.requestFocus();
        // The delay gives the focused EditText time to attach to the window before the keyboard is
        // requested; SHOW_IMPLICIT is only a request the system may decline.
        mBinding.getRoot().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mBinding.stockSearch, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
        // Clearing the text fires the watcher, so this also schedules a debounced search for the
        // empty string.
        mBinding.searchRemove.setOnClickListener(v -> mBinding.stockSearch.setText(""));
        // 添加输入监听，点击搜索清除
        mBinding.stockSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogExtendKt.LogD(this, "TextWatcher beforeTextChanged = "+s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogExtendKt.LogD(this, "TextWatcher onTextChanged = "+s);
                mBinding.searchCancel.setText(getResources().getText(R.string.cancel));
                // Whitespace-only input counts as empty here; an empty box only hides the clear
                // button and does not bring the history back.
                if (!s.toString().trim().isEmpty()) {
                    mBinding.searchRemove.setVisibility(View.VISIBLE);
                    mBinding.clSearchHistory.setVisibility(View.GONE);
                    mBinding.llFragment.setVisibility(View.VISIBLE);
                } else {
                    mBinding.searchRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 移除之前的延迟任务
                handler.removeCallbacks(delaySearchRunnable);
                // 延迟500ms执行搜索（防抖）
                handler.postDelayed(delaySearchRunnable, 500);
            }
        });

        // 添加输入监听
        mBinding.stockSearch.setOnEditorActionListener((textView, actionId, event) -> {
            // 检查是否是搜索/回车操作
            boolean isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH ||
                                     actionId == EditorInfo.IME_ACTION_DONE ||
                                     actionId == EditorInfo.IME_ACTION_GO;

            // 检查是否是回车键
            boolean isEnterKey = event != null &&
                                 event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                 event.getAction() == KeyEvent.ACTION_DOWN;

            // Only explicit submits save history; the debounced search never does. Returns true
            // for these even when the query is blank, so the event counts as handled.
            if (isSearchAction || isEnterKey) {
                // 获取搜索文本并处理搜索逻辑
                String query = mBinding.stockSearch.getText().toString().trim();
                if (!query.isEmpty()) {
                    saveSearchHistory(query);
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mBinding.stockSearch.getWindowToken(), 0);
                    }
                }
                return true;
            }
            return false;
        });
        mBinding.searchCancel.setOnClickListener(v -> finish());
        mBinding.imgRemove.setOnClickListener(view -> {
            // Writes an empty set rather than removing the key; loadSearchHistory treats both
            // alike, since its default is also empty.
            mmkv.putStringSet("keywords", Collections.emptySet());
            mmkv.sync();
            searchHistoryList.clear();
            mBinding.tagFlowLayout.removeAllViews();
            // Switches back to the pager and runs an empty search, the same state as a launch with
            // no history.
            showDefaultSearchState();
        });
        // 初始化加载搜索历史
        loadSearchHistory();
    }

    /**
     * Rewrites the whole history set: each stored entry is split at its last comma, any entry for
     * the same word is dropped, the rest pass through sortPair, and the keyword is added with the
     * current time. Example: stored {"apple,100","pear,200"}, saving "apple" at time 300 gives
     * {"apple,300","pear,200"}. A keyword with commas such as "a,b" is stored as "a,b,300" and
     * splits back to "a,b". Matching is exact, so "Apple" and "apple" stay separate entries.
     */
    private void saveSearchHistory(String keyword) {
        if (keyword.isEmpty()) return;
        Set<String> keys = mmkv.getStringSet("keywords", Collections.emptySet());
        List<Pair<String,Long>> sortList = new ArrayList<>();
        Set<String> newKeywords = new ArraySet<>();
        String temp = keyword+","+ System.currentTimeMillis();
        for (String key : keys) {
            // 时间戳在最后一个逗号之后，关键字本身可能含有逗号
            int separator = key.lastIndexOf(',');
            // Each entry must contain a comma followed by a number; entries written by this class
            // always do, via temp or pairToString.
            String word = key.substring(0, separator);
            if (!word.equals(keyword)) {
                sortList.add(new Pair<>(word,Long.valueOf(key.substring(separator + 1))));
            }
        }
        // The sorted order is not kept in storage, since the result goes into an ArraySet;
        // loadSearchHistory sorts again each time.
        List<Pair<String,Long>> sortKeyList = ListExtendKt.sortPair(sortList);
        newKeywords.add(temp);
        for (Pair<String,Long> pair : sortKeyList) {
            newKeywords.add(pairToString(pair));
        }
        mmkv.putStringSet("keywords", newKeywords);
        mmkv.sync();
        LogExtendKt.LogD(this, "保存搜索历史关键字成功!");
    }

    /**
     * Inverse of the last-comma split; a Long prints as plain digits, so Long.valueOf reads it
     * back.
     */
    private String pairToString(Pair<String,Long> pair){
        return pair.first+","+pair.second;
    }

    /**
     * Rebuilds searchHistoryList from storage and picks the screen: no entries shows the pager
     * with an empty search, otherwise the tag list.
     */
    private void loadSearchHistory() {
        Set<String> keywords = mmkv.getStringSet("keywords", Collections.emptySet());
        searchHistoryList.clear();
        ArrayList<Pair<String,Long>> sortList = new ArrayList<>();
        for (String s : keywords) {
            // 时间戳在最后一个逗号之后，关键字本身可能含有逗号
            int separator = s.lastIndexOf(',');
            sortList.add(new Pair<>(s.substring(0, separator),Long.valueOf(s.substring(separator + 1))));
        }
        if (keywords.isEmpty()) {
            showDefaultSearchState();
        } else {
            // Only keywords are kept, in the order sortPair returns; timestamps are dropped after
            // sorting.
            searchHistoryList.addAll(ListExtendKt.sortPair(sortList).stream().map(s -> s.first).collect(Collectors.toList()));
            showSearchHistory();
        }
    }

    // 显示搜索历史界面
    private void showSearchHistory() {
        mBinding.llFragment.setVisibility(View.GONE);
        mBinding.clSearchHistory.setVisibility(View.VISIBLE);
        // A new adapter on each call, built over the shared list, so callers must refill
        // searchHistoryList first.
        mBinding.tagFlowLayout.setAdapter(new TagAdapter<String>(searchHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_history_item, parent, false);
                TextView tvKeyword = itemView.findViewById(R.id.tvKeyword);
                tvKeyword.setText(searchHistoryList.get(position));
                return itemView;
            }
        });
        mBinding.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag runs its keyword as a search and records it as the newest history
                // entry.
                setItemClick(position);
                return false;
            }
        });
    }

    private void showDefaultSearchState() {
        // 显示默认状态并清空关键字
        mBinding.llFragment.setVisibility(View.VISIBLE);
        mBinding.clSearchHistory.setVisibility(View.GONE);
        // Clears the stored and ViewModel keyword so the result fragments start from an empty
        // query.
        SPUtils.getInstance().put("search_keyword", "", true);
        searchActivityViewModel.setKeyword("");
        searchViewModel.startSearch("");
    }

    private void setItemClick(int position) {
        // saveSearchHistory does not touch searchHistoryList, so the position still points at the
        // same word for the next two calls. Setting the text fires the watcher, so the same query
        // is searched again after the 500 ms debounce.
        performSearch(searchHistoryList.get(position));
        saveSearchHistory(searchHistoryList.get(position));
        mBinding.stockSearch.setText(searchHistoryList.get(position));
    }

    @Override
    public void initViewObservable() {

    }

    // 延迟搜索Runnable
    private final Runnable delaySearchRunnable = () -> {
        // Not trimmed, unlike the submit path, so leading and trailing spaces reach performSearch.
        String query = mBinding.stockSearch.getText().toString();
        performSearch(query);
    };

    /**
     * 执行搜索操作
     *
     * @param query 搜索关键词
     */
    private void performSearch(String query) {
        // The single path for every search: the query goes to the activity ViewModel, to SPUtils
        // under search_keyword, and to searchViewModel, and the pager replaces the history.
        searchActivityViewModel.setKeyword(query);
        mBinding.llFragment.setVisibility(View.VISIBLE);
        mBinding.clSearchHistory.setVisibility(View.GONE);
        SPUtils.getInstance().put("search_keyword", query, true);
        searchViewModel.startSearch(query);
    }

    private void setupTabTitles() {
        // 初始化mFragments数据
        if (!mFragments.isEmpty()) {
            mFragments.clear();
        }
        mFragments.add(new SearchAllFragment());
        mFragments.add(new SearchStockFragment());
        mFragments.add(new SearchNewsFragment());
        mFragments.add(new SearchMemberFragment());
        mFragments.add(new SearchTopicFragment());

        // Titles must line up one-for-one with mFragments, since getPageTitle uses the same
        // position as getItem.
        mTabTitles = new ArrayList<>();
        mTabTitles.add(getString(R.string.summary));
        mTabTitles.add(getString(R.string.stocks));
        mTabTitles.add(getString(R.string.news));
        mTabTitles.add(getString(R.string.users));
        mTabTitles.add(getString(R.string.updates));
    }

    private void setupViewPagerAndTabs() {
        // 使用 mFragments 创建 FragmentStatePagerAdapter
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances rather than new ones, so each page keeps its one
                // fragment object.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        };

        mBinding.searchVp.setAdapter(pagerAdapter);

        // 将 Tab 与 ViewPager 绑定
        mBinding.searchTab.setViewPager(mBinding.searchVp);
    }

    public interface OnSearchQueryListener {
        void onSearchQuery(String query);
    }

    // 切换到Stock Fragment的方法
    public void switchToStockFragment() {
        mBinding.searchVp.setCurrentItem(1); // Stock Fragment索引为1
    }

    // 切换到News Fragment的方法
    public void switchToNewsFragment() {
        mBinding.searchVp.setCurrentItem(2); // News Fragment索引为2
    }

    // 切换到member Fragment的方法
    public void switchToMemberFragment() {
        mBinding.searchVp.setCurrentItem(3); // member Fragment索引为3
    }

    // 切换到Topic Fragment的方法
    public void switchToTopicFragment() {
        mBinding.searchVp.setCurrentItem(4); // Topic Fragment索引为4
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so it cannot touch the binding or ViewModels after
        // destruction.
        handler.removeCallbacks(delaySearchRunnable);
        super.onDestroy();
    }
}
