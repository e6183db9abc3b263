/*
 * Binds the layout_strategy_signal_header layout, a ConstraintLayout root holding four TextViews
 * named for entry, name, risk and stop loss headers, to final fields. inflate builds the view tree
 * and hands its root to bind, and bind may also be called directly on a root inflated elsewhere.
 * bind checks the four ids in a fixed order and stops at the first absent one. Because of that,
 * the exception reports only one missing view even when several are absent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutStrategySignalHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSignalEntryHeader;

    @NonNull
    public final TextView tvSignalNameHeader;

    @NonNull
    public final TextView tvSignalRiskHeader;

    @NonNull
    public final TextView tvSignalStopLossHeader;

    private LayoutStrategySignalHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvSignalEntryHeader, @NonNull TextView tvSignalNameHeader,
            @NonNull TextView tvSignalRiskHeader, @NonNull TextView tvSignalStopLossHeader) {
        this.rootView = rootView;
        this.tvSignalEntryHeader = tvSignalEntryHeader;
        this.tvSignalNameHeader = tvSignalNameHeader;
        this.tvSignalRiskHeader = tvSignalRiskHeader;
        this.tvSignalStopLossHeader = tvSignalStopLossHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStrategySignalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater does not resolve the root's layout params against any
        // container; the caller must add getRoot() to one itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStrategySignalHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToRoot were true, LayoutInflater would return the parent instead of the
        // inflated view, and bind would then cast the parent. Attaching separately keeps root the
        // layout's own root.
        View root = inflater.inflate(R.layout.layout_strategy_signal_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStrategySignalHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The labelled block lets every failed lookup jump to the shared error path below, with id
        // recording which lookup failed.
        missingId: {
            id = R.id.tvSignalEntryHeader;
            TextView tvSignalEntryHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalEntryHeader == null) {
                break missingId;
            }

            id = R.id.tvSignalNameHeader;
            TextView tvSignalNameHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalNameHeader == null) {
                break missingId;
            }

            id = R.id.tvSignalRiskHeader;
            TextView tvSignalRiskHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalRiskHeader == null) {
                break missingId;
            }

            id = R.id.tvSignalStopLossHeader;
            TextView tvSignalStopLossHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalStopLossHeader == null) {
                break missingId;
            }

            return new LayoutStrategySignalHeaderBinding((ConstraintLayout) rootView,
                    tvSignalEntryHeader, tvSignalNameHeader, tvSignalRiskHeader,
                    tvSignalStopLossHeader);
        }
        // getResourceName turns the int id back into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
