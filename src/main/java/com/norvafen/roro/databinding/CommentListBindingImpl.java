/*
 * Connects the comment_list views to CommentListBinding and keeps a dirty flag that records
 * whether a rebind is pending. The static table maps each view id to a slot in the array that
 * mapBindings fills, and the private constructor hands those slots to the base class. The
 * constructor then calls invalidateAll, which marks the binding dirty and schedules a rebind.
 * executeBindings later clears the flags under the same lock that hasPendingBindings reads, so
 * after it runs the binding reports nothing pending.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class CommentListBindingImpl extends CommentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout, and slots 1 to 5 follow this table. For example,
        // comment_createdate lands in bindings[3], which the constructor passes on as
        // commentCreatedate.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_photo, 1);
        sViewsWithIds.put(R.id.comment_name, 2);
        sViewsWithIds.put(R.id.comment_createdate, 3);
        sViewsWithIds.put(R.id.comment_title, 4);
        sViewsWithIds.put(R.id.comment_list_details_rec, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the size of the bindings array: the root plus the five id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the inflated root carried, because mapBindings has already used it.
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every view reference is assigned, so the first rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 57 is the only id accepted. For any other id nothing is stored and false is
        // returned. A value of the wrong type fails the cast with a ClassCastException.
        if (57 == variableId) {
            setHomeViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel HomeViewModel) {
        // Only stores the reference for getHomeViewModel; no dirty flag is set here.
        this.mHomeViewModel = HomeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
