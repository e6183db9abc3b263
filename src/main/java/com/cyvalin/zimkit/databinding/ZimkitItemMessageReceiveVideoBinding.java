/*
 * Declares the view-holding base for a received video message row. It keeps typed references to
 * the twelve views of zimkit_item_message_receive_video and to the three bindable variables model,
 * uiModel and view. The static inflate and bind methods create or attach a binding for that layout
 * through ViewDataBinding and DataBindingUtil, then cast the result to this type. The setters are
 * abstract, so a concrete subclass decides how each variable marks bindings dirty, while the
 * getters here return the stored fields.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.VideoMessageModel;

public abstract class ZimkitItemMessageReceiveVideoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemMessageLayout;
    @NonNull
    public final android.widget.TextView itemMessageReplyContent;
    @NonNull
    public final android.widget.LinearLayout itemMessageReplyLayout;
    @NonNull
    public final android.view.View itemMessageReplyLine;
    @NonNull
    public final android.widget.LinearLayout itemStatusMessageLayout;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final androidx.cardview.widget.CardView msgContentLayout;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout msgReactionLayout;
    @NonNull
    public final android.widget.ImageView receiveVideo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox selectCheckbox;
    @NonNull
    public final android.widget.TextView tvDuration;
    @NonNull
    public final android.widget.TextView tvNickName;
    /**
     * Set by the subclass setter and returned by getModel; it is null until a model is set.
     */
    @Bindable
    protected VideoMessageModel mModel;
    @Bindable
    protected com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel mUiModel;
    @Bindable
    protected android.view.View mView;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for
     * registrations; the view arguments are stored as given, in this parameter order.
     */
    protected ZimkitItemMessageReceiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout itemMessageLayout
        , android.widget.TextView itemMessageReplyContent
        , android.widget.LinearLayout itemMessageReplyLayout
        , android.view.View itemMessageReplyLine
        , android.widget.LinearLayout itemStatusMessageLayout
        , android.widget.ImageView ivAvatar
        , androidx.cardview.widget.CardView msgContentLayout
        , com.google.android.flexbox.FlexboxLayout msgReactionLayout
        , android.widget.ImageView receiveVideo
        , androidx.appcompat.widget.AppCompatCheckBox selectCheckbox
        , android.widget.TextView tvDuration
        , android.widget.TextView tvNickName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMessageLayout = itemMessageLayout;
        this.itemMessageReplyContent = itemMessageReplyContent;
        this.itemMessageReplyLayout = itemMessageReplyLayout;
        this.itemMessageReplyLine = itemMessageReplyLine;
        this.itemStatusMessageLayout = itemStatusMessageLayout;
        this.ivAvatar = ivAvatar;
        this.msgContentLayout = msgContentLayout;
        this.msgReactionLayout = msgReactionLayout;
        this.receiveVideo = receiveVideo;
        this.selectCheckbox = selectCheckbox;
        this.tvDuration = tvDuration;
        this.tvNickName = tvNickName;
    }
    /**
     * Each concrete setter decides whether storing the value also schedules a rebind.
     */
    public abstract void setModel(@Nullable VideoMessageModel Model);
    @Nullable
    public VideoMessageModel getModel() {
        return mModel;
    }
    public abstract void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel);
    @Nullable
    public com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel getUiModel() {
        return mUiModel;
    }
    public abstract void setView(@Nullable android.view.View View);
    @Nullable
    public android.view.View getView() {
        return mView;
    }

    /**
     * Uses DataBindingUtil's default binding component; attachToRoot decides whether the inflated
     * row is added to root.
     */
    @NonNull
    public static ZimkitItemMessageReceiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource and casts the returned binding, which succeeds only
        // when that layout's binding is this type or a subclass of it.
        return ((ZimkitItemMessageReceiveVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_item_message_receive_video, root, attachToRoot, component));
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is detached and
     * the caller must add it.
     */
    @NonNull
    public static ZimkitItemMessageReceiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ((ZimkitItemMessageReceiveVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_item_message_receive_video, null, false, component));
    }
    /**
     * For a view already inflated from this layout; it binds that view with the default component
     * instead of inflating again.
     */
    public static ZimkitItemMessageReceiveVideoBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ZimkitItemMessageReceiveVideoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes this layout id so the view is bound as this layout, and casts the result to this
        // type.
        return (ZimkitItemMessageReceiveVideoBinding)bind(component, view, R.layout.zimkit_item_message_receive_video);
    }
}
