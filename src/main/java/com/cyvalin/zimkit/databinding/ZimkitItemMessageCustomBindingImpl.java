/*
 * Concrete binding for the custom-message item: it captures the root ConstraintLayout and the
 * content TextView, watches the current CustomMessageModel, and writes the model's content string
 * into the TextView. Three dirty bits drive it: 0x1 when the model is replaced or reports a
 * whole-object change, 0x2 when it reports a content change, and 0x4 for a full invalidate.
 * executeBindings consumes the bits and updates the text whenever any of them is set.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;

public class ZimkitItemMessageCustomBindingImpl extends ZimkitItemMessageCustomBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ZimkitItemMessageCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // Two tagged views are mapped: index 0 is the root ConstraintLayout and index 1 is the
        // content TextView, which is handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ZimkitItemMessageCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
        );
        this.itemContentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 alone still forces a full pass, since executeBindings tests the 0x7
            // mask.
            mDirtyFlags = 0x4L;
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
        if (com.cyvalin.zimkit.BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.CustomMessageModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.CustomMessageModel Model) {
        // Moves the slot-0 observer from the old model to the new one, so only the current model's
        // notifications reach onFieldChange.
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
                return onChangeModel((com.cyvalin.zimkit.components.message.model.CustomMessageModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(
            com.cyvalin.zimkit.components.message.model.CustomMessageModel CustomMessageModel, int fieldId) {
        // BR._all and BR.content are the only notifications that mark the item dirty; any other
        // property change returns false and leaves the text unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.content) {
            synchronized (this) {
                // Example: the model signals BR.content and bit 0x2 is set; the next
                // executeBindings pass sees 0x2 & 0x7 != 0 and calls getContent() again.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock keeps any bits set by a concurrent notification
            // for the next pass.
            mDirtyFlags = 0;
        }
        // CustomMessageModel
        com.cyvalin.zimkit.components.message.model.CustomMessageModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getContent()
        java.lang.String modelContent = null;


        modelJavaLangObjectNull = (model) != (null);
        // A null model skips getContent and leaves modelContent null, so the TextView is cleared
        // rather than keeping stale text.
        if ((dirtyFlags & 0x7L) != 0 && modelJavaLangObjectNull) {


            modelContent = model.getContent();
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemContentText, modelContent);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): model
    //   flag 1 (0x2L): model.content
    //   flag 2 (0x4L): null
    // flag mapping end
}
