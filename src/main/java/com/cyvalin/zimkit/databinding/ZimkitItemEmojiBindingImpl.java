/*
 * Implements the emoji item binding: it observes the model as source 0 and copies its emoji
 * content into tvEmoji. setModel and the model's property callbacks set dirty bits under this
 * object's lock and request a rebind. executeBindings takes the bits and, if the model (0x1),
 * emojiContent (0x4) or invalidateAll (0x8) bit is set, reads the content and sets the text. view
 * is only stored.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel;

public class ZimkitItemEmojiBindingImpl extends ZimkitItemEmojiBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is located by id; the root and tvEmoji come from binding tags into slots 0 and 1 of
    // the two passed to mapBindings.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ZimkitItemEmojiBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ZimkitItemEmojiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 is the observable-source count, for the model only.
      super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvEmoji.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the invalidateAll bit and is part of the 0xd mask, so the next pass rewrites the
        // text; it also replaces the all-ones starting value.
        mDirtyFlags = 8L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel) variable);
    }
    else if (BR.view == variableId) {
      setView((android.view.View) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ZIMKitEmojiItemModel Model) {
    // Moves observation to the new model; a null model only unregisters the old one.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setView(@Nullable View View) {
    // Stored without a dirty bit or rebind, and executeBindings never reads it.
    this.mView = View;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel Model, int fieldId) {
    // BR._all and emojiContent lead to the same rewrite because both bits are in 0xd; other
    // properties return false and schedule no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.emojiContent) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes made during this pass get a pass of their own.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelEmojiContent = null;
    com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel model = mModel;

    // 0xd = 0x8 | 0x4 | 0x1. With a null model, modelEmojiContent stays null and the text is set
    // to null.
    if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.emojiContent
                    modelEmojiContent = model.getEmojiContent();
                }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmoji, modelEmojiContent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: model
      0x4L: model.emojiContent
      0x8L: invalidateAll
    flag mapping end*/
}
