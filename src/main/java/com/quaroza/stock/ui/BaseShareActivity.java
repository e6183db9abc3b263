/*
 * Activity base that completes social-share flows. On resume it takes a pending share job
 * belonging to this activity and hands it to onShareJobConsumed. It also forwards new intents and
 * activity results to the kernel share service.
 */
package com.quaroza.stock.ui;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.tools.job.FutureJobs;
import base.stock.tools.job.Job;

import com.quaroza.kernel.KernelService;

public abstract class BaseShareActivity extends BaseStockActivity {
    private boolean finishAfterShare = false;

    public boolean isFinishAfterShare() {
        return finishAfterShare;
    }

    public void setFinishAfterShare(boolean finishAfterShare) {
        this.finishAfterShare = finishAfterShare;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Job job = FutureJobs.retrieve(Event.SOCIAL_SHARE);
        // A job stored for another host is left queued. Popping it only here means each matching
        // job is handled once.
        if (job != null && job.isMyHost(this)) {
            FutureJobs.pop(Event.SOCIAL_SHARE);
            onShareJobConsumed(job);
        }
    }

    protected void onShareJobConsumed(Job job) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KernelService.getShareService().checkErrorCode(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KernelService.getShareService().onShareActivityResult(this, requestCode, resultCode, data);
    }
}
