/*
 * Holds typed references to the views of the layout_stock_optional_tab layout: a ConstraintLayout
 * root with a TextView tvTab and a View viewLine. Callers either inflate the layout through an
 * inflate overload or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up each child by id and fails with a NullPointerException naming the first id it cannot
 * find. The object only caches the found views and never looks them up again.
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

public final class LayoutStockOptionalTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTab;

    @NonNull
    public final View viewLine;

    private LayoutStockOptionalTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTab,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvTab = tvTab;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStockOptionalTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStockOptionalTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the parent only supplies layout params and the
        // view is added by hand below; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_stock_optional_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStockOptionalTabBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.tvTab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here, even after both children were found.
            return new LayoutStockOptionalTabBinding((ConstraintLayout) rootView, tvTab, viewLine);
        }
        // Reached only through a break; if tvTab exists but viewLine does not, id still holds
        // R.id.viewLine, so its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
