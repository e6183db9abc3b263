/*
 * Declares the typed view holder for a received image message row and has the same shape as the
 * file row's holder. A subclass passes the views in, and they are exposed as non-null final
 * fields. The layout variables are an ImageMessageModel, a ZIMKitMessageUIModel and a View,
 * written through abstract setters and read through getters. Every static inflate and bind
 * overload resolves to the zimkit_item_message_receive_photo layout, either inflating it fresh or
 * attaching to an existing view, and casts the result to this type.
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
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ImageMessageModel;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel;

public abstract class ZimkitItemMessageReceivePhotoBinding extends ViewDataBinding {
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

  /**
   * The content container here is a FrameLayout, whereas the file row uses a ConstraintLayout;
   * code that reads this field must use the FrameLayout type.
   */
  @NonNull
  public final FrameLayout msgContentLayout;

  @NonNull
  public final ImageView msgContentPhoto;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  @NonNull
  public final TextView tvNickName;

  @Bindable
  protected ImageMessageModel mModel;

  @Bindable
  protected ZIMKitMessageUIModel mUiModel;

  @Bindable
  protected View mView;

  /**
   * Receives already-located views in this exact parameter order. _localFieldCount sizes the base
   * class's listener slots for observed objects.
   */
  protected ZimkitItemMessageReceivePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemMessageLayout, TextView itemMessageReplyContent, LinearLayout itemMessageReplyLayout,
      View itemMessageReplyLine, LinearLayout itemStatusMessageLayout, ImageView ivAvatar,
      FrameLayout msgContentLayout, ImageView msgContentPhoto, FlexboxLayout msgReactionLayout,
      AppCompatCheckBox selectCheckbox, TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMessageLayout = itemMessageLayout;
    this.itemMessageReplyContent = itemMessageReplyContent;
    this.itemMessageReplyLayout = itemMessageReplyLayout;
    this.itemMessageReplyLine = itemMessageReplyLine;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.msgContentLayout = msgContentLayout;
    this.msgContentPhoto = msgContentPhoto;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
    this.tvNickName = tvNickName;
  }

  /**
   * Implemented by a subclass, which decides how a new image model is observed and when views
   * rebind.
   */
  public abstract void setModel(@Nullable ImageMessageModel model);

  public ZIMKitMessageUIModel getUiModel() {
    return mUiModel;
  }

  public abstract void setUiModel(@Nullable ZIMKitMessageUIModel uiModel);

  public View getView() {
    return mView;
  }

  public abstract void setView(@Nullable View view);

  public ImageMessageModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the row is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ZimkitItemMessageReceivePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitItemMessageReceivePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageReceivePhotoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_receive_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemMessageReceivePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, passing the given component straight to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ZimkitItemMessageReceivePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemMessageReceivePhotoBinding>inflateInternal(inflater, R.layout.zimkit_item_message_receive_photo, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static ZimkitItemMessageReceivePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageReceivePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from zimkit_item_message_receive_photo, so that the library
    // returns a binding of this type.
    return (ZimkitItemMessageReceivePhotoBinding)bind(component, view, R.layout.zimkit_item_message_receive_photo);
  }
}
