/*
 * Shows one-time onboarding guides over app screens and records which of them have already run.
 * Each public entry point checks isBreak, builds a GuideBuilder through one of the getGuideBuilder
 * overloads and adds the caller's components. It then shows the guide at once, queues it, or
 * places it in a separate window or dialog. Three static fields are shared by every call: showing
 * maps each event to its live guide, showQueue holds guides waiting their turn, and showingGuide
 * names the guide on screen. Most dismiss listeners clear that state and start the next queued
 * guide, and they mark the event fired except in the WithoutFired variants.
 */
package com.quaroza.stock.ui.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import base.stock.tools.component.AndroidUtil;

import com.quaroza.common.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import uk.co.deanwild.guideview.Component;
import uk.co.deanwild.guideview.Guide;
import uk.co.deanwild.guideview.GuideBuilder;
import uk.co.deanwild.guideview.GuideBuilder.OnVisibilityChangedListener;
import uk.co.deanwild.guideview.GuideBuilderCompat;
import uk.co.deanwild.materialshowcaseview.GuideUtil;
import uk.co.deanwild.materialshowcaseview.ITargetRectClickListener;

public class GuideHelper {

    /**
     * Event of the guide the library last reported as shown, or null when none is on screen.
     * showOne starts a queued guide only while this is null, and it is set in onShown rather than
     * when show is called.
     */
    private static GuideEvent showingGuide = null;
    /**
     * FIFO of guides waiting to appear; guides enter through addQueue and leave one at a time in
     * showOne.
     */
    private static final Queue<Guide> showQueue = new LinkedList<>();
    /**
     * Events whose guides have been created and not yet dismissed, including guides still waiting
     * in showQueue. isBreak uses it to refuse a second guide for the same event, and dismissGuide
     * and dismissAll look guides up here.
     */
    private static final HashMap<GuideEvent, Guide> showing = new HashMap<>();

    // 引导事件枚举
    // The enumeration of the guided events.
    public enum GuideEvent {
        GBX_TIPS,
        STOCK_PORTRAIT_CHART_NEW,
        OPTION_NEW_USER,
        DISCOVERY_MOVE,
        STOCK_LANDSCAPE_CHART,
        OPTION_CHAIN_LOCK,
        OPTION_CHAIN_LOCK_V2,
        STOCK_PORTRAIT_CHART,
        QUICK_PLACE_ORDER,
        CLICK_PRICE_GUIDE,
        SLIDE_SHOW_MORE_POSITION,
        DIGICCY_DEPOSIT,
        OPTION_GUIDE_FORECAST,
        OPTION_GUIDE_EXPAND,
        LONG_CLICK_TRADE,
        PERSONAL_UI_MOD,
        QUICK_SHOW_MORE_STOCK,
        STOCK_DETAIL_SWITCH_STOCK,
        INIT_HOME_PAGE_EDITION,
        SLIDE_YOUR_GROUP,
        COMPANY_TAB,
        TRADE_BTN,
        COMMUNITY_MSG_N,
        OMNIBUS_SWIPE_LEFT,
        MONEY_TRANSFER,
        SWITCH_TRANSFER_DIRECTION,
        CLICK_TICK_QUICK_PLACE_ORDER,
        DRAG_WHEN_QUICK_PLACE_ORDER,
        GUIDE_HEAT_MAP_SCALE,
        DOUBLE_CLICK_TO_LANDSCAPE,
        TWEET_SCORE_ALL,
        TWEET_REPOST_TIP,
        TWEET_NEWS_RPS_TIP,
        TWEET_SCORE_1,
        TWEET_SCORE_2,
        TWEET_SCORE_3,
        HINT_USER_SUBSCRIPTION,
        STAR_INVESTOR_SUBSCRIBE_TIP,

