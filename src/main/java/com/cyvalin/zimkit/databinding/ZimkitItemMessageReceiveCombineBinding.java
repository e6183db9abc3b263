/*
 * Declares the view handles and bindable variables of the received combined-message row, together
 * with the static factories that build its binding for the zimkit_item_message_receive_combine
 * layout. The inflate methods create that layout and bind wraps an existing view; both hand off to
 * ViewDataBinding with the layout id. The overloads without a component pass DataBindingUtil's
 * default component. The constructor stores each view once in a final field, and the three
 * variables are set through the abstract setters and read back through the getters.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvalin.zimkit.components.message.model.CombineMessageModel;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel;

public abstract class ZimkitItemMessageReceiveCombineBinding extends ViewDataBinding {

  protected ZimkitItemMessageReceiveCombineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout combineMessageText, View combineTitleLine,
      TextView combineTitleText, ConstraintLayout itemMessageLayout,
      LinearLayout itemStatusMessageLayout, ImageView ivAvatar, ConstraintLayout msgContentLayout,
      FlexboxLayout msgReactionLayout, AppCompatCheckBox selectCheckbox, TextView tvNickName) {
    // _localFieldCount sizes the set of observed fields; the implementation passes 1, for the
    // model.
    super(_bindingComponent, _root, _localFieldCount);
    this.combineMessageText = combineMessageText;
    this.combineTitleLine = combineTitleLine;
    this.combineTitleText = combineTitleText;
    this.itemMessageLayout = itemMessageLayout;
    this.itemStatusMessageLayout = itemStatusMessageLayout;
    this.ivAvatar = ivAvatar;
    this.msgContentLayout = msgContentLayout;
    this.msgReactionLayout = msgReactionLayout;
    this.selectCheckbox = selectCheckbox;
    this.tvNickName = tvNickName;
  }

  /**
   * The implementation registers the model for property notifications, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setModel(@Nullable CombineMessageModel Model);

  /**
   * The implementation only stores this value; it does not trigger a rebind.
   */
  public abstract void setUiModel(@Nullable ZIMKitMessageUIModel UiModel);

  public abstract void setView(@Nullable View View);

  @Nullable
  public CombineMessageModel getModel() {
    // Null until a model has been set.
    return mModel;
  }

  @Nullable
  public ZIMKitMessageUIModel getUiModel() {
    return mUiModel;
  }

  @Nullable
  public View getView() {
    return mView;
  }

  public static ZimkitItemMessageReceiveCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageReceiveCombineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached row, so no parent layout params are
    // applied.
    return (ZimkitItemMessageReceiveCombineBinding) ViewDataBinding.inflateInternal(inflater, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_combine, null, false, bindingComponent);
  }

  public static ZimkitItemMessageReceiveCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageReceiveCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout params; when attachToRoot is true, the inflated row is also added to
    // root.
    return (ZimkitItemMessageReceiveCombineBinding) ViewDataBinding.inflateInternal(inflater, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_combine, root, attachToRoot, bindingComponent);
  }

  public static ZimkitItemMessageReceiveCombineBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitItemMessageReceiveCombineBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding to build for view.
    return (ZimkitItemMessageReceiveCombineBinding)bind(bindingComponent, view, com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_combine);
  }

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
  public final ConstraintLayout msgContentLayout;

  @NonNull
  public final FlexboxLayout msgReactionLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckbox;

  @NonNull
  public final TextView tvNickName;

  @Bindable
  protected CombineMessageModel mModel;

  @Bindable
  protected ZIMKitMessageUIModel mUiModel;

  @Bindable
  protected View mView;
}
