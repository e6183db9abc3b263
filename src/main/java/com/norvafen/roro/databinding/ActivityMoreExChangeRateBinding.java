/*
 * Turns the activity_more_ex_change_rate layout into typed Java references, so callers reach each
 * view through a field instead of repeated findViewById calls. Each inflate overload ends in bind,
 * and bind is also usable alone on a view tree that has already been inflated. bind looks up every
 * child field by resource ID in a fixed order and hands the results to the private constructor,
 * which stores them in final fields. If any lookup fails, no binding object is made; a
 * NullPointerException naming the first missing ID is thrown instead.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.LockTouchHorizontalScrollView;

/**
 * Holds one final reference per bound view, all set together by the constructor, so a binding
 * exists either fully populated or not at all.
 */
public final class ActivityMoreExChangeRateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the ViewBinding contract; it is the
   * same ConstraintLayout that was passed to bind, cast to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type under this ID and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View allViewLine;

  @NonNull
  public final View baseViewLine;

  @NonNull
  public final ConstraintLayout clAskPrice;

  @NonNull
  public final ConstraintLayout clBidPrice;

  @NonNull
  public final ConstraintLayout clBofuPrice;

  @NonNull
  public final ConstraintLayout clChangeAmount;

  @NonNull
  public final ConstraintLayout clHighPrice;

  @NonNull
  public final ConstraintLayout clLastPriceTitle;

  @NonNull
  public final ConstraintLayout clLowPrice;

  @NonNull
  public final ConstraintLayout clNameTitle;

  @NonNull
  public final ConstraintLayout clOpenPrice;

  @NonNull
  public final ConstraintLayout clPreClosePrice;

  @NonNull
  public final ConstraintLayout clRate;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clSort;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clZhenFu;

  /**
   * Like allViewLine and baseViewLine, this is typed as a bare View; findChildViewById applies no
   * narrower cast for it.
   */
  @NonNull
  public final View crossViewLine;

  @NonNull
  public final EditText etSearch;

  /**
   * Typed as the app's LockTouchHorizontalScrollView rather than the framework class, so the
   * layout must declare that exact class (or a subclass) under this ID or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LockTouchHorizontalScrollView hScrollView;

  /**
   * A framework HorizontalScrollView, unlike hScrollView; the two fields are bound independently
   * and this class adds no link between them.
   */
  @NonNull
  public final HorizontalScrollView hsScrollViewRight;

  /**
   * The ImageView fields ending in SortDown and SortUp come in pairs sharing a stem; bind treats
   * each one as a separate required lookup, so a layout must carry both halves of every pair.
   */
  @NonNull
  public final ImageView imgAskPriceSortDown;

  @NonNull
  public final ImageView imgAskPriceSortUp;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBidPriceSortDown;

  @NonNull
  public final ImageView imgBidPriceSortUp;

  @NonNull
  public final ImageView imgBoFuSortDown;

  @NonNull
  public final ImageView imgBoFuSortUp;

  @NonNull
  public final ImageView imgChangeSortDown;

  @NonNull
  public final ImageView imgChangeSortUp;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgHighPriceSortDown;

  @NonNull
  public final ImageView imgHighPriceSortUp;

  @NonNull
  public final ImageView imgLowPriceSortDown;

  @NonNull
  public final ImageView imgLowPriceSortUp;

  @NonNull
  public final ImageView imgOpenSortDown;

  @NonNull
  public final ImageView imgOpenSortUp;

  @NonNull
  public final ImageView imgPreClosePriceSortDown;

  @NonNull
  public final ImageView imgPreClosePriceSortUp;

  @NonNull
  public final ImageView imgPriceSortDown;

  @NonNull
  public final ImageView imgPriceSortUp;

  @NonNull
  public final ImageView imgRateSortDown;

  @NonNull
  public final ImageView imgRateSortUp;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgZhenFuSortDown;

  @NonNull
  public final ImageView imgZhenFuSortUp;

  /**
   * Although its name starts with ll, the declared type is ConstraintLayout, and that type is what
   * the lookup in bind casts to; changing the layout element to another layout class would need
   * this type changed too.
   */
  @NonNull
  public final ConstraintLayout llTabs;

  /**
   * recyclerView and recyclerViewRight are two separate RecyclerView instances; this class sets no
   * adapter or layout manager on either, so that work falls to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewRight;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAskPrice;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvBidPrice;

  @NonNull
  public final TextView tvBoFu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChangeAmount;

  @NonNull
  public final TextView tvCross;

  @NonNull
  public final TextView tvHighPrice;

  @NonNull
  public final TextView tvLowPrice;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvPreClosePrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvStockNameTitle;

  @NonNull
  public final TextView tvUpDownRate;

  @NonNull
  public final TextView tvZhenFu;

  /**
   * Private so the only way to obtain an instance is through bind, which guarantees every argument
   * is non-null; the parameter order must match the argument order in bind exactly, because many
   * parameters share a type and a swap would compile silently.
   */
  private ActivityMoreExChangeRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allViewLine, @NonNull View baseViewLine, @NonNull ConstraintLayout clAskPrice,
      @NonNull ConstraintLayout clBidPrice, @NonNull ConstraintLayout clBofuPrice,
      @NonNull ConstraintLayout clChangeAmount, @NonNull ConstraintLayout clHighPrice,
      @NonNull ConstraintLayout clLastPriceTitle, @NonNull ConstraintLayout clLowPrice,
      @NonNull ConstraintLayout clNameTitle, @NonNull ConstraintLayout clOpenPrice,
      @NonNull ConstraintLayout clPreClosePrice, @NonNull ConstraintLayout clRate,
      @NonNull ConstraintLayout clSearch, @NonNull ConstraintLayout clSort,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clZhenFu,
      @NonNull View crossViewLine, @NonNull EditText etSearch,
      @NonNull LockTouchHorizontalScrollView hScrollView,
      @NonNull HorizontalScrollView hsScrollViewRight, @NonNull ImageView imgAskPriceSortDown,
      @NonNull ImageView imgAskPriceSortUp, @NonNull ImageView imgBack,
      @NonNull ImageView imgBidPriceSortDown, @NonNull ImageView imgBidPriceSortUp,
      @NonNull ImageView imgBoFuSortDown, @NonNull ImageView imgBoFuSortUp,
      @NonNull ImageView imgChangeSortDown, @NonNull ImageView imgChangeSortUp,
      @NonNull ImageView imgClear, @NonNull ImageView imgHighPriceSortDown,
      @NonNull ImageView imgHighPriceSortUp, @NonNull ImageView imgLowPriceSortDown,
      @NonNull ImageView imgLowPriceSortUp, @NonNull ImageView imgOpenSortDown,
      @NonNull ImageView imgOpenSortUp, @NonNull ImageView imgPreClosePriceSortDown,
      @NonNull ImageView imgPreClosePriceSortUp, @NonNull ImageView imgPriceSortDown,
      @NonNull ImageView imgPriceSortUp, @NonNull ImageView imgRateSortDown,
      @NonNull ImageView imgRateSortUp, @NonNull ImageView imgRefresh, @NonNull ImageView imgSearch,
      @NonNull ImageView imgZhenFuSortDown, @NonNull ImageView imgZhenFuSortUp,
      @NonNull ConstraintLayout llTabs, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewRight, @NonNull TextView tvAll,
      @NonNull TextView tvAskPrice, @NonNull TextView tvBase, @NonNull TextView tvBidPrice,
      @NonNull TextView tvBoFu, @NonNull TextView tvCancel, @NonNull TextView tvChangeAmount,
      @NonNull TextView tvCross, @NonNull TextView tvHighPrice, @NonNull TextView tvLowPrice,
      @NonNull TextView tvOpenPrice, @NonNull TextView tvPreClosePrice,
      @NonNull TextView tvPriceTitle, @NonNull TextView tvStockNameTitle,
      @NonNull TextView tvUpDownRate, @NonNull TextView tvZhenFu) {
    // Plain assignments in declaration order; nothing here validates or copies the views, so the
    // binding shares the same view objects that live in the inflated hierarchy.
    this.rootView = rootView;
    this.allViewLine = allViewLine;
    this.baseViewLine = baseViewLine;
    this.clAskPrice = clAskPrice;
    this.clBidPrice = clBidPrice;
    this.clBofuPrice = clBofuPrice;
    this.clChangeAmount = clChangeAmount;
    this.clHighPrice = clHighPrice;
    this.clLastPriceTitle = clLastPriceTitle;
    this.clLowPrice = clLowPrice;
    this.clNameTitle = clNameTitle;
    this.clOpenPrice = clOpenPrice;
    this.clPreClosePrice = clPreClosePrice;
    this.clRate = clRate;
    this.clSearch = clSearch;
    this.clSort = clSort;
    this.clTitle = clTitle;
    this.clZhenFu = clZhenFu;
    this.crossViewLine = crossViewLine;
    this.etSearch = etSearch;
    this.hScrollView = hScrollView;
    this.hsScrollViewRight = hsScrollViewRight;
    this.imgAskPriceSortDown = imgAskPriceSortDown;
    this.imgAskPriceSortUp = imgAskPriceSortUp;
    this.imgBack = imgBack;
    this.imgBidPriceSortDown = imgBidPriceSortDown;
    this.imgBidPriceSortUp = imgBidPriceSortUp;
    this.imgBoFuSortDown = imgBoFuSortDown;
    this.imgBoFuSortUp = imgBoFuSortUp;
    this.imgChangeSortDown = imgChangeSortDown;
    this.imgChangeSortUp = imgChangeSortUp;
    this.imgClear = imgClear;
    this.imgHighPriceSortDown = imgHighPriceSortDown;
    this.imgHighPriceSortUp = imgHighPriceSortUp;
    this.imgLowPriceSortDown = imgLowPriceSortDown;
    this.imgLowPriceSortUp = imgLowPriceSortUp;
    this.imgOpenSortDown = imgOpenSortDown;
    this.imgOpenSortUp = imgOpenSortUp;
    this.imgPreClosePriceSortDown = imgPreClosePriceSortDown;
    this.imgPreClosePriceSortUp = imgPreClosePriceSortUp;
    this.imgPriceSortDown = imgPriceSortDown;
    this.imgPriceSortUp = imgPriceSortUp;
    this.imgRateSortDown = imgRateSortDown;
    this.imgRateSortUp = imgRateSortUp;
    this.imgRefresh = imgRefresh;
    this.imgSearch = imgSearch;
    this.imgZhenFuSortDown = imgZhenFuSortDown;
    this.imgZhenFuSortUp = imgZhenFuSortUp;
    this.llTabs = llTabs;
    this.recyclerView = recyclerView;
    this.recyclerViewRight = recyclerViewRight;
    this.tvAll = tvAll;
    this.tvAskPrice = tvAskPrice;
    this.tvBase = tvBase;
    this.tvBidPrice = tvBidPrice;
    this.tvBoFu = tvBoFu;
    this.tvCancel = tvCancel;
    this.tvChangeAmount = tvChangeAmount;
    this.tvCross = tvCross;
    this.tvHighPrice = tvHighPrice;
    this.tvLowPrice = tvLowPrice;
    this.tvOpenPrice = tvOpenPrice;
    this.tvPreClosePrice = tvPreClosePrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvStockNameTitle = tvStockNameTitle;
    this.tvUpDownRate = tvUpDownRate;
    this.tvZhenFu = tvZhenFu;
  }

  /**
   * Returns the stored root, narrowed to ConstraintLayout, which lets an activity pass it straight
   * to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment, so layout params from
   * the root element are resolved without a parent and the view is left detached.
   */
  @NonNull
  public static ActivityMoreExChangeRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it directly.
   */
  @NonNull
  public static ActivityMoreExChangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; with attach
    // set, inflate would return the parent instead of the layout root, and bind needs the root
    // itself. Passing parent still lets the root's layout params be generated for that parent
    // type.
    View root = inflater.inflate(R.layout.activity_more_ex_change_rate, parent, false);
    // Attaching by hand after inflation gives the same end result as letting the inflater attach,
    // while keeping root pointing at the inflated ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in the parent, if requested, before bind runs; a bind failure therefore
    // leaves the half-used view attached to the parent.
    return bind(root);
  }

  /**
   * Usable on its own for a view that was inflated elsewhere; the argument must be the layout's
   * root ConstraintLayout, since the final step casts it to that type.
   */
  @NonNull
  public static ActivityMoreExChangeRateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Labeled block used as a structured goto: every failed lookup breaks out past the return, so
    // control reaches the throw below with id still holding the ID that failed. The success path
    // never leaves the block normally.
    missingId: {
      // id is set before each lookup rather than after, so at any break it names the view just
      // searched for. Worked case: if clSort is absent, every lookup through clSearch succeeds, id
      // becomes R.id.clSort, the lookup returns null, the break skips clTitle onward, and the
      // error names clSort.
      id = R.id.allViewLine;
      // findChildViewById returns null when no child carries the ID and also when rootView is not
      // a ViewGroup; in that second case this first lookup already fails, so the error always
      // names allViewLine.
      View allViewLine = ViewBindings.findChildViewById(rootView, id);
      if (allViewLine == null) {
        break missingId;
      }

      id = R.id.baseViewLine;
      View baseViewLine = ViewBindings.findChildViewById(rootView, id);
      if (baseViewLine == null) {
        break missingId;
      }

      id = R.id.clAskPrice;
      // The generic return type is inferred from the variable, so the cast to ConstraintLayout
      // happens on this assignment; a view with this ID of another class throws ClassCastException
      // here rather than reaching the missing-ID path.
      ConstraintLayout clAskPrice = ViewBindings.findChildViewById(rootView, id);
      if (clAskPrice == null) {
        break missingId;
      }

      id = R.id.clBidPrice;
      ConstraintLayout clBidPrice = ViewBindings.findChildViewById(rootView, id);
      if (clBidPrice == null) {
        break missingId;
      }

      id = R.id.clBofuPrice;
      ConstraintLayout clBofuPrice = ViewBindings.findChildViewById(rootView, id);
      if (clBofuPrice == null) {
        break missingId;
      }

      id = R.id.clChangeAmount;
      ConstraintLayout clChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (clChangeAmount == null) {
        break missingId;
      }

      id = R.id.clHighPrice;
      ConstraintLayout clHighPrice = ViewBindings.findChildViewById(rootView, id);
      if (clHighPrice == null) {
        break missingId;
      }

      id = R.id.clLastPriceTitle;
      ConstraintLayout clLastPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (clLastPriceTitle == null) {
        break missingId;
      }

      id = R.id.clLowPrice;
      ConstraintLayout clLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (clLowPrice == null) {
        break missingId;
      }

      id = R.id.clNameTitle;
      ConstraintLayout clNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (clNameTitle == null) {
        break missingId;
      }

      id = R.id.clOpenPrice;
      ConstraintLayout clOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (clOpenPrice == null) {
        break missingId;
      }

      id = R.id.clPreClosePrice;
      ConstraintLayout clPreClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (clPreClosePrice == null) {
        break missingId;
      }

      id = R.id.clRate;
      ConstraintLayout clRate = ViewBindings.findChildViewById(rootView, id);
      if (clRate == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.clSort;
      ConstraintLayout clSort = ViewBindings.findChildViewById(rootView, id);
      if (clSort == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clZhenFu;
      ConstraintLayout clZhenFu = ViewBindings.findChildViewById(rootView, id);
      if (clZhenFu == null) {
        break missingId;
      }

      id = R.id.crossViewLine;
      View crossViewLine = ViewBindings.findChildViewById(rootView, id);
      if (crossViewLine == null) {
        break missingId;
      }

      // Only presence and type are checked; any text, hint or input type on the EditText comes
      // from the layout XML as inflated.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.hScrollView;
      // The same inferred cast applies to the custom scroll view class, so a layout that uses the
      // framework HorizontalScrollView under this ID fails here with ClassCastException.
      LockTouchHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = R.id.hsScrollViewRight;
      HorizontalScrollView hsScrollViewRight = ViewBindings.findChildViewById(rootView, id);
      if (hsScrollViewRight == null) {
        break missingId;
      }

      id = R.id.imgAskPriceSortDown;
      ImageView imgAskPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgAskPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgAskPriceSortUp;
      ImageView imgAskPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgAskPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBidPriceSortDown;
      ImageView imgBidPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgBidPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgBidPriceSortUp;
      ImageView imgBidPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgBidPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgBoFuSortDown;
      ImageView imgBoFuSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgBoFuSortDown == null) {
        break missingId;
      }

      id = R.id.imgBoFuSortUp;
      ImageView imgBoFuSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgBoFuSortUp == null) {
        break missingId;
      }

      id = R.id.imgChangeSortDown;
      ImageView imgChangeSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeSortDown == null) {
        break missingId;
      }

      id = R.id.imgChangeSortUp;
      ImageView imgChangeSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeSortUp == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgHighPriceSortDown;
      ImageView imgHighPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgHighPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgHighPriceSortUp;
      ImageView imgHighPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgHighPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgLowPriceSortDown;
      ImageView imgLowPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgLowPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgLowPriceSortUp;
      ImageView imgLowPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgLowPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgOpenSortDown;
      ImageView imgOpenSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenSortDown == null) {
        break missingId;
      }

      id = R.id.imgOpenSortUp;
      ImageView imgOpenSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenSortUp == null) {
        break missingId;
      }

      id = R.id.imgPreClosePriceSortDown;
      ImageView imgPreClosePriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgPreClosePriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgPreClosePriceSortUp;
      ImageView imgPreClosePriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgPreClosePriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgPriceSortDown;
      ImageView imgPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgPriceSortUp;
      ImageView imgPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgRateSortDown;
      ImageView imgRateSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgRateSortDown == null) {
        break missingId;
      }

      id = R.id.imgRateSortUp;
      ImageView imgRateSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgRateSortUp == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgZhenFuSortDown;
      ImageView imgZhenFuSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgZhenFuSortDown == null) {
        break missingId;
      }

      id = R.id.imgZhenFuSortUp;
      ImageView imgZhenFuSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgZhenFuSortUp == null) {
        break missingId;
      }

      id = R.id.llTabs;
      ConstraintLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // If two children share this ID, the search returns the first match it meets and any other
      // is never bound.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewRight;
      RecyclerView recyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRight == null) {
        break missingId;
      }

      id = R.id.tvAll;
      // From here the TextView lookups follow the same null check and break; no text is read or
      // set during binding.
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvAskPrice;
      TextView tvAskPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAskPrice == null) {
        break missingId;
      }

      id = R.id.tvBase;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.tvBidPrice;
      TextView tvBidPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBidPrice == null) {
        break missingId;
      }

      id = R.id.tvBoFu;
      TextView tvBoFu = ViewBindings.findChildViewById(rootView, id);
      if (tvBoFu == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvChangeAmount;
      TextView tvChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAmount == null) {
        break missingId;
      }

      id = R.id.tvCross;
      TextView tvCross = ViewBindings.findChildViewById(rootView, id);
      if (tvCross == null) {
        break missingId;
      }

      id = R.id.tvHighPrice;
      TextView tvHighPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPrice == null) {
        break missingId;
      }

      id = R.id.tvLowPrice;
      TextView tvLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPrice == null) {
        break missingId;
      }

      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }

      id = R.id.tvPreClosePrice;
      TextView tvPreClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreClosePrice == null) {
        break missingId;
      }

      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvStockNameTitle;
      TextView tvStockNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStockNameTitle == null) {
        break missingId;
      }

      id = R.id.tvUpDownRate;
      TextView tvUpDownRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpDownRate == null) {
        break missingId;
      }

      id = R.id.tvZhenFu;
      // Last lookup; reaching the return below means every earlier check passed, so every
      // constructor argument is non-null.
      TextView tvZhenFu = ViewBindings.findChildViewById(rootView, id);
      if (tvZhenFu == null) {
        break missingId;
      }

      // The cast of rootView is unchecked until now; a root that is not a ConstraintLayout, such
      // as one wrapped in another layout, throws ClassCastException here even though every child
      // lookup succeeded.
      return new ActivityMoreExChangeRateBinding((ConstraintLayout) rootView, allViewLine,
          baseViewLine, clAskPrice, clBidPrice, clBofuPrice, clChangeAmount, clHighPrice,
          clLastPriceTitle, clLowPrice, clNameTitle, clOpenPrice, clPreClosePrice, clRate,
          clSearch, clSort, clTitle, clZhenFu, crossViewLine, etSearch, hScrollView,
          hsScrollViewRight, imgAskPriceSortDown, imgAskPriceSortUp, imgBack,
          imgBidPriceSortDown, imgBidPriceSortUp, imgBoFuSortDown, imgBoFuSortUp,
          imgChangeSortDown, imgChangeSortUp, imgClear, imgHighPriceSortDown, imgHighPriceSortUp,
          imgLowPriceSortDown, imgLowPriceSortUp, imgOpenSortDown, imgOpenSortUp,
          imgPreClosePriceSortDown, imgPreClosePriceSortUp, imgPriceSortDown, imgPriceSortUp,
          imgRateSortDown, imgRateSortUp, imgRefresh, imgSearch, imgZhenFuSortDown,
          imgZhenFuSortUp, llTabs, recyclerView, recyclerViewRight, tvAll, tvAskPrice, tvBase,
          tvBidPrice, tvBoFu, tvCancel, tvChangeAmount, tvCross, tvHighPrice, tvLowPrice,
          tvOpenPrice, tvPreClosePrice, tvPriceTitle, tvStockNameTitle, tvUpDownRate, tvZhenFu);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message. For
    // example, a layout without etSearch gives "Missing required view with ID:
    // com.norvafen.roro:id/etSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // Built only after a break; the ID is resolved from the root's Resources, so an ID unknown to
    // those resources would throw Resources.NotFoundException from getResourceName before this
    // line instead of the NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
