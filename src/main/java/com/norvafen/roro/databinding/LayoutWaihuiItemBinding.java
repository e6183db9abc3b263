/*
 * Binds layout_waihui_item, whose ConstraintLayout root is also exposed as clWaiHui, alongside the
 * TextViews tvChange, tvCount and tvUS. inflate produces the view tree and delegates to bind. bind
 * checks the three TextView ids in order and throws a NullPointerException naming the first
 * missing one.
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

public final class LayoutWaihuiItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind assigns both from the one root view.
     */
    @NonNull
    public final ConstraintLayout clWaiHui;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvUS;

    private LayoutWaihuiItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clWaiHui, @NonNull TextView tvChange,
            @NonNull TextView tvCount, @NonNull TextView tvUS) {
        this.rootView = rootView;
        this.clWaiHui = clWaiHui;
        this.tvChange = tvChange;
        this.tvCount = tvCount;
        this.tvUS = tvUS;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWaihuiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWaihuiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout's own root, which it uses for
        // clWaiHui; attaching happens only in the addView below.
        View root = inflater.inflate(R.layout.layout_waihui_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWaihuiItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // clWaiHui is the root itself rather than a looked-up child, so it has no id check;
            // findChildViewById does not match the root, so it is taken straight from the cast.
            ConstraintLayout clWaiHui = (ConstraintLayout) rootView;

            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvUS;
            TextView tvUS = ViewBindings.findChildViewById(rootView, id);
            if (tvUS == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so rootView and clWaiHui reference the
            // same view.
            return new LayoutWaihuiItemBinding((ConstraintLayout) rootView, clWaiHui, tvChange,
                    tvCount, tvUS);
        }
        // id here can only be one of the three TextView ids, never the root's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
