/*
 * Connects an inflated activity_fund_order tree to ActivityFundOrderBinding and keeps the included
 * no-content layout's binding in step with it. mapBindings fills an 18-slot array. Slot 0 is the
 * root LinearLayout, slots 1 to 16 are the views with ids, and slot 17 is the
 * CommonNoContentBinding of the include. Invalidation, pending checks, lifecycle owner and binding
 * execution are each passed on to that child after this binding's own work. Dirty flags are read
 * and written only inside synchronized blocks on this object.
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
 * Binding of layout activity_fund_order. The layout binds no expressions: the views are found by id and the
 * included layouts by their root tags, and
 * the variables are only stored.
 */
public class ActivityFundOrderBindingImpl extends ActivityFundOrderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include sits under the view in slot 0 (the root) and is recognised by the tag
    // common_no_content. Its binding lands in slot 17, so the table is sized 18 to match the
    // mapBindings call.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(0,
        new String[] {"common_no_content"},
        new int[] {17},
        new int[] {R.layout.common_no_content});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.allViewLine, 1);
    sViewsWithIds.put(R.id.calendar, 2);
    sViewsWithIds.put(R.id.end_date, 3);
    sViewsWithIds.put(R.id.exchangeViewLine, 4);
    sViewsWithIds.put(R.id.flash_details_back, 5);
    sViewsWithIds.put(R.id.fund_order_rec, 6);
    sViewsWithIds.put(R.id.fund_order_search, 7);
    sViewsWithIds.put(R.id.imgClose, 8);
    sViewsWithIds.put(R.id.imgDate, 9);
    sViewsWithIds.put(R.id.inViewLine, 10);
    sViewsWithIds.put(R.id.outViewLine, 11);
    sViewsWithIds.put(R.id.start_date, 12);
    sViewsWithIds.put(R.id.tvAllTab, 13);
    sViewsWithIds.put(R.id.tvExchangeTab, 14);
    sViewsWithIds.put(R.id.tvInTab, 15);
    sViewsWithIds.put(R.id.tvOutTab, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFundOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityFundOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared, so the base class can report changes for local field 0, which
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (com.norvafen.roro.databinding.CommonNoContentBinding) bindings[17]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes viewNoData a child of this binding, so the child's rebind requests are routed through
    // this parent.
    setContainedBinding(this.viewNoData);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 marks a full invalidation. Bit 0x1 is set separately by onFieldChange.
      mDirtyFlags = 0x4L;
    }
    // The child is invalidated before the rebind is requested, so the same pass also refreshes the
    // include.
    viewNoData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean parent still reports pending work while the included binding has some.
    if (viewNoData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (53 == variableId) {
      setFundOrderViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFundOrderViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel fundOrderViewModel) {
    this.mFundOrderViewModel = fundOrderViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included layout uses the same lifecycle owner as this one.
    viewNoData.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only local field 0 with property id 0 counts. The pair (0, 0) ORs in bit 0x1 and returns
        // true, asking for a rebind; (0, 5), or any other local field, returns false.
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The cleared flags drive no view updates here. This call runs whatever bindings are pending
    // in the included layout.
    executeBindingsOn(viewNoData);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
