/*
 * Inflates the my-bill layout, or wraps one that is already inflated, and exposes its thirteen
 * ID'd descendant views as public final fields next to a private root. Both inflate overloads end
 * in bind. bind looks up each view under the root in a fixed order, then either builds the binding
 * through the private constructor or throws naming the first ID it could not find. Every field is
 * final and set once, so binding a different view tree means calling bind again for a new
 * instance.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityMyBillBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; bind's cast makes its ConstraintLayout type a
     * hard requirement.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBillReport;

    @NonNull
    public final ConstraintLayout clInOutMoney;

    @NonNull
    public final ConstraintLayout clStockTradeReport;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final View hkViewLine;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgBillReport;

    @NonNull
    public final ImageView imgInOutReport;

    @NonNull
    public final ImageView imgStockTradeReport;

    @NonNull
    public final ConstraintLayout llTabs;

    @NonNull
    public final TextView tvHkStock;

    @NonNull
    public final TextView tvUsStock;

    @NonNull
    public final View usViewLine;

    /**
     * Parameters are positional and many share a type: five ConstraintLayouts after the root, four
     * ImageViews, two TextViews and two Views. Reordering them here without matching the call in
     * bind still compiles but wires views to the wrong fields.
     */
    private ActivityMyBillBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBillReport,
                                  @NonNull ConstraintLayout clInOutMoney, @NonNull ConstraintLayout clStockTradeReport,
                                  @NonNull ConstraintLayout clTitle, @NonNull View hkViewLine,
                                  @NonNull ImageView imgBack, @NonNull ImageView imgBillReport,
                                  @NonNull ImageView imgInOutReport, @NonNull ImageView imgStockTradeReport,
                                  @NonNull ConstraintLayout llTabs, @NonNull TextView tvHkStock,
                                  @NonNull TextView tvUsStock, @NonNull View usViewLine) {
        this.rootView = rootView;
        this.clBillReport = clBillReport;
        this.clInOutMoney = clInOutMoney;
        this.clStockTradeReport = clStockTradeReport;
        this.clTitle = clTitle;
        this.hkViewLine = hkViewLine;
        this.imgBack = imgBack;
        this.imgBillReport = imgBillReport;
        this.imgInOutReport = imgInOutReport;
        this.imgStockTradeReport = imgStockTradeReport;
        this.llTabs = llTabs;
        this.tvHkStock = tvHkStock;
        this.tvUsStock = tvUsStock;
        this.usViewLine = usViewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view bind received, not a copy or wrapper.
        return rootView;
    }

    @NonNull
    public static ActivityMyBillBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes have no parent to build params from,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is still passed so it can supply
        // the root's layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_my_bill, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing-view error is thrown with the root already
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMyBillBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId:
        {
            // Lookups follow alphabetical field order. For example, if clBillReport and
            // clInOutMoney are found but clStockTradeReport is not, the block exits with id equal
            // to R.id.clStockTradeReport, and the remaining ten IDs are never checked.
            id = R.id.clBillReport;
            // findChildViewById searches below rootView and returns null rather than throwing when
            // no descendant has the ID, so null is the only failure checked.
            ConstraintLayout clBillReport = ViewBindings.findChildViewById(rootView, id);
            if (clBillReport == null) {
                break missingId;
            }

            id = R.id.clInOutMoney;
            ConstraintLayout clInOutMoney = ViewBindings.findChildViewById(rootView, id);
            if (clInOutMoney == null) {
                break missingId;
            }

            id = R.id.clStockTradeReport;
            ConstraintLayout clStockTradeReport = ViewBindings.findChildViewById(rootView, id);
            if (clStockTradeReport == null) {
                break missingId;
            }

            id = R.id.clTitle;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.hkViewLine;
            View hkViewLine = ViewBindings.findChildViewById(rootView, id);
            if (hkViewLine == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgBillReport;
            ImageView imgBillReport = ViewBindings.findChildViewById(rootView, id);
            if (imgBillReport == null) {
                break missingId;
            }

            id = R.id.imgInOutReport;
            ImageView imgInOutReport = ViewBindings.findChildViewById(rootView, id);
            if (imgInOutReport == null) {
                break missingId;
            }

            id = R.id.imgStockTradeReport;
            ImageView imgStockTradeReport = ViewBindings.findChildViewById(rootView, id);
            if (imgStockTradeReport == null) {
                break missingId;
            }

            id = R.id.llTabs;
            ConstraintLayout llTabs = ViewBindings.findChildViewById(rootView, id);
            if (llTabs == null) {
                break missingId;
            }

            id = R.id.tvHkStock;
            TextView tvHkStock = ViewBindings.findChildViewById(rootView, id);
            if (tvHkStock == null) {
                break missingId;
            }

            id = R.id.tvUsStock;
            TextView tvUsStock = ViewBindings.findChildViewById(rootView, id);
            if (tvUsStock == null) {
                break missingId;
            }

            id = R.id.usViewLine;
            View usViewLine = ViewBindings.findChildViewById(rootView, id);
            if (usViewLine == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast requires the root itself
            // to be a ConstraintLayout; otherwise it throws ClassCastException instead of the
            // missing-view error.
            return new ActivityMyBillBinding((ConstraintLayout) rootView, clBillReport, clInOutMoney,
                    clStockTradeReport, clTitle, hkViewLine, imgBack, imgBillReport, imgInOutReport,
                    imgStockTradeReport, llTabs, tvHkStock, tvUsStock, usViewLine);
        }
        // getResourceName turns the numeric ID into its package:type/entry name. In the earlier
        // example the message would end in ":id/clStockTradeReport".
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException for any absent view, and nothing partially bound is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
