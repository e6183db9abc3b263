/*
 * Concrete binding for the activity_security_setting layout, with no expressions to evaluate.
 * Construction collects the layout's views into an index array, passes eight of them up to the
 * parent and marks the binding dirty. The dirty flags are the only mutable state, guarded by
 * synchronizing on this, and executeBindings merely reads and clears them. Setting the view model
 * stores the reference without requesting a rebind.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivitySecuritySettingBindingImpl extends ActivitySecuritySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings fills; e.g.
        // R.id.auto_exit_relative goes to slot 5, which the constructor casts to autoExitRelative,
        // and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.security_setting_back, 1);
        sViewsWithIds.put(R.id.change_password, 2);
        sViewsWithIds.put(R.id.rlChangeTradePwd, 3);
        sViewsWithIds.put(R.id.free_time_relative, 4);
        sViewsWithIds.put(R.id.auto_exit_relative, 5);
        sViewsWithIds.put(R.id.tvAutoLoginState, 6);
        sViewsWithIds.put(R.id.changing_password_page, 7);
        sViewsWithIds.put(R.id.login_device_relative, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySecuritySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: slot 0 for the root plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySecuritySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can later be found from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so right after construction this is the only flag set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still owed; executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 107 is the generated id of the SecuritySettingViewModel variable
        if (107 == variableId) {
            // A value under this id that is not a MainViewModel fails the cast; any other id
            // returns false so the caller knows the variable was not accepted.
            setSecuritySettingViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecuritySettingViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel SecuritySettingViewModel) {
        // Only stores the model: no flag is set and requestRebind is not called.
        this.mSecuritySettingViewModel = SecuritySettingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock keeps an invalidateAll on another thread from
        // landing between the two.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it before any binding
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
