/*
 * Binds layout_publish_topic_stock_item, exposing its ImageView and TextView children as final
 * fields under a ConstraintLayout root. Inflate builds the tree and passes its root to bind. Bind
 * looks up imgRemove and then tvStockInfo and throws naming the first that is absent, so a
 * returned binding never holds a null view.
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

public final class LayoutPublishTopicStockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final TextView tvStockInfo;

  /**
   * Private, so instances come only from bind, after both children have been checked.
   */
  private LayoutPublishTopicStockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRemove, @NonNull TextView tvStockInfo) {
    this.rootView = rootView;
    this.imgRemove = imgRemove;
    this.tvStockInfo = tvStockInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishTopicStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishTopicStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind. Calling with
    // attachToParent true and a null parent throws a NullPointerException on the add below.
    View root = inflater.inflate(R.layout.layout_publish_topic_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishTopicStockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before tvStockInfo, so when both are absent the error names imgRemove.
      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.tvStockInfo;
      TextView tvStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStockInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException.
      return new LayoutPublishTopicStockItemBinding((ConstraintLayout) rootView, imgRemove,
          tvStockInfo);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
