/*
 * Resolves the market-permissions dialog's tip text, cancel text and confirm view into one binding
 * object. The inflate overloads create the view tree and delegate to bind, which needs all three
 * ids present before it builds the instance.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_market_permissions: a LinearLayout root holding tvTips, tvCancel, btnConfirm.
 */
public final class DialogMarketPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView btnConfirm;

  private DialogMarketPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTips,
      @NonNull TextView tvCancel,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.tvCancel = tvCancel;
    this.btnConfirm = btnConfirm;
  }

  /**
   * Returns the LinearLayout root itself, narrowing the View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarketPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarketPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflated root stays the layout's
    // own view even when attaching.
    View root = inflater.inflate(R.layout.dialog_market_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarketPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // The checked order is tvTips, tvCancel, btnConfirm; the first null breaks out with id
    // pointing at it and skips the remaining lookups.
    missingId: {
      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      // btnConfirm is typed TextView, so any TextView subclass under that id binds.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogMarketPermissionsBinding((LinearLayout) rootView, tvTips, tvCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the raw integer id, goes into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
