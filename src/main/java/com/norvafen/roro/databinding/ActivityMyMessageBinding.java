/*
 * Inflates the my-message layout, or wraps one that is already inflated, and exposes twenty-four
 * ID'd descendant views as public final fields next to a private root. The inflate overloads all
 * reach bind. bind finds each view under the root in a fixed order, then either passes them all to
 * the private constructor or throws naming the first ID it could not find. Fields never change
 * after construction, so a different view tree needs a new bind call and a new instance.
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

public final class ActivityMyMessageBinding implements ViewBinding {
    /**
     * Private so callers reach the root only through getRoot; the cast in bind enforces its
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMessage1;

    @NonNull
    public final ConstraintLayout clMessage2;

    @NonNull
    public final ConstraintLayout clMessage3;

    @NonNull
    public final ConstraintLayout clMessage4;

    @NonNull
    public final ConstraintLayout clMessage5;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView imgAssetMoney;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgChat;

    @NonNull
    public final ImageView imgCompany;

    @NonNull
    public final ImageView imgOther;

    @NonNull
    public final ImageView imgSystemNotification;

    /**
     * These TextViews, like every view here, are only held as references; this class sets no text,
     * image or visibility on them.
     */
    @NonNull
    public final TextView tvChatMessageTips;

    @NonNull
    public final TextView tvChatMsgCount;

    @NonNull
    public final TextView tvCompanyNoticeCount;

    @NonNull
    public final TextView tvFundNoticeCount;

    @NonNull
    public final TextView tvFundNoticeTime;

    @NonNull
    public final TextView tvFundNoticeTitle;

    @NonNull
    public final TextView tvNoticeTime;

    @NonNull
    public final TextView tvOtherNoticeCount;

    @NonNull
    public final TextView tvOtherNoticeTime;

    @NonNull
    public final TextView tvOtherNoticeTitle;

    @NonNull
    public final TextView tvSysNoticeCount;

    @NonNull
    public final TextView tvSysNoticeTitle;

    /**
     * Twenty-four view parameters follow the root: six ConstraintLayouts, six ImageViews and
     * twelve TextViews. Swapping two same-typed parameters here or in the call in bind still
     * compiles but binds each field to the wrong view; both lists follow field order.
     */
    private ActivityMyMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMessage1,
                                     @NonNull ConstraintLayout clMessage2, @NonNull ConstraintLayout clMessage3,
                                     @NonNull ConstraintLayout clMessage4, @NonNull ConstraintLayout clMessage5,
                                     @NonNull ConstraintLayout clTitle, @NonNull ImageView imgAssetMoney,
                                     @NonNull ImageView imgBack, @NonNull ImageView imgChat,
                                     @NonNull ImageView imgCompany, @NonNull ImageView imgOther,
                                     @NonNull ImageView imgSystemNotification, @NonNull TextView tvChatMessageTips,
                                     @NonNull TextView tvChatMsgCount, @NonNull TextView tvCompanyNoticeCount,
                                     @NonNull TextView tvFundNoticeCount, @NonNull TextView tvFundNoticeTime,
                                     @NonNull TextView tvFundNoticeTitle, @NonNull TextView tvNoticeTime,
                                     @NonNull TextView tvOtherNoticeCount, @NonNull TextView tvOtherNoticeTime,
                                     @NonNull TextView tvOtherNoticeTitle, @NonNull TextView tvSysNoticeCount,
                                     @NonNull TextView tvSysNoticeTitle) {
        // Assignments only; constructing the binding changes nothing in the layout.
        this.rootView = rootView;
        this.clMessage1 = clMessage1;
        this.clMessage2 = clMessage2;
        this.clMessage3 = clMessage3;
        this.clMessage4 = clMessage4;
        this.clMessage5 = clMessage5;
        this.clTitle = clTitle;
        this.imgAssetMoney = imgAssetMoney;
        this.imgBack = imgBack;
        this.imgChat = imgChat;
        this.imgCompany = imgCompany;
        this.imgOther = imgOther;
        this.imgSystemNotification = imgSystemNotification;
        this.tvChatMessageTips = tvChatMessageTips;
        this.tvChatMsgCount = tvChatMsgCount;
        this.tvCompanyNoticeCount = tvCompanyNoticeCount;
        this.tvFundNoticeCount = tvFundNoticeCount;
        this.tvFundNoticeTime = tvFundNoticeTime;
        this.tvFundNoticeTitle = tvFundNoticeTitle;
        this.tvNoticeTime = tvNoticeTime;
        this.tvOtherNoticeCount = tvOtherNoticeCount;
        this.tvOtherNoticeTime = tvOtherNoticeTime;
        this.tvOtherNoticeTitle = tvOtherNoticeTitle;
        this.tvSysNoticeCount = tvSysNoticeCount;
        this.tvSysNoticeTitle = tvSysNoticeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view bind received, not a copy or wrapper.
        return rootView;
    }

    @NonNull
    public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have nothing to build params from, and
        // the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater never attaches. A given parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_my_message, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, because addView is called on
            // it directly. Attaching happens before bind, so a later missing-view error leaves the
            // root already added.
            parent.addView(root);
        }
        // Returns whatever bind builds, or lets its exception propagate unchanged.
        return bind(root);
    }

    @NonNull
    public static ActivityMyMessageBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        missingId:
        {
            // The first null lookup ends the search. For example, if clMessage1 and clMessage2
            // exist but clMessage3 does not, id is left as R.id.clMessage3 and the other
            // twenty-one views are never searched.
            id = R.id.clMessage1;
            // findChildViewById searches below rootView and returns null, not an exception, when
            // no descendant carries the ID. That is why each result is checked before moving on.
            ConstraintLayout clMessage1 = ViewBindings.findChildViewById(rootView, id);
            if (clMessage1 == null) {
                break missingId;
            }

            id = R.id.clMessage2;
            ConstraintLayout clMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (clMessage2 == null) {
                break missingId;
            }

            id = R.id.clMessage3;
            ConstraintLayout clMessage3 = ViewBindings.findChildViewById(rootView, id);
            if (clMessage3 == null) {
                break missingId;
            }

            id = R.id.clMessage4;
            ConstraintLayout clMessage4 = ViewBindings.findChildViewById(rootView, id);
            if (clMessage4 == null) {
                break missingId;
            }

            id = R.id.clMessage5;
            ConstraintLayout clMessage5 = ViewBindings.findChildViewById(rootView, id);
            if (clMessage5 == null) {
                break missingId;
            }

            // The order is alphabetical by field name: the title container, then the six image
            // views, then the twelve text views.
            id = R.id.clTitle;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.imgAssetMoney;
            ImageView imgAssetMoney = ViewBindings.findChildViewById(rootView, id);
            if (imgAssetMoney == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgChat;
            ImageView imgChat = ViewBindings.findChildViewById(rootView, id);
            if (imgChat == null) {
                break missingId;
            }

            id = R.id.imgCompany;
            ImageView imgCompany = ViewBindings.findChildViewById(rootView, id);
            if (imgCompany == null) {
                break missingId;
            }

            id = R.id.imgOther;
            ImageView imgOther = ViewBindings.findChildViewById(rootView, id);
            if (imgOther == null) {
                break missingId;
            }

            id = R.id.imgSystemNotification;
            ImageView imgSystemNotification = ViewBindings.findChildViewById(rootView, id);
            if (imgSystemNotification == null) {
                break missingId;
            }

            id = R.id.tvChatMessageTips;
            TextView tvChatMessageTips = ViewBindings.findChildViewById(rootView, id);
            if (tvChatMessageTips == null) {
                break missingId;
            }

            id = R.id.tvChatMsgCount;
            TextView tvChatMsgCount = ViewBindings.findChildViewById(rootView, id);
            if (tvChatMsgCount == null) {
                break missingId;
            }

            id = R.id.tvCompanyNoticeCount;
            TextView tvCompanyNoticeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyNoticeCount == null) {
                break missingId;
            }

            // A missing count view is reported by its own ID. If tvFundNoticeCount is absent while
            // every earlier view exists, the error names ":id/tvFundNoticeCount" and later lookups
            // are skipped.
            id = R.id.tvFundNoticeCount;
            TextView tvFundNoticeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFundNoticeCount == null) {
                break missingId;
            }

            id = R.id.tvFundNoticeTime;
            TextView tvFundNoticeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvFundNoticeTime == null) {
                break missingId;
            }

            id = R.id.tvFundNoticeTitle;
            TextView tvFundNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFundNoticeTitle == null) {
                break missingId;
            }

            id = R.id.tvNoticeTime;
            TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNoticeTime == null) {
                break missingId;
            }

            id = R.id.tvOtherNoticeCount;
            TextView tvOtherNoticeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherNoticeCount == null) {
                break missingId;
            }

            id = R.id.tvOtherNoticeTime;
            TextView tvOtherNoticeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherNoticeTime == null) {
                break missingId;
            }

            id = R.id.tvOtherNoticeTitle;
            TextView tvOtherNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherNoticeTitle == null) {
                break missingId;
            }

            id = R.id.tvSysNoticeCount;
            TextView tvSysNoticeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSysNoticeCount == null) {
                break missingId;
            }

            // This is the last lookup; once it passes, all twenty-four views are known to be
            // non-null.
            id = R.id.tvSysNoticeTitle;
            TextView tvSysNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSysNoticeTitle == null) {
                break missingId;
            }

            // The root cast happens only after every lookup passes, so a root that is not a
            // ConstraintLayout raises ClassCastException rather than the missing-view error.
            return new ActivityMyMessageBinding((ConstraintLayout) rootView, clMessage1, clMessage2,
                    clMessage3, clMessage4, clMessage5, clTitle, imgAssetMoney, imgBack, imgChat,
                    imgCompany, imgOther, imgSystemNotification, tvChatMessageTips, tvChatMsgCount,
                    tvCompanyNoticeCount, tvFundNoticeCount, tvFundNoticeTime, tvFundNoticeTitle,
                    tvNoticeTime, tvOtherNoticeCount, tvOtherNoticeTime, tvOtherNoticeTitle,
                    tvSysNoticeCount, tvSysNoticeTitle);
        }
        // getResourceName turns the last assigned id into its package:type/entry form, for example
        // ending in ":id/clMessage3" for the earlier case.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get a NullPointerException carrying that name, and no partial binding is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
