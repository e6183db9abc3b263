/*
 * Implements the activity_roro_details binding by slot mapping. Twenty-one ids get fixed slots 1
 * to 21 in a static table. The public constructor fills a 22-slot array from the root, and the
 * private constructor casts each slot and passes it to the parent in order. setVariable accepts id
 * 99 and routes it to a setter that only stores the CommunityViewModel. One flag word under this
 * object's lock links invalidateAll, hasPendingBindings and executeBindings.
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
 * Binding of layout activity_roro_details. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityRoroDetailsBindingImpl extends ActivityRoroDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot index here matches the bindings index read below. For example, comment_rec is slot
    // 2, cast to RecyclerView, and becomes the second view argument.
    sViewsWithIds.put(R.id.clShare, 1);
    sViewsWithIds.put(R.id.comment_rec, 2);
    sViewsWithIds.put(R.id.flash_details_back, 3);
    sViewsWithIds.put(R.id.imgMore, 4);
    sViewsWithIds.put(R.id.likeCount, 5);
    sViewsWithIds.put(R.id.me_say_something, 6);
    sViewsWithIds.put(R.id.review_img, 7);
    sViewsWithIds.put(R.id.ro_details_add, 8);
    sViewsWithIds.put(R.id.ro_details_content, 9);
    sViewsWithIds.put(R.id.ro_details_rec, 10);
    sViewsWithIds.put(R.id.ro_details_title, 11);
    sViewsWithIds.put(R.id.ro_follow_member_photo, 12);
    sViewsWithIds.put(R.id.ro_follow_name, 13);
    sViewsWithIds.put(R.id.ro_follow_time, 14);
    sViewsWithIds.put(R.id.shareTopicImg, 15);
    sViewsWithIds.put(R.id.transpond, 16);
    sViewsWithIds.put(R.id.tvCommentCount, 17);
    sViewsWithIds.put(R.id.tvReplyCount, 18);
    sViewsWithIds.put(R.id.tvShareTitle, 19);
    sViewsWithIds.put(R.id.tvStockInfo, 20);
    sViewsWithIds.put(R.id.upvote_no, 21);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityRoroDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 22 is the root slot plus the 21 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private ActivityRoroDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order. Slots 2 and 10 are RecyclerViews, slot 1 is the
    // ConstraintLayout, and the rest are ImageView or TextView as the parent expects.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        );
    // The root sits in slot 0 and must be a LinearLayout, or the cast fails with
    // ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called after all fields are assigned. It overwrites the all-ones start value of mDirtyFlags
    // with 0x2 and asks for the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x2 inside the lock before requestRebind, so a pass scheduled by that call sees the
      // pending flag.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the lock shared with invalidateAll and executeBindings. The answer stays true
    // from invalidateAll until the next executeBindings.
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
    // Only id 99 is handled. Other ids return false and leave the model as it is. A non-null value
    // of the wrong type throws ClassCastException.
    if (99 == variableId) {
      setRoroDetailsViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRoroDetailsViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel roroDetailsViewModel) {
    // Storing does not set a flag or request a rebind, so hasPendingBindings is unchanged by this
    // call.
    this.mRoroDetailsViewModel = roroDetailsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the flags and zeroes them in one locked step. Nothing reads the copy, so views are
      // not changed by a pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
