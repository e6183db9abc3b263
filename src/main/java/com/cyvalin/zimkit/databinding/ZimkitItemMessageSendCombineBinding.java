/*
 * Declares the view references and bindable variables for the sent combined-message chat item
 * layout, which a subclass fills and keeps updated. Static inflate and bind methods create a
 * binding for that layout, or attach one to an existing view, through ViewDataBinding. They use
 * the default binding component unless one is passed. Each variable has a getter here but an
 * abstract setter, so the subclass decides what a change updates.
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
import com.cyvalin.zimkit.components.message.model.CombineMessageModel;

import im.zego.zim.entity.ZIMMessageRepliedInfo;
import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemMessageSendCombineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout combineMessageText;

  @NonNull
  public final View combineTitleLine;

  @NonNull
  public final TextView combineTitleText;

  @NonNull
  public final ConstraintLayout itemMessageLayout;

  @NonNull
  public final LinearLayout itemStatusMessageLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar messageSendingPb;

  @NonNull
  public final ConstraintLayout msgContentLayout;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  /**
   * The four protected fields hold the last values given to the subclass's setters, and the
   * getters below return them unchanged; they are null until set.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  @Bindable
  protected CombineMessageModel mModel;

  @Bindable
  protected ZIMMessageRepliedInfo mRepliedInfo;

  /**
   * Receives the views already located by the subclass and keeps them in final fields;
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected ZimkitItemMessageSendCombineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout combineMessageText, View combineTitleLine,
      TextView combineTitleText, ConstraintLayout itemMessageLayout,
      LinearLayout itemStatusMessageLayout, ImageView ivAvatar, ProgressBar messageSendingPb,
      ConstraintLayout msgContentLayout, FlexboxLayout msgReactionLayout,
      AppCompatCheckBox selectCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.combineMessageText = combineMessageText;
    this.combineTitleLine = combineTitleLine;
    this.combineTitleText = combineTitleText;
    this.itemMessageLayout = itemMessageLayout;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.messageSendingPb = messageSendingPb;
    this.msgContentLayout = msgContentLayout;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
  }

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

  public abstract void setModel(@Nullable CombineMessageModel model);

  @Nullable
  public CombineMessageModel getModel() {
    return mModel;
  }

  public abstract void setRepliedInfo(@Nullable ZIMMessageRepliedInfo repliedInfo);

  @Nullable
  public ZIMMessageRepliedInfo getRepliedInfo() {
    return mRepliedInfo;
  }

  /**
   * Inflates without a parent, so layout parameters from a parent container are not applied to the
   * root view.
   */
  @NonNull
  public static ZimkitItemMessageSendCombineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageSendCombineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and component is passed as an Object that may
    // be null.
    return ViewDataBinding.<ZimkitItemMessageSendCombineBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_combine, null, false, component);
  }

  @NonNull
  public static ZimkitItemMessageSendCombineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root for layout parameters and attaches the inflated view to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageSendCombineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageSendCombineBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_combine, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a hierarchy inflated from this layout, and the result
   * is cast to this type.
   */
  @NonNull
  public static ZimkitItemMessageSendCombineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemMessageSendCombineBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ZimkitItemMessageSendCombineBinding)bind(component, view, R.layout.zimkit_item_message_send_combine);
  }
}
