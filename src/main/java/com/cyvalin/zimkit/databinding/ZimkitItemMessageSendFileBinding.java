/*
 * Declares the view fields and bindable variables of a sent file-message row, plus static entry
 * points that inflate or bind that layout. The constructor stores each view passed in, and a
 * subclass supplies the three abstract setters. Each getter returns the protected field behind it,
 * which stays null until something assigns it. The inflate and bind overloads without a component
 * use DataBindingUtil's default component and delegate to the deprecated overloads that take one.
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
import com.cyvalin.zimkit.components.message.model.FileMessageModel;

import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemMessageSendFileBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar fileDownloadPb;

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
  public final ImageView ivFile;

  @NonNull
  public final ProgressBar messageSendingPb;

  @NonNull
  public final ConstraintLayout msgContentLayout;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final View viewDownload;

  @Bindable
  protected View mView;

  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  @Bindable
  protected FileMessageModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view is kept unchanged in its final
   * field, so callers must pass the views in exactly this parameter order.
   */
  protected ZimkitItemMessageSendFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar fileDownloadPb, ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent,
      LinearLayout itemMessageReplyLayout, View itemMessageReplyLine, LinearLayout itemStatusMessageLayout,
      ImageView ivAvatar, ImageView ivFile, ProgressBar messageSendingPb, ConstraintLayout msgContentLayout,
      FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox, TextView tvFileName, View viewDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileDownloadPb = fileDownloadPb;
    this.itemMessageLayout = itemMessageLayout;
    this.itemMessageReplyContent = itemMessageReplyContent;
    this.itemMessageReplyLayout = itemMessageReplyLayout;
    this.itemMessageReplyLine = itemMessageReplyLine;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.ivFile = ivFile;
    this.messageSendingPb = messageSendingPb;
    this.msgContentLayout = msgContentLayout;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
    this.tvFileName = tvFileName;
    this.viewDownload = viewDownload;
  }

  /**
   * The subclass decides whether storing a view also schedules a rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    // Returns null until a view has been stored.
    return mView;
  }

  public abstract void setSentStatus(@Nullable ZIMMessageSentStatus sentStatus);

  @Nullable
  public ZIMMessageSentStatus getSentStatus() {
    return mSentStatus;
  }

  public abstract void setModel(@Nullable FileMessageModel model);

  @Nullable
  public FileMessageModel getModel() {
    return mModel;
  }

  @NonNull
  public static ZimkitItemMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageSendFileBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_file, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout with a null parent and attachToRoot false.
    return ViewDataBinding.<ZimkitItemMessageSendFileBinding>inflateInternal(inflater, R.layout.zimkit_item_message_send_file, null, false, component);
  }

  /**
   * Wraps a view already inflated from the file-message layout, using the default component.
   */
  public static ZimkitItemMessageSendFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageSendFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is told the layout id explicitly, and its result is cast to this binding type.
    return (ZimkitItemMessageSendFileBinding)bind(component, view, R.layout.zimkit_item_message_send_file);
  }
}
