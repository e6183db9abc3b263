/*
 * Concrete binding for fragment_home. A static table maps view ids to slots 1 to 19, and
 * mapBindings fills a twenty-slot array with the root in slot 0. The private constructor casts
 * each slot to its view type and hands them to the base class in field order. After tagging the
 * root and marking itself dirty, the binding only stores the HomeViewModel it is given;
 * executeBindings clears the flags and updates no view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

/**
 * Binding of layout fragment_home. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers follow the base-class constructor's argument order; a view moved to another
    // slot would be cast to the wrong type or handed to the wrong field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.asset_total, 2);
    sViewsWithIds.put(R.id.available_balance, 3);
    sViewsWithIds.put(R.id.bt_home_login, 4);
    sViewsWithIds.put(R.id.imgMessage, 5);
    sViewsWithIds.put(R.id.imgSearch, 6);
    sViewsWithIds.put(R.id.llStockInfo, 7);
    sViewsWithIds.put(R.id.nestedScrollView, 8);
    sViewsWithIds.put(R.id.nesw_rec, 9);
    sViewsWithIds.put(R.id.news_more, 10);
    sViewsWithIds.put(R.id.news_relative, 11);
    sViewsWithIds.put(R.id.password_visible_icon, 12);
    sViewsWithIds.put(R.id.please_enter_password, 13);
    sViewsWithIds.put(R.id.prompt_gender_deposit, 14);
    sViewsWithIds.put(R.id.prompt_gender_linear, 15);
    sViewsWithIds.put(R.id.stock_transaction_relative, 16);
    sViewsWithIds.put(R.id.swipe_refresh, 17);
    sViewsWithIds.put(R.id.tv_home_more, 18);
    sViewsWithIds.put(R.id.tvNoticeCount, 19);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the array size: slot 0 for the root plus slots 1 to 19 from sViewsWithIds, so the
    // highest slot, 19, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, matching onFieldChange returning false. Each cast below must match the
    // view type the layout uses for that id, or building the binding throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[16]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // mapBindings found the root by its tag; the tag is cleared now that the view is held in
    // mboundView0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind is requested only after every field has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit replaces the all-ones start value; hasPendingBindings stays true until
      // executeBindings resets it.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 57 is the one id accepted; other ids return false, and a non-HomeViewModel value throws
    // ClassCastException.
    if (57 == variableId) {
      setHomeViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHomeViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel homeViewModel) {
    // Stores the value without marking a dirty bit, since no view reads it.
    this.mHomeViewModel = homeViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
