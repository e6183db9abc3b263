/*
 * Lists the questions under one help center category. The caller passes the category id and name
 * in the intent. The id drives a request through the view model, and the rows that come back
 * replace mDatelist and are shown in a RecyclerView, with the name as the title.
 */
package com.norvafen.roro.view.activity.me;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityHelpCenterDateBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.help.HelpDataAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean;

import java.util.ArrayList;

public class HelpCenterDetaActivity extends MyBaseActivity<ActivityHelpCenterDateBinding, HelpCenterViewModel> {
    /**
     * Rows for the current category. They are cleared and refilled on each delivery before a new
     * adapter is built over them.
     */
    private ArrayList<HelpCenterDetaListBean.DataBean> mDatelist = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_help_center_date;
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
        return 15;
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
        mBinding.helpCenterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String HelpCenterId = getIntent().getStringExtra("HelpCenterId");
        String HelpCenterName = getIntent().getStringExtra("HelpCenterName");
        // Without an id, nothing is requested and the title stays as the layout sets it. With an
        // id, the title is set from the name extra as given.
        if (!TextUtils.isEmpty(HelpCenterId)) {
            mViewModel.HelpCenterDetaList(HelpCenterId);
            mBinding.problemTitle.setText(HelpCenterName);
        }
    }

    @Override
    public void initViewObservable() {
        mViewModel.getHelpCenterDetaListBeanMutableLiveData().observe(this, new Observer<HelpCenterDetaListBean>() {
            @Override
            public void onChanged(HelpCenterDetaListBean helpCenterDetaListBean) {
                // Null data keeps whatever rows were already shown.
                if (helpCenterDetaListBean.getData() != null) {
                    // Replaces the rows in mDatelist with the ones from this delivery.
                    mDatelist.clear();
                    mDatelist.addAll(helpCenterDetaListBean.getData());
                    // A new layout manager and a new adapter are built on every delivery instead
                    // of refreshing the old ones.
                    mBinding.helpCenterRec.setLayoutManager(new LinearLayoutManager(HelpCenterDetaActivity.this.getContext(), RecyclerView.VERTICAL, false));
                    HelpDataAdapter helpDataAdapterh = new HelpDataAdapter(HelpCenterDetaActivity.this.getContext(), R.layout.help_date_list, mDatelist);
                    mBinding.helpCenterRec.setAdapter(helpDataAdapterh);
                }
            }
        });
    }
}
