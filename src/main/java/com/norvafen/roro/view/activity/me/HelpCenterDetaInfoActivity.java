/*
 * Shows one help question and its answer. The question id arrives in the intent and is sent to the
 * view model. When the detail arrives, the question text goes into a TextView and the answer is
 * loaded into a WebView as HTML.
 */
package com.norvafen.roro.view.activity.me;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityHelpCenterDateInfoBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDateInfoBean;

public class HelpCenterDetaInfoActivity extends MyBaseActivity<ActivityHelpCenterDateInfoBinding, HelpCenterViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_help_center_date_info;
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
        return 16;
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
        String HelpCenterDateInfoId = getIntent().getStringExtra("HelpCenterDateInfoId");
        // With an empty or missing id, no request is made and the screen keeps its layout
        // defaults.
        if (!TextUtils.isEmpty(HelpCenterDateInfoId)) {
            mViewModel.HelpCenterDateInfo(HelpCenterDateInfoId);
        }
    }

    @Override
    public void initViewObservable() {
        //帮助中心问题详情数据请求
        mViewModel.getHelpCenterDateInfoBeanMutableLiveData().observe(this, new Observer<HelpCenterDateInfoBean>() {
            @Override
            public void onChanged(HelpCenterDateInfoBean helpCenterDateInfoBean) {
                if (helpCenterDateInfoBean.getData() != null) {
                    // Each part is filled only when it is non-empty. A missing question leaves the
                    // title as the layout has it, while the answer can still load.
                    if (!TextUtils.isEmpty(helpCenterDateInfoBean.getData().getProblem())) {
                        mBinding.problemName.setText(helpCenterDateInfoBean.getData().getProblem());
                    }
                    if (!TextUtils.isEmpty(helpCenterDateInfoBean.getData().getAnswer())) {
                        // JavaScript is switched on before loadData, so scripts inside the answer
                        // HTML run.
                        mBinding.problemWeb.getSettings().setJavaScriptEnabled(true);
                        // loadData takes the answer string itself as the page content, not a URL
                        // to fetch.
                        mBinding.problemWeb.loadData(helpCenterDateInfoBean.getData().getAnswer(), "text/html; charset=UTF-8", "UTF-8");
                    }
                }
            }

        });
    }
}
