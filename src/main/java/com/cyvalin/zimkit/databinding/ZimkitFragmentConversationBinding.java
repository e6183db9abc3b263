/*
 * Declares the typed view fields and the two bindable variables, vm and view, of the
 * conversation-list layout. The subclass ZimkitFragmentConversationBindingImpl locates the views
 * and passes them to the constructor, and it implements the abstract setters that decide when a
 * change is re-bound. The getters only return the stored fields. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.zimkit_fragment_conversation, and every bind
 * overload reaches the cast over bind(component, view, layoutId); overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM;

public abstract class ZimkitFragmentConversationBinding extends ViewDataBinding {
  /**
   * Shown only while vm.isLoadFirstFail holds true; the Impl's executeBindings sets its
   * visibility.
   */
  @NonNull
  public final Button btnReload;

  @NonNull
  public final View line;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Visible when vm.isListEmpty() is false, and hidden otherwise.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * Takes the opposite visibility to rvList, so exactly one of the two shows after a binding pass.
   */
  @NonNull
  public final TextView tvMessageEmpty;

  @Bindable
  protected View mView;

  /**
   * Source of the two observable Booleans that drive the visibilities. It is written only through
   * setVm, and it may be null, in which case the views get their defaults.
   */
  @Bindable
  protected ZIMKitConversationVM mVm;

  protected ZimkitFragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReload, View line, SmartRefreshLayout refreshLayout, RecyclerView rvList, TextView tvMessageEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReload = btnReload;
    this.line = line;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvMessageEmpty = tvMessageEmpty;
  }

  /**
   * The Impl only stores this value, so setting it triggers no rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * The Impl marks the vm bit dirty and requests a rebind, so the views update on the next frame
   * rather than during this call.
   */
  public abstract void setVm(@Nullable ZIMKitConversationVM vm);

  @Nullable
  public ZIMKitConversationVM getVm() {
    return mVm;
  }

  @NonNull
  public static ZimkitFragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached until the caller
    // attaches it, for example by returning it from a fragment's view creation.
    return ViewDataBinding.<ZimkitFragmentConversationBinding>inflateInternal(inflater, R.layout.zimkit_fragment_conversation, null, false, component);
  }

  @NonNull
  public static ZimkitFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitFragmentConversationBinding>inflateInternal(inflater, R.layout.zimkit_fragment_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitFragmentConversationBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitFragmentConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from zimkit_fragment_conversation, whose layout id is
    // passed along.
    return (ZimkitFragmentConversationBinding)bind(component, view, R.layout.zimkit_fragment_conversation);
  }
}
