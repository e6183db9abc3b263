/*
 * Binds the layout_bottom_sheet layout, which exposes no child views. bind only checks the root
 * for null and casts it, and the binding's single field is that CoordinatorLayout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norvafen.roro.R;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private LayoutBottomSheetBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard. Without it, a null root would
    // pass the cast and getRoot would return null despite its @NonNull mark.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CoordinatorLayout, or this throws ClassCastException.
    return new LayoutBottomSheetBinding((CoordinatorLayout) rootView);
  }
}
