/*
 * Gives typed access to the common_toolbar layout, whose root is a Toolbar that must contain a
 * TextView with id toolbar_title. inflate creates the tree and delegates to bind. bind casts the
 * root, looks up the title, and either builds the binding or throws an exception that names the
 * missing id.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torteren.lib_common.R;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same Toolbar as rootView; bind passes the one cast view to both parameters.
   */
  @NonNull
  public final Toolbar toolbarRoot;

  @NonNull
  public final TextView toolbarTitle;

  private CommonToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarRoot,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarRoot = toolbarRoot;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build matching layout params; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a Toolbar fails with ClassCastException before
    // any lookup runs.
    Toolbar toolbarRoot = (Toolbar) rootView;

    int id;
    // A break leaves this block, skips the return and reaches the throw below, with id still
    // holding the id just searched. If no toolbar_title view exists, the message ends with that
    // id's full resource name.
    missingId: {
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new CommonToolbarBinding((Toolbar) rootView, toolbarRoot, toolbarTitle);
    }
    // getResourceName returns the package:type/entry form, which is more readable in the message
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
