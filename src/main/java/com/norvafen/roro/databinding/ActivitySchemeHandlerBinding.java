/*
 * Wraps a layout whose root is a FrameLayout, and whose only exposed view is that root, returned
 * by getRoot. Both inflate overloads load R.layout.activity_scheme_handler and end in bind, which
 * checks for null and casts.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_scheme_handler: a FrameLayout root.
 */
public final class ActivitySchemeHandlerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySchemeHandlerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but with attach set to false, so the parent's layout parameters are
    // applied while adding stays under this method's control.
    View root = inflater.inflate(R.layout.activity_scheme_handler, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeHandlerBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is "rootView". A non-FrameLayout root
    // then fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySchemeHandlerBinding((FrameLayout) rootView);
  }
}
