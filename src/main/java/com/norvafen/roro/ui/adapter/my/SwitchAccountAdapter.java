/*
 * Lists the accounts kept on the device and lets the user switch to one or drop it from the list.
 * Each row shows avatar, nick and name, marks the current account, and in edit mode shows an icon
 * that opens a remove dialog. Tapping the row or its switch button sends a SwitchLogon request
 * with a refresh token stored for that account. The answer arrives on the view model's LiveData
 * and leads to the main screen on code 0 or to registration on 401. The Context must be a
 * LifecycleOwner and the row context an Activity.
 */
package com.norvafen.roro.ui.adapter.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.utils.DeviceLoginState;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.me.GetAccountsBean;
import com.torteren.lib_api.entity.bean.me.SwitchLogonBean;
import com.torteren.lib_common.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class SwitchAccountAdapter extends CommonAdapter<GetAccountsBean.DataBean > {

    /**
     * Read on each bind; toggleEditing flips it and rebinds every row, so the edit icons all show
     * or hide together.
     */
    private boolean isEditing = false;
    private MyViewModel mViewModel;

    public SwitchAccountAdapter(Context context, int layoutId, List<GetAccountsBean.DataBean> datas,MyViewModel viewModel) {
        super(context, layoutId, datas);
        mViewModel = viewModel;
    }

    @Override
    protected void convert(ViewHolder holder, final GetAccountsBean.DataBean dataBean, final int position) {
        ImageView editIcon = holder.getView(R.id.switch_account_con);
        ImageView mPhoto = holder.getView(R.id.switch_account_photo);

        Glide.with(holder.getConvertView().getContext()).load(API.URL_HOST_USER + dataBean.getHead()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);

        holder.setText(R.id.switch_account_nick, dataBean.getNick());
        holder.setText(R.id.switch_account_name,dataBean.getName());
        //单选按钮处理
        RadioGroup radioGroup = holder.getView(R.id.radioGroup);
        RadioButton radio_button = holder.getView(R.id.radio_button);
        radio_button.setTag(dataBean.getNick());
        ImageView switch_button = holder.getView(R.id.switch_button);

        // The current account gets the selected radio image, and its edit icon is swapped for
        // no_img.
        if (dataBean.isCurrent()){
            switch_button.setImageResource(R.drawable.radio_button_selected);
            editIcon.setImageResource(R.drawable.no_img);
            editIcon.setSelected(false);
        }else{
            switch_button.setImageResource(R.drawable.radio_button_noselected);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radio_button.getId()) {
                    radio_button.setSelected(true);
                } else {
                    radio_button.setChecked(false);
                }
                Toast.makeText(mContext, "position:" + position, Toast.LENGTH_SHORT).show();
            }
        });

        // Visibility is set in both branches so that reused rows follow the current mode.
        if (isEditing) {
            editIcon.setVisibility(View.VISIBLE);
        } else {
            editIcon.setVisibility(View.GONE);
        }

        editIcon.setOnClickListener(view -> {
            BaseDialog fansDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.switch_remove_dialog, true);
            fansDialog.showDialog();
            fansDialog.setGravity(Gravity.CENTER);

            ShapeButton cancel = (ShapeButton)fansDialog.getView(R.id.switch_cancel);
            ShapeButton confirm = (ShapeButton)fansDialog.getView(R.id.switch_confirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fansDialog.dismissDialog();
                }
            });

            confirm.setOnClickListener(view2 -> {
                // The bound position can be stale after earlier removals, so the holder's current
                // adapter position is used; NO_POSITION means the row is no longer in the adapter
                // and nothing is removed. notifyItemRangeChanged rebinds the rows from that point
                // on, so their handlers capture fresh positions.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    mDatas.remove(currentPosition);
                    notifyItemRemoved(currentPosition);
                    notifyItemRangeChanged(currentPosition, mDatas.size());
                }
                fansDialog.dismissDialog();
            });
        });

        holder.getView(R.id.version_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh token is read from a per-account MMKV store named by the id plus
                // "_info", under the key refToken, with an empty default. Long.parseLong throws
                // NumberFormatException if the id is not a decimal number that fits in a long.
                String id = dataBean.getId();
                String fileName = id + "_info";
                MMKV kv = MMKV.mmkvWithID(fileName, MMKV.SINGLE_PROCESS_MODE);

                long userId = Long.parseLong(id);
                String token = kv.getString("refToken", ""); // 默认值为空字符串

                if (!token.isEmpty()) {
                    HashMap<String, Object> SwitchLogon = new HashMap<>();
                    SwitchLogon.put("retoken", token);
                    SwitchLogon.put("clientid", userId);
                    // The last tap's observer goes and the answer held from before this tap is
                    // skipped, so each answer is handled once.
                    SwitchLogonBean stale = mViewModel.getSwitchLogonBeanMutableLiveData().getValue();
                    mViewModel.SwitchLogon(SwitchLogon);
                    mViewModel.getSwitchLogonBeanMutableLiveData().removeObservers((LifecycleOwner) mContext);
                    mViewModel.getSwitchLogonBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<SwitchLogonBean>() {
                        @Override
                        public void onChanged(SwitchLogonBean switchLogonBean) {
                            if (switchLogonBean == stale) return;
                            // Code 0 marks the device as logged in and opens MainActivity2. Code
                            // 401 clears the stored isLoggedIn flag, opens RegisterActivity and
                            // finishes all activities. Any other code does nothing.
                            if (switchLogonBean.getCode() ==  0){
                                DeviceLoginState.markLoggedInOnDevice();
                                Intent intent = new Intent(mContext, MainActivity2.class);
                                mContext.startActivity(intent);
                            }else if (switchLogonBean.getCode() == 401){
                                SPUtils.getInstance().put("isLoggedIn", false,true);
                                Intent intent = new Intent(mContext, RegisterActivity.class);
                                mContext.startActivity(intent);
                                MyApplication.finishAllActivity();
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "Token 不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This follows the same switch flow as a tap on the row, except that the token comes from
        // SPUtils under the key userId plus "_token". That lookup can yield null, hence the extra
        // null check before isEmpty.
        switch_button.setOnClickListener(view -> {
            String id = dataBean.getId();
            long userId = Long.parseLong(id);
            String token = SPUtils.getInstance().getString(userId+"_token");
            if (token != null && !token.isEmpty()) {
                HashMap<String, Object> SwitchLogon = new HashMap<>();
                SwitchLogon.put("retoken", token);
                SwitchLogon.put("clientid", userId);
                SwitchLogonBean stale = mViewModel.getSwitchLogonBeanMutableLiveData().getValue();
                mViewModel.SwitchLogon(SwitchLogon);
                // removeObservers drops every observer this owner holds on the LiveData, including
                // those left by earlier taps on other rows.
                mViewModel.getSwitchLogonBeanMutableLiveData().removeObservers((LifecycleOwner) mContext);
                mViewModel.getSwitchLogonBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<SwitchLogonBean>() {
                    @Override
                    public void onChanged(SwitchLogonBean switchLogonBean) {
                        if (switchLogonBean == stale) return;
                        if (switchLogonBean.getCode() ==  0){
                            DeviceLoginState.markLoggedInOnDevice();
                            Intent intent = new Intent(mContext, MainActivity2.class);
                            mContext.startActivity(intent);
                        }else if (switchLogonBean.getCode() == 401){
                            SPUtils.getInstance().put("isLoggedIn", false,true);
                            Intent intent = new Intent(mContext, RegisterActivity.class);
                            mContext.startActivity(intent);
                            MyApplication.finishAllActivity();
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "Token 不存在", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Flips edit mode and rebinds every row, because each row reads isEditing only during convert.
     */
    public void toggleEditing() {
        isEditing = !isEditing;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the base adapter's list in place, keeping the same list object, and
     * then rebinds every row.
     */
    public void updateData(List<GetAccountsBean.DataBean> newData) {
        mDatas.clear();
        mDatas.addAll(newData);
        notifyDataSetChanged();
    }
}