        US_QUOTE_LV2,
        HINT_TIGER_HOT,
        HINT_CREATE_SPACE,
        CLICK_POSITION_ORDER,
        NEW_FEATURES_SYEP,
        IPO_ANALYSIS,
        MY_PAGE_NICK_NAME,
        MY_PAGE_LARGE_APP,
        MY_PAGE_SMALL_APP,
        FRACTIONAL_SHARE_SUPPORTED,
        OMNI_STOCK_POSITION_PNL,
        OMNI_FUT_POSITION_PNL,
        MONETARY_ORDER_SUPPORTED,
        MONETARY_ORDER_SUPPORTED2,
        TRADE_MODE_LITE_FRAC,
        COMMUNITY_SHAKE,
        COMMUNITY_TRANSLATE,
        INDICATOR_SETTING,
        TIGER_GPT_ENTRY,
        TIGER_GPT_ASK,
        STOCK_RI_CURRENCY,
        STOCK_RI_RULE_CHECKBOX,
        OPTION_CHAIN_STRATEGY,
        DISCOVERY_STAR_INVESTOR_TAB,
        STAR_INVESTOR_SUBSCRIBE_DETAIL,
        INVESTOR_RANK_SUBSCRIBE_DETAIL,
        MULTI_OPTIONS_GUIDE,
        MULTI_OPTIONS_PATH_GUIDE,
        ACCOUNT_SWITCH_GUIDE,
        STAR_INVESTOR_STOCK_GUIDE,
        HOME_OPPORTUNITY_HOTSPOT_RADAR_CLOSE;

        /**
         * Lower-cases the constant name with Locale.ROOT so the key handed to GuideUtil does not
         * depend on the device locale, e.g. GBX_TIPS becomes gbx_tips.
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }

    // ============================================= 主要暴露的方法 ===============================
    public static boolean hasFired(Context context, GuideEvent guide) {
        // The fired flag is looked up under the lower-cased event name from toString, so renaming
        // a constant changes its key.
        return GuideUtil.hasFired(context, guide.toString());
    }

    /**
     * Marks the event fired under the same key hasFired reads; onDismiss calls this so isBreak
     * rejects the event afterwards.
     */
    public static void setFired(Context context, GuideEvent guide) {
        GuideUtil.setFired(context, guide.toString());
    }

    /**
     * Clears the fired mark so isBreak lets the guide for this event show again.
     */
    public static void reset(Context context, GuideEvent guide) {
        GuideUtil.reset(context, guide.toString());
    }

    /**
     * Builds and shows a guide immediately, without isBreak and without an entry in showing, so it
     * can repeat an event already fired or on screen. Its dismiss listener still marks the event
     * fired and starts the next queued guide.
     */
    public static Guide show(GuideEvent event, Activity activity, View guideTarget, Component component) {
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, true);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(activity);
        return guide;
    }

    public static void showPopupsGuide(GuideEvent event, Activity activity, View guideTarget, Component... component) {
        // Non-queued varargs form; the array is wrapped as a list and the guide is shown at once.
        showPopupsGuide(event, activity, guideTarget, Arrays.asList(component), false);
    }

    public static void showPopupsGuide(GuideEvent event, Activity activity, View guideTarget, boolean isQueueShow, Component... component) {
        showPopupsGuide(event, activity, guideTarget, Arrays.asList(component), isQueueShow);
    }

