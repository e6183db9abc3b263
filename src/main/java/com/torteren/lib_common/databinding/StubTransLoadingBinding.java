/*
 * Gives typed access to the stub_trans_loading layout, whose root is a LoadingTransView. inflate
 * creates the view and delegates to bind. bind rejects a null root and casts it once, and the same
 * instance serves as both rootView and viewTransLoading.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;
import com.torteren.lib_common.view.LoadingTransView;

public final class StubTransLoadingBinding implements ViewBinding {
  @NonNull
  private final LoadingTransView rootView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final LoadingTransView viewTransLoading;

  private StubTransLoadingBinding(@NonNull LoadingTransView rootView,
      @NonNull LoadingTransView viewTransLoading) {
    this.rootView = rootView;
    this.viewTransLoading = viewTransLoading;
  }

  @Override
  @NonNull
  public LoadingTransView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTransLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTransLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; the view is attached by hand when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.stub_trans_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTransLoadingBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check stops a binding with a null root from
    // being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    LoadingTransView viewTransLoading = (LoadingTransView) rootView;
    return new StubTransLoadingBinding((LoadingTransView) rootView, viewTransLoading);
  }
}
