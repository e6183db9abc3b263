/*
 * Gives typed access to the stub_no_data layout, whose root is a NoDataView. inflate creates the
 * view and passes it to bind. bind rejects null, casts the root once and stores it as both
 * rootView and viewNoData.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;
import com.torteren.lib_common.view.NoDataView;

public final class StubNoDataBinding implements ViewBinding {
  @NonNull
  private final NoDataView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final NoDataView viewNoData;

  private StubNoDataBinding(@NonNull NoDataView rootView, @NonNull NoDataView viewNoData) {
    this.rootView = rootView;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public NoDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.stub_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubNoDataBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check keeps null out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NoDataView fails here with ClassCastException.
    NoDataView viewNoData = (NoDataView) rootView;
    return new StubNoDataBinding((NoDataView) rootView, viewNoData);
  }
}
