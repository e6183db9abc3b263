/*
 * Declares the binding for the group create-and-join layout. It holds final references to the
 * start button, the two edit texts, the title bar and the error tip, along with the bindable view
 * and ZIMKitCreateAndJoinGroupVM variables. The variable setters are abstract, so a subclass
 * supplies the storing and rebinding, while the getters simply return the stored fields. Static
 * inflate and bind factories use the zimkit_activity_group_create_and_join layout, and the
 * overloads without a component pass DataBindingUtil's default one.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;
import com.cyvalin.zimkit.components.group.viewmodel.ZIMKitCreateAndJoinGroupVM;

public abstract class ZimkitActivityGroupCreateAndJoinBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnStartChat;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvErrorTip;

  @Bindable
  protected View mView;

  @Bindable
  protected ZIMKitCreateAndJoinGroupVM mVm;

  /**
   * The five views arrive in the order button, etId, etSecond, title bar, error tip, and each is
   * stored once in a final field.
   */
  protected ZimkitActivityGroupCreateAndJoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnStartChat, EditText etId, EditText etSecond,
      TitleBar titleBar, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartChat = btnStartChat;
    this.etId = etId;
    this.etSecond = etSecond;
    this.titleBar = titleBar;
    this.tvErrorTip = tvErrorTip;
  }

  /**
   * Abstract, so the concrete binding decides whether setting this variable marks anything dirty
   * or schedules a rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setVm(@Nullable ZIMKitCreateAndJoinGroupVM vm);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public ZIMKitCreateAndJoinGroupVM getVm() {
    return mVm;
  }

  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through ViewDataBinding; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ZimkitActivityGroupCreateAndJoinBinding>inflateInternal(inflater, R.layout.zimkit_activity_group_create_and_join, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the inflated hierarchy detached.
    return ViewDataBinding.<ZimkitActivityGroupCreateAndJoinBinding>inflateInternal(inflater, R.layout.zimkit_activity_group_create_and_join, null, false, component);
  }

  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitActivityGroupCreateAndJoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (ZimkitActivityGroupCreateAndJoinBinding)bind(component, view, R.layout.zimkit_activity_group_create_and_join);
  }
}
