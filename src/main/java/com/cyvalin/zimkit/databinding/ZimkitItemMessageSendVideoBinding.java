/*
 * Holds typed references to every view of the sent-video message row, along with the bindable
 * variables that layout uses. Static inflate and bind methods create an instance from the
 * zimkit_item_message_send_video layout or attach one to a view that already exists. The variable
 * setters are abstract, so a concrete subclass decides how a new value reaches the views, and the
 * getters return the protected fields it writes.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.VideoMessageModel;

import im.zego.zim.entity.ZIMImageMessage;
import im.zego.zim.enums.ZIMMessageSentStatus;

/**
 * Every view field is final and set once in the constructor, and each is marked non-null because
 * the layout is expected to contain all of these views.
 */
public abstract class ZimkitItemMessageSendVideoBinding extends ViewDataBinding {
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
  public final CardView msgContentLayout;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  @NonNull
  public final ImageView sendVideo;

  @NonNull
  public final TextView tvDuration;

  @Bindable
  protected VideoMessageModel mModel;

  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  @Bindable
  protected View mView;

  @Bindable
  protected ZIMImageMessage mZimImage;

  protected ZimkitItemMessageSendVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent,
      LinearLayout itemMessageReplyLayout, View itemMessageReplyLine,
      LinearLayout itemStatusMessageLayout, ImageView ivAvatar,
      CircularProgressIndicator messageSendingPb, TextView messageSendingPercent,
      CardView msgContentLayout, FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox,
      ImageView sendVideo, TextView tvDuration) {
    // _localFieldCount tells the base binding how many observable objects the subclass will track.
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
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
    this.sendVideo = sendVideo;
    this.tvDuration = tvDuration;
  }

  public abstract void setModel(@Nullable VideoMessageModel Model);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setSentStatus(@Nullable ZIMMessageSentStatus SentStatus);

  /**
   * The video row's zimImage variable is typed as an image message, not a video message.
   */
  public abstract void setZimImage(@Nullable ZIMImageMessage ZimImage);

  @Nullable
  public ZIMMessageSentStatus getSentStatus() {
    return mSentStatus;
  }

  public abstract void setView(@Nullable View View);

  @Nullable
  public ZIMImageMessage getZimImage() {
    return mZimImage;
  }

  @Nullable
  public VideoMessageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the same as the four-argument form, using the application-wide default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so this class can only bind that one layout. When attachToRoot
    // is true, the inflated row is added to root.
    return ViewDataBinding.<ZimkitItemMessageSendVideoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_video, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated without parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<ZimkitItemMessageSendVideoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_video, null, false, component);
  }

  public static ZimkitItemMessageSendVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageSendVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the send-video layout for the cast to this type to hold.
    return (ZimkitItemMessageSendVideoBinding)bind(component, view, R.layout.zimkit_item_message_send_video);
  }
}
