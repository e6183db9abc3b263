/*
 * Binds the two required views of the set-trade-password tips layout, a cancel text and a confirm
 * button, to typed fields. inflate builds the tree and passes its root to bind, which looks up
 * tvCancel and then btnConfirm and throws on the first one missing.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_trade_pwd_set_tips: a LinearLayout root holding tvCancel, btnConfirm.
 */
public final class DialogTradePwdSetTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView rather than a Button, unlike btnConfirm, so bind accepts any TextView subclass
   * here.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final Button btnConfirm;

  private DialogTradePwdSetTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel,
      @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradePwdSetTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradePwdSetTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect only through the explicit addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_trade_pwd_set_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradePwdSetTipsBinding bind(@NonNull View rootView) {
    int id;
    // For example, a tree that holds btnConfirm but no tvCancel fails on the first check, so the
    // message names tvCancel.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogTradePwdSetTipsBinding((LinearLayout) rootView, tvCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
