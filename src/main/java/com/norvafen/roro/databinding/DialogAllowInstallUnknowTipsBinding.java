/*
 * Binds dialog_allow_install_unknow_tips into a holder with its confirm button, header container,
 * count text and a ViewPager2. A caller gets one either through the inflate overloads, which all
 * lead into bind, or by calling bind on a root that is already inflated. bind checks all four
 * children before constructing, so every public field is non-null once an instance exists.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

public final class DialogAllowInstallUnknowTipsBinding implements ViewBinding {
  /**
   * Stored privately and returned from getRoot as a ConstraintLayout, which narrows the return
   * type declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager2 viewPager2;

  private DialogAllowInstallUnknowTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clHeader, @NonNull TextView tvCount,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clHeader = clHeader;
    this.tvCount = tvCount;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllowInstallUnknowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllowInstallUnknowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the tips root rather than parent, while parent still
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_allow_install_unknow_tips, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllowInstallUnknowTipsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The last value written to id before a break is the one reported. For example, with
    // btnConfirm and clHeader present but tvCount absent, the message names tvCount, and
    // viewPager2 is never looked up.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout.
      return new DialogAllowInstallUnknowTipsBinding((ConstraintLayout) rootView, btnConfirm,
          clHeader, tvCount, viewPager2);
    }
    // Runs only after a break; a full set of lookups returns from inside the block and never
    // reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
