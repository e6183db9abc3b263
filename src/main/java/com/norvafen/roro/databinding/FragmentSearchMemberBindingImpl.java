/*
 * Maps the inflated fragment_search_member tree into three slots and tracks rebind work with one
 * dirty-flag word shared by its methods. The public constructor fills the slots with mapBindings.
 * The private one casts them into the super constructor, registers the included binding, tags the
 * root and invalidates everything. invalidateAll and onFieldChange set bits, requestRebind
 * schedules executeBindings, and executeBindings clears the bits and runs the include's bindings.
 * The include also follows this binding's invalidation, pending state and lifecycle owner.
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
 * Binding of layout fragment_search_member. The layout binds no expressions: the views are found by id and the
 * included layouts by their root tags, and
 * the variables are only stored.
 */
public class FragmentSearchMemberBindingImpl extends FragmentSearchMemberBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: the root LinearLayout at 0, the common_no_content include at 1, which becomes
    // noData, and the RecyclerView at 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"common_no_content"},
        new int[] {1},
        new int[] {R.layout.common_no_content});
    sViewsWithIds = new SparseIntArray();
    // R.id.search_member_rec maps to slot 2, which the private constructor casts to RecyclerView.
    sViewsWithIds.put(R.id.search_member_rec, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSearchMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentSearchMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, matching the single localFieldId 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (com.norvafen.roro.databinding.CommonNoContentBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers noData as contained here before invalidateAll, which invalidates it as well.
    setContainedBinding(this.noData);
    setRootTag(root);
    // Overwrites the all-ones value left by the field initializer with 0x4 and schedules the first
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // Invalidated before requestRebind so that one pass covers both bindings.
    noData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // After construction this stays true until the first executeBindings clears the 0x4 bit, or
    // while noData still has pending work.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (noData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 102 is the only accepted id; other ids return false and change nothing.
    if (102 == variableId) {
      setSearchMemberViewModel((com.norvafen.roro.viewmodel.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchMemberViewModel(@Nullable com.norvafen.roro.viewmodel.SearchViewModel searchMemberViewModel) {
    this.mSearchMemberViewModel = searchMemberViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the include on the same lifecycle owner as this binding.
    noData.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only localFieldId 0 with fieldId 0 marks bit 0x1 and returns true.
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
    // The flags are swapped out under the lock so bits set during the pass survive for a later
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(noData);
  }

  /**
   * All ones until the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
