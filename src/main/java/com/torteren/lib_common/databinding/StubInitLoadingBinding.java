/*
 * Gives typed access to the stub_init_loading layout, whose root view is itself a LoadingInitView.
 * inflate creates the view and passes it to bind. bind checks for null, casts once and stores the
 * same object as both the root and viewInitLoading.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;
import com.torteren.lib_common.view.LoadingInitView;

public final class StubInitLoadingBinding implements ViewBinding {
  @NonNull
  private final LoadingInitView rootView;

  /**
   * The same instance that getRoot returns.
   */
  @NonNull
  public final LoadingInitView viewInitLoading;

  private StubInitLoadingBinding(@NonNull LoadingInitView rootView,
      @NonNull LoadingInitView viewInitLoading) {
    this.rootView = rootView;
    this.viewInitLoading = viewInitLoading;
  }

  @Override
  @NonNull
  public LoadingInitView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubInitLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubInitLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.stub_init_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubInitLoadingBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with null fields would be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    LoadingInitView viewInitLoading = (LoadingInitView) rootView;
    return new StubInitLoadingBinding((LoadingInitView) rootView, viewInitLoading);
  }
}
