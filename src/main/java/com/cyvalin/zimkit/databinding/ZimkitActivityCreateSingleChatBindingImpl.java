/*
 * Binds the create-single-chat layout to a ZIMKitCreateSingleChatVM. The view model's mButtonState
 * decides whether the start button is enabled and whether the error tip shows, and its mId is
 * bound both ways to the ID text field. Changes are stored as bits in mDirtyFlags by setVm, by
 * invalidateAll, or by observers on the two observable fields. requestRebind later runs
 * executeBindings, which takes and clears those bits and updates only the views whose bits are
 * set. Clicks on the start button come back through _internalCallbackOnClick and reach the view
 * model's createSingleChat.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitCreateSingleChatVM;

/**
 * Implements the click listener interface so that mCallback1 can send button clicks back here,
 * tagged with a source id.
 */
public class ZimkitActivityCreateSingleChatBindingImpl extends ZimkitActivityCreateSingleChatBinding implements com.cyvalin.zimkit.generated.callback.OnClickListener.Listener
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar has no binding expression, so only its ID is mapped, which gives it slot 4
        // in the array that mapBindings fills.
        sViewsWithIds.put(R.id.title_bar, 4);
    }

    /**
     * Bits: 0x1 means mButtonState changed, 0x2 means mId changed, 0x4 means the vm was replaced
     * and 0x10 means a full rebind. The value -1 only holds until the constructor's invalidateAll
     * replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inverse side of the two-way text binding: each text change in etId is copied into vm.mId,
     * and nothing is written when vm or its mId is null.
     */
    private InverseBindingListener etIdandroidTextAttrChanged = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            // Inverse of ZIMKitCreateSingleChatVM.mId.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etId);
            // localize variables for thread safety
            // ZIMKitCreateSingleChatVM.mId
            ObservableField<String> mId = null;
            // ZIMKitCreateSingleChatVM != null
            boolean vmJavaLangObjectNull = false;
            // ZIMKitCreateSingleChatVM.mId != null
            boolean vmMIdJavaLangObjectNull = false;
            // ZIMKitCreateSingleChatVM
            ZIMKitCreateSingleChatVM vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull)
            {




                mId = vm.mId;

                vmMIdJavaLangObjectNull = (mId) != (null);
                if (vmMIdJavaLangObjectNull)
                {




                    // Setting mId notifies its observer, which sets bit 0x2 and schedules a rebind
                    // that pushes the same text back to etId.
                    mId.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ZimkitActivityCreateSingleChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five view slots: 0 is the root, 1 is etId, 2 is tvErrorTip, 3 is btnStartChat
        // and 4 is the title bar. These indexes must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ZimkitActivityCreateSingleChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is mButtonState and slot 1 is mId,
        // matching the cases in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.cyvalin.zimkit.common.components.widget.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.btnStartChat.setTag(null);
        this.etId.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvErrorTip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyvalin.zimkit.generated.callback.OnClickListener(this, 1);
        // The first bind runs with bit 0x10, so every branch in executeBindings runs once,
        // including the one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x10 alone selects every group: each
                // mask tested in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, and there are no included bindings to check as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.cyvalin.zimkit.components.message.viewmodel.ZIMKitCreateSingleChatVM) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // An unknown id returns false so that the caller knows the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.cyvalin.zimkit.components.message.viewmodel.ZIMKitCreateSingleChatVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 makes the next pass read mButtonState, mId and the text watcher again from
            // the new vm and move the field observers over to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the value, with no dirty bit and no rebind, because no expression in
        // executeBindings reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateRegistration; any other slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMButtonState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMButtonState(androidx.databinding.ObservableField<java.lang.Boolean> VmMButtonState, int fieldId) {
        switch (fieldId) {
            // Only BR._all, a change of the whole value, counts; returning true tells the base
            // class to schedule a rebind.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMId(androidx.databinding.ObservableField<java.lang.String> VmMId, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmButtonState = null;
        java.lang.Boolean vmButtonStateGet = null;
        boolean vmButtonStateGetJavaLangBooleanFalse = false;
        boolean delayBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> vmMId1 = null;
        boolean buttonStateDelayBooleanTvErrorTipAndroidStringInputToast = false;
        int tvErrorTipAndroidViewVisible = 0;
        java.lang.String vmMIdGet = null;
        android.text.TextWatcher vmOnEditTextWatcher = null;
        com.cyvalin.zimkit.components.message.viewmodel.ZIMKitCreateSingleChatVM vm = mVm;

        // 0x15 is 0x1|0x4|0x10: the button state changed, a new vm was set, or a full rebind was
        // requested.
        if ((dirtyFlags & 0x15L) != 0) {



                if (vm != null) {
                    // read Vm.mButtonState
                    vmButtonState = vm.mButtonState;
                }
                // Registering null when vm is null drops any observer left on slot 0 from an
                // earlier vm.
                updateRegistration(0, vmButtonState);


                if (vmButtonState != null) {
                    // read Vm.mButtonState.get()
                    vmButtonStateGet = vmButtonState.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.mButtonState.get())
                vmButtonStateGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(vmButtonStateGet);
                // This reduces to the unboxed state itself. For example, get() returns null,
                // safeUnbox gives false, the inner ternary gives true, and false == true gives
                // false, so the button is disabled. delayBoolean below holds the same value, so
                // the error tip is GONE when the state is true and VISIBLE when it is false or
                // null.
                buttonStateDelayBooleanTvErrorTipAndroidStringInputToast = ((false) == (((vmButtonStateGetJavaLangBooleanFalse) ? (false) : (true))));
            if((dirtyFlags & 0x15L) != 0) {
                if(buttonStateDelayBooleanTvErrorTipAndroidStringInputToast) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !(!(androidx.databinding.ViewDataBinding.safeUnbox(Vm.mButtonState.get())))
                delayBoolean = ((((vmButtonStateGetJavaLangBooleanFalse) ? (false) : (true))) ? (false) : (true));
                // error tip is hidden while the button is enabled
                tvErrorTipAndroidViewVisible = ((delayBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only a new vm or a full rebind fetches the text watcher again; changes to the fields
        // alone do not.
        if ((dirtyFlags & 0x14L) != 0) {
                if (vm != null) {
                    // read Vm.onEditTextWatcher
                    vmOnEditTextWatcher = vm.onEditTextWatcher();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                if (vm != null) {
                    // read Vm.mId
                    vmMId1 = vm.mId;
                }
                // Slot 1 follows the same registration rule as slot 0, and null unregisters the
                // old mId.
                updateRegistration(1, vmMId1);


                if (vmMId1 != null) {
                    // read Vm.mId.get()
                    vmMIdGet = vmMId1.get();
                }
        }
        // The views are written only after all reads, so they reflect a single snapshot of the
        // flags.
        if ((dirtyFlags & 0x15L) != 0) {

            this.btnStartChat.setEnabled(buttonStateDelayBooleanTvErrorTipAndroidStringInputToast);
            this.tvErrorTip.setVisibility(tvErrorTipAndroidViewVisible);
        }
        // Both listeners are attached only on a full rebind. Neither depends on vm, because the
        // click callback and the inverse listener both read mVm when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnStartChat.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Runs when mId changes, when a vm is set or on a full rebind; with no vm or no mId,
            // the text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etId, vmMIdGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Each pass with bit 0x4 or 0x10 adds the vm's watcher to etId alongside any watcher
            // added before.
            this.etId.addTextChangedListener(vmOnEditTextWatcher);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ZIMKitCreateSingleChatVM != null
        boolean vmJavaLangObjectNull = false;
        // ZIMKitCreateSingleChatVM
        ZIMKitCreateSingleChatVM vm = mVm;

        // mVm is read at click time, so whichever vm is current gets the click, and a click with
        // no vm does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.createSingleChat(callbackArg_0);
        }
    }
}
