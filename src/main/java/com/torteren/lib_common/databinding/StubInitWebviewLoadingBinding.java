/*
 * Gives typed access to the stub_init_webview_loading layout, whose root view is itself a
 * LoadingInitWebView. inflate builds the view and passes it to bind. bind rejects null and casts
 * the root once, so the root field and viewInitLoading point to the same object.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;
import com.torteren.lib_common.view.LoadingInitWebView;

public final class StubInitWebviewLoadingBinding implements ViewBinding {
  @NonNull
  private final LoadingInitWebView rootView;

  /**
   * The same object as rootView, so either reference reaches the same view.
   */
  @NonNull
  public final LoadingInitWebView viewInitLoading;

  private StubInitWebviewLoadingBinding(@NonNull LoadingInitWebView rootView,
      @NonNull LoadingInitWebView viewInitLoading) {
    this.rootView = rootView;
    this.viewInitLoading = viewInitLoading;
  }

  @Override
  @NonNull
  public LoadingInitWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubInitWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubInitWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false yields layout params for parent without attaching;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.stub_init_webview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubInitWebviewLoadingBinding bind(@NonNull View rootView) {
    // A null root is rejected here, because the cast below would otherwise let null through into
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LoadingInitWebView fails with ClassCastException.
    LoadingInitWebView viewInitLoading = (LoadingInitWebView) rootView;
    return new StubInitWebviewLoadingBinding((LoadingInitWebView) rootView, viewInitLoading);
  }
}
