/*
 * Holds the views of a stock_transaction_list row: six TextViews for average cost, market value,
 * market, symbol labels and unrealized P&L, plus a nested LinearLayout for details. mapBindings
 * fills eight slots in the order of the static map, with the root at 0. The private constructor
 * passes slots 1 to 7 to the base class. A HomeViewModel is stored as stockViewModel. The
 * lock-guarded dirty word tells the framework whether executeBindings is still owed.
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
 * Binding of layout stock_transaction_list. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class StockTransactionListBindingImpl extends StockTransactionListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.averageCost, 1);
    sViewsWithIds.put(R.id.market_value, 2);
    sViewsWithIds.put(R.id.optional_all_market, 3);
    sViewsWithIds.put(R.id.optional_all_symbol, 4);
    // Slot 5 is the one child cast to LinearLayout instead of TextView, so its type must match the
    // layout.
    sViewsWithIds.put(R.id.stock_optional_details, 5);
    sViewsWithIds.put(R.id.symbol, 6);
    sViewsWithIds.put(R.id.unrealized_pnl, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public StockTransactionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 and seven mapped views at 1 to 7. Removing an id from the map
    // requires lowering this count and dropping the matching cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private StockTransactionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // Stored separately from the nested LinearLayout at slot 5; this is the layout's own root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 113 is accepted and cast to HomeViewModel. Any other id returns false. A null value
    // passes the cast and clears the field.
    if (113 == variableId) {
      setStockViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStockViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel stockViewModel) {
    // Only the reference changes; nothing is marked dirty.
    this.mStockViewModel = stockViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and resetting inside one lock keeps a concurrent invalidateAll from being lost
    // between the two steps.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts as all ones and becomes 0x2L at the end of construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
