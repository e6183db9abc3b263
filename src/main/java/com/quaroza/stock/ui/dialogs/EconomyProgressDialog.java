/*
 * Shows one shared, non-cancelable loading spinner at a time. A static field holds the current
 * dialog: showLoading replaces it, hideLoading dismisses and clears it, and isLoading reports
 * whether one is held. The no-argument showLoading puts the spinner on the current activity and
 * returns a future; on an AppCompatActivity, completing that future hides the spinner.
 */
package com.quaroza.stock.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import base.stock.tools.component.AndroidUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;

import java8.util.concurrent.CompletableFuture;

import kotlin.Unit;

public class EconomyProgressDialog extends Dialog {
    /**
     * A single instance for the whole process, which the static methods read or replace; dialogs
     * are shown and dismissed on the UI thread.
     */
    private static EconomyProgressDialog dialog = null;

    private Context context = null;

    public EconomyProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public EconomyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static void showLoading(Context context) {
        // Any earlier spinner is dismissed first, so the field never loses track of a shown
        // dialog.
        if (dialog != null) {
            hideLoading();
        }
        try {
            dialog = new EconomyProgressDialog(context, R.style.EconomyProgressDialog);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_loading_animation);
            dialog.setContentView(imageView);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setCancelable(false);
            dialog.show();
            // The frame animation starts from a posted runnable, so it runs after the dialog has
            // been shown.
            imageView.post(() -> {
                ((AnimationDrawable) imageView.getDrawable()).start();
            });
        } catch (Throwable ignored) {
            // Any failure leaves no dialog recorded, so isLoading stays false.
            dialog = null;
        }
    }

    public static void hideLoading() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
            // Cleared even if dismiss threw, so a failed dismiss never blocks the next
            // showLoading.
            dialog = null;
        }
    }

    public static boolean isLoading() {
        return dialog != null;
    }

    public static CompletableFuture<Unit> showLoading() {
        CompletableFuture<Unit> future = new CompletableFuture<>();

        Activity activity = AndroidUtil.getCurrentActivity();
        if (activity == null) {
            // With no activity to show on, nothing is shown and the future comes back already
            // completed.
            future.complete(Unit.INSTANCE);
            return future;
        }
        EconomyProgressDialog.showLoading(activity);
        if (activity instanceof AppCompatActivity) {
            // When the caller completes the future, the spinner is hidden through the resumed-UI
            // scheduler for this activity; for other activity types it stays up until hideLoading
            // is called.
            UIResumedExecutorKt.scheduleUIResumed(future, (AppCompatActivity) activity)
                    .whenComplete((aVoid2, throwable2) -> EconomyProgressDialog.hideLoading());
        }

        return future;
    }



}
