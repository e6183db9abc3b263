/*
 * Declares the typed view fields and the two bindable variables, vm and view, of the
 * message-screen layout. The layout holds a root ConstraintLayout, a SmartRefreshLayout with a
 * ClassicsHeader around a MessageRecyclerView, a ZIMKitMessageInputView, and a multiSelectOperate
 * ConstraintLayout with three action TextViews. ZimkitFragmentMessageBindingImpl finds these views
 * and passes them to the constructor, in parameter order. It also implements the abstract setters,
 * which only store their values. Inflation and binding reach ViewDataBinding against
 * R.layout.zimkit_fragment_message, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM;
import com.cyvalin.zimkit.components.message.widget.MessageRecyclerView;
import com.cyvalin.zimkit.components.message.widget.input.ZIMKitMessageInputView;

public abstract class ZimkitFragmentMessageBinding extends ViewDataBinding {
  /**
   * The root of the layout; the Impl takes it from slot 0 of the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout clContain;

  /**
   * A custom input widget. This binding sets no property on it, so its state is driven from
   * outside.
   */
  @NonNull
  public final ZIMKitMessageInputView inputViewLayout;

  @NonNull
  public final TextView multiSelectDelete;

  @NonNull
  public final TextView multiSelectForwardMerge;

  @NonNull
  public final TextView multiSelectForwardOnebyone;

  /**
   * Holds multiSelectDelete, multiSelectForwardMerge and multiSelectForwardOnebyone. No binding
   * expression sets its visibility, so code outside this binding must show and hide it.
   */
  @NonNull
  public final ConstraintLayout multiSelectOperate;

  /**
   * The header of refreshLayout. Both are plain references, configured by whoever holds the
   * binding.
   */
  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A MessageRecyclerView rather than a plain RecyclerView, so callers get its subtype directly
   * without a cast.
   */
  @NonNull
  public final MessageRecyclerView rvMessage;

  @Bindable
  protected View mView;

  /**
   * Held only for callers to read back through getVm; no view in this layout is bound to it.
   */
  @Bindable
  protected ZIMKitMessageVM mVm;

  /**
   * The Impl passes 0 as _localFieldCount because this layout observes no fields.
   */
  protected ZimkitFragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContain, ZIMKitMessageInputView inputViewLayout, TextView multiSelectDelete,
      TextView multiSelectForwardMerge, TextView multiSelectForwardOnebyone, ConstraintLayout multiSelectOperate,
      ClassicsHeader refreshHeader, SmartRefreshLayout refreshLayout, MessageRecyclerView rvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContain = clContain;
    this.inputViewLayout = inputViewLayout;
    this.multiSelectDelete = multiSelectDelete;
    this.multiSelectForwardMerge = multiSelectForwardMerge;
    this.multiSelectForwardOnebyone = multiSelectForwardOnebyone;
    this.multiSelectOperate = multiSelectOperate;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
  }

  /**
   * Setting this has no effect on any view; it only replaces mView.
   */
  public abstract void setView(@Nullable android.view.View view);

  @Nullable
  public android.view.View getView() {
    return mView;
  }

  /**
   * Like setView, it only stores the value. It triggers no rebind and no property notification.
   */
  public abstract void setVm(@Nullable ZIMKitMessageVM vm);

  @Nullable
  public ZIMKitMessageVM getVm() {
    return mVm;
  }

  @NonNull
  public static ZimkitFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree that the caller must attach or
    // return as a fragment's view.
    return ViewDataBinding.<ZimkitFragmentMessageBinding>inflateInternal(inflater, R.layout.zimkit_fragment_message, null, false, component);
  }

  @NonNull
  public static ZimkitFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets LayoutInflater use root's layout params for
    // the new tree.
    return ViewDataBinding.<ZimkitFragmentMessageBinding>inflateInternal(inflater, R.layout.zimkit_fragment_message, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitFragmentMessageBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentMessageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    // Wraps a view tree that already exists, reading it as the zimkit_fragment_message layout.
    return (ZimkitFragmentMessageBinding)bind(component, view, R.layout.zimkit_fragment_message);
  }
}
