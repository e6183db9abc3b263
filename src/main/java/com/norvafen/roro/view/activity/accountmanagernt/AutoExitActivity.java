/*
 * Lets the user choose an automatic logout time of 5, 15 or 30 minutes or stay logged in, stored
 * as 0, in SPUtils under "selectedDuration", with a display label under "login_time". A timed
 * choice also sends its length in seconds through UpdateDuration. When that result has code 0, the
 * AutoExitViewModel countdown starts from selectedDuration minutes converted to seconds. Both the
 * back arrow and the system back button return RESULT_OK to the caller.
 */
package com.norvafen.roro.view.activity.accountmanagernt;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityAutoExitBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.AutoExitViewModel;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.secure.UpdateDurationBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

import java.util.HashMap;

public class AutoExitActivity extends BaseMvvmActivity<ActivityAutoExitBinding, MyViewModel> {

    private CountDownTimer countDownTimer;
    private AutoExitViewModel autoExitViewModel;
    /**
     * Holds the chosen minutes. The UpdateDuration observer reads it when a result arrives, not
     * the minutes that were sent.
     */
    private int selectedDuration;

    @Override
    public int onBindLayout() {
        return R.layout.activity_auto_exit;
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
            setResult(RESULT_OK, new Intent());
            finish();
        });
        // A missing value reads as 0, which restoreSelection shows as "keep logged in".
        selectedDuration = SPUtils.getInstance().getInt("selectedDuration", 0);
        // A stored 1 is rewritten to 5 minutes in both "selectedDuration" and the label before the
        // icons are drawn.
        if(selectedDuration == 1){
            selectedDuration = 5;
            saveSelection(selectedDuration);
            SPUtils.getInstance().put("login_time", getString(R.string.session_timeout_5_minutes));
        }
        restoreSelection(selectedDuration);
        mBinding.autoFiveMinutes.setOnClickListener(view -> {
            // Each timed option sends the request, then updates the field, the stored choice, the
            // icons and the label with the same value.
            requestTradeTime(5);
            selectedDuration = 5;
            saveSelection(selectedDuration);
            restoreSelection(selectedDuration);
            SPUtils.getInstance().put("login_time", getString(R.string.session_timeout_5_minutes));
        });
        mBinding.autoFifteenMinutes.setOnClickListener(view -> {
            requestTradeTime(15);
            selectedDuration = 15;
            saveSelection(selectedDuration);
            restoreSelection(selectedDuration);
            SPUtils.getInstance().put("login_time",  getString(R.string.session_timeout_15_minutes));
        });
        mBinding.autoThirtyMinutes.setOnClickListener(view -> {
            requestTradeTime(30);
            selectedDuration = 30;
            saveSelection(selectedDuration);
            restoreSelection(selectedDuration);
            SPUtils.getInstance().put("login_time",  getString(R.string.session_timeout_30_minutes));
        });
        // Staying logged in only stores 0 and its label; no request is sent, so no countdown is
        // started from this option.
        mBinding.autoKeepLoggedIns.setOnClickListener(view -> {
            SPUtils.getInstance().put("login_time",  getString(R.string.keep_logged_ins));
            saveSelection(0);
            restoreSelection(0);
        });

        // A second view model, separate from mViewModel, obtained with this activity as owner, so
        // it lives as long as this screen.
        autoExitViewModel = new ViewModelProvider(this).get(AutoExitViewModel.class);

        // 监听剩余时间的变化
        autoExitViewModel.getRemainingTime().observe(this, secondsRemaining -> {
            Log.v("secondsRemaining","secondsRemaining1 :: " + secondsRemaining);
        });

    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, as finish sends the result set by then.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    /**
     * Persists the minutes value that restoreSelection and initData read back.
     */
    private void saveSelection(int duration) {
        SPUtils.getInstance().put("selectedDuration", duration);
    }

    /**
     * Acts like a radio group made of images: all four are cleared, then at most one is set, so a
     * value other than 0, 5, 15 or 30 leaves none selected.
     */
    private void restoreSelection(int duration) {
        // 重置所有RadioButton的状态为未选中
        mBinding.autoFiveImg.setImageResource(R.drawable.radio_button_noselected);
        mBinding.autoFifteenImg.setImageResource(R.drawable.radio_button_noselected);
        mBinding.autoThirtyImg.setImageResource(R.drawable.radio_button_noselected);
        mBinding.autoKeepLoggedImg.setImageResource(R.drawable.radio_button_noselected);

        // 根据传入的duration设置相应RadioButton的状态为选中
        switch (duration) {
            case 0:
                mBinding.autoKeepLoggedImg.setImageResource(R.drawable.radio_button_selected);
                break;
            case 5:
                mBinding.autoFiveImg.setImageResource(R.drawable.radio_button_selected);
                break;
            case 15:
                mBinding.autoFifteenImg.setImageResource(R.drawable.radio_button_selected);
                break;
            case 30:
                mBinding.autoThirtyImg.setImageResource(R.drawable.radio_button_selected);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewObservable() {
        mViewModel.getUpdateDurationBeanMutableLiveData().observe(this, new Observer<UpdateDurationBean>() {
            @Override
            public void onChanged(UpdateDurationBean updateDurationBean) {
                if (updateDurationBean.getCode() == 0) {
                    // Converts minutes to seconds, e.g. 15 gives 900.
                    autoExitViewModel.startCountdown(selectedDuration * 60);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is only assigned by startCountdown, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int onBindVariableId() {
        return 13;
    }

    private void requestTradeTime(int minutes) {

        HashMap<String, Object> params = new HashMap<>();
        // The server takes seconds under "duration", e.g. 30 minutes is sent as 1800.
        params.put("duration", minutes * 60);

        mViewModel.UpdateDuration(params);

    }

    private void startCountdown(int seconds) {
        // CountDownTimer设置为接受毫秒数
        int totalTime = seconds * 1000;
        // Ticks once per second for the whole duration, e.g. 5 minutes runs 300000 ms.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            public void onTick(long millisUntilFinished) {
                long secondsRemaining = millisUntilFinished / 1000;
            }

            // On expiry the login flag is removed, unread counts are cleared under "auto_exit",
            // and the user is sent to RegisterActivity.
            public void onFinish() {
                SPUtils.getInstance().remove("isLoggedIn", true);//是否登录
                UnreadCenter.clearAll("auto_exit");
                startActivity(new Intent(getContext(), RegisterActivity.class));
                finish();

            }
        }.start();
    }

}
