/*
 * Builds the concrete news details binding. The public constructor asks the base class to sort the
 * inflated views into eleven slots. The private constructor passes slots 1 to 10 to the parent's
 * fields, keeps slot 0 as the root LinearLayout and then schedules a first rebind. Bind state is
 * one flag word guarded by the instance lock.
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
 * Binding of layout activity_news_details. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityNewsDetailsBindingImpl extends ActivityNewsDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers decide which cast each view meets: slots 1, 7, 8 and 10 must be ImageViews, 6
    // the LinearLayout, and the rest TextViews.
    sViewsWithIds.put(R.id.news_details_back, 1);
    sViewsWithIds.put(R.id.news_details_media, 2);
    sViewsWithIds.put(R.id.news_details_pub_time, 3);
    sViewsWithIds.put(R.id.news_details_summary, 4);
    sViewsWithIds.put(R.id.news_details_title, 5);
    sViewsWithIds.put(R.id.news_linear, 6);
    sViewsWithIds.put(R.id.news_main_thumb, 7);
    sViewsWithIds.put(R.id.news_main_thumb_push, 8);
    sViewsWithIds.put(R.id.push_details_media, 9);
    sViewsWithIds.put(R.id.share, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityNewsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: index 0 for the root and ten for the mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityNewsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 over the all-ones initializer value, so hasPendingBindings returns
    // true until executeBindings clears them.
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
    // Id 83 is the only one handled, and a CommunityViewModel is expected there. Other ids return
    // false.
    if (83 == variableId) {
      setNewsDetailsViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNewsDetailsViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel newsDetailsViewModel) {
    // Keeps the reference only; it does not mark the flags or request a rebind.
    this.mNewsDetailsViewModel = newsDetailsViewModel;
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
      // Taking and zeroing the flags under the lock is all that executeBindings does for this
      // layout.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
