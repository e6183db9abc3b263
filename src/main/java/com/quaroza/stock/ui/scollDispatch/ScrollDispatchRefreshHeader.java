/*
 * Pull-to-refresh header driven by Lottie animations. While pulling, a "pulling" animation is
 * scrubbed by the pull distance; once refreshing, a looping "refreshing" animation plays. State
 * moves NORMAL → PREPARE on the first pull, then PREPARE → REFRESHING when the pull goes far
 * enough or onRefreshBegin is called. onRefreshFinish returns the state to NORMAL.
 */
package com.quaroza.stock.ui.scollDispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.stock.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshHeaderLayout;

import in.srain.cube.views.ptr.util.PtrThemeService;

public class ScrollDispatchRefreshHeader extends RefreshHeaderLayout {

    private final LottieAnimationView lottieAnimation;

    private final String pullingLottie;
    private final String refreshingLottie;

    enum RefreshHeaderState{
        NORMAL, PREPARE, REFRESHING
    }

    private RefreshHeaderState state = RefreshHeaderState.NORMAL;

    public ScrollDispatchRefreshHeader(Context context) {
        this(context, null);
    }

    public ScrollDispatchRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scroll_dispatch_refresh_header, this);
        lottieAnimation = (LottieAnimationView) view.findViewById(R.id.layout_lottie);
        // The theme is read once at construction, so a later theme change does not affect an
        // existing header.
        if (PtrThemeService.isLightMode()){
            pullingLottie = "pulling.json";
            refreshingLottie = "refreshing.json";
        } else {
            pullingLottie = "pulling_dark.json";
            refreshingLottie = "refreshing_dark.json";
        }
    }

    @Override
    public void onPull(float scrollValue) {

        // Only the first positive pull from NORMAL loads the pulling animation and rewinds it to
        // frame 0.
        if (scrollValue > 0 && state == RefreshHeaderState.NORMAL) {
            state = RefreshHeaderState.PREPARE;
            lottieAnimation.setAnimation(pullingLottie);
            lottieAnimation.setProgress(0F);
        }
        if (state == RefreshHeaderState.PREPARE) {
            float progress = 0;
            // The first half of the header height keeps frame 0. For example, with height 200 and
            // scroll 250, progress is (250-100)/200 = 0.25. At scroll 300, progress reaches 1.0
            // and the refresh starts.
            if (scrollValue > getHeight() / 2f){
                progress = (scrollValue - getHeight() / 2f) / getHeight();
            }
            if (progress < 1f)
                lottieAnimation.setProgress(progress);
            else onRefreshBegin();

        }
    }

    @Override
    public void alreadyToRefresh(boolean vibrate) {

    }

    @Override
    public void onRefreshBegin() {
        // This guard keeps repeated calls from reloading and restarting the looping animation.
        if (state == RefreshHeaderState.REFRESHING)
            return;
        lottieAnimation.setAnimation(refreshingLottie);
        lottieAnimation.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimation.playAnimation();
        state = RefreshHeaderState.REFRESHING;
        lottieAnimation.playAnimation();
    }

    @Override
    public void onRefreshFinish() {
        // Returning to NORMAL makes the next pull load the pulling animation again.
        state = RefreshHeaderState.NORMAL;
        lottieAnimation.clearAnimation();
    }

    @Override
    public void onRefreshCancel() {
        // Only an in-progress pull is cleared here; a running refresh keeps animating.
        if (state != RefreshHeaderState.PREPARE) {
            return;
        }
        lottieAnimation.clearAnimation();
    }

    @Override
    public boolean isMovable() {
        return true;
    }
}
