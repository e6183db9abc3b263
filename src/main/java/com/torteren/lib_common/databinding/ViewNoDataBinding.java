/*
 * Binds the view_no_data layout, whose root must be a RelativeLayout holding an ImageView with id
 * img_no_data. The one-argument inflate passes a null parent and never attaches. The
 * three-argument inflate inflates and optionally attaches. Both return bind, which resolves the
 * image and reuses the root as rlNoDataRoot.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torteren.lib_common.R;

public final class ViewNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final RelativeLayout rlNoDataRoot;

  private ViewNoDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgNoData,
      @NonNull RelativeLayout rlNoDataRoot) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.rlNoDataRoot = rlNoDataRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root and not the parent. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_no_data, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out of this block to the throw below, and its id goes with
    // it.
    missingId: {
      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once for this public field, so both
      // refer to the same object.
      RelativeLayout rlNoDataRoot = (RelativeLayout) rootView;

      return new ViewNoDataBinding((RelativeLayout) rootView, imgNoData, rlNoDataRoot);
    }
    // A missing view is reported as a NullPointerException naming the resource, whose name ends in
    // id/img_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
