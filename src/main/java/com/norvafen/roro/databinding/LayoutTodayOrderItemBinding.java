/*
 * Holds references to the views of layout_today_order_item: three ConstraintLayout groups
 * (clStockCost, clStockCount, clStockInfo) and seven TextViews for count, delegate price, tvDict,
 * market, now price, stock code and stock name. Callers obtain an instance through inflate, which
 * builds the tree and calls bind, or by calling bind on an existing root. bind walks the ten ids
 * in a fixed order. The first id not found under the root stops construction with a
 * NullPointerException carrying that id's resource name. Once built, the object holds no state
 * beyond these final view references.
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

public final class LayoutTodayOrderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clStockCost;

    @NonNull
    public final ConstraintLayout clStockCount;

    @NonNull
    public final ConstraintLayout clStockInfo;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvDelegatePrice;

    @NonNull
    public final TextView tvDict;

    @NonNull
    public final TextView tvMarket;

    @NonNull
    public final TextView tvNowPrice;

    @NonNull
    public final TextView tvStockCode;

    @NonNull
    public final TextView tvStockName;

    private LayoutTodayOrderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clStockCost, @NonNull ConstraintLayout clStockCount,
            @NonNull ConstraintLayout clStockInfo, @NonNull TextView tvCount,
            @NonNull TextView tvDelegatePrice, @NonNull TextView tvDict, @NonNull TextView tvMarket,
            @NonNull TextView tvNowPrice, @NonNull TextView tvStockCode,
            @NonNull TextView tvStockName) {
        this.rootView = rootView;
        this.clStockCost = clStockCost;
        this.clStockCount = clStockCount;
        this.clStockInfo = clStockInfo;
        this.tvCount = tvCount;
        this.tvDelegatePrice = tvDelegatePrice;
        this.tvDict = tvDict;
        this.tvMarket = tvMarket;
        this.tvNowPrice = tvNowPrice;
        this.tvStockCode = tvStockCode;
        this.tvStockName = tvStockName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTodayOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayOrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params. Attaching separately keeps the returned
        // View the layout's own root, which bind requires for its cast.
        View root = inflater.inflate(R.layout.layout_today_order_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayOrderItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Lookups run in field order. If tvDelegatePrice and tvStockName are both absent, the
        // block breaks at tvDelegatePrice, so only that id appears in the error.
        missingId: {
            id = R.id.clStockCost;
            // findChildViewById searches beneath the root, not the root itself, so these views can
            // be nested inside the three group layouts rather than be direct children.
            ConstraintLayout clStockCost = ViewBindings.findChildViewById(rootView, id);
            if (clStockCost == null) {
                break missingId;
            }

            id = R.id.clStockCount;
            ConstraintLayout clStockCount = ViewBindings.findChildViewById(rootView, id);
            if (clStockCount == null) {
                break missingId;
            }

            id = R.id.clStockInfo;
            ConstraintLayout clStockInfo = ViewBindings.findChildViewById(rootView, id);
            if (clStockInfo == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvDelegatePrice;
            TextView tvDelegatePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvDelegatePrice == null) {
                break missingId;
            }

            id = R.id.tvDict;
            TextView tvDict = ViewBindings.findChildViewById(rootView, id);
            if (tvDict == null) {
                break missingId;
            }

            id = R.id.tvMarket;
            TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
            if (tvMarket == null) {
                break missingId;
            }

            id = R.id.tvNowPrice;
            TextView tvNowPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvNowPrice == null) {
                break missingId;
            }

            id = R.id.tvStockCode;
            TextView tvStockCode = ViewBindings.findChildViewById(rootView, id);
            if (tvStockCode == null) {
                break missingId;
            }

            id = R.id.tvStockName;
            TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
            if (tvStockName == null) {
                break missingId;
            }

            // All ten lookups succeeded; the root is cast to ConstraintLayout to match getRoot.
            return new LayoutTodayOrderItemBinding((ConstraintLayout) rootView, clStockCost,
                    clStockCount, clStockInfo, tvCount, tvDelegatePrice, tvDict, tvMarket,
                    tvNowPrice, tvStockCode, tvStockName);
        }
        // id holds the last value assigned before the break, which is exactly the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
