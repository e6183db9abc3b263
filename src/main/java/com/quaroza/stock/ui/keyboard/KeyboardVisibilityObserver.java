/*
 * Shows a toast when the soft keyboard opens in chosen activities, if Volatiles.isSgp() is true.
 * observe() records the activity classes to watch and init() registers one lifecycle callback on
 * the application. That callback adds a global layout listener to the decor view of each watched
 * activity when it is created, and removes it when the activity is destroyed. The keyboard counts
 * as open when the visible window frame is shorter than the root view by more than a threshold.
 * One open/closed flag is shared by all watched activities.
 */
package com.quaroza.stock.ui.keyboard;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import base.stock.tools.Volatiles;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KeyboardVisibilityObserver {

    /**
     * The minimum height gap, in dp, between the root view and the visible frame for the keyboard
     * to count as open.
     */
    private static final int                  KEYBOARD_VISIBLE_THRESHOLD_DP = 100;
    /**
     * Volatile so that the double-checked locking in getInstance() never publishes a half-built
     * instance.
     */
    private static volatile KeyboardVisibilityObserver instance;

    /**
     * Holds simple class names, so two activity classes with the same simple name in different
     * packages both match.
     */
    private Set<String> observeClassName = new HashSet<>();

    private KeyboardVisibilityObserver() {

    }

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static KeyboardVisibilityObserver getInstance() {
        if (instance == null) {
            synchronized (KeyboardVisibilityObserver.class) {
                if (instance == null) {
                    instance = new KeyboardVisibilityObserver();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty array adds nothing. Adding the same class twice has no effect because the
     * names go into a set.
     */
    public void observe(Class... classes) {
        if (!CollectionUtil.isEmpty(classes)) {
            for (Class clazz : classes) {
                observeClassName.add(clazz.getSimpleName());
            }
        }
    }

    private boolean shouldObserve(Activity activity) {
        return activity != null &&
                observeClassName.contains(activity.getClass().getSimpleName());
    }

    /**
     * Call observe() before a watched activity is created, because the check happens only in
     * onActivityCreated.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Maps an activity's full class name to its listener, so onActivityDestroyed can find
            // and remove it. A second live instance of the same class replaces the earlier entry.
            private Map<String, ViewTreeObserver.OnGlobalLayoutListener> listenerMap = new HashMap<>();
            // Belongs to the single callback object, so every watched activity reads and writes
            // it.
            private boolean wasOpened = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!shouldObserve(activity)) {
                    return;
                }
                try {
                    final View activityRoot = activity.getWindow().getDecorView();
                    if (activityRoot != null) {
                        ViewTreeObserver.OnGlobalLayoutListener layoutListener
                                = new ViewTreeObserver.OnGlobalLayoutListener() {

                            private final Rect r = new Rect();
                            // The threshold is converted to pixels once per listener, using the
                            // activity's density, and rounded to an int.
                            private final int visibleThreshold = Math.round(DensityUtil.dp2px(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));

                            @Override
                            public void onGlobalLayout() {
                                activityRoot.getWindowVisibleDisplayFrame(this.r);
                                // Example: a root height of 2400 px and a visible frame 1500 px
                                // high give heightDiff 900. That is above a threshold of a few
                                // hundred px, so isOpen is true.
                                int heightDiff = activityRoot.getRootView().getHeight() - this.r.height();

                                boolean isOpen = heightDiff > this.visibleThreshold;

                                // Only a change between open and closed goes on; repeated layouts
                                // in the same state return here, so the toast appears once per
                                // opening.
                                if (isOpen == wasOpened) {
                                    return;
                                }

                                wasOpened = isOpen;
                                if (isOpen && Volatiles.isSgp()) {
                                    Toasts.showOnMainThread(R.string.common_for_security_reasons_you_may);
                                }
                            }
                        };
                        ViewUtil.addOnGlobalLayoutListener(activityRoot.getViewTreeObserver(), layoutListener);
                        listenerMap.put(activity.getClass().getName(), layoutListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Does nothing for activities that never got a listener, because the map lookup
                // returns null.
                try {
                    ViewTreeObserver.OnGlobalLayoutListener layoutListener =listenerMap.get(activity.getClass().getName());
                    if (layoutListener != null) {
                        View activityRoot = activity.getWindow().getDecorView();
                        ViewUtil.removeOnGlobalLayoutListener(activityRoot.getViewTreeObserver(), layoutListener);
                        listenerMap.remove(activity.getClass().getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
