/*
 * Exposes the three FrameLayouts of the call-type selection layout as typed fields, and provides
 * static inflate and bind entry points for R.layout.zimkit_layout_seletect_call_type. Each inflate
 * overload forwards to ViewDataBinding.inflateInternal, and the bind overloads forward to
 * ViewDataBinding.bind. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent()
 * before delegating.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutSeletectCallTypeBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout audioCall;

  @NonNull
  public final FrameLayout cancel;

  @NonNull
  public final FrameLayout videoCall;

  protected ZimkitLayoutSeletectCallTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout audioCall, FrameLayout cancel, FrameLayout videoCall) {
    // The three containers are stored as given, so the subclass decides which view fills each
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioCall = audioCall;
    this.cancel = cancel;
    this.videoCall = videoCall;
  }

  @NonNull
  public static ZimkitLayoutSeletectCallTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on, so callers of this form need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutSeletectCallTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding class registered for this layout
    // id.
    return (ZimkitLayoutSeletectCallTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_seletect_call_type, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutSeletectCallTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutSeletectCallTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout params until it is added
    // somewhere.
    return (ZimkitLayoutSeletectCallTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_seletect_call_type, null, false, component);
  }

  public static ZimkitLayoutSeletectCallTypeBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutSeletectCallTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds views that already exist in the hierarchy and does not inflate a new one.
    return (ZimkitLayoutSeletectCallTypeBinding)bind(component, view, R.layout.zimkit_layout_seletect_call_type);
  }
}
