/*
 * Loads app version entries page by page through MyViewModel and lists them in a RecyclerView.
 * initData builds the list and requests page 1. The scroll listener asks for the next page when
 * the bottom is reached. The LiveData observer merges each response into the shared versions list,
 * updates total and shows the end marker. The loading flag and the page counter are shared by
 * these paths, so only one request runs at a time and a failed page moves the counter back.
 */
package com.norvafen.roro.view.activity.version;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityAppVersionBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.my.AppVersionAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.version.AppVersionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's version history ("version introduction" on the About screen): the released versions,
 * newest first as the server sends them, a page of PAGE_SIZE at a time. Scrolling to the end loads
 * the next page; once all are shown, "no more" appears. A row opens VersionDateActivity
 * (AppVersionAdapter).
 */
public class AppVersionActivity extends MyBaseActivity<ActivityAppVersionBinding, MyViewModel> {
    /**
     * Number of rows asked for per request. A page with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter is given this list object, which is changed in place and followed by a notify
     * call, so the field must never be reassigned.
     */
    private final List<AppVersionBean.DataBean.ListBean> versions = new ArrayList<>();
    private AppVersionAdapter adapter;
    /**
     * Page most recently requested. It is set before the response arrives, so the observer reads
     * it to decide whether to clear the list (page 1) or append to it.
     */
    private int page = 1;
    /**
     * -1 means no successful response yet, so hasLoadedAll stays false until the first page sets a
     * count.
     */
    private int total = -1;
    /**
     * Set when a request is made and cleared on any response, so a second request cannot start
     * while one is pending.
     */
    private boolean loading = false;

    @Override
    public int onBindLayout() {
        return R.layout.activity_app_version;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        mBinding.aboutVersionBack.setOnClickListener(v -> finish());
        mBinding.noMore.setVisibility(View.GONE);
        adapter = new AppVersionAdapter(this, R.layout.app_version_list, versions);
        mBinding.appVersionRec.setLayoutManager(new LinearLayoutManager(this));
        mBinding.appVersionRec.setAdapter(adapter);
        mBinding.appVersionRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the last row is reached. Scroll events keep arriving at the bottom, so the guard
                // in loadNextPage is what stops repeated requests.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadPage(1);
    }

    private void loadNextPage() {
        if (loading || hasLoadedAll()) {
            return;
        }
        loadPage(page + 1);
    }

    private boolean hasLoadedAll() {
        // Example: the server reports total 45, and after pages of 20, 20 and 5 the size is 45, so
        // paging stops.
        return total >= 0 && versions.size() >= total;
    }

    private void loadPage(int pageToLoad) {
        loading = true;
        // The page is advanced before the response arrives, and the observer undoes this on
        // failure.
        page = pageToLoad;
        mViewModel.AppVersion(pageToLoad, PAGE_SIZE);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getAppVersionBeanMutableLiveData().observe(this, appVersionBean -> {
            loading = false;
            if (appVersionBean == null || appVersionBean.getCode() != 0 || appVersionBean.getData() == null) {
                // A failed page may be retried by scrolling again.
                if (page > 1) {
                    // Example: if page 3 fails, page goes back to 2 and the next scroll to the
                    // bottom asks for page 3 again.
                    page--;
                }
                return;
            }
            AppVersionBean.DataBean data = appVersionBean.getData();
            if (page == 1) {
                // Page 1 replaces the list, so a reload starts from empty instead of adding the
                // same rows twice.
                versions.clear();
            }
            List<AppVersionBean.DataBean.ListBean> list = data.getList();
            if (list != null) {
                versions.addAll(list);
            }
            total = data.getTotal();
            // A short (or empty) page also ends the list, whatever total says.
            if (list == null || list.size() < PAGE_SIZE) {
                // Example: the server says total 50, but page 2 returns 7 rows, so total becomes
                // 27 and page 3 is never requested.
                total = versions.size();
            }
            adapter.notifyDataSetChanged();
            // The marker needs at least one row, so an empty history shows neither rows nor "no
            // more".
            mBinding.noMore.setVisibility(hasLoadedAll() && !versions.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
