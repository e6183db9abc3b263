/*
 * Shows the user's own topics in a vertical list that is loaded through the community view model
 * and can be re-queried by a date range picked in a calendar dialog. initData wires the back,
 * calendar and close buttons and requests the first page. initViewObservable rebuilds the list
 * each time the view model's topic data arrives. The picked range stays in two millisecond fields,
 * so reopening the picker restores it, and the close button empties the list and repeats the first
 * query without dates.
 */
package com.norvafen.roro.view.activity.my;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener;
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityMyTopicBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.my.MyTopicAdapter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.datepicker.MyCalendarPicker;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.me.MyTopicBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyTopicActivity extends MyBaseActivity<ActivityMyTopicBinding, CommunityViewModel> {

    /**
     * The adapter is built over this same list, and the observer clears and refills it in place.
     */
    private ArrayList<MyTopicBean.DataBean.ListBean> mMyTopicList = new ArrayList<>();

    /**
     * Bounds of the picked range in epoch milliseconds. Both being zero means nothing has been
     * picked yet, which makes onCalendarShow preselect three days either side of now.
     */
    private long startTimeInMillis;
    private long endTimeInMillis;

    @Override
    public int onBindLayout() {
        return R.layout.activity_my_topic;
    }

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 80;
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
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        // First query: page 1, 15 items, empty start and end strings. The close button repeats
        // this same call.
        mViewModel.MyTopic(1, 15, "", "");
        mBinding.calendar.setOnClickListener(v -> onCalendarShow());
        mBinding.imgClose.setOnClickListener(view -> {
            // 记录原始数据的长度
            int oldSize = mMyTopicList.size();

            // 清空总数据
            mMyTopicList.clear();

            // 通知 Adapter 数据已移除
            if (mBinding.myTopicRec.getAdapter() != null) {
                // The count comes from oldSize, captured before clear(). After clearing, size()
                // would be 0 and the notice would remove nothing.
                mBinding.myTopicRec.getAdapter().notifyItemRangeRemoved(0, oldSize);
            }
            mBinding.calendar.setVisibility(View.VISIBLE);
            mBinding.imgClose.setVisibility(View.GONE);
            // The stored range fields are not reset here, so the next picker still preselects the
            // last range.
            mViewModel.MyTopic(1, 15, "", "");

        });
    }


    @Override
    public void initViewObservable() {
        mViewModel.getMyTopicBeanMutableLiveData().observe(this, myTopicBean -> {
            // A null list leaves the current items as they are and shows myTopicMore instead.
            if (myTopicBean.getData().getList() != null) {
                mMyTopicList.clear();
                mMyTopicList.addAll(myTopicBean.getData().getList());
                // The count label is shown when total is above zero and hidden otherwise.
                if (myTopicBean.getData().getTotal() > 0) {
                    mBinding.topicNum.setText("("+myTopicBean.getData().getTotal()+")");
                    mBinding.topicNum.setVisibility(View.VISIBLE);
                } else {
                    mBinding.topicNum.setVisibility(View.GONE);
                }
                // A new layout manager and adapter are set on every emission, rather than
                // notifying the existing adapter.
                mBinding.myTopicRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                MyTopicAdapter flashAdapter = new MyTopicAdapter(getContext(), R.layout.fans_follow_list, mMyTopicList,mViewModel);
                mBinding.myTopicRec.setAdapter(flashAdapter);
            } else {
                mBinding.myTopicMore.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onCalendarShow() {
        MyCalendarPicker picker = new MyCalendarPicker(this);
        picker.getOkView().setText(getString(R.string.confirm));
        picker.getCancelView().setText(getString(R.string.cancel));
        Date currentDate = new Date(System.currentTimeMillis());
        ColorScheme colorScheme = new ColorScheme();
        colorScheme.daySelectBackgroundColor(getColor(R.color.see_more));
        picker.setColorScheme(colorScheme);

        // 设置默认前后三天
        if (startTimeInMillis == 0 && endTimeInMillis == 0) {
            // The L suffix keeps the product in long. Three days is 259,200,000 ms, so the
            // defaults are now minus and now plus that amount.
            startTimeInMillis = currentDate.getTime() - 3L * 24 * 60 * 60 * 1000; // 三天前
            endTimeInMillis = currentDate.getTime() + 3L * 24 * 60 * 60 * 1000;   // 三天后
        }
        picker.setSelectedDate(startTimeInMillis, endTimeInMillis);

        picker.setOnRangeDatePickListener(new OnRangeDatePickListener() {
            @Override
            public void onRangeDatePicked(Date startDate, Date endDate) {
                // Keeping the picked bounds lets the next call to onCalendarShow skip the default
                // and preselect this range.
                startTimeInMillis = startDate.getTime();
                endTimeInMillis = endDate.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String start = sdf.format(startDate);
                String end = sdf.format(endDate);
                mBinding.imgClose.setVisibility(View.VISIBLE);
                mBinding.startDate.setText(start);
                mBinding.endDate.setText(end);
                // The filtered query asks for 5 items instead of 15 and sends the dates as
                // yyyy-MM-dd text in the default locale. The calendar button stays visible, so the
                // range can be picked again.
                mViewModel.MyTopic(1, 5, start, end);
            }

            @Override
            public void onMonthChanged(Date date) {

            }
        });
        picker.show();
    }


}
