package com.norvafen.roro.view.activity.home.account;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityDepositDetailsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.account.FundOrderCancelBean;
import com.torteren.lib_api.entity.bean.account.FundOrderDetailsBean;

import java.util.HashMap;

/**
 * 入金出金详情记录
 */
public class FundOrderDetailsActivity extends MyBaseActivity<ActivityDepositDetailsBinding,HomeViewModel> {

    /**
     * Set only from a details response with code 0 and non-null data. It stays null until then, so
     * the cancel and copy handlers do nothing before the first load.
     */
    private FundOrderDetailsBean.DataBean data;

    @Override
    public int onBindLayout() {
        return R.layout.activity_deposit_details;
    }

    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        // data binding variable id of the view model
        return 30;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        super.initData();
        setFullscreen(true,true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        //订单id
        int fundOrderID = getIntent().getIntExtra("fundOrderID", -1);
        //获取入金出金详情
        mViewModel.FundOrderDetails(fundOrderID);
        //撤单
        mBinding.orderCancellation.setOnClickListener(v -> {
            //撤单确认框
            BaseDialog CreateDialog = new BaseDialog(this, R.layout.order_cancel, true);
            CreateDialog.showDialog();
            CreateDialog.setGravity(Gravity.CENTER);
            ShapeButton user_reconsider = (ShapeButton) CreateDialog.getView(R.id.user_reconsider);
            ShapeButton confirm_cancellation = (ShapeButton) CreateDialog.getView(R.id.confirm_cancellation);
            //重新考虑
            user_reconsider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateDialog.dismissDialog();
                }
            });
            //确认撤单
            confirm_cancellation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels by the id of the loaded order, not by the "fundOrderID" extra, so
                    // nothing is sent until the details have arrived.
                    if (data != null){
                        if (!TextUtils.isEmpty(data.getId()+"")) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The cancel request carries the order under the single key "id".
                            map.put("id", data.getId());
                            mViewModel.FundOrderCancel(map);
                        }
                    }

                }
            });
        });
        //复制订单号
        mBinding.orderNumberId.setOnClickListener(v -> {
            if (data != null){
                // A null or empty order number skips the copy, and no toast is shown.
                if (!TextUtils.isEmpty(data.getOrderNo())) {
                    copyAccountIdToClipboard(data.getOrderNo());
                }
            }
        });
    }

    /**
     * Both observers are bound to this activity's lifecycle, so responses reach the views only
     * while it is at least started.
     */
    @Override
    public void initViewObservable() {
        //入金出金详情
        mViewModel.getFundOrderDetailsBeanMutableLiveData().observe(this, new Observer<FundOrderDetailsBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(FundOrderDetailsBean fundOrderDetailsBean) {
                // A non-zero code or null data leaves the screen and the stored order unchanged,
                // so cancel and copy keep acting on the last good response.
                if (fundOrderDetailsBean.getCode()==0){
                    if (fundOrderDetailsBean.getData() != null){
                        data = fundOrderDetailsBean.getData();
                        //订单类型 1入金 2出金
                        int type = fundOrderDetailsBean.getData().getType();
                        // Only type 1 (deposit) and type 2 (withdrawal) are handled. Any other
                        // type keeps the layout's default title and leaves the status unset.
                        if(type == 1){
                            mBinding.fundOrderDetailsTitle.setText(getResources().getText(R.string.deposit_details));
                        }else if (type == 2){
                            mBinding.fundOrderDetailsTitle.setText(getResources().getText(R.string.withdrawal_details));
                        }
                        mBinding.orderNumber.setText(":" + fundOrderDetailsBean.getData().getOrderNo());//订单号
                        //入金金额
                        mBinding.detailsDepositAmount.setText(fundOrderDetailsBean.getData().getMoney()/1000.0 + " · " + fundOrderDetailsBean.getData().getCurrency());
                        //交易货币
                        mBinding.detailsExchangeCurrency.setText(fundOrderDetailsBean.getData().getCurrency());
                        //充值方式   支付方式
                        mBinding.detailsRefundMethod.setText(fundOrderDetailsBean.getData().getPaymentWay());
                        //实际入金  手续费及费用展示
                        mBinding.detailsActualDeposit.setText(fundOrderDetailsBean.getData().getAmountDis());
                        //下单时间 审核日期
                        mBinding.detailsOrderPlacementTime.setText(fundOrderDetailsBean.getData().getAuditDate());
                        //申请时间  修改日期
                        mBinding.detailsTransactionTime.setText(fundOrderDetailsBean.getData().getUpdatedate());
                        int state = fundOrderDetailsBean.getData().getState();
                        // Deposits and withdrawals share the status mapping but differ in labels
                        // and completed colour.
                        if (type == 1) {
                            setOrderState(state, "待入金", "已入金", R.color.prompt_gender_withdrawal);
                        } else if (type == 2) {
                            setOrderState(state, "待出金", "已出金", R.color.prompt_gender_deposit);
                        }
                    }
                }
            }
        });
        //撤单
        mViewModel.getFundOrderCancelBeanMutableLiveData().observe(this, new Observer<FundOrderCancelBean>() {
            @Override
            public void onChanged(FundOrderCancelBean fundOrderCancelBean) {
                if (fundOrderCancelBean.getCode()==0){
                    Toast.makeText(FundOrderDetailsActivity.this,"",Toast.LENGTH_SHORT).show();
                }else {
                    // On failure the toast shows the numeric response code followed by a space.
                    Toast.makeText(FundOrderDetailsActivity.this,fundOrderCancelBean.getCode()+" ",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 设置 订单状态的文字显示和颜色
     *
     * @param state         状态码
     * @param pendingText   待处理状态的文本
     * @param completedText 已完成状态的文本
     * @param colorResId    状态颜色的资源ID
     */
    private void setOrderState(int state, String pendingText, String completedText, @ColorRes int colorResId) {
        String stateText;
        // State 1 is pending, 2 is voided and 3 is completed. Any other value clears the status
        // text.
        switch (state) {
            case 1:
                stateText = pendingText;
                break;
            case 2:
                stateText = "Cancelled";
                break;
            case 3:
                stateText = completedText;
                // Only the completed state changes the text colour. Other states keep whatever
                // colour the view already has, including one set by an earlier response.
                mBinding.detailsDepositStatus.setTextColor(ContextCompat.getColor(this, colorResId));
                break;
            default:
                stateText = "";
                break;
        }
        mBinding.detailsDepositStatus.setText(stateText);
    }

    //    复制账号
    private void copyAccountIdToClipboard(String accountId) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Account ID", accountId);
        // This replaces whatever the clipboard held, and the toast below is shown every time.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

}
