/*
 * Gives typed access to the force-upgrade dialog's close image, download button and web-download
 * text. inflate creates the view tree, bind resolves the three children in a fixed order, and the
 * private constructor stores them in final fields. Binding stops at the first id that cannot be
 * found.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_force_upgrade: a LinearLayout root holding imgClose, btnDownload, tvOfficialWebDownload.
 */
public final class DialogForceUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final TextView tvOfficialWebDownload;

  private DialogForceUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose,
      @NonNull Button btnDownload,
      @NonNull TextView tvOfficialWebDownload) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.btnDownload = btnDownload;
    this.tvOfficialWebDownload = tvOfficialWebDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place the root.
   */
  @NonNull
  public static DialogForceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // and its root cast depend on.
    View root = inflater.inflate(R.layout.dialog_force_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForceUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that failed, so every lookup assigns id before
    // searching; imgClose is checked first, then btnDownload, then tvOfficialWebDownload.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      // The found view is cast to Button on assignment, so a view of another class under
      // btnDownload throws ClassCastException here.
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tvOfficialWebDownload;
      TextView tvOfficialWebDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialWebDownload == null) {
        break missingId;
      }

      return new DialogForceUpgradeBinding((LinearLayout) rootView, imgClose, btnDownload, tvOfficialWebDownload);
    }
    // getResourceName yields the package, type and entry name, so the message holds a name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
