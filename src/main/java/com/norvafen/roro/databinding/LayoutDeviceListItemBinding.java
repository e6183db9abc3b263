/*
 * Binds a ConstraintLayout row with two image views and four text views and exposes each as a
 * final field. Callers either inflate the row, which always ends in bind, or bind an existing
 * view. bind checks all six children in a fixed order and throws on the first one missing, so
 * every field of a returned binding is non-null.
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

public final class LayoutDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgRemoveDevice;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceFlag;

  @NonNull
  public final TextView tvDeviceName;

  private LayoutDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPhone, @NonNull ImageView imgRemoveDevice, @NonNull TextView tvCity,
      @NonNull TextView tvDate, @NonNull TextView tvDeviceFlag, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.imgPhone = imgPhone;
    this.imgRemoveDevice = imgRemoveDevice;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvDeviceFlag = tvDeviceFlag;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: with no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; addView below
    // does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id left on that view; for example, if
    // tvCity is missing, imgPhone and imgRemoveDevice are found first, the error names tvCity, and
    // tvDate onward go unchecked.
    missingId: {
      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgRemoveDevice;
      ImageView imgRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveDevice == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDeviceFlag;
      TextView tvDeviceFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFlag == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutDeviceListItemBinding((ConstraintLayout) rootView, imgPhone, imgRemoveDevice,
          tvCity, tvDate, tvDeviceFlag, tvDeviceName);
    }
    // getResourceName turns the id into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
