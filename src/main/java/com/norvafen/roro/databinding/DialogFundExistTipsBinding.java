/*
 * Holds the fund-exist tips dialog's detail text and confirm button as typed fields. Either
 * inflate overload feeds the new root to bind, which resolves tvViewDetail and then btnConfirm,
 * and throws on the first one absent.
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
 * Binds R.layout.dialog_fund_exist_tips: a LinearLayout root holding tvViewDetail, btnConfirm.
 */
public final class DialogFundExistTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewDetail;

  @NonNull
  public final Button btnConfirm;

  /**
   * Private: instances come only from bind, which has checked every argument.
   */
  private DialogFundExistTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvViewDetail,
      @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvViewDetail = tvViewDetail;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFundExistTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFundExistTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fund_exist_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFundExistTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order; when both views are missing, the exception reports
      // tvViewDetail because the block breaks on the first miss.
      id = R.id.tvViewDetail;
      TextView tvViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetail == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogFundExistTipsBinding((LinearLayout) rootView, tvViewDetail, btnConfirm);
    }
    // Reached only through a break, when id still holds the missing view's id; a successful bind
    // returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
