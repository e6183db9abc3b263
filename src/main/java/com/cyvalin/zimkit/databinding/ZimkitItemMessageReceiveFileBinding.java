/*
 * Declares the typed view holder for a received file message row. The layout
 * zimkit_item_message_receive_file is either inflated fresh or attached to an existing view
 * through ViewDataBinding. Each view the subclass passes to the constructor is then exposed as a
 * non-null final field. Callers supply a FileMessageModel, a ZIMKitMessageUIModel and a View
 * through abstract setters that a subclass implements, and read them back through the getters.
 * Every static inflate and bind overload ends in a library call with this layout id, and its
 * result is cast to this type.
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
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel;

public abstract class ZimkitItemMessageReceiveFileBinding extends ViewDataBinding {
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
  public final ConstraintLayout msgContentLayout;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final View viewDownload;

  @Bindable
  protected FileMessageModel mModel;

  @Bindable
  protected ZIMKitMessageUIModel mUiModel;

  @Bindable
  protected View mView;

  /**
   * Receives views the subclass has already located, in this exact parameter order.
   * _localFieldCount tells the base class how many observed objects it needs listener slots for.
   */
  protected ZimkitItemMessageReceiveFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar fileDownloadPb, ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent,
      LinearLayout itemMessageReplyLayout, View itemMessageReplyLine, LinearLayout itemStatusMessageLayout,
      ImageView ivAvatar, ImageView ivFile, ConstraintLayout msgContentLayout, FlexboxLayout msgReactionLayout,
      AppCompatCheckBox selectCheckbox, TextView tvFileName, TextView tvNickName, View viewDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileDownloadPb = fileDownloadPb;
    this.itemMessageLayout = itemMessageLayout;
    this.itemMessageReplyContent = itemMessageReplyContent;
    this.itemMessageReplyLayout = itemMessageReplyLayout;
    this.itemMessageReplyLine = itemMessageReplyLine;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.ivFile = ivFile;
    this.msgContentLayout = msgContentLayout;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
    this.tvFileName = tvFileName;
    this.tvNickName = tvNickName;
    this.viewDownload = viewDownload;
  }

  /**
   * The subclass implements this: it moves the change listener to the new model, marks it dirty
   * and schedules a rebind.
   */
  public abstract void setModel(@Nullable FileMessageModel model);

  public ZIMKitMessageUIModel getUiModel() {
    return mUiModel;
  }

  public abstract void setUiModel(@Nullable ZIMKitMessageUIModel uiModel);

  public View getView() {
    return mView;
  }

  public abstract void setView(@Nullable View view);

  public FileMessageModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new row is added to root;
   * otherwise root only supplies layout parameters, and a null root leaves them unresolved.
   */
  @NonNull
  public static ZimkitItemMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes an explicit component through to inflateInternal, which inflates this layout and binds
   * the result in one step.
   */
  @NonNull
  @Deprecated
  public static ZimkitItemMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageReceiveFileBinding>inflateInternal(inflater, R.layout.zimkit_item_message_receive_file, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the row's root layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ZimkitItemMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageReceiveFileBinding>inflateInternal(inflater, R.layout.zimkit_item_message_receive_file, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, such as one inflated elsewhere, using the default
   * component.
   */
  public static ZimkitItemMessageReceiveFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageReceiveFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from zimkit_item_message_receive_file, so that the
    // library returns a binding of this type.
    return (ZimkitItemMessageReceiveFileBinding)bind(component, view, R.layout.zimkit_item_message_receive_file);
  }
}
