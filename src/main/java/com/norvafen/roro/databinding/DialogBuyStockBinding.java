/*
 * Binds dialog_buy_stock to twenty typed child references (one Button, three ConstraintLayouts,
 * three ImageViews and thirteen TextViews) plus its ConstraintLayout root. Both inflate overloads
 * hand the inflated root to bind. bind walks the twenty ids in a fixed order, stops at the first
 * absent one and throws with its resource name. Only when all twenty are found does it call the
 * private constructor, so callers never get a holder with a null view.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class DialogBuyStockBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the child views are public final fields
   * set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ConstraintLayout clBuyCount;

  @NonNull
  public final ConstraintLayout clStockPrice;

  @NonNull
  public final ConstraintLayout clStockType;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMinus;

  /**
   * tvAction1 through tvAction4 are four separate required views. bind checks each one, so
   * removing any of them from the layout makes binding fail.
   */
  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  @NonNull
  public final TextView tvAction4;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvBuyCountTitle;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvOrderTypeTitle;

  @NonNull
  public final TextView tvRealBuyCount;

  @NonNull
  public final TextView tvStockPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalBuyCount;

  @NonNull
  public final TextView tvTotalBuyCountTitle;

  /**
   * Parameters are positional and must stay in the same order as the constructor call in bind.
   * Adding or removing a view means editing the field, this signature, its assignment, the lookup
   * and that call together.
   */
  private DialogBuyStockBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy,
      @NonNull ConstraintLayout clBuyCount, @NonNull ConstraintLayout clStockPrice,
      @NonNull ConstraintLayout clStockType, @NonNull ImageView imgAdd,
      @NonNull ImageView imgClose, @NonNull ImageView imgMinus, @NonNull TextView tvAction1,
      @NonNull TextView tvAction2, @NonNull TextView tvAction3, @NonNull TextView tvAction4,
      @NonNull TextView tvBuyCount, @NonNull TextView tvBuyCountTitle,
      @NonNull TextView tvErrorTips, @NonNull TextView tvOrderTypeTitle,
      @NonNull TextView tvRealBuyCount, @NonNull TextView tvStockPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalBuyCount, @NonNull TextView tvTotalBuyCountTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.clBuyCount = clBuyCount;
    this.clStockPrice = clStockPrice;
    this.clStockType = clStockType;
    this.imgAdd = imgAdd;
    this.imgClose = imgClose;
    this.imgMinus = imgMinus;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvAction4 = tvAction4;
    this.tvBuyCount = tvBuyCount;
    this.tvBuyCountTitle = tvBuyCountTitle;
    this.tvErrorTips = tvErrorTips;
    this.tvOrderTypeTitle = tvOrderTypeTitle;
    this.tvRealBuyCount = tvRealBuyCount;
    this.tvStockPrice = tvStockPrice;
    this.tvTitle = tvTitle;
    this.tvTotalBuyCount = tvTotalBuyCount;
    this.tvTotalBuyCountTitle = tvTotalBuyCountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are dropped until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and a null parent is allowed here. attach stays
    // false so the returned view is the dialog root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_buy_stock, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyStockBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookup order follows field order. For example, if imgClose and tvStockPrice are both
    // missing, imgClose is reached first, id holds R.id.imgClose at the break, and tvStockPrice is
    // never searched.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.clBuyCount;
      ConstraintLayout clBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (clBuyCount == null) {
        break missingId;
      }

      id = R.id.clStockPrice;
      ConstraintLayout clStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (clStockPrice == null) {
        break missingId;
      }

      id = R.id.clStockType;
      ConstraintLayout clStockType = ViewBindings.findChildViewById(rootView, id);
      if (clStockType == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMinus;
      ImageView imgMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgMinus == null) {
        break missingId;
      }

      id = R.id.tvAction1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tvAction2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tvAction3;
      TextView tvAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction3 == null) {
        break missingId;
      }

      id = R.id.tvAction4;
      TextView tvAction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction4 == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvBuyCountTitle;
      TextView tvBuyCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCountTitle == null) {
        break missingId;
      }

      // A view whose visibility is gone is still found by id, so a hidden tvErrorTips passes this
      // check as long as it exists in the layout.
      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tvOrderTypeTitle;
      TextView tvOrderTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvRealBuyCount;
      TextView tvRealBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRealBuyCount == null) {
        break missingId;
      }

      id = R.id.tvStockPrice;
      TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalBuyCount;
      TextView tvTotalBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBuyCount == null) {
        break missingId;
      }

      id = R.id.tvTotalBuyCountTitle;
      TextView tvTotalBuyCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBuyCountTitle == null) {
        break missingId;
      }

      // All twenty locals are non-null here. The ConstraintLayout cast throws ClassCastException
      // if the root of the bound tree is some other type.
      return new DialogBuyStockBinding((ConstraintLayout) rootView, btnBuy, clBuyCount,
          clStockPrice, clStockType, imgAdd, imgClose, imgMinus, tvAction1, tvAction2, tvAction3,
          tvAction4, tvBuyCount, tvBuyCountTitle, tvErrorTips, tvOrderTypeTitle, tvRealBuyCount,
          tvStockPrice, tvTitle, tvTotalBuyCount, tvTotalBuyCountTitle);
    }
    // Converts the numeric id held at the break into its full resource name, so the exception
    // message names the absent view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
