/*
 * Gives typed access to the four ImageViews and two TextViews of item_watchlist_batch_edit, whose
 * root is a ConstraintLayout. inflate creates the view and hands it to bind. bind walks the six
 * ids in a fixed order and returns a holder only when each one resolves, so code using the fields
 * can rely on them being non-null. getRoot returns the same view that was bound.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ItemWatchlistBatchEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDrag;

  @NonNull
  public final ImageView imgMoveBottom;

  @NonNull
  public final ImageView imgMoveTop;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  private ItemWatchlistBatchEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCheck, @NonNull ImageView imgDrag, @NonNull ImageView imgMoveBottom,
      @NonNull ImageView imgMoveTop, @NonNull TextView tvCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDrag = imgDrag;
    this.imgMoveBottom = imgMoveBottom;
    this.imgMoveTop = imgMoveTop;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchlistBatchEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so attachToParent is false and no addView happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchlistBatchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives parent only for layout parameters; getting back the item root rather than
    // the parent depends on attachToRoot being false here.
    View root = inflater.inflate(R.layout.item_watchlist_batch_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchlistBatchEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below with id set to the
    // failing view. If imgMoveBottom cannot be found, the views already found for imgCheck and
    // imgDrag are dropped and the message names R.id.imgMoveBottom.
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDrag;
      ImageView imgDrag = ViewBindings.findChildViewById(rootView, id);
      if (imgDrag == null) {
        break missingId;
      }

      id = R.id.imgMoveBottom;
      ImageView imgMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveBottom == null) {
        break missingId;
      }

      id = R.id.imgMoveTop;
      ImageView imgMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveTop == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All six children exist at this point. The root cast still requires the bound view to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new ItemWatchlistBatchEditBinding((ConstraintLayout) rootView, imgCheck, imgDrag,
          imgMoveBottom, imgMoveTop, tvCode, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
