/*
 * Gives typed access to the item_activity_center_promotion layout through plain view binding: a
 * ConstraintLayout root and one ShapeableImageView. It has no variables, dirty flags or rebinding.
 * inflate builds the tree and hands it to bind, which looks up the image by id and throws at once
 * if the image is absent.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class ItemActivityCenterPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView promotionImage;

  private ItemActivityCenterPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView promotionImage) {
    this.rootView = rootView;
    this.promotionImage = promotionImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCenterPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCenterPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout params, then attaches by hand
    // below. This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_center_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCenterPromotionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit. Falling out of it means a required
    // view was not found.
    missingId: {
      id = R.id.promotionImage;
      ShapeableImageView promotionImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionImage == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemActivityCenterPromotionBinding((ConstraintLayout) rootView, promotionImage);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
