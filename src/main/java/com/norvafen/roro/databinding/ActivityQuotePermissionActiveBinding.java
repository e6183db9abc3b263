/*
 * Exposes the twenty required views of the permission-active layout as public final fields: four
 * container layouts, five images and eleven text views. The inflate overloads inflate the layout
 * and pass its root to bind, and bind can also take a root inflated elsewhere. bind resolves the
 * views one by one in declaration order and creates the object only if all twenty exist. Otherwise
 * it throws with the resource name of the first absent view. Callers then read the fields
 * directly, and nothing beyond these references is held.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityQuotePermissionActiveBinding implements ViewBinding {
  /**
   * The only non-public field; callers reach it through getRoot, which returns it with its
   * ConstraintLayout type.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clHeader;

  public final ConstraintLayout clUsStock;

  public final ConstraintLayout clUser;

  public final ImageView imgBack;

  public final ImageView imgNext;

  /**
   * The UsStock and UsStockOptions views come as parallel sets of image, active, cost and time
   * views. Each view has its own id, and bind requires every one of them.
   */
  public final ImageView imgUsStock;

  public final ImageView imgUsStockOptions;

  public final ImageView imgUser;

  public final TextView tvActiveTitle;

  public final TextView tvRecord;

  public final TextView tvTips;

  public final TextView tvUsStockActive;

  public final TextView tvUsStockCost;

  public final TextView tvUsStockOptionsActive;

  public final TextView tvUsStockOptionsCost;

  public final TextView tvUsStockOptionsTime;

  public final TextView tvUsStockTime;

  public final TextView tvUserDesc;

  public final TextView tvUserLabel;

  /**
   * Private so that instances exist only through bind, which fills all twenty fields with views it
   * has already checked for null.
   */
  private ActivityQuotePermissionActiveBinding(ConstraintLayout rootView,
      ConstraintLayout clContent, ConstraintLayout clHeader,
      ConstraintLayout clUsStock, ConstraintLayout clUser,
      ImageView imgBack, ImageView imgNext, ImageView imgUsStock,
      ImageView imgUsStockOptions, ImageView imgUser,
      TextView tvActiveTitle, TextView tvRecord, TextView tvTips,
      TextView tvUsStockActive, TextView tvUsStockCost,
      TextView tvUsStockOptionsActive, TextView tvUsStockOptionsCost,
      TextView tvUsStockOptionsTime, TextView tvUsStockTime,
      TextView tvUserDesc, TextView tvUserLabel) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clHeader = clHeader;
    this.clUsStock = clUsStock;
    this.clUser = clUser;
    this.imgBack = imgBack;
    this.imgNext = imgNext;
    this.imgUsStock = imgUsStock;
    this.imgUsStockOptions = imgUsStockOptions;
    this.imgUser = imgUser;
    this.tvActiveTitle = tvActiveTitle;
    this.tvRecord = tvRecord;
    this.tvTips = tvTips;
    this.tvUsStockActive = tvUsStockActive;
    this.tvUsStockCost = tvUsStockCost;
    this.tvUsStockOptionsActive = tvUsStockOptionsActive;
    this.tvUsStockOptionsCost = tvUsStockOptionsCost;
    this.tvUsStockOptionsTime = tvUsStockOptionsTime;
    this.tvUsStockTime = tvUsStockTime;
    this.tvUserDesc = tvUserDesc;
    this.tvUserLabel = tvUserLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQuotePermissionActiveBinding inflate(LayoutInflater inflater) {
    // Uses null as parent, so no parent is involved in inflation and nothing gets attached.
    return inflate(inflater, null, false);
  }

  public static ActivityQuotePermissionActiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent but attach false makes inflate return the new root itself, which is what bind
    // needs; attaching follows only on request.
    View root = inflater.inflate(R.layout.activity_quote_permission_active, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuotePermissionActiveBinding bind(View rootView) {
    int id;
    // Declaring id outside the block keeps the last attempted id visible to the error code after a
    // break.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clUsStock;
      ConstraintLayout clUsStock = ViewBindings.findChildViewById(rootView, id);
      if (clUsStock == null) {
        break missingId;
      }

      id = R.id.clUser;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      // Images follow the containers. If clUser is found but imgBack is not, the message names
      // imgBack and the remaining fifteen lookups are skipped.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgUsStock;
      ImageView imgUsStock = ViewBindings.findChildViewById(rootView, id);
      if (imgUsStock == null) {
        break missingId;
      }

      id = R.id.imgUsStockOptions;
      ImageView imgUsStockOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgUsStockOptions == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.tvActiveTitle;
      TextView tvActiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTitle == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // These text views are checked interleaved as declared, so when several are missing the one
      // reported depends on this order.
      id = R.id.tvUsStockActive;
      TextView tvUsStockActive = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockActive == null) {
        break missingId;
      }

      id = R.id.tvUsStockCost;
      TextView tvUsStockCost = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockCost == null) {
        break missingId;
      }

      id = R.id.tvUsStockOptionsActive;
      TextView tvUsStockOptionsActive = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockOptionsActive == null) {
        break missingId;
      }

      id = R.id.tvUsStockOptionsCost;
      TextView tvUsStockOptionsCost = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockOptionsCost == null) {
        break missingId;
      }

      id = R.id.tvUsStockOptionsTime;
      TextView tvUsStockOptionsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockOptionsTime == null) {
        break missingId;
      }

      id = R.id.tvUsStockTime;
      TextView tvUsStockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStockTime == null) {
        break missingId;
      }

      id = R.id.tvUserDesc;
      TextView tvUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tvUserLabel;
      TextView tvUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLabel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the root cast is the last step that
      // can fail.
      return new ActivityQuotePermissionActiveBinding((ConstraintLayout) rootView, clContent,
          clHeader, clUsStock, clUser, imgBack, imgNext, imgUsStock, imgUsStockOptions, imgUser,
          tvActiveTitle, tvRecord, tvTips, tvUsStockActive, tvUsStockCost, tvUsStockOptionsActive,
          tvUsStockOptionsCost, tvUsStockOptionsTime, tvUsStockTime, tvUserDesc, tvUserLabel);
    }
    // The message holds the full resource name rather than the raw integer, which makes it
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
