/*
 * Concrete data binding for fragment_trading. It resolves every view with an id in one pass and
 * hands them to FragmentTradingBinding. The static sViewsWithIds table assigns each id an index,
 * mapBindings fills a 26-slot array with the views, and the private constructor picks each field
 * out of that array by index. mDirtyFlags, guarded by synchronized(this), records pending work:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * takes and clears it.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.TradingViewModel;

public class FragmentTradingBindingImpl extends FragmentTradingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 1 to 25 go to child views. Index 0 is left for the root, which is why
        // mapBindings is asked for 26 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_home_position, 1);
        sViewsWithIds.put(R.id.asset_total_linear, 2);
        sViewsWithIds.put(R.id.asset_total, 3);
        sViewsWithIds.put(R.id.triangle, 4);
        sViewsWithIds.put(R.id.password_visible_icon, 5);
        sViewsWithIds.put(R.id.please_enter_password, 6);
        sViewsWithIds.put(R.id.em1, 7);
        sViewsWithIds.put(R.id.em2, 8);
        sViewsWithIds.put(R.id.em3, 9);
        sViewsWithIds.put(R.id.available_balance, 10);
        sViewsWithIds.put(R.id.item1, 11);
        sViewsWithIds.put(R.id.item2, 12);
        sViewsWithIds.put(R.id.item4, 13);
        sViewsWithIds.put(R.id.positions_tv, 14);
        sViewsWithIds.put(R.id.orders_tv, 15);
        sViewsWithIds.put(R.id.stock_optional_details, 16);
        sViewsWithIds.put(R.id.symbol, 17);
        sViewsWithIds.put(R.id.market_value, 18);
        sViewsWithIds.put(R.id.optional_all_market, 19);
        sViewsWithIds.put(R.id.optional_all_symbol, 20);
        sViewsWithIds.put(R.id.averageCost, 21);
        sViewsWithIds.put(R.id.unrealizedPnl, 22);
        sViewsWithIds.put(R.id.positions_rec, 23);
        sViewsWithIds.put(R.id.no_content, 24);
        sViewsWithIds.put(R.id.no_tv, 25);
    }

    /**
     * Nonzero from the start, so hasPendingBindings would already report pending work before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTradingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentTradingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes its index from sViewsWithIds. For example, R.id.asset_total maps to 3,
        // so bindings[3] becomes assetTotal, and bindings[0], the root, becomes swipeRefresh.
        // Arguments follow the superclass constructor's order, not index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root so the library
        // can find it from the view later.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pass runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is accepted. For any other id, the method returns false and
        // leaves the model untouched.
        if (125 == variableId) {
            setTradingViewModel((TradingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTradingViewModel(@Nullable TradingViewModel TradingViewModel) {
        this.mTradingViewModel = TradingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever marks this binding dirty; with a local
        // field count of 0, none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the same lock, so hasPendingBindings returns false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
