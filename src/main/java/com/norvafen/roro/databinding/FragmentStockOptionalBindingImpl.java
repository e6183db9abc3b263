/*
 * Concrete binding for fragment_stock_optional. A static id map gives each view with an id its
 * slot in the array built by mapBindings. The constructor passes those slots, cast to their types,
 * to the parent constructor in field order. Dirty flags, guarded by synchronizing on this, track
 * whether a rebind is pending: invalidateAll sets them and requests a rebind, hasPendingBindings
 * reads them, and executeBindings clears them without writing to any view. The only variable
 * accepted is the StockOptionalViewModel, which the setter stores.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentStockOptionalBindingImpl extends FragmentStockOptionalBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot from 1 to 50, and slot 0 gets no id entry, which together
        // make the 51 slots requested below; e.g. R.id.tvQuoteTips maps to 2, so bindings[2]
        // becomes the tvQuoteTips constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clQuotePermissionTips, 1);
        sViewsWithIds.put(R.id.tvQuoteTips, 2);
        sViewsWithIds.put(R.id.tvActive, 3);
        sViewsWithIds.put(R.id.stop_relative, 4);
        sViewsWithIds.put(R.id.tabRecyclerView, 5);
        sViewsWithIds.put(R.id.imgGroup, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.clStockBid, 8);
        sViewsWithIds.put(R.id.tvUsStock, 9);
        sViewsWithIds.put(R.id.tvHkStock, 10);
        sViewsWithIds.put(R.id.imgUp, 11);
        sViewsWithIds.put(R.id.stockGroup, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.viewFlipper, 14);
        sViewsWithIds.put(R.id.clStockInfo, 15);
        sViewsWithIds.put(R.id.tvStockName1, 16);
        sViewsWithIds.put(R.id.tvOpen1, 17);
        sViewsWithIds.put(R.id.tvChange1, 18);
        sViewsWithIds.put(R.id.tvChangeRate1, 19);
        sViewsWithIds.put(R.id.imgExpend1, 20);
        sViewsWithIds.put(R.id.clStockInfo2, 21);
        sViewsWithIds.put(R.id.tvStockName2, 22);
        sViewsWithIds.put(R.id.tvOpen2, 23);
        sViewsWithIds.put(R.id.tvChange2, 24);
        sViewsWithIds.put(R.id.tvChangeRate2, 25);
        sViewsWithIds.put(R.id.imgExpend2, 26);
        sViewsWithIds.put(R.id.clStockInfo3, 27);
        sViewsWithIds.put(R.id.tvStockName3, 28);
        sViewsWithIds.put(R.id.tvOpen3, 29);
        sViewsWithIds.put(R.id.tvChange3, 30);
        sViewsWithIds.put(R.id.tvChangeRate3, 31);
        sViewsWithIds.put(R.id.imgExpend3, 32);
        sViewsWithIds.put(R.id.clStockInfo4, 33);
        sViewsWithIds.put(R.id.tvStockName4, 34);
        sViewsWithIds.put(R.id.tvOpen4, 35);
        sViewsWithIds.put(R.id.tvChange4, 36);
        sViewsWithIds.put(R.id.tvChangeRate4, 37);
        sViewsWithIds.put(R.id.imgExpend4, 38);
        sViewsWithIds.put(R.id.clStockInfo5, 39);
        sViewsWithIds.put(R.id.tvStockName5, 40);
        sViewsWithIds.put(R.id.tvOpen5, 41);
        sViewsWithIds.put(R.id.tvChange5, 42);
        sViewsWithIds.put(R.id.tvChangeRate5, 43);
        sViewsWithIds.put(R.id.imgExpend5, 44);
        sViewsWithIds.put(R.id.clStockInfo6, 45);
        sViewsWithIds.put(R.id.tvStockName6, 46);
        sViewsWithIds.put(R.id.tvOpen6, 47);
        sViewsWithIds.put(R.id.tvChange6, 48);
        sViewsWithIds.put(R.id.tvChangeRate6, 49);
        sViewsWithIds.put(R.id.imgExpend6, 50);
    }

    public FragmentStockOptionalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 51-element array by the ids in
        // sViewsWithIds before the private constructor runs, so every cast below reads a view that
        // was already found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentStockOptionalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observable field count, which matches onFieldChange never handling a
        // field. Arguments follow the parent constructor's order, not slot order; e.g. clStockBid
        // is the third argument but reads bindings[8].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ViewFlipper) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Clears the tag on the container taken from slot 0, and setRootTag marks root with this
        // binding so DataBindingUtil can find it from the view later.
        this.clContent.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flags under the same lock that executeBindings takes, and the nonzero value
        // keeps hasPendingBindings true until the next executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Outside the lock, asks ViewDataBinding to schedule executeBindings.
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
        // Returns false for any id other than the view model's, telling the caller the variable is
        // not part of this layout; a non-null object of another type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        // variable id of stockOptionalViewModel
        if (115 == variableId) {
            setStockOptionalViewModel((com.norvafen.roro.viewmodel.StockOptionalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStockOptionalViewModel(@Nullable com.norvafen.roro.viewmodel.StockOptionalViewModel StockOptionalViewModel) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mStockOptionalViewModel = StockOptionalViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the local field count is 0, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock, and this is all the method does, so hasPendingBindings
        // returns false after it runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
