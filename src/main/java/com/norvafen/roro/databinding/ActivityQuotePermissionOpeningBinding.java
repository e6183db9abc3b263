/*
 * Holds the root of the permission-opening layout together with its two required children, an
 * ImageView and a ProgressBar. inflate creates the layout and passes the root to bind, which finds
 * both children or throws, naming the one it could not find.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityQuotePermissionOpeningBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the root to ConstraintLayout before storing it here.
   */
  private final ConstraintLayout rootView;

  public final ImageView img;

  public final ProgressBar processBar;

  private ActivityQuotePermissionOpeningBinding(ConstraintLayout rootView,
      ImageView img, ProgressBar processBar) {
    this.rootView = rootView;
    this.img = img;
    this.processBar = processBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQuotePermissionOpeningBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityQuotePermissionOpeningBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches only when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_quote_permission_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuotePermissionOpeningBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Reached only when img was found; if processBar is missing, id now holds its id and the
      // error names it.
      id = R.id.processBar;
      ProgressBar processBar = ViewBindings.findChildViewById(rootView, id);
      if (processBar == null) {
        break missingId;
      }

      return new ActivityQuotePermissionOpeningBinding((ConstraintLayout) rootView, img,
          processBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
