/*
 * Declares the view fields and bindable variables for the sent-text chat item layout, plus static
 * helpers that inflate or attach that layout and return its binding. Views are fixed at
 * construction and exposed as final fields. The view, model, sent status and replied info sit in
 * protected fields that the abstract setters fill and the getters read back. Every inflate and
 * bind overload ends at ViewDataBinding.inflateInternal or ViewDataBinding.bind, using the default
 * component when none is given.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;

import im.zego.zim.entity.ZIMMessageRepliedInfo;
import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemMessageSendTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemContentText;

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
  public final ProgressBar messageSendingPb;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  /**
   * The bindable fields stay null until the matching setter stores a value, and each getter simply
   * returns them.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected ZIMKitMessageModel mModel;

  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  @Bindable
  protected ZIMMessageRepliedInfo mRepliedInfo;

  /**
   * _localFieldCount is passed to ViewDataBinding to size the slots used for observed objects;
   * each view argument is stored unchanged.
   */
  protected ZimkitItemMessageSendTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemContentText, ConstraintLayout itemMessageLayout,
      TextView itemMessageReplyContent, LinearLayout itemMessageReplyLayout,
      View itemMessageReplyLine, LinearLayout itemStatusMessageLayout, ImageView ivAvatar,
      ProgressBar messageSendingPb, FlexboxLayout msgReactionLayout,
      AppCompatCheckBox selectCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContentText = itemContentText;
    this.itemMessageLayout = itemMessageLayout;
    this.itemMessageReplyContent = itemMessageReplyContent;
    this.itemMessageReplyLayout = itemMessageReplyLayout;
    this.itemMessageReplyLine = itemMessageReplyLine;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.messageSendingPb = messageSendingPb;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
  }

  /**
   * Abstract, so the subclass decides whether setting a variable schedules a rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setModel(@Nullable ZIMKitMessageModel model);

  public abstract void setSentStatus(@Nullable ZIMMessageSentStatus sentStatus);

  public ZIMMessageSentStatus getSentStatus() {
    return mSentStatus;
  }

  public ZIMKitMessageModel getModel() {
    return mModel;
  }

  public abstract void setRepliedInfo(@Nullable ZIMMessageRepliedInfo repliedInfo);

  @Nullable
  public ZIMMessageRepliedInfo getRepliedInfo() {
    return mRepliedInfo;
  }

  @NonNull
  public static ZimkitItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZimkitItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ZimkitItemMessageSendTextBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<ZimkitItemMessageSendTextBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_text, null, false, component);
  }

  public static ZimkitItemMessageSendTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageSendTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of zimkit_item_message_send_text.
    return (ZimkitItemMessageSendTextBinding)bind(component, view, R.layout.zimkit_item_message_send_text);
  }
}
