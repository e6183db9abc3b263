/*
 * Declares the typed binding for a received text-message item. It holds the public view references
 * that a subclass supplies, the three bindable variables with their getters, and static factories
 * that inflate or attach the zimkit_item_message_receive_text layout. Callers get an instance from
 * inflate or bind and then set model, uiModel and view through the abstract setters. The subclass
 * implementation of those setters decides which views refresh.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ZimkitItemMessageReceiveTextBinding extends ViewDataBinding {
    /**
     * Final references to views in the layout. They are set once in the constructor from views the
     * subclass has already located.
     */
    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView itemContentLoading;
    @NonNull
    public final android.widget.TextView itemContentText;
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
    public final android.widget.FrameLayout msgContentLayout;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout msgReactionLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox selectCheckbox;
    @NonNull
    public final android.widget.TextView tvNickName;
    /**
     * Backing fields for the bindable variables. Subclass setters assign them, and the getters
     * below return them unchanged.
     */
    @Bindable
    protected com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel mModel;
    @Bindable
    protected com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel mUiModel;
    @Bindable
    protected android.view.View mView;

    /**
     * Only stores the views it is given; _localFieldCount goes to the base class as the number of
     * observable fields the subclass watches.
     */
    protected ZimkitItemMessageReceiveTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , com.github.ybq.android.spinkit.SpinKitView itemContentLoading
        , android.widget.TextView itemContentText
        , androidx.constraintlayout.widget.ConstraintLayout itemMessageLayout
        , android.widget.TextView itemMessageReplyContent
        , android.widget.LinearLayout itemMessageReplyLayout
        , android.view.View itemMessageReplyLine
        , android.widget.LinearLayout itemStatusMessageLayout
        , android.widget.ImageView ivAvatar
        , android.widget.FrameLayout msgContentLayout
        , com.google.android.flexbox.FlexboxLayout msgReactionLayout
        , androidx.appcompat.widget.AppCompatCheckBox selectCheckbox
        , android.widget.TextView tvNickName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContentLoading = itemContentLoading;
        this.itemContentText = itemContentText;
        this.itemMessageLayout = itemMessageLayout;
        this.itemMessageReplyContent = itemMessageReplyContent;
        this.itemMessageReplyLayout = itemMessageReplyLayout;
        this.itemMessageReplyLine = itemMessageReplyLine;
        this.itemStatusMessageLayout = itemStatusMessageLayout;
        this.ivAvatar = ivAvatar;
        this.msgContentLayout = msgContentLayout;
        this.msgReactionLayout = msgReactionLayout;
        this.selectCheckbox = selectCheckbox;
        this.tvNickName = tvNickName;
    }
    /**
     * Takes the general ZIMKitMessageModel here, whereas the photo binding takes
     * ImageMessageModel.
     */
    public abstract void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel Model);
    @Nullable
    public com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel getUiModel() {
        return mUiModel;
    }
    public abstract void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel);
    @Nullable
    public android.view.View getView() {
        return mView;
    }
    public abstract void setView(@Nullable android.view.View View);
    @Nullable
    public com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel getModel() {
        return mModel;
    }



    /**
     * Uses the default DataBindingComponent. Following LayoutInflater rules, root supplies layout
     * params and becomes the parent only when attachToRoot is true.
     */
    @NonNull
    public static ZimkitItemMessageReceiveTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this fixed layout resource and returns the binding cast to this
        // type.
        return ViewDataBinding.<ZimkitItemMessageReceiveTextBinding>inflateInternal(inflater, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_text, root, attachToRoot, component);
    }




    /**
     * Inflates without a parent, so the root view has no container layout params until it is added
     * to one.
     */
    @NonNull
    public static ZimkitItemMessageReceiveTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ZimkitItemMessageReceiveTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ZimkitItemMessageReceiveTextBinding>inflateInternal(inflater, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_text, null, false, component);
    }




    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static ZimkitItemMessageReceiveTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ZimkitItemMessageReceiveTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding using this layout id and casts the result to this type.
        return (ZimkitItemMessageReceiveTextBinding)bind(component, view, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_text);
    }
}
