/*
 * Builds the concrete my-topic binding. The base class maps the inflated tree into nine slots. The
 * private constructor casts slots 1 to 8 to the parent's view fields in argument order and holds
 * slot 0 as the root LinearLayout. The only state is a dirty flag word, locked on the instance,
 * that invalidateAll sets and executeBindings clears.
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
 * Binding of layout activity_my_topic. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityMyTopicBindingImpl extends ActivityMyTopicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number fixes which cast below receives the view, so slot 6 must stay the
    // RecyclerView and slots 3 and 4 the ImageViews.
    sViewsWithIds.put(R.id.calendar, 1);
    sViewsWithIds.put(R.id.end_date, 2);
    sViewsWithIds.put(R.id.flash_details_back, 3);
    sViewsWithIds.put(R.id.imgClose, 4);
    sViewsWithIds.put(R.id.my_topic_more, 5);
    sViewsWithIds.put(R.id.my_topic_rec, 6);
    sViewsWithIds.put(R.id.start_date, 7);
    sViewsWithIds.put(R.id.topic_num, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMyTopicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityMyTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the flags end at 0x2 and a first rebind is queued.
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
    // Only id 80 is handled, and it expects a CommunityViewModel. Other ids return false with no
    // change.
    if (80 == variableId) {
      setMytopicViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMytopicViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel mytopicViewModel) {
    // Stores the reference only, without marking anything dirty.
    this.mMytopicViewModel = mytopicViewModel;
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
      // Resets the flags so hasPendingBindings returns false afterwards; no view depends on a
      // variable.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
