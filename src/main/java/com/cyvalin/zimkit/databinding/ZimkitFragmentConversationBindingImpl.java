/*
 * Turns two Boolean observables of ZIMKitConversationVM into the visibility of btnReload, rvList
 * and tvMessageEmpty. The constructor maps the inflated tree into an array, hands the views to the
 * abstract parent and calls invalidateAll, so the first executeBindings pass applies every
 * expression. After that, setVm and changes reported by the two observed fields OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * reads only the parts of vm that they cover, and sets the affected views. Every read and write of
 * mDirtyFlags is synchronized on this binding.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;

public class ZimkitFragmentConversationBindingImpl extends ZimkitFragmentConversationBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are known only by id go to fixed slots in the bindings array. Slots 0–3 hold the
     * root and the views that carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.line, 4);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.refresh_layout, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZimkitFragmentConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the total slot count: 0 root, 1 tvMessageEmpty, 2 btnReload, 3 rvList, 4 line, 5
        // refreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ZimkitFragmentConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. Slot 0 is isLoadFirstFail and slot 1 is
        // isListEmpty, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were needed only to find these views during mapBindings. Clearing them frees
        // the tag for other use.
        this.btnReload.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        this.tvMessageEmpty.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the full invalidation. It lies in both masks, 0x15 and 0x16, so
                // every visibility is recomputed even when no vm is set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, that is, from a setter or a field change until
            // the next executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than vm or view returns false, telling the caller that this layout has no
        // such variable.
        if (BR.vm == variableId) {
            setVm((com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is flag 2 (vm). It lies in both 0x15 and 0x16, so a new vm recomputes all three
            // visibilities and moves both field listeners onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // makes the base class schedule a rebind; returning false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoadFirstFail((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsListEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoadFirstFail(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLoadFirstFail, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks the field dirty. Any
        // other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsListEmpty(androidx.databinding.ObservableField<java.lang.Boolean> VmIsListEmpty, int fieldId) {
        // The same rule as for isLoadFirstFail, but for slot 1, setting flag 0x2.
        if (fieldId == BR._all) {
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
            // Copying and clearing the flags under the lock means that a change arriving during
            // this pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsListEmptyGet = null;
        int vmIsListEmptyViewVISIBLEViewGONE = 0;
        int vmIsListEmptyViewGONEViewVISIBLE = 0;
        java.lang.Boolean vmIsLoadFirstFailGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLoadFirstFail = null;
        com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsListEmpty = null;
        int vmIsLoadFirstFailViewVISIBLEViewGONE = 0;

        // 0x17 covers flags 0, 1, 2 and 4, any of which requires reading vm.
        if ((dirtyFlags & 0x17L) != 0) {

            // 0x15 = 0x10 | 0x4 | 0x1: a full refresh, a new vm, or a change to isLoadFirstFail.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.isLoadFirstFail
                        vmIsLoadFirstFail = vm.isLoadFirstFail;
                    }
                    // Re-registering slot 0 on each pass makes the listener follow whichever field
                    // the current vm holds. A null field, when vm is null, drops the listener.
                    updateRegistration(0, vmIsLoadFirstFail);


                    if (vmIsLoadFirstFail != null) {
                        // read vm.isLoadFirstFail.get()
                        vmIsLoadFirstFailGet = vmIsLoadFirstFail.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoadFirstFail.get())
                    boolean isLoadFirstFailItemJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadFirstFailGet);
                if((dirtyFlags & 0x15L) != 0) {
                    if(isLoadFirstFailItemJavaLangBooleanFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoadFirstFail.get()) ? View.VISIBLE : View.GONE
                    vmIsLoadFirstFailViewVISIBLEViewGONE = ((isLoadFirstFailItemJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x16 = 0x10 | 0x4 | 0x2. isListEmpty is read through a method call, whereas
            // isLoadFirstFail is read as a field.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (vm != null) {
                        // read vm.isListEmpty
                        vmIsListEmpty = vm.isListEmpty();
                    }
                    // Slot 1 listener; a later change to this field reaches onFieldChange with
                    // localFieldId 1.
                    updateRegistration(1, vmIsListEmpty);


                    if (vmIsListEmpty != null) {
                        // read vm.isListEmpty.get()
                        vmIsListEmptyGet = vmIsListEmpty.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isListEmpty.get())
                    boolean isListEmptyItemJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(vmIsListEmptyGet);
                if((dirtyFlags & 0x16L) != 0) {
                    if(isListEmptyItemJavaLangBooleanFalse) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isListEmpty.get()) ? View.VISIBLE : View.GONE
                    vmIsListEmptyViewVISIBLEViewGONE = ((isListEmptyItemJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isListEmpty.get()) ? View.GONE : View.VISIBLE
                    vmIsListEmptyViewGONEViewVISIBLE = ((isListEmptyItemJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are set only for the groups that were dirty. For example, when only isListEmpty
        // changed (0x2), btnReload is left untouched.
        if ((dirtyFlags & 0x15L) != 0) {

            this.btnReload.setVisibility(vmIsLoadFirstFailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Both values come from one Boolean. With isListEmpty true, rvList is GONE and
            // tvMessageEmpty is VISIBLE. When vm or the value is null, safeUnbox gives false, so
            // the list shows and the empty text is hidden.
            this.rvList.setVisibility(vmIsListEmptyViewGONEViewVISIBLE);
            this.tvMessageEmpty.setVisibility(vmIsListEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoadFirstFail
        flag 1 (0x2L): vm.isListEmpty
        flag 2 (0x4L): vm
        flag 3 (0x8L): view
        flag 4 (0x10L): null
    flag mapping end*/
}
