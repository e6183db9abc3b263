/*
 * Keeps a three-view row (a LinearLayout root holding an ImageView and a TextView) in step with a
 * ZIMKitInputButtonModel, so that the row shows the model's expand icon and description. setModel,
 * or a whole-object change notification from the model, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock and, if a
 * relevant bit was set, pushes the icon and text into the two views. Every read and write of the
 * flags happens inside synchronized (this), so notifications and the rebind pass see one
 * consistent set of bits.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;

public class ZimkitItemInputMoreBindingImpl extends ZimkitItemInputMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ZimkitItemInputMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // mapBindings finds three tagged views in tag order: index 0 is the root LinearLayout, 1
        // is the ImageView and 2 is the TextView. No included layouts or id-only views are
        // tracked, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ZimkitItemInputMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; slot 0 is the one setModel uses to watch the model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        // Starts with a full rebind so the views reflect a null model (no icon, no text) even
        // before setModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings tests the
            // 0x3 mask and so covers a pending 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false so the caller can tell
        // it was not handled.
        if (com.cyvalin.zimkit.BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel Model) {
        // Re-registers slot 0 on the new model, so later change notifications come from it and not
        // from the previous model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvalin.zimkit.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered field; notifications for any other slot are
                // ignored.
                return onChangeModel((com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeModel(
            com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel ZIMKitInputButtonModel, int fieldId) {
        // Only whole-object notifications (BR._all) mark the row dirty. A change of a single named
        // property returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a change that arrives during the view
            // updates sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ZIMKitInputButtonModel
        com.cyvalin.zimkit.components.message.model.ZIMKitInputButtonModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getDesc()
        java.lang.String modelDesc = null;
        // model.getExpandIcon()
        android.graphics.drawable.Drawable modelExpandIcon = null;


        modelJavaLangObjectNull = (model) != (null);
        // With a null model the getters are skipped and both values stay null. Example:
        // setModel(null) sets 0x1, this branch is skipped, and the views below get a null drawable
        // and null text, which clears the row.
        if ((dirtyFlags & 0x3L) != 0 && modelJavaLangObjectNull) {


            modelExpandIcon = model.getExpandIcon();
            modelDesc = model.getDesc();
        }
        // Views are touched only when bit 0x1 (model) or bit 0x2 (full invalidate) was set; a pass
        // with neither bit set does nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelExpandIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelDesc);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): model
    //   flag 1 (0x2L): null
    // flag mapping end
}
