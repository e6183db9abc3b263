/*
 * Wraps the views of activity_help_center_new. inflate creates the tree, and bind finds imgBack,
 * the EditText helpSearch and the LinearLayout llContent under the root, then keeps them in final
 * fields. Any id not found makes bind throw rather than return a partly filled binding.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_help_center_new: a LinearLayout root holding imgBack, helpSearch, llContent.
 */
public final class ActivityHelpCenterNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final EditText helpSearch;

  @NonNull
  public final LinearLayout llContent;

  private ActivityHelpCenterNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull EditText helpSearch,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.helpSearch = helpSearch;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand after inflating with false attaches it once; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_help_center_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The field helpSearch is found under the id help_search, and llContent below is a
      // LinearLayout nested inside the root.
      id = R.id.help_search;
      EditText helpSearch = ViewBindings.findChildViewById(rootView, id);
      if (helpSearch == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      return new ActivityHelpCenterNewBinding((LinearLayout) rootView, imgBack, helpSearch, llContent);
    }
    // Reached only through a break, with id holding the first missing view's id; for example it
    // holds R.id.llContent when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
