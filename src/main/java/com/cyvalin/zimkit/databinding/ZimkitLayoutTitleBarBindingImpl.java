/*
 * Fills the title bar binding and keeps tvTitle's text in step with the bound TitleBarModel. The
 * constructor maps the root, tvTitle and seven views with ids into a nine-slot array. setModel
 * registers the model as observed field 0 and sets a dirty bit; model change events come back
 * through onFieldChange and onChangeModel, which set further bits. executeBindings takes and
 * clears the bits under the lock, then writes model.getTitle() to tvTitle. Bit 0x1 means the model
 * object changed, 0x2 means its title changed, and 0x4 means a full invalidate.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;

public class ZimkitLayoutTitleBarBindingImpl extends ZimkitLayoutTitleBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 (the root) and slot 1 (tvTitle) are not in this table; they are the views with
        // binding expressions, and their tags are cleared in the constructor after mapping.
        sViewsWithIds.put(R.id.cl_title_bar, 2);
        sViewsWithIds.put(R.id.title_start_layout, 3);
        sViewsWithIds.put(R.id.tv_left, 4);
        sViewsWithIds.put(R.id.im_left, 5);
        sViewsWithIds.put(R.id.title_center_layout, 6);
        sViewsWithIds.put(R.id.title_end_layout, 7);
        sViewsWithIds.put(R.id.im_right, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZimkitLayoutTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, tvTitle and the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ZimkitLayoutTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the model is the one observed object, tracked at index 0 by
        // setModel and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both tagged views have served their purpose for mapping, so their tags are cleared
        // before setRootTag stores this binding on the root.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; since executeBindings tests the mask 0x7, this
                // bit alone makes it write the title, even with no model.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.common.model.TitleBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.common.model.TitleBarModel Model) {
        // Replaces the observed object at slot 0: the previous model stops reporting here, and the
        // new one, if not null, reports to onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its model property changed, then queues a binding
        // pass.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the model registered in setModel.
                return onChangeModel((com.cyvalin.zimkit.common.model.TitleBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.common.model.TitleBarModel Model, int fieldId) {
        // BR._all means any property may have changed, so the model bit is set; a title change
        // sets 0x2. Either case returns true to request a rebind; other field ids return false and
        // are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        // Stays null when no model is bound, so setText then leaves tvTitle empty.
        java.lang.String modelTitle = null;
        com.cyvalin.zimkit.common.model.TitleBarModel model = mModel;

        // Any of the three bits means the title may be stale. For example, after setModel only 0x1
        // is set, 0x1 & 0x7 is non-zero, and so the title is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText returns without writing when the text has not
            // changed, which saves a needless text update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.title
        flag 2 (0x4L): null
    flag mapping end*/
}
