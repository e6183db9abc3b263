/*
 * Connects the views of the fragment_trade layout to typed, final fields, so callers reach them
 * without their own findViewById calls. The two inflate methods build the view tree from
 * R.layout.fragment_trade and pass its root to bind. Because bind is public, it can also be called
 * directly on a tree that was inflated elsewhere. bind looks up each child by its R.id in a fixed
 * order and casts the root to ConstraintLayout. It calls the private constructor only after all 41
 * child lookups have succeeded. A binding holds nothing but these view references, and they never
 * change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

/**
 * Each public field is non-null for the life of the binding, because the only way to create one is
 * through bind, which returns nothing if any lookup fails. Views that are added or replaced later
 * are not reflected here; a new tree needs a new bind call.
 */
public final class FragmentTradeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as clRoot, since bind
   * passes the cast rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ConstraintLayout clApplyEdit;

  @NonNull
  public final ConstraintLayout clAsset;

  @NonNull
  public final ConstraintLayout clOpenAccount;

  /**
   * Unlike the other fields, this is never looked up by ID. It is the root view itself, so clRoot
   * == getRoot() always holds.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTips1;

  @NonNull
  public final ConstraintLayout clTips2;

  @NonNull
  public final ConstraintLayout clTips3;

  @NonNull
  public final ConstraintLayout clTrade;

  /**
   * Bound from the layout ID fragment_container, the only field whose resource ID is snake_case
   * instead of matching the field name. Renaming one without the other breaks the lookup in bind.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imSecurity;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgGood;

  @NonNull
  public final ImageView imgMarket;

  @NonNull
  public final ImageView imgOpenAccount;

  @NonNull
  public final ImageView imgShowHidden;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final LinearLayout llContent3;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAccount3;

  @NonNull
  public final TextView tvApplyExist;

  @NonNull
  public final TextView tvApplyTips;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvQuoteSub;

  @NonNull
  public final TextView tvStockMarket;

  @NonNull
  public final TextView tvStockOrderList;

  @NonNull
  public final TextView tvStockProfit;

  @NonNull
  public final TextView tvStockRep;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTotalAsset;

  @NonNull
  public final TextView tvTotalAssetTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private so that only bind can create instances, and bind does so only with non-null views. The
   * parameter order must match the argument order in bind's return statement exactly. Several
   * parameters share a type, so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentTradeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnUpdate, @NonNull ConstraintLayout clApplyEdit,
      @NonNull ConstraintLayout clAsset, @NonNull ConstraintLayout clOpenAccount,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTips1,
      @NonNull ConstraintLayout clTips2, @NonNull ConstraintLayout clTips3,
      @NonNull ConstraintLayout clTrade, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView imSecurity, @NonNull ImageView img, @NonNull ImageView imgGood,
      @NonNull ImageView imgMarket, @NonNull ImageView imgOpenAccount,
      @NonNull ImageView imgShowHidden, @NonNull LinearLayout llContent1,
      @NonNull LinearLayout llContent2, @NonNull LinearLayout llContent3,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAccount3,
      @NonNull TextView tvApplyExist, @NonNull TextView tvApplyTips, @NonNull TextView tvAvailable,
      @NonNull TextView tvBill, @NonNull TextView tvCustomerService, @NonNull TextView tvOrder,
      @NonNull TextView tvQuoteSub, @NonNull TextView tvStockMarket,
      @NonNull TextView tvStockOrderList, @NonNull TextView tvStockProfit,
      @NonNull TextView tvStockRep, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvTips1, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2, @NonNull TextView tvTotalAsset,
      @NonNull TextView tvTotalAssetTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnUpdate = btnUpdate;
    this.clApplyEdit = clApplyEdit;
    this.clAsset = clAsset;
    this.clOpenAccount = clOpenAccount;
    this.clRoot = clRoot;
    this.clTips1 = clTips1;
    this.clTips2 = clTips2;
    this.clTips3 = clTips3;
    this.clTrade = clTrade;
    this.fragmentContainer = fragmentContainer;
    this.imSecurity = imSecurity;
    this.img = img;
    this.imgGood = imgGood;
    this.imgMarket = imgMarket;
    this.imgOpenAccount = imgOpenAccount;
    this.imgShowHidden = imgShowHidden;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.llContent3 = llContent3;
    this.swipeRefresh = swipeRefresh;
    this.tvAccount3 = tvAccount3;
    this.tvApplyExist = tvApplyExist;
    this.tvApplyTips = tvApplyTips;
    this.tvAvailable = tvAvailable;
    this.tvBill = tvBill;
    this.tvCustomerService = tvCustomerService;
    this.tvOrder = tvOrder;
    this.tvQuoteSub = tvQuoteSub;
    this.tvStockMarket = tvStockMarket;
    this.tvStockOrderList = tvStockOrderList;
    this.tvStockProfit = tvStockProfit;
    this.tvStockRep = tvStockRep;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTips1 = tvTips1;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTotalAsset = tvTotalAsset;
    this.tvTotalAssetTitle = tvTotalAssetTitle;
    this.viewPager2 = viewPager2;
  }

  /**
   * Narrows the return type from the View declared by ViewBinding to ConstraintLayout, so callers
   * can use layout-specific APIs without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no parent from which to build LayoutParams
    // for the root. The root's layout_width/height attributes are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attaching is requested. The parent is
    // still used to generate LayoutParams for the root, while attaching is done separately below.
    // With attach set to true, LayoutInflater would return the parent instead of the inflated
    // root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_trade, parent, false);
    // A true attachToParent requires a non-null parent. With inflate(inflater, null, true),
    // parent.addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so when bind throws for a missing view, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_trade tree. If it is not a ConstraintLayout, the cast
   * to clRoot throws ClassCastException, but only after the first five lookups pass. If one of
   * those five fails first, the result is the NullPointerException below.
   */
  @NonNull
  public static FragmentTradeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // The labeled block lets any failed lookup jump with break past the return, straight to the
    // error code that follows the block. Before each lookup, id is set to that lookup's resource
    // ID, so after a break it still holds the ID that failed.
    missingId: {
      id = R.id.btnApply;
      // The variable's declared type fixes the generic return type of findChildViewById. If a view
      // with this ID exists but has another class, the assignment throws ClassCastException
      // instead of yielding null and reaching the break.
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.clApplyEdit;
      ConstraintLayout clApplyEdit = ViewBindings.findChildViewById(rootView, id);
      if (clApplyEdit == null) {
        break missingId;
      }

      id = R.id.clAsset;
      ConstraintLayout clAsset = ViewBindings.findChildViewById(rootView, id);
      if (clAsset == null) {
        break missingId;
      }

      id = R.id.clOpenAccount;
      ConstraintLayout clOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (clOpenAccount == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root is the view itself and the parameter
      // is @NonNull. Placing the cast here in the sequence decides which error wins when the tree
      // is wrong in several ways, as described on bind.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clTips1;
      ConstraintLayout clTips1 = ViewBindings.findChildViewById(rootView, id);
      if (clTips1 == null) {
        break missingId;
      }

      id = R.id.clTips2;
      ConstraintLayout clTips2 = ViewBindings.findChildViewById(rootView, id);
      if (clTips2 == null) {
        break missingId;
      }

      id = R.id.clTips3;
      ConstraintLayout clTips3 = ViewBindings.findChildViewById(rootView, id);
      if (clTips3 == null) {
        break missingId;
      }

      id = R.id.clTrade;
      ConstraintLayout clTrade = ViewBindings.findChildViewById(rootView, id);
      if (clTrade == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The FragmentContainerView is only located here. Which fragment it hosts is left to the
      // code that uses the binding.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imSecurity;
      ImageView imSecurity = ViewBindings.findChildViewById(rootView, id);
      if (imSecurity == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgGood;
      ImageView imgGood = ViewBindings.findChildViewById(rootView, id);
      if (imgGood == null) {
        break missingId;
      }

      id = R.id.imgMarket;
      ImageView imgMarket = ViewBindings.findChildViewById(rootView, id);
      if (imgMarket == null) {
        break missingId;
      }

      id = R.id.imgOpenAccount;
      ImageView imgOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenAccount == null) {
        break missingId;
      }

      id = R.id.imgShowHidden;
      ImageView imgShowHidden = ViewBindings.findChildViewById(rootView, id);
      if (imgShowHidden == null) {
        break missingId;
      }

      id = R.id.llContent1;
      LinearLayout llContent1 = ViewBindings.findChildViewById(rootView, id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.llContent2;
      LinearLayout llContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.llContent3;
      LinearLayout llContent3 = ViewBindings.findChildViewById(rootView, id);
      if (llContent3 == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The SwipeRefreshLayout is found as a descendant of the root, like the other children, so
      // its position in the hierarchy does not matter as long as the ID is present under rootView.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvAccount3;
      TextView tvAccount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount3 == null) {
        break missingId;
      }

      id = R.id.tvApplyExist;
      TextView tvApplyExist = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyExist == null) {
        break missingId;
      }

      id = R.id.tvApplyTips;
      TextView tvApplyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTips == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvBill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvQuoteSub;
      TextView tvQuoteSub = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteSub == null) {
        break missingId;
      }

      id = R.id.tvStockMarket;
      TextView tvStockMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvStockMarket == null) {
        break missingId;
      }

      id = R.id.tvStockOrderList;
      TextView tvStockOrderList = ViewBindings.findChildViewById(rootView, id);
      if (tvStockOrderList == null) {
        break missingId;
      }

      id = R.id.tvStockProfit;
      TextView tvStockProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvStockProfit == null) {
        break missingId;
      }

      id = R.id.tvStockRep;
      TextView tvStockRep = ViewBindings.findChildViewById(rootView, id);
      if (tvStockRep == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTotalAsset;
      TextView tvTotalAsset = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAsset == null) {
        break missingId;
      }

      id = R.id.tvTotalAssetTitle;
      TextView tvTotalAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAssetTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      // This is the last of the 41 child lookups. Reaching the return below means every required
      // ID resolved to a view of the expected class.
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field. The earlier cast already succeeded,
      // so this one cannot fail, and the field and clRoot refer to the same object.
      return new FragmentTradeBinding((ConstraintLayout) rootView, btnApply, btnUpdate,
          clApplyEdit, clAsset, clOpenAccount, clRoot, clTips1, clTips2, clTips3, clTrade,
          fragmentContainer, imSecurity, img, imgGood, imgMarket, imgOpenAccount, imgShowHidden,
          llContent1, llContent2, llContent3, swipeRefresh, tvAccount3, tvApplyExist, tvApplyTips,
          tvAvailable, tvBill, tvCustomerService, tvOrder, tvQuoteSub, tvStockMarket,
          tvStockOrderList, tvStockProfit, tvStockRep, tvText1, tvText2, tvText3, tvTips1, tvTitle,
          tvTitle2, tvTotalAsset, tvTotalAssetTitle, viewPager2);
    }
    // Only reached through a break, so id is a real R.id value. The name has the form
    // package:id/entry, for example "com.norvafen.roro:id/tvBill" when tvBill is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException with the resolved resource name appended
    // through String.concat. The method therefore never returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
