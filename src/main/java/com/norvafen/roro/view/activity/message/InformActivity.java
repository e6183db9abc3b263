/*
 * Shows the unread system notice in a vertical list. initData asks MyNewsViewModel for unread data
 * through NoRead(), and the observer registered in initViewObservable turns each reply into a
 * one-item list for the RecyclerView. The back button only finishes the activity. Nothing is drawn
 * when the reply's code is not 0 or its data is null.
 */
package com.norvafen.roro.view.activity.message;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityInformBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.message.InFormAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyNewsViewModel;
import com.torteren.lib_api.entity.bean.message.NoReadBean;

import java.util.ArrayList;

public class InformActivity extends MyBaseActivity<ActivityInformBinding, MyNewsViewModel> {
    /**
     * Backing list for the adapter. It only ever holds the single SysNotice from the latest reply,
     * because it is cleared before each add.
     */
    private ArrayList<NoReadBean.DataBean.SysNoticeBean> NoRead =new ArrayList<>();



    @Override
    public int onBindLayout() {
        return R.layout.activity_inform;
    }

    @Override
    public Class<MyNewsViewModel> onBindViewModel() {
        return MyNewsViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 60;
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        mViewModel.NoRead();
    }

    @Override
    public void initViewObservable() {
        mViewModel.getNoReadBeanMutableLiveData().observe(this, new Observer<NoReadBean>() {
            @Override
            public void onChanged(NoReadBean noReadBean) {
                // A code of 0 is the only case handled; any other code leaves the screen as it
                // was.
                if(noReadBean.getCode()==0){
                    if(noReadBean.getData()!=null){
                        NoRead.clear();
                        NoRead.add(noReadBean.getData().getSysNotice());
                        // A new adapter and layout manager are set on every successful reply, so
                        // each emission redraws the list from scratch with its one item.
                        InFormAdapter inFormAdapter=new InFormAdapter(getContext(), R.layout.inform_list,NoRead);
                        mBinding.informRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        mBinding.informRec.setAdapter(inFormAdapter);
                    }

                }
            }
        });

    }


}
