/*
 * Connects the market-setting layout's views to typed fields: a static table gives fourteen view
 * ids the slots 1 to 14, the public constructor has mapBindings fill a 15-slot array from root,
 * and the private constructor casts each slot into the fields of ActivityMarketSettingBinding
 * while keeping slot 0, the root LinearLayout, for itself. One dirty-flag word, read and written
 * only while synchronized on this, links invalidateAll, hasPendingBindings and executeBindings.
 * Construction ends by setting bit 0x2 and requesting a rebind, and executeBindings resets the
 * word to zero.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityMarketSettingBindingImpl extends ActivityMarketSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view; the highest slot, 14, is why the
        // constructor requests 15 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_setting_back, 1);
        sViewsWithIds.put(R.id.green_rise, 2);
        sViewsWithIds.put(R.id.flush, 3);
        sViewsWithIds.put(R.id.introducer_radioGroup, 4);
        sViewsWithIds.put(R.id.radio_button_one, 5);
        sViewsWithIds.put(R.id.radio_button_two, 6);
        sViewsWithIds.put(R.id.cl1, 7);
        sViewsWithIds.put(R.id.tv11, 8);
        sViewsWithIds.put(R.id.tv12, 9);
        sViewsWithIds.put(R.id.img1, 10);
        sViewsWithIds.put(R.id.cl2, 11);
        sViewsWithIds.put(R.id.tv21, 12);
        sViewsWithIds.put(R.id.tv22, 13);
        sViewsWithIds.put(R.id.img2, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMarketSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMarketSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the ActivityMarketSettingBinding constructor,
        // not slot order, so bindings[7] comes first; the 0 is the local field count, so no
        // observable field is tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting flag value becomes 0x2 before
        // the constructor returns.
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
        // Only id 71 is accepted; any other id returns false and changes nothing. A value that is
        // not a MainViewModel throws ClassCastException, while null is stored as is.
        if (71 == variableId) {
            setMarketSettingViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMarketSettingViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel MarketSettingViewModel) {
        this.mMarketSettingViewModel = MarketSettingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock makes hasPendingBindings report false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