    /**
     * Returns without building anything when isBreak holds; otherwise all components go into one
     * auto-dismissing guide.
     */
    private static void showPopupsGuide(final GuideEvent event, Activity activity, View guideTarget, List<Component> components, boolean isQueueShow) {
        if (isBreak(event, activity)) {
            return;
        }
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, true);
        for (Component item : components) {
            builder.addComponent(item);
        }
        Guide guide = builder.createGuide();
        show(event, activity, isQueueShow, guide);
    }

    /**
     * Registers the guide in showing before showing or queuing it, so a repeated request for the
     * same event is rejected by isBreak even while this guide only waits in showQueue.
     */
    private static void show(GuideEvent event, Activity activity, boolean isQueueShow, Guide guide) {
        showing.put(event, guide);
        if (isQueueShow) {
            addQueue(guide, activity);
        } else {
            guide.show(activity);
        }
    }

    /**
     * Default builder with the given auto-dismiss and no extra dismiss callback.
     */
    private static GuideBuilder getGuideBuilder(final GuideEvent event, final Activity activity,
                                                View guideTarget, boolean autoDismiss) {
        return getGuideBuilder(event, activity, guideTarget, autoDismiss, (Runnable) null);
    }

    private static GuideBuilder getGuideBuilder(GuideEvent event, Activity activity, View guideTarget,
                                                boolean autoDismiss, Runnable onDismiss) {
        // onShown records this event as on screen. onDismiss first runs GuideHelper.onDismiss,
        // which marks the event fired and moves the queue on, and only then the caller's Runnable,
        // if there is one.
        return getGuideBuilder(event, activity, guideTarget, autoDismiss, new OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                showingGuide = event;
            }

            @Override
            public void onDismiss() {
                GuideHelper.onDismiss(activity, event);
                if (onDismiss != null) onDismiss.run();
            }
        });
    }

    private static GuideBuilder getGuideBuilder(final GuideEvent event, Activity activity, View guideTarget,
                                                boolean autoDismiss, OnVisibilityChangedListener visibilityChangedListener) {
        // Shared base for the default builders: alpha 0 and setOverlayTarget(false), with touches
        // outside the highlight allowed.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guideTarget)
                .setAlpha(0)
                .setAutoDismiss(autoDismiss)
                .setOverlayTarget(false)
                .setOutsideTouchable(true)
                .setOnVisibilityChangedListener(visibilityChangedListener);
        return builder;
    }

    /**
     * Like the default builder but with caller-chosen alpha, corner and uniform padding around the
     * target, and outside touches switchable; overlay target is left at the library default. Its
     * listener behaves like the default one without a Runnable.
     */
    private static GuideBuilder getGuideBuilder(final GuideEvent event, final Activity activity, View guideTarget,
                                                int alpha, int corner, int padding, boolean autoDismiss, boolean outsideTouchable) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guideTarget)
                .setAlpha(alpha)
                .setHighTargetCorner(corner)
                .setHighTargetPadding(padding)
                .setAutoDismiss(autoDismiss)
                .setOutsideTouchable(outsideTouchable)
                .setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        showingGuide = event;
                    }

                    @Override
                    public void onDismiss() {
                        GuideHelper.onDismiss(activity, event);
                    }
                });
        return builder;
    }

    /**
     * Same as the uniform-padding builder but with a separate padding for each side of the
     * highlight.
     */
    private static GuideBuilder getGuideBuilder(final GuideEvent event, final Activity activity, View guideTarget,
                                                int alpha, int corner, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                                boolean autoDismiss, boolean outsideTouchable) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guideTarget)
                .setAlpha(alpha)
                .setHighTargetCorner(corner)
                .setHighTargetPaddingLeft(paddingLeft)
                .setHighTargetPaddingRight(paddingRight)
                .setHighTargetPaddingTop(paddingTop)
                .setHighTargetPaddingBottom(paddingBottom)
                .setAutoDismiss(autoDismiss)
                .setOutsideTouchable(outsideTouchable)
                .setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        showingGuide = event;
                    }

                    @Override
                    public void onDismiss() {
                        GuideHelper.onDismiss(activity, event);
                    }
                });
        return builder;
    }

    /**
     * Highlights a fixed Rect instead of a view; otherwise it matches the per-side padding
     * builder, including the default dismiss handling.
     */
    private static GuideBuilder getGuideBuilder(final GuideEvent event, final Activity activity, Rect targetRect,
                                                int alpha, int corner, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                                boolean autoDismiss, boolean outsideTouchable) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetRect(targetRect)
                .setAlpha(alpha)
                .setHighTargetCorner(corner)
                .setHighTargetPaddingLeft(paddingLeft)
                .setHighTargetPaddingRight(paddingRight)
                .setHighTargetPaddingTop(paddingTop)
                .setHighTargetPaddingBottom(paddingBottom)
                .setAutoDismiss(autoDismiss)
                .setOutsideTouchable(outsideTouchable)
                .setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        showingGuide = event;
                    }

                    @Override
                    public void onDismiss() {
                        GuideHelper.onDismiss(activity, event);
                    }
                });
        return builder;
    }

    /**
     * The null check comes first because hasFired reads through the activity as a Context. A true
     * result means no guide may be built: no activity, the event has already fired, or a guide for
     * this event is already in showing.
     */
    public static boolean isBreak(GuideEvent event, Activity activity) {
        if (activity == null) {
            return true;
        }
        if (hasFired(activity, event)) {
            return true;
        }
        return showing.containsKey(event);
    }

    /**
     * Does nothing when no guide for the event is live. The map entry is removed by the guide's
     * own dismiss listener, not here.
     */
    public static void dismissGuide(GuideEvent event) {
        Guide guide = showing.get(event);
        if (guide != null) {
            guide.dismiss();
        }
    }

    public static void dismissAll() {
        // Iterates a copy because the dismiss listeners installed by this class remove entries
        // from showing.
        final ArrayList<Guide> guides = new ArrayList<>(showing.values());
        for (Guide guide : guides) {
            guide.dismiss();
        }
    }

    public static void showPopupGuide(GuideEvent event, Fragment fragment, View guideTarget, Component component, boolean isQueueShow) {
        // Skips the guide while the fragment is not visible, so requireActivity is only reached
        // for a visible fragment.
        if (fragment.isVisible()) {
            showPopupGuide(event, fragment.requireActivity(), guideTarget, component, isQueueShow);
        }
    }

    public static void showPopupGuide(final GuideEvent event, final Activity activity,
                                      final View guideTarget, Component component, boolean isQueueShow) {
        // Defaults to no auto-fit of the target view and no dismiss callback.
        showPopupGuide(event, activity, guideTarget, component, isQueueShow, false, null);
    }

    public static void showPopupGuide(final GuideEvent event, final Activity activity,
                                      final View guideTarget, Component component, boolean isQueueShow,
                                      boolean autoFitTarget, Runnable onDismiss) {
        if (isBreak(event, activity)) {
            return;
        }
        // A null target is checked after isBreak and returns quietly without building a guide.
        if (guideTarget == null) return;
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, true, onDismiss);
        builder.setAutoFitTargetView(autoFitTarget);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        show(event, activity, isQueueShow, guide);
    }

    public static void showPopupGuide(GuideEvent event, Activity activity,
                                      View guideTarget, Component component, boolean isQueueShow, boolean autoDismiss) {
        if (isBreak(event, activity)) {
            return;
        }
        // The caller decides auto-dismiss; everything else follows the default builder.
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, autoDismiss);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        show(event, activity, isQueueShow, guide);
    }

    public static void showButtonPopupGuide(GuideEvent event, Activity activity, View guideTarget,
                                            final PopupButtonComponent component, int alpha, boolean autoDismiss, boolean isQueueShow) {
        if (isBreak(event, activity)) {
            return;
        }
        // Fixed corner 15 and padding 10 around the target, with outside touches switched off.
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, alpha, 15, 10, autoDismiss, false);
        builder.addComponent(component);
        final Guide guide = builder.createGuide();
        // Without auto-dismiss the component's button becomes the way to close the guide. With
        // auto-dismiss, whatever listener the caller set on the component is kept.
        if (!autoDismiss) {
            component.setOnClickListener(v -> {
                if (guide != null) guide.dismiss();
            });
        }
        show(event, activity, isQueueShow, guide);
    }

    public static void showNextPopupGuide(GuideEvent event, Activity activity, View guideTarget,
                                          final PopupNextStepComponent component, int alpha, int corner, int padding,
                                          boolean addStatsBarHeight, final View.OnClickListener nextStepListener) {
        if (isBreak(event, activity)) {
            return;
        }
        // Neither auto-dismiss nor outside touches, so the guide stays until the component is
        // clicked.
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, alpha, corner, padding, false, false);
        builder.addComponent(component);
        final Guide guide = builder.createGuide();
        // Passes addStatsBarHeight to the library's window-location check unchanged.
        guide.setShouldCheckLocInWindow(addStatsBarHeight);
        // The caller's next-step work starts before the guide is dismissed; the dismiss then marks
        // the event fired through the default listener.
        component.setOnClickListener(v -> {
            if (nextStepListener != null) nextStepListener.onClick(v);
            if (guide != null) guide.dismiss();
        });
        // Always shown at once, never queued.
        show(event, activity, false, guide);
    }

    public static void showPopupGuideWithoutFired(final GuideEvent event, Activity activity, View guideTarget,
                                                  Component component, int alpha, int corner, int padding,
                                                  boolean addStatsBarHeight, boolean inDialog, ITargetRectClickListener clickListener) {
        // Uses one padding for all four sides, e.g. padding 8 becomes left, top, right and bottom
        // 8.
        showPopupGuideWithoutFired(event, activity, guideTarget, alpha, corner, padding, padding, padding, padding, addStatsBarHeight, inDialog, clickListener, component);
    }

    public static void showPopupGuideWithoutFired(final GuideEvent event, final Activity activity, View guideTarget,
                                                  int alpha, int corner, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                                  boolean addStatsBarHeight, boolean inDialog, ITargetRectClickListener clickListener, Component... components) {
        if (isBreak(event, activity)) {
            return;
        }
        // With inDialog a full-screen window is added to the window manager now; it is removed
        // only in the dismiss listener below.
        final ViewGroup container = inDialog ? getWindowContainer(activity) : null;
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, alpha, corner, paddingLeft, paddingTop, paddingRight, paddingBottom, false, false);
        for (Component component : components) {
            builder.addComponent(component);
        }
        // Touches on the highlighted target are enabled, and taps on the target rect are reported
        // to clickListener.
        builder.setEnableTouchTargetView(true);
        // Replaces the listener from getGuideBuilder. On dismiss it clears showingGuide, drops the
        // event from showing and starts the next queued guide, but it never calls setFired, so the
        // guide can show again on a later call.
        builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                showingGuide = event;
            }

            @Override
            public void onDismiss() {
                showingGuide = null;
                showing.remove(event);
                showOne(activity);
                // The container exists only when inDialog is true, and it is removed from the same
                // window manager it was added to.
                if (inDialog && container != null) activity.getWindowManager().removeView(container);
            }
        });
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(addStatsBarHeight);
        guide.setTargetRectClickListener(clickListener);
        // Inside the container the guide bypasses show and the queue, but it is still put in
        // showing so isBreak blocks duplicates until it is dismissed.
        if (inDialog) {
            showing.put(event, guide);
            guide.show(activity, container);
        } else {
            show(event, activity, false, guide);
        }
    }

    public static void showPopupGuideWithoutFired(final GuideEvent event, final Activity activity, Rect targetRect,
                                                  int alpha, int corner, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                                  boolean inDialog, ITargetRectClickListener clickListener, Component... components) {
        if (isBreak(event, activity)) {
            return;
        }
        final ViewGroup container = inDialog ? getWindowContainer(activity) : null;
        GuideBuilder builder = getGuideBuilder(event, activity, targetRect, alpha, corner, paddingLeft, paddingTop, paddingRight, paddingBottom, false, false);
        for (Component component : components) {
            builder.addComponent(component);
        }
        builder.setEnableTouchTargetView(true);
        builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                showingGuide = event;
            }

            @Override
            public void onDismiss() {
                showingGuide = null;
                showing.remove(event);
                showOne(activity);
                if (inDialog && container != null) activity.getWindowManager().removeView(container);
            }
        });
        Guide guide = builder.createGuide();
        // For a raw rect the window-location check is always off, unlike the view overload, which
        // takes it from addStatsBarHeight.
        guide.setShouldCheckLocInWindow(false);
        guide.setTargetRectClickListener(clickListener);
        if (inDialog) {
            showing.put(event, guide);
            guide.show(activity, container);
        } else {
            show(event, activity, false, guide);
        }
    }

    /**
     * Creates a transparent FrameLayout window covering the whole screen (MATCH_PARENT both ways,
     * laid out in screen coordinates) and attaches it to the activity's window manager. The caller
     * owns its removal.
     */
    private static ViewGroup getWindowContainer(Activity activity) {
        FrameLayout parentView = new FrameLayout(activity);
        WindowManager wm = activity.getWindowManager();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.format = PixelFormat.TRANSPARENT;
        wm.addView(parentView, lp);
        return parentView;
    }

    public static void showPopupGuide(GuideEvent event, Activity activity,
                                      View guideTarget, Component component, boolean isQueueShow, long delayMillis) {
        if (isBreak(event, activity)) {
            return;
        }
        if (guideTarget != null) {
            // isBreak is checked at call time and again when the delayed task runs. No task is
            // scheduled when guideTarget is null.
            guideTarget.postDelayed(() -> {
                if (isBreak(event, activity)) {
                    return;
                }
                // The guide is built only when the task runs, from the target view as it is then,
                // and it auto-dismisses.
                final GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, true);
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                show(event, activity, isQueueShow, guide);
            }, delayMillis);
        }
    }

    public static void showPopupGuideOnce(final GuideEvent event, Activity activity,
                                      final View guideTarget, Component component) {
        // Skips isBreak, so it shows even when the event has fired or a guide for it is live. The
        // put in show then replaces any existing showing entry for the event.
        if (guideTarget == null) return;
        GuideBuilder builder = getGuideBuilder(event, activity, guideTarget, true);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        show(event, activity, false, guide);
    }

    /**
     * Common dismiss path for the default builders. It clears the on-screen marker before showOne
     * so the next queued guide is allowed, and removes the event from showing so dismissGuide no
     * longer finds it.
     */
    public static void onDismiss(Activity activity, GuideEvent event) {
        showingGuide = null;
        showing.remove(event);
        setFired(activity, event);
        showOne(activity);
    }

    /**
     * Enqueues and tries to show at once. If a guide is already on screen, the new one waits until
     * that guide's dismiss calls showOne.
     */
    private static void addQueue(Guide guide, Activity activity) {
        showQueue.add(guide);
        showOne(activity);
    }

    /**
     * Shows at most one guide per call, and an empty queue or a guide on screen makes this a
     * no-op. showingGuide is set by the started guide's onShown, after which further calls wait.
     */
    private static void showOne(Activity activity) {
        if (!showQueue.isEmpty() && showingGuide == null) {
            showQueue.poll().show(activity);
        }
    }

    public static void showPopupGuideFromDialog(GuideEvent event, final Activity activity,
                                                View guideTarget, Component component) {
        // Also skips finishing activities, since a Dialog is created and shown here.
        if (isBreak(event, activity) || activity.isFinishing()) {
            return;
        }
        // The guide is drawn inside this dialog's transparent content view rather than in the
        // activity's own window.
        final Dialog dialog = new Dialog(activity, R.style.GuideDialogTheme);
        FrameLayout contentView = new FrameLayout(activity);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = AndroidUtil.getScreenWidth();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialog.show();
        // This guide is not put in showing or the queue and does not set showingGuide, so isBreak
        // stops repeats only once the event has fired.
        GuideBuilderCompat builder = new GuideBuilderCompat();

        builder.setTargetView(guideTarget)
                .setAlpha(0)
                .setAutoDismiss(true)
                .setOverlayTarget(false)
                .setOutsideTouchable(true)
                .setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // Marks the event fired and closes the host dialog if it is still open;
                        // the queue is left untouched.
                        setFired(activity, event);
                        if(dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.addComponent(component);
        builder.createGuide().show(contentView);
    }
}
