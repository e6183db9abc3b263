/*
 * Binds a received combined-message row: it finds the row's views, observes a CombineMessageModel,
 * and writes the model's title, avatar, nickname, check state and reactions into those views.
 * setModel and model property changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and refreshes only the matching views. Name colour and
 * size come from static ZIMKitMessageUIModel fields and are applied only when invalidateAll has
 * set bit 0x80.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZimkitItemMessageReceiveCombineBindingImpl extends ZimkitItemMessageReceiveCombineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by resource id take slots 6 to 10 of the bindings array; mapBindings fills
        // slots 0 to 5 from view tags.
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 6);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 7);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 8);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.combine_title_line, 9);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.combine_message_text, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZimkitItemMessageReceiveCombineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering indices 0 to 10 as read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ZimkitItemMessageReceiveCombineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0 for the model. The array order must match the
        // superclass parameters; for example, slot 4 is the title text and slot 5 is the reaction
        // layout.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[10]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.google.android.flexbox.FlexboxLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the lookup tags that mapBindings used to locate these views.
        this.combineTitleText.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvNickName.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass fills every view, including name colour
        // and size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-invalidation bit and appears in every mask tested in
            // executeBindings: 0xf9, 0x91, 0xc1, 0xa1, 0x81, 0x89 and 0x80.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit set by a setter, a model change or invalidateAll is still waiting
            // for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so the caller knows the value was
        // ignored.
        boolean variableSet = true;
        if (com.cyvalin.zimkit.BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.CombineMessageModel) variable);
        } else if (com.cyvalin.zimkit.BR.uiModel == variableId) {
            setUiModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel) variable);
        } else if (com.cyvalin.zimkit.BR.view == variableId) {
            setView((android.view.View) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.CombineMessageModel Model) {
        // Observes the model as local field 0, the slot handled by onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // 0x1 is in every model mask, so a new model refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvalin.zimkit.BR.model);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
        // Stored only: no bit is set, no rebind is requested, and name styling is read from static
        // fields.
        this.mUiModel = UiModel;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Stored only; executeBindings never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the model, is observed; any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeModel((com.cyvalin.zimkit.components.message.model.CombineMessageModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.CombineMessageModel ZIMKitCombineMessageModel, int fieldId) {
        // Property-to-bit map: _all 0x1, check 0x8, avatar 0x10, nickName 0x20, title 0x40.
        // Returning true makes the superclass schedule a rebind; an unrecognised property returns
        // false.
        if (fieldId == com.cyvalin.zimkit.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.cyvalin.zimkit.BR.check) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.cyvalin.zimkit.BR.avatar) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.cyvalin.zimkit.BR.nickName) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.cyvalin.zimkit.BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so changes arriving during the pass set fresh
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float uiModelNameFontSP = 0;
        com.cyvalin.zimkit.components.message.model.CombineMessageModel model = mModel;
        java.lang.String modelTitle = null;
        java.lang.String modelAvatar = null;
        boolean modelNickNameIsEmpty = false;
        int modelNickNameIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String modelNickName = null;
        int uiModelNameColor = 0;
        boolean modelIsCheck = false;

        // 0xf9 joins all model bits with 0x80. Example: a lone title change leaves 0x40, which
        // passes this test and 0xc1, so only the title is reread and set; 0x91, 0xa1, 0x89 and
        // 0x81 all fail.
        if ((dirtyFlags & 0xf9L) != 0) {


            if ((dirtyFlags & 0x91L) != 0) {

                // read model.avatar
                modelAvatar = (model != null) ? model.getAvatar() : null;
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                // read model.title
                modelTitle = (model != null) ? model.getTitle() : null;
            }
            // A null nickname counts as non-empty and stays VISIBLE with no text; only a
            // zero-length nickname hides the view.
            if ((dirtyFlags & 0xa1L) != 0) {

                // read model.nickName
                modelNickName = (model != null) ? model.getNickName() : null;

                if ((dirtyFlags & 0xa1L) != 0) {
                    // read model.nickName.isEmpty()
                    modelNickNameIsEmpty = (modelNickName != null) ? modelNickName.isEmpty() : false;
                    if ((dirtyFlags & 0xa1L) != 0) {
                        if (modelNickNameIsEmpty) {
                            dirtyFlags |= 0x200L;
                        } else {
                            dirtyFlags |= 0x100L;
                        }
                    }

                    // read model.nickName.isEmpty() ? View.GONE : View.VISIBLE
                    modelNickNameIsEmptyViewGONEViewVISIBLE = ((modelNickNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // With no model the checkbox is set unchecked.
            if ((dirtyFlags & 0x89L) != 0) {

                // read model.isCheck()
                modelIsCheck = (model != null) ? model.isCheck() : false;
            }
        }
        // Read only on full invalidation, so changes to these static values show only after
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {



            // read uiModel.nameFontSP
            uiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
            // read uiModel.nameColor
            uiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.combineTitleText, modelTitle);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        // No single property bit reaches this test: reactions are redrawn only for a new model or
        // a full invalidation, and a null model passes null to the adapter.
        if ((dirtyFlags & 0x81L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
        // The nickname text and its visibility update together, for a nickName change, a new model
        // or a full invalidation.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelNickName);
            this.tvNickName.setVisibility(modelNickNameIsEmptyViewGONEViewVISIBLE);
        }
        // Colour and size are reapplied only on full invalidation, never on a model change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.tvNickName.setTextColor(uiModelNameColor);

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, uiModelNameFontSP);
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
}
