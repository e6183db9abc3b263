/*
 * Maps the inflated fragment_search_all view tree onto the typed fields of its abstract binding,
 * and keeps one dirty-flag word that drives rebinding. The public constructor runs mapBindings
 * over 16 slots. The private constructor casts each slot into the super constructor, registers the
 * included no-content binding, tags the root and calls invalidateAll. Later, invalidateAll or
 * onFieldChange set bits in mDirtyFlags, requestRebind schedules executeBindings, and
 * executeBindings clears the bits and forwards the pass to noDataView. The included binding is
 * kept in step with this one for invalidation, pending checks and lifecycle owner.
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
 * Binding of layout fragment_search_all. The layout binds no expressions: the views are found by id and the
 * included layouts by their root tags, and
 * the variables are only stored.
 */
public class FragmentSearchAllBindingImpl extends FragmentSearchAllBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot count 16 covers indexes 0 through 15: the root at 0, the id-mapped views at 1-13 and
    // 15, and the include at 14.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // Declares one include inside the view at slot 0. It is the common_no_content layout, whose
    // binding lands in slot 14 and becomes noDataView.
    sIncludes.setIncludes(0,
        new String[] {"common_no_content"},
        new int[] {14},
        new int[] {R.layout.common_no_content});
    // Each entry pairs a view id with its slot in the bindings array. For example, R.id.clNews
    // goes to slot 1, so bindings[1] is the first view passed to the super constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clNews, 1);
    sViewsWithIds.put(R.id.clNewsHead, 2);
    sViewsWithIds.put(R.id.clStock, 3);
    sViewsWithIds.put(R.id.clStockHead, 4);
    sViewsWithIds.put(R.id.clTopicHead, 5);
    sViewsWithIds.put(R.id.clTopics, 6);
    sViewsWithIds.put(R.id.clUserHead, 7);
    sViewsWithIds.put(R.id.clUsers, 8);
    sViewsWithIds.put(R.id.llContent, 9);
    sViewsWithIds.put(R.id.llNews, 10);
    sViewsWithIds.put(R.id.llStock, 11);
    sViewsWithIds.put(R.id.llTopics, 12);
    sViewsWithIds.put(R.id.llUsers, 13);
    sViewsWithIds.put(R.id.tvSearchEnd, 15);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSearchAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills an Object[16] using the two static tables, and the
    // result feeds the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentSearchAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, matching the single localFieldId 0 handled in onFieldChange.
    // Views are passed in slot order from 1 to 15.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (com.norvafen.roro.databinding.CommonNoContentBinding) bindings[14]
        , (android.widget.TextView) bindings[15]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers noDataView as contained in this binding before the first invalidateAll, which also
    // invalidates it.
    setContainedBinding(this.noDataView);
    setRootTag(root);
    // By now the field initializer has set mDirtyFlags to all ones; this call replaces that with
    // 0x4 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any bits set earlier are replaced by the single 0x4 bit.
      mDirtyFlags = 0x4L;
    }
    // Invalidating the include before requestRebind lets the one scheduled pass refresh both
    // bindings.
    noDataView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending while any own bit is set or while the include has its own pending work. Right after
    // construction this is true because of the 0x4 bit.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (noDataView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 101 is the only id accepted. Any other id leaves the binding unchanged and returns false.
    if (101 == variableId) {
      setSearchAllViewModel((com.norvafen.roro.viewmodel.StockOptionalViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchAllViewModel(@Nullable com.norvafen.roro.viewmodel.StockOptionalViewModel searchAllViewModel) {
    this.mSearchAllViewModel = searchAllViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the include observes under the same lifecycle as this binding.
    noDataView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only the pair localFieldId 0 with fieldId 0 sets bit 0x1 and returns true; every other
        // combination returns false.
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
      // Copying and clearing under the lock means a change that arrives during the pass sets fresh
      // bits rather than being wiped by this pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(noDataView);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x4 before any
   * pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
