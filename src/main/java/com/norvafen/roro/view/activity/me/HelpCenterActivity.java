/*
 * Shows the help center's category list and lets the user search it. initData asks the view model
 * for the full list. As the search box text changes, it either sends a search request or reloads
 * that list. Both kinds of result come back through separate LiveData and are drawn by
 * updateHelpCenterList into one RecyclerView backed by the shared mHelpcenterlist.
 */
package com.norvafen.roro.view.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityHelpCenterBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.help.HelpCenterListAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends MyBaseActivity<ActivityHelpCenterBinding, HelpCenterViewModel> {
    /**
     * Backing list handed to each new adapter; updateHelpCenterList clears and refills it on every
     * delivery.
     */
    private ArrayList<HelpCenterListBean.DataBean> mHelpcenterlist = new ArrayList<>();
    private HelpCenterListAdapter helpCenterListAdapter;

    @Override
    public int onBindLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    public Class<HelpCenterViewModel> onBindViewModel() {
        return HelpCenterViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 55;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        // The result arrives through getAllCountryBeanMutableLiveData.
        mViewModel.HelpCenterList();
        // 设置搜索监听
        setupSearchListener();
    }

    @Override
    public void initViewObservable() {
        // 帮助中心分类列表
        mViewModel.getAllCountryBeanMutableLiveData().observe(this, new Observer<HelpCenterListBean>() {
            @Override
            public void onChanged(HelpCenterListBean helpCenterListBean) {
                // A response with null data leaves the current rows on screen.
                if (helpCenterListBean.getData() != null) {
                    updateHelpCenterList(helpCenterListBean.getData());
                }
            }
        });
        // 帮助中心搜索列表监听
        mViewModel.getHelpCenterSearchBeanMutableLiveData().observe(this, new Observer<HelpCenterListBean>() {
            @Override
            public void onChanged(HelpCenterListBean searchBean) {
                // Search results replace the category list and stay until the next search or
                // until the box is cleared.
                if (searchBean.getData() != null) {
                    updateHelpCenterList(searchBean.getData());
                }
            }

        });
    }

    private void setupSearchListener() {
        // The back button is wired here, next to the search box.
        mBinding.helpCenterBack.setOnClickListener(v -> finish());
        mBinding.helpSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box reloads the category list. Text is trimmed before the
                // emptiness check, so whitespace-only text counts as empty.
                String query = s.toString().trim();
                // Each text change sends a new request, so typing "pay" fires searches for "p",
                // "pa" and "pay". Because every delivery replaces the rows, the list shows
                // whichever result arrives last.
                if (!TextUtils.isEmpty(query)) {
                    mViewModel.HelpCenterSearch(query); // 调用搜索请求
                } else {
                    mViewModel.HelpCenterList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the data into mHelpcenterlist, then attaches a new layout manager and a new adapter
     * each time instead of updating the old adapter in place.
     */
    private void updateHelpCenterList(List<HelpCenterListBean.DataBean> data) {
        mHelpcenterlist.clear();
        mHelpcenterlist.addAll(data);
        mBinding.helpCenterRec.setLayoutManager(new LinearLayoutManager(HelpCenterActivity.this.getContext(), RecyclerView.VERTICAL, false));
        helpCenterListAdapter = new HelpCenterListAdapter(HelpCenterActivity.this.getContext(), R.layout.helpcenter_list, mHelpcenterlist);
        mBinding.helpCenterRec.setAdapter(helpCenterListAdapter);
        // The adapter was just attached with the full list, so this call only redraws what it
        // already holds.
        helpCenterListAdapter.notifyDataSetChanged();
    }

}
