/*
 * Binds the create-single-chat layout, exposing its start button, id input, title bar and error
 * tip. It also holds two bindable variables: a View and a ZIMKitCreateSingleChatVM. The setters
 * are abstract, so the implementing subclass decides how a new value is stored and what gets
 * refreshed; the getters here only return the protected fields. Instances come from the static
 * inflate and bind overloads, which route through ViewDataBinding with
 * R.layout.zimkit_activity_create_single_chat; the overloads without a component fill it in with
 * DataBindingUtil.getDefaultComponent().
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
import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitCreateSingleChatVM;

public abstract class ZimkitActivityCreateSingleChatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnStartChat;

  @NonNull
  public final EditText etId;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvErrorTip;

  @Bindable
  protected View mView;

  /**
   * Holds the view model variable; it stays null until setVm stores one.
   */
  @Bindable
  protected ZIMKitCreateSingleChatVM mVm;

  /**
   * Takes only the four views. Both variables start null and are supplied afterwards through the
   * abstract setters.
   */
  protected ZimkitActivityCreateSingleChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnStartChat, EditText etId, TitleBar titleBar, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartChat = btnStartChat;
    this.etId = etId;
    this.titleBar = titleBar;
    this.tvErrorTip = tvErrorTip;
  }

  /**
   * Declared abstract; getView returns whatever the implementation keeps in mView.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setVm(@Nullable ZIMKitCreateSingleChatVM vm);

  /**
   * Returns the last stored view model, or null; no view model is created here.
   */
  @Nullable
  public ZIMKitCreateSingleChatVM getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root; otherwise
   * root only provides layout params.
   */
  @NonNull
  public static ZimkitActivityCreateSingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitActivityCreateSingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitActivityCreateSingleChatBinding>inflateInternal(inflater, R.layout.zimkit_activity_create_single_chat, root, attachToRoot, component);
  }

  /**
   * Detached inflate: null parent, no attach, default component.
   */
  @NonNull
  public static ZimkitActivityCreateSingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitActivityCreateSingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitActivityCreateSingleChatBinding>inflateInternal(inflater, R.layout.zimkit_activity_create_single_chat, null, false, component);
  }

  /**
   * Wraps a view already inflated from zimkit_activity_create_single_chat; the cast in the
   * overload below assumes that layout.
   */
  public static ZimkitActivityCreateSingleChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitActivityCreateSingleChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ZimkitActivityCreateSingleChatBinding)bind(component, view, R.layout.zimkit_activity_create_single_chat);
  }
}
