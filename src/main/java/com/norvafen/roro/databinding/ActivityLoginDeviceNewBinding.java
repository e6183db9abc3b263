/*
 * Gives typed access to the ten required child views of the activity_login_device_new layout,
 * among them a RecyclerView and a Switch, so an activity can wire them up without its own lookups.
 * Both inflate overloads create the tree and pass its root to bind. bind checks each id in a fixed
 * order and builds the binding only when all ten are present. Fields are final and set once by the
 * private constructor, so a binding reflects the tree it was bound to and must be recreated for a
 * new one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

@SuppressWarnings("unchecked")
public final class ActivityLoginDeviceNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDevice;

  @NonNull
  public final ConstraintLayout clDeviceList;

  @NonNull
  public final ImageView imgDeviceList;

  @NonNull
  public final ImageView imgMultipleDeviceLoginTips;

  @NonNull
  public final ImageView marketSettingBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceList;

  /**
   * Declared as android.widget.Switch, so the element with id tvSwitch must be that class or a
   * subclass. Any other widget type fails with ClassCastException during bind.
   */
  @NonNull
  public final Switch tvSwitch;

  /**
   * Called only from bind, after all ten lookups succeed, so no field is ever null.
   */
  private ActivityLoginDeviceNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDevice, @NonNull ConstraintLayout clDeviceList,
      @NonNull ImageView imgDeviceList, @NonNull ImageView imgMultipleDeviceLoginTips,
      @NonNull ImageView marketSettingBack, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvDevice, @NonNull TextView tvDeviceList,
      @NonNull Switch tvSwitch) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.clDeviceList = clDeviceList;
    this.imgDeviceList = imgDeviceList;
    this.imgMultipleDeviceLoginTips = imgMultipleDeviceLoginTips;
    this.marketSettingBack = marketSettingBack;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvDevice = tvDevice;
    this.tvDeviceList = tvDeviceList;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root rather than parent. The
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_login_device_new, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginDeviceNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // For example, if clDevice, clDeviceList and imgDeviceList resolve but
    // imgMultipleDeviceLoginTips does not, the break leaves id at R.id.imgMultipleDeviceLoginTips
    // and the exception names it. Views after it are never looked up.
    missingId: {
      id = R.id.clDevice;
      ConstraintLayout clDevice = ViewBindings.findChildViewById(rootView, id);
      if (clDevice == null) {
        break missingId;
      }

      id = R.id.clDeviceList;
      ConstraintLayout clDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceList == null) {
        break missingId;
      }

      id = R.id.imgDeviceList;
      ImageView imgDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceList == null) {
        break missingId;
      }

      id = R.id.imgMultipleDeviceLoginTips;
      ImageView imgMultipleDeviceLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (imgMultipleDeviceLoginTips == null) {
        break missingId;
      }

      // The id is market_setting_back while the field is marketSettingBack, because view binding
      // turns underscored ids into camel-case fields. Renaming the id in XML therefore renames
      // this field.
      id = R.id.market_setting_back;
      ImageView marketSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (marketSettingBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceList;
      TextView tvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceList == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      Switch tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // top element is not a ConstraintLayout.
      return new ActivityLoginDeviceNewBinding((ConstraintLayout) rootView, clDevice, clDeviceList,
          imgDeviceList, imgMultipleDeviceLoginTips, marketSettingBack, recyclerView, rlTitle,
          tvDevice, tvDeviceList, tvSwitch);
    }
    // Resolves the numeric id to its resource name, so the message identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
