/*
 * Concrete binding for fragment_stock_optional_page. A static table assigns fifteen view ids to
 * slots 1 through 15. mapBindings fills a 16-slot array in which slot 0 is the root
 * SwipeRefreshLayout, and the private constructor passes the slots to the parent in its parameter
 * order. Dirty flags, guarded by synchronized(this), record pending work: invalidateAll sets them
 * and requests a rebind, hasPendingBindings reports them, and executeBindings clears them. The
 * view model variable is stored but not read when bindings execute.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentStockOptionalPageBindingImpl extends FragmentStockOptionalPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot index must match a cast in the private constructor; for example, R.id.clNoData
        // maps to 13, and bindings[13] becomes the clNoData argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clContent, 1);
        sViewsWithIds.put(R.id.clTitle, 2);
        sViewsWithIds.put(R.id.tvStockNameTitle, 3);
        sViewsWithIds.put(R.id.clPrice, 4);
        sViewsWithIds.put(R.id.tvPriceTitle, 5);
        sViewsWithIds.put(R.id.imgPriceSortUp, 6);
        sViewsWithIds.put(R.id.imgPriceSortDown, 7);
        sViewsWithIds.put(R.id.tvUpDownRate, 8);
        sViewsWithIds.put(R.id.imgRateSortUp, 9);
        sViewsWithIds.put(R.id.imgRateSortDown, 10);
        sViewsWithIds.put(R.id.contentScrollView, 11);
        sViewsWithIds.put(R.id.stock_optional_rec, 12);
        sViewsWithIds.put(R.id.clNoData, 13);
        sViewsWithIds.put(R.id.no_content, 14);
        sViewsWithIds.put(R.id.search_stock_code, 15);
    }

    public FragmentStockOptionalPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root at index 0 plus the fifteen mapped views; sIncludes is null
        // because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentStockOptionalPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0, so no observable fields are tracked, which is
        // consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // swipeRefresh is bindings[0], the root; clearing its tag removes the marker that the
        // layout put there for mapping.
        this.swipeRefresh.setTag(null);
        // Associates this binding with the root view so later bind calls on that view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets it.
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
        // 114 is the generated variable id of stockOptionalPageViewModel
        if (114 == variableId) {
            setStockOptionalPageViewModel((com.norvafen.roro.viewmodel.StockOptionalViewModel) variable);
        }
        else {
            // Any other variable id returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStockOptionalPageViewModel(@Nullable com.norvafen.roro.viewmodel.StockOptionalViewModel StockOptionalPageViewModel) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mStockOptionalPageViewModel = StockOptionalPageViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observed field exists that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together, under the same lock that invalidateAll and
            // hasPendingBindings use.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
