/*
 * Concrete binding for the register layout. A static table gives each view id a slot index, and
 * mapBindings walks the inflated tree to fill a 39-slot array. The private constructor then casts
 * each slot into the matching parent field. The root LinearLayout takes slot 0 and is kept
 * privately. One dirty-flag word, always accessed while synchronized on this, tracks whether a
 * rebind is pending: invalidateAll sets it and calls requestRebind, hasPendingBindings tests it,
 * and executeBindings clears it. The register view model is the only variable this class accepts.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    /**
     * No layout is included inside this one, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index, and the constructor reads bindings[index] for each view. The
     * number given to an id here must equal the index used below; for example, R.id.banner is put
     * at 38 and the banner argument is bindings[38].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads; every instance shares the same table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvafen.roro.R.id.login_tab, 1);
        sViewsWithIds.put(com.norvafen.roro.R.id.llTabs, 2);
        sViewsWithIds.put(com.norvafen.roro.R.id.tvPhone, 3);
        sViewsWithIds.put(com.norvafen.roro.R.id.phoneViewLine, 4);
        sViewsWithIds.put(com.norvafen.roro.R.id.tvEmail, 5);
        sViewsWithIds.put(com.norvafen.roro.R.id.emailViewLine, 6);
        sViewsWithIds.put(com.norvafen.roro.R.id.phone_layout, 7);
        sViewsWithIds.put(com.norvafen.roro.R.id.quick_login_title, 8);
        sViewsWithIds.put(com.norvafen.roro.R.id.first_login, 9);
        sViewsWithIds.put(com.norvafen.roro.R.id.country_code_layout, 10);
        sViewsWithIds.put(com.norvafen.roro.R.id.country_codee, 11);
        sViewsWithIds.put(com.norvafen.roro.R.id.country_code, 12);
        sViewsWithIds.put(com.norvafen.roro.R.id.phone_number, 13);
        sViewsWithIds.put(com.norvafen.roro.R.id.referral_code, 14);
        sViewsWithIds.put(com.norvafen.roro.R.id.please_enter_password_layout, 15);
        sViewsWithIds.put(com.norvafen.roro.R.id.please_enter_password, 16);
        sViewsWithIds.put(com.norvafen.roro.R.id.password_visible_icon, 17);
        sViewsWithIds.put(com.norvafen.roro.R.id.llCheckBox, 18);
        sViewsWithIds.put(com.norvafen.roro.R.id.checkbox, 19);
        sViewsWithIds.put(com.norvafen.roro.R.id.checkbox_text_name, 20);
        sViewsWithIds.put(com.norvafen.roro.R.id.phone_user_agreement, 21);
        sViewsWithIds.put(com.norvafen.roro.R.id.phone_privacy_agreement, 22);
        sViewsWithIds.put(com.norvafen.roro.R.id.bt_phone_send, 23);
        sViewsWithIds.put(com.norvafen.roro.R.id.bt_phone_password_login, 24);
        sViewsWithIds.put(com.norvafen.roro.R.id.password_login, 25);
        sViewsWithIds.put(com.norvafen.roro.R.id.verification_code_login, 26);
        sViewsWithIds.put(com.norvafen.roro.R.id.tvLineSwitch, 27);
        sViewsWithIds.put(com.norvafen.roro.R.id.retrieve_password, 28);
        sViewsWithIds.put(com.norvafen.roro.R.id.email_layout, 29);
        sViewsWithIds.put(com.norvafen.roro.R.id.email_address, 30);
        sViewsWithIds.put(com.norvafen.roro.R.id.input_email, 31);
        sViewsWithIds.put(com.norvafen.roro.R.id.llEmailCheckBox, 32);
        sViewsWithIds.put(com.norvafen.roro.R.id.checkbox_email, 33);
        sViewsWithIds.put(com.norvafen.roro.R.id.checkbox_text_email_name, 34);
        sViewsWithIds.put(com.norvafen.roro.R.id.user_agreement, 35);
        sViewsWithIds.put(com.norvafen.roro.R.id.privacy_agreement, 36);
        sViewsWithIds.put(com.norvafen.roro.R.id.email_logon, 37);
        sViewsWithIds.put(com.norvafen.roro.R.id.banner, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 39 slots are slot 0 for the root plus the ids numbered 1 through 38. Adding an id means
     * giving it slot 39 and raising this count to 40.
     */
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[38]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[23]
            , (com.hjq.shape.view.ShapeCheckBox) bindings[19]
            , (com.hjq.shape.view.ShapeCheckBox) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (com.hjq.shape.view.ShapeEditText) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (com.hjq.shape.view.ShapeButton) bindings[37]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (com.hjq.shape.view.ShapeEditText) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[4]
            , (com.hjq.shape.view.ShapeEditText) bindings[16]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (com.hjq.shape.view.ShapeEditText) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            );
        // The root has no entry in the id table and is reached through slot 0 alone.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from inflation. setRootTag then stores this binding on
        // the root, so the binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones value the field starts with. After
                // construction only 0x2 is set, until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a concurrent invalidateAll or
            // executeBindings is seen in a consistent state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id reaches the view model setter, and the cast throws ClassCastException if
        // another type arrives under it. Any other id changes nothing and returns false, telling
        // the caller the variable was not taken.
        if (94 == variableId) {
            setRegisterViewModel((com.norvafen.roro.viewmodel.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterViewModel(@Nullable com.norvafen.roro.viewmodel.RegisterViewModel RegisterViewModel) {
        // Stores the reference that getRegisterViewModel returns.
        this.mRegisterViewModel = RegisterViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count was 0, so no observed field is registered to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so an invalidateAll that arrives after
        // the copy sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
