/*
 * Gives typed access to the views of the layout_sys_notification_item layout. Its ConstraintLayout
 * root holds two nested ConstraintLayouts (clContent and clViewDetail), an ImageView, TextViews
 * for date, content, title and view-detail text, and a plain View named viewSplit. Both inflate
 * overloads funnel into bind, which resolves all eight children by id in declaration order. The
 * object is built only when every lookup succeeds. Fields are final and set once in the private
 * constructor, so a binding always refers to the one view tree it was built from.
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

public final class LayoutSysNotificationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clViewDetail;

    @NonNull
    public final ImageView imgViewDetail;

    @NonNull
    public final TextView tvMessageDate;

    @NonNull
    public final TextView tvNoticeContent;

    @NonNull
    public final TextView tvNoticeTitle;

    @NonNull
    public final TextView tvViewDetail;

    @NonNull
    public final View viewSplit;

    private LayoutSysNotificationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clViewDetail,
            @NonNull ImageView imgViewDetail, @NonNull TextView tvMessageDate,
            @NonNull TextView tvNoticeContent, @NonNull TextView tvNoticeTitle,
            @NonNull TextView tvViewDetail, @NonNull View viewSplit) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clViewDetail = clViewDetail;
        this.imgViewDetail = imgViewDetail;
        this.tvMessageDate = tvMessageDate;
        this.tvNoticeContent = tvNoticeContent;
        this.tvNoticeTitle = tvNoticeTitle;
        this.tvViewDetail = tvViewDetail;
        this.viewSplit = viewSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSysNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSysNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from the parent's
        // layout params while leaving it detached. The explicit addView below attaches it only
        // when the caller asks.
        View root = inflater.inflate(R.layout.layout_sys_notification_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSysNotificationItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Each step stores its id before the lookup so the error path knows which one failed.
        // Reordering the steps changes which id is reported when several are absent: with
        // clContent and viewSplit both missing, clContent is named.
        missingId: {
            id = R.id.clContent;
            // findChildViewById searches beneath the root but not the root itself, so these views
            // may sit inside clContent or clViewDetail rather than directly under the root.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.clViewDetail;
            ConstraintLayout clViewDetail = ViewBindings.findChildViewById(rootView, id);
            if (clViewDetail == null) {
                break missingId;
            }

            id = R.id.imgViewDetail;
            ImageView imgViewDetail = ViewBindings.findChildViewById(rootView, id);
            if (imgViewDetail == null) {
                break missingId;
            }

            id = R.id.tvMessageDate;
            TextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDate == null) {
                break missingId;
            }

            id = R.id.tvNoticeContent;
            TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvNoticeContent == null) {
                break missingId;
            }

            id = R.id.tvNoticeTitle;
            TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNoticeTitle == null) {
                break missingId;
            }

            id = R.id.tvViewDetail;
            TextView tvViewDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvViewDetail == null) {
                break missingId;
            }

            id = R.id.viewSplit;
            View viewSplit = ViewBindings.findChildViewById(rootView, id);
            if (viewSplit == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout to match the getRoot return type; a different
            // root element in the layout throws ClassCastException here.
            return new LayoutSysNotificationItemBinding((ConstraintLayout) rootView, clContent,
                    clViewDetail, imgViewDetail, tvMessageDate, tvNoticeContent, tvNoticeTitle,
                    tvViewDetail, viewSplit);
        }
        // Only reachable via break missingId, so id is always assigned by the time this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
