/*
 * Binds the authentication screen layout by giving each of 83 view ids a fixed slot number in a
 * static table. mapBindings then walks the inflated tree into an 84-slot array, with the root
 * LinearLayout at slot 0. The private constructor casts each slot and hands the views to the
 * superclass in that class's parameter order. The only shared state is one dirty-flag word,
 * guarded by synchronizing on the instance: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it. The only variable accepted is the
 * authentication view model, stored through setVariable or its typed setter.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvafen.roro.R;

public class ActivityAuthenticationBindingImpl extends ActivityAuthenticationBinding {

    /**
     * Null because no included layouts are mapped for this screen; mapBindings receives it as it
     * is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the bindings array. Slots run from 1 to 83 with no
     * gaps, leaving 0 for the root. The table, the size 84 passed to mapBindings and the
     * constructor's index casts must stay in step: adding a view means a new slot here, a larger
     * size and a new constructor argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.market_setting_back, 1);
        sViewsWithIds.put(R.id.authentication_title, 2);
        sViewsWithIds.put(R.id.relative, 3);
        sViewsWithIds.put(R.id.tv_relative, 4);
        sViewsWithIds.put(R.id.customer_service, 5);
        sViewsWithIds.put(R.id.authentication_scroll, 6);
        sViewsWithIds.put(R.id.account_information_relative, 7);
        sViewsWithIds.put(R.id.individual_not_complete, 8);
        sViewsWithIds.put(R.id.individual_title, 9);
        sViewsWithIds.put(R.id.personal_account_unfold, 10);
        sViewsWithIds.put(R.id.personal_account_information, 11);
        sViewsWithIds.put(R.id.individual_full_name_passport, 12);
        sViewsWithIds.put(R.id.individual_passport_number, 13);
        sViewsWithIds.put(R.id.account_information_nationality, 14);
        sViewsWithIds.put(R.id.nationality_name, 15);
        sViewsWithIds.put(R.id.country_region, 16);
        sViewsWithIds.put(R.id.country_name, 17);
        sViewsWithIds.put(R.id.individual_address, 18);
        sViewsWithIds.put(R.id.country_regions, 19);
        sViewsWithIds.put(R.id.country_names, 20);
        sViewsWithIds.put(R.id.individual_city, 21);
        sViewsWithIds.put(R.id.individual_postal_code, 22);
        sViewsWithIds.put(R.id.individual_pondence_address, 23);
        sViewsWithIds.put(R.id.individual_contact_number, 24);
        sViewsWithIds.put(R.id.individual_email, 25);
        sViewsWithIds.put(R.id.account_details_relative, 26);
        sViewsWithIds.put(R.id.details_not_complete, 27);
        sViewsWithIds.put(R.id.details_title, 28);
        sViewsWithIds.put(R.id.account_details_unfold, 29);
        sViewsWithIds.put(R.id.account_details_layout, 30);
        sViewsWithIds.put(R.id.details_user_name, 31);
        sViewsWithIds.put(R.id.details_account_numbers, 32);
        sViewsWithIds.put(R.id.details_bank_name, 33);
        sViewsWithIds.put(R.id.details_bank_address, 34);
        sViewsWithIds.put(R.id.details_contact_number, 35);
        sViewsWithIds.put(R.id.details_swift_code, 36);
        sViewsWithIds.put(R.id.beneficiary_relative, 37);
        sViewsWithIds.put(R.id.beneficiary_not_complete, 38);
        sViewsWithIds.put(R.id.beneficiary_title, 39);
        sViewsWithIds.put(R.id.beneficiary_unfold, 40);
        sViewsWithIds.put(R.id.beneficiary_details_layout, 41);
        sViewsWithIds.put(R.id.beneficiary_spinner, 42);
        sViewsWithIds.put(R.id.beneficiary_account_name, 43);
        sViewsWithIds.put(R.id.beneficiary_passport_number, 44);
        sViewsWithIds.put(R.id.beneficiary_address, 45);
        sViewsWithIds.put(R.id.beneficiary_country_regions, 46);
        sViewsWithIds.put(R.id.beneficiary_country_names, 47);
        sViewsWithIds.put(R.id.beneficiary_city, 48);
        sViewsWithIds.put(R.id.beneficiary_please_code, 49);
        sViewsWithIds.put(R.id.beneficiary_country_number, 50);
        sViewsWithIds.put(R.id.beneficiary_country_number_tw, 51);
        sViewsWithIds.put(R.id.beneficiary_email_address, 52);
        sViewsWithIds.put(R.id.beneficiary_user_name, 53);
        sViewsWithIds.put(R.id.beneficiary_relation, 54);
        sViewsWithIds.put(R.id.beneficiary_bank_name, 55);
        sViewsWithIds.put(R.id.beneficiary_account_number, 56);
        sViewsWithIds.put(R.id.beneficiary_bank_address, 57);
        sViewsWithIds.put(R.id.beneficiary_swift_code, 58);
        sViewsWithIds.put(R.id.introducer_relative, 59);
        sViewsWithIds.put(R.id.introducer_not_complete, 60);
        sViewsWithIds.put(R.id.introducer_title, 61);
        sViewsWithIds.put(R.id.introducer_unfold, 62);
        sViewsWithIds.put(R.id.introducer_layout, 63);
        sViewsWithIds.put(R.id.introducer_radioGroup, 64);
        sViewsWithIds.put(R.id.radio_have, 65);
        sViewsWithIds.put(R.id.radio_none, 66);
        sViewsWithIds.put(R.id.llRoroAccount, 67);
        sViewsWithIds.put(R.id.introducer_account_number, 68);
        sViewsWithIds.put(R.id.tax_declaration_relative, 69);
        sViewsWithIds.put(R.id.tax_declaration_not_complete, 70);
        sViewsWithIds.put(R.id.tax_title, 71);
        sViewsWithIds.put(R.id.tax_declaration_unfold, 72);
        sViewsWithIds.put(R.id.tax_declaration_layout, 73);
        sViewsWithIds.put(R.id.tax_resident, 74);
        sViewsWithIds.put(R.id.tax_number, 75);
        sViewsWithIds.put(R.id.tax_tin_number, 76);
        sViewsWithIds.put(R.id.data_proof_relative, 77);
        sViewsWithIds.put(R.id.data_proof_not_complete, 78);
        sViewsWithIds.put(R.id.data_proof_title, 79);
        sViewsWithIds.put(R.id.data_proof_unfold, 80);
        sViewsWithIds.put(R.id.data_proof_layout, 81);
        sViewsWithIds.put(R.id.data_proof_rec, 82);
        // Slot 83 is the highest index, which is why the array passed around has size 84.
        sViewsWithIds.put(R.id.account_apply, 83);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Public entry point: mapBindings fills an array of 84 views found under root, indexed as
     * sViewsWithIds dictates, and the private constructor then unpacks that array.
     */
    public ActivityAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the widget type the superclass expects; if the layout holds a different
     * widget at that id, the cast throws ClassCastException. The arguments follow the superclass
     * parameter order, not slot order: the first view is slot 83 (account_apply) and the last is
     * slot 4 (tv_relative). The leading 0 is the count of observed local fields, which matches
     * onFieldChange tracking none.
     */
    private ActivityAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeButton) bindings[83]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.hjq.shape.view.ShapeEditText) bindings[43]
            , (com.hjq.shape.view.ShapeEditText) bindings[56]
            , (com.hjq.shape.view.ShapeEditText) bindings[45]
            , (com.hjq.shape.view.ShapeEditText) bindings[57]
            , (com.hjq.shape.view.ShapeEditText) bindings[55]
            , (com.hjq.shape.view.ShapeEditText) bindings[48]
            , (com.hjq.shape.view.ShapeTextView) bindings[47]
            , (com.hjq.shape.view.ShapeEditText) bindings[50]
            , (com.hjq.shape.view.ShapeEditText) bindings[51]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[41]
            , (com.hjq.shape.view.ShapeEditText) bindings[52]
            , (android.widget.ImageView) bindings[38]
            , (com.hjq.shape.view.ShapeEditText) bindings[44]
            , (com.hjq.shape.view.ShapeEditText) bindings[49]
            , (com.hjq.shape.view.ShapeEditText) bindings[54]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.Spinner) bindings[42]
            , (com.hjq.shape.view.ShapeEditText) bindings[58]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (com.hjq.shape.view.ShapeEditText) bindings[53]
            , (com.hjq.shape.view.ShapeTextView) bindings[17]
            , (com.hjq.shape.view.ShapeTextView) bindings[20]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.ImageView) bindings[78]
            , (androidx.recyclerview.widget.RecyclerView) bindings[82]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.TextView) bindings[79]
            , (android.widget.ImageView) bindings[80]
            , (com.hjq.shape.view.ShapeEditText) bindings[32]
            , (com.hjq.shape.view.ShapeEditText) bindings[34]
            , (com.hjq.shape.view.ShapeEditText) bindings[33]
            , (com.hjq.shape.view.ShapeEditText) bindings[35]
            , (android.widget.ImageView) bindings[27]
            , (com.hjq.shape.view.ShapeEditText) bindings[36]
            , (android.widget.TextView) bindings[28]
            , (com.hjq.shape.view.ShapeEditText) bindings[31]
            , (com.hjq.shape.view.ShapeEditText) bindings[18]
            , (com.hjq.shape.view.ShapeEditText) bindings[21]
            , (com.hjq.shape.view.ShapeEditText) bindings[24]
            , (com.hjq.shape.view.ShapeEditText) bindings[25]
            , (com.hjq.shape.view.ShapeEditText) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.hjq.shape.view.ShapeEditText) bindings[13]
            , (com.hjq.shape.view.ShapeEditText) bindings[23]
            , (com.hjq.shape.view.ShapeEditText) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (com.hjq.shape.view.ShapeEditText) bindings[68]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.RadioGroup) bindings[64]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RadioButton) bindings[65]
            , (android.widget.RadioButton) bindings[66]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.ImageView) bindings[72]
            , (com.hjq.shape.view.ShapeEditText) bindings[75]
            , (com.hjq.shape.view.ShapeEditText) bindings[74]
            , (com.hjq.shape.view.ShapeEditText) bindings[76]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root view itself; it has no entry in the id table and is kept only in this
        // private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this root for binding lookup; setRootTag then records this
        // binding on root so it can be retrieved from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is requested even though no variable has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes the 64-bit flag write atomic with respect to hasPendingBindings and
        // executeBindings on other threads. requestRebind runs after the block, so it is not
        // called while the instance monitor is held.
        synchronized(this) {
                // Assigns rather than ORs, so any earlier flags are replaced by this single bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; after construction the value is 0x2 until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted. For example, setVariable(12, model) stores the model
        // and returns true, while any other id leaves state untouched and returns false. A
        // non-null object of another class under id 12 throws ClassCastException, and null clears
        // the model.
        if (12 == variableId) {
            setAuthenticationViewModel((com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthenticationViewModel(@Nullable com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel AuthenticationViewModel) {
        // Stores the model in the inherited field; the dirty flags are left unchanged by this
        // method.
        this.mAuthenticationViewModel = AuthenticationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step. hasPendingBindings returns false once
        // this has run, and a concurrent invalidateAll is either taken here or left pending for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
