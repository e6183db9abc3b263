/*
 * Declares the binding for a sent audio message row. It holds twelve views of that row and three
 * bindable values: the AudioMessageModel, a View and the message's ZIMMessageSentStatus, whose
 * setters a subclass supplies. The static inflate and bind overloads all target the
 * zimkit_item_message_send_audio layout, and use DataBindingUtil's default component when none is
 * given.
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
import com.cyvalin.zimkit.components.message.model.AudioMessageModel;

import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemMessageSendAudioBinding extends ViewDataBinding {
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
  public final LinearLayout msgContentLayout;

  @NonNull
  public final ImageView msgContentPlayIv;

  @NonNull
  public final TextView msgContentTimeTv;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  /**
   * These fields are protected so the subclass can store into them from its setters; the getters
   * just return them.
   */
  @Bindable
  protected AudioMessageModel mModel;

  @Bindable
  protected View mView;

  /**
   * Null until setSentStatus is called; getSentStatus returns it as is.
   */
  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  /**
   * Views arrive already found in the inflated row and are kept as final public fields, so they
   * cannot be swapped after construction.
   */
  protected ZimkitItemMessageSendAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent,
      LinearLayout itemMessageReplyLayout, View itemMessageReplyLine,
      LinearLayout itemStatusMessageLayout, ImageView ivAvatar, ProgressBar messageSendingPb,
      LinearLayout msgContentLayout, ImageView msgContentPlayIv, TextView msgContentTimeTv,
      FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMessageLayout = itemMessageLayout;
    this.itemMessageReplyContent = itemMessageReplyContent;
    this.itemMessageReplyLayout = itemMessageReplyLayout;
    this.itemMessageReplyLine = itemMessageReplyLine;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.messageSendingPb = messageSendingPb;
    this.msgContentLayout = msgContentLayout;
    this.msgContentPlayIv = msgContentPlayIv;
    this.msgContentTimeTv = msgContentTimeTv;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
  }

  /**
   * The setters are abstract: the concrete binding decides whether a change marks views dirty and
   * schedules a rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setSentStatus(@Nullable ZIMMessageSentStatus sentStatus);

  @Nullable
  public ZIMMessageSentStatus getSentStatus() {
    return mSentStatus;
  }

  public abstract void setModel(@Nullable AudioMessageModel model);

  @Nullable
  public AudioMessageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemMessageSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageSendAudioBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageSendAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is detached and has no parent layout parameters.
    return ViewDataBinding.<ZimkitItemMessageSendAudioBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_audio, null, false, component);
  }

  public static ZimkitItemMessageSendAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageSendAudioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a zimkit_item_message_send_audio layout; the result is cast to this
    // type.
    return (ZimkitItemMessageSendAudioBinding)bind(component, view, R.layout.zimkit_item_message_send_audio);
  }
}
