/*
 * Sends a report on one topic. initView collects the eight reason views in a fixed order and makes
 * each one toggle its selected state. submit turns the selected reasons into one content string
 * and passes it, with the topic id and an optional remark, to CommunityViewModel.ReportAdd.
 * initViewObservable waits for the reply and closes the screen on success.
 */
package com.norvafen.roro.view.activity.community;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityReportBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.CommunityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reports a topic (extra "mFansFollowId"): the user picks one or more reasons and may add a
 * remark; the reasons are sent as "n:label" joined by commas, as the topic report screen does.
 */
public class ReportActivity extends MyBaseActivity<ActivityReportBinding, CommunityViewModel> {

    /**
     * The list order sets each reason's number in the content string: index 0 is sent as 1.
     */
    private final List<View> reasons = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_report;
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
        return 96;
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        reasons.add(mBinding.falseInformation);
        reasons.add(mBinding.abuseAndProvocation);
        reasons.add(mBinding.pornographicHarassment);
        reasons.add(mBinding.spamAdvertising);
        reasons.add(mBinding.stockToutingAndFraud);
        reasons.add(mBinding.suspectedFraud);
        reasons.add(mBinding.violationOfRules);
        reasons.add(mBinding.otherViolations);
        for (View reason : reasons) {
            // A tap flips the selection, so any number of reasons can be selected at once and a
            // second tap deselects.
            reason.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        }
        mBinding.reportBt.setOnClickListener(v -> submit());
    }

    private void submit() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < reasons.size(); i++) {
            View reason = reasons.get(i);
            if (reason.isSelected()) {
                if (content.length() > 0) {
                    content.append(",");
                }
                // Numbers are 1-based list positions, and each view is read as a TextView for its
                // label. With the second and fifth reasons selected, the content is
                // "2:<label>,5:<label>", with commas only between items.
                content.append(i + 1).append(":").append(((android.widget.TextView) reason).getText());
            }
        }
        // With nothing selected, no request is sent and the user is asked to pick a type.
        if (content.length() == 0) {
            ExtendKt.showTips(this, getString(R.string.please_select_report_type_tips));
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        // A missing extra sends topic_id 0.
        body.put("topic_id", getIntent().getIntExtra("mFansFollowId", 0));
        body.put("content", content.toString());
        String remark = mBinding.reportRemark.getText().toString().trim();
        // The remark key is left out of the body when the trimmed text is empty.
        if (!TextUtils.isEmpty(remark)) {
            body.put("remark", remark);
        }
        mViewModel.ReportAdd(body);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getReportAddBeanMutableLiveData().observe(this, reportAddBean -> {
            // Code 0 means accepted. Any other code shows the server's message and keeps the
            // screen open so the user can submit again.
            if (reportAddBean.getCode() == 0) {
                ExtendKt.showTips(this, getString(R.string.report_submitted_brief));
                finish();
            } else {
                ExtendKt.showTips(this, reportAddBean.message);
            }
        });
    }
}
