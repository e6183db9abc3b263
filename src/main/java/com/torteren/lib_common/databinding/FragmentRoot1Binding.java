/*
 * Gives typed access to the fragment_root1 layout, which has no child views the binding needs to
 * expose. inflate creates the tree and passes it to bind, and bind wraps the root RelativeLayout,
 * so getRoot returns the only reference held.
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

public final class FragmentRoot1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentRoot1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoot1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoot1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_root1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoot1Binding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check stops a binding from being built with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    return new FragmentRoot1Binding((RelativeLayout) rootView);
  }
}
