/*
 * Lets the user choose how long the trade password stays valid: 30, 60 or 120 minutes. The stored
 * value under "tradePwdAvailableTimeLong", defaulting to 30, marks one of three icons. Tapping a
 * row records the minutes in time and sends them as seconds through SetTradeTime. Only a result
 * with code 0 saves time and closes the screen; any other code shows a failure toast and leaves
 * the stored value unchanged.
 */
package com.norvafen.roro.view.activity.accountmanagernt;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityFreeTimeBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.secure.SetTradeTimeBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

import java.util.HashMap;

public class FreeTimeActivity extends BaseMvvmActivity<ActivityFreeTimeBinding, MyViewModel> {

    /**
     * The minutes of the latest request, which the observer saves on success.
     */
    private int time = 30;

    @Override
    public int onBindLayout() {
        return R.layout.activity_free_time;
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
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.marketSettingBack.setOnClickListener(view -> {
            finish();
        });
        time = SPUtils.getInstance().getInt("tradePwdAvailableTimeLong", 30);
        // Any stored value other than 30 or 60, including 120, marks the third icon; only the
        // selected icon is changed here.
        if(time == 30){
            mBinding.radioButtonOne.setImageResource(R.drawable.radio_button_selected);
        }else if(time == 60){
            mBinding.radioButtonTwo.setImageResource(R.drawable.radio_button_selected);
        }else{
            mBinding.radioButtonO.setImageResource(R.drawable.radio_button_selected);
        }

        mBinding.rl1.setOnClickListener(view -> {
            requestTradeTime(30);
        });

        mBinding.rl2.setOnClickListener(view -> {
            requestTradeTime(60);
        });

        mBinding.rl3.setOnClickListener(view -> {
            requestTradeTime(120);
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getSetTradeTimeBeanMutableLiveData().observe(this, new Observer<SetTradeTimeBean>() {
            @Override
            public void onChanged(SetTradeTimeBean setTradeTimeBean) {
                if (setTradeTimeBean.getCode() == 0 ) {
                    // Saves time, so with several taps before a result arrives, the last tapped
                    // value is the one stored.
                    SPUtils.getInstance().put("tradePwdAvailableTimeLong",time,true);
                    Toast.makeText(FreeTimeActivity.this,getString(R.string.success),Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FreeTimeActivity.this,getString(R.string.post_failed),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onBindVariableId() {
        return 52;
    }

    private void requestTradeTime(int minutes) {
        // time is set before the request so the observer can save this choice; e.g. 120 minutes is
        // sent as 7200 under "seconds".
        time = minutes;

        HashMap<String, Object> params = new HashMap<>();
        params.put("seconds", minutes * 60);

        mViewModel.SetTradeTime(params);

    }
}
