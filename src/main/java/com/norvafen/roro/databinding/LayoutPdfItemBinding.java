/*
 * Binds layout_pdf_item, whose ConstraintLayout root must contain a MatrixImageView under
 * R.id.img. Inflate creates the tree and passes the root to bind. Bind either returns a binding
 * holding that view or throws naming the missing ID.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.ui.widget.MatrixImageView;

public final class LayoutPdfItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MatrixImageView img;

  /**
   * Private, so the only instances come from bind, after the image has been found.
   */
  private LayoutPdfItemBinding(@NonNull ConstraintLayout rootView, @NonNull MatrixImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; the parent, if
    // any, only provides layout params unless attachToParent asks for an add.
    View root = inflater.inflate(R.layout.layout_pdf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdfItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block still works the same way: a null result breaks out,
    // skipping the return, to the throw below.
    missingId: {
      id = R.id.img;
      MatrixImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here.
      return new LayoutPdfItemBinding((ConstraintLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
