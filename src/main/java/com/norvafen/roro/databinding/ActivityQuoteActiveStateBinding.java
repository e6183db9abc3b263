/*
 * Wraps the root of the active-state layout, which exposes no child views, so inflate and bind
 * only produce a holder for that root.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvafen.roro.R;

public final class ActivityQuoteActiveStateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityQuoteActiveStateBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQuoteActiveStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityQuoteActiveStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quote_active_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuoteActiveStateBinding bind(View rootView) {
    // This is the only check, since no child lookups run; a non-null root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityQuoteActiveStateBinding((ConstraintLayout) rootView);
  }
}
