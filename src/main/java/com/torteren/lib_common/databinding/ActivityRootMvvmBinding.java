/*
 * Gives typed access to the activity_root_mvvm layout. Both inflate overloads build the view tree
 * and hand it to bind, which wraps an existing tree through the private constructor. The root
 * RelativeLayout is also the content field, so no child lookups are needed.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.lib_common.R;

public final class ActivityRootMvvmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind passes the one cast view to both constructor
   * parameters.
   */
  @NonNull
  public final RelativeLayout viewStubContent;

  private ActivityRootMvvmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout viewStubContent) {
    this.rootView = rootView;
    this.viewStubContent = viewStubContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // attaching; the view is attached by hand only when asked, and attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_root_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootMvvmBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, and casting null succeeds in Java, so without this
    // check a binding holding a null root would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    RelativeLayout viewStubContent = (RelativeLayout) rootView;
    return new ActivityRootMvvmBinding((RelativeLayout) rootView,
      viewStubContent);
  }
}
