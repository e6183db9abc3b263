/*
 * Declares the view fields and bindable variables for the sent-photo message row, and leaves the
 * variable setters abstract for a concrete binding class to implement. The static inflate methods
 * inflate R.layout.zimkit_item_message_send_photo through ViewDataBinding.inflateInternal, and
 * bind wraps a view already inflated from that layout. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). A subclass passes the looked-up views to the
 * constructor, which stores each in a public final field, and each getter returns whatever its
 * setter last stored.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ImageMessageModel;

import im.zego.zim.entity.ZIMImageMessage;
import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemMessageSendPhotoBinding extends ViewDataBinding {

    /**
     * Public final view references, assigned once in the constructor, let callers reach each view
     * of the row directly.
     */
    @NonNull
    public final ConstraintLayout itemMessageLayout;
    @NonNull
    public final TextView itemMessageReplyContent;
    @NonNull
    public final LinearLayout itemMessageReplyLayout;
    @NonNull
    public final View itemMessageReplyLine;
    @NonNull
    public final LinearLayout itemStatusMessageLayout;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final CircularProgressIndicator messageSendingPb;
    @NonNull
    public final TextView messageSendingPercent;
    @NonNull
    public final FrameLayout msgContentLayout;
    @NonNull
    public final ImageView msgContentPhoto;
    @NonNull
    public final FlexboxLayout msgReactionLayout;
    @NonNull
    public final AppCompatCheckBox selectCheckbox;

    @Bindable
    protected ZIMMessageSentStatus mSentStatus;
    @Bindable
    protected ZIMImageMessage mZimImage;
    @Bindable
    protected ImageMessageModel mModel;
    @Bindable
    protected View mView;

    /**
     * _localFieldCount is forwarded to ViewDataBinding and fixes how many observable slots the
     * subclass may register.
     */
    protected ZimkitItemMessageSendPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent, LinearLayout itemMessageReplyLayout,
        View itemMessageReplyLine, LinearLayout itemStatusMessageLayout, ImageView ivAvatar,
        CircularProgressIndicator messageSendingPb, TextView messageSendingPercent, FrameLayout msgContentLayout,
        ImageView msgContentPhoto, FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMessageLayout = itemMessageLayout;
        this.itemMessageReplyContent = itemMessageReplyContent;
        this.itemMessageReplyLayout = itemMessageReplyLayout;
        this.itemMessageReplyLine = itemMessageReplyLine;
        this.itemStatusMessageLayout = itemStatusMessageLayout;
        this.ivAvatar = ivAvatar;
        this.messageSendingPb = messageSendingPb;
        this.messageSendingPercent = messageSendingPercent;
        this.msgContentLayout = msgContentLayout;
        this.msgContentPhoto = msgContentPhoto;
        this.msgReactionLayout = msgReactionLayout;
        this.selectCheckbox = selectCheckbox;
    }

    /**
     * Abstract so the concrete binding decides whether storing a new value also marks views for
     * rebinding.
     */
    public abstract void setSentStatus(@Nullable ZIMMessageSentStatus sentStatus);

    @Nullable
    public ZIMMessageSentStatus getSentStatus() {
        return mSentStatus;
    }

    public abstract void setZimImage(@Nullable ZIMImageMessage zimImage);

    @Nullable
    public ZIMImageMessage getZimImage() {
        return mZimImage;
    }

    public abstract void setModel(@Nullable ImageMessageModel model);

    @Nullable
    public ImageMessageModel getModel() {
        return mModel;
    }

    public abstract void setView(@Nullable View view);

    @Nullable
    public View getView() {
        return mView;
    }

    /**
     * Uses the default component; when attachToRoot is false the parent only supplies layout
     * parameters and the root view is not added to it.
     */
    @NonNull
    public static ZimkitItemMessageSendPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageSendPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ZimkitItemMessageSendPhotoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_photo, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ZimkitItemMessageSendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ZimkitItemMessageSendPhotoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ZimkitItemMessageSendPhotoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_photo, null, false, component);
    }

    /**
     * Binds a view inflated from zimkit_item_message_send_photo using the default component.
     */
    public static ZimkitItemMessageSendPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ZimkitItemMessageSendPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for this layout id and casts the result to this type.
        return (ZimkitItemMessageSendPhotoBinding)bind(component, view, R.layout.zimkit_item_message_send_photo);
    }
}
