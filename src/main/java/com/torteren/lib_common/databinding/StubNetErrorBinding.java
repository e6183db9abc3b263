/*
 * Gives typed access to the stub_net_error layout, whose root is a NetErrorView. inflate creates
 * the view and hands it to bind. bind null-checks and casts the root, then stores that single
 * object as both rootView and viewNetError.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;
import com.torteren.lib_common.view.NetErrorView;

public final class StubNetErrorBinding implements ViewBinding {
  @NonNull
  private final NetErrorView rootView;

  /**
   * The same instance as the root, reachable by name.
   */
  @NonNull
  public final NetErrorView viewNetError;

  private StubNetErrorBinding(@NonNull NetErrorView rootView, @NonNull NetErrorView viewNetError) {
    this.rootView = rootView;
    this.viewNetError = viewNetError;
  }

  @Override
  @NonNull
  public NetErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.stub_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubNetErrorBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    NetErrorView viewNetError = (NetErrorView) rootView;
    return new StubNetErrorBinding((NetErrorView) rootView, viewNetError);
  }
}
