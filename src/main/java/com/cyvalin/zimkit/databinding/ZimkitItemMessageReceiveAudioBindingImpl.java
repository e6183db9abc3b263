/*
 * Binds a received audio-message row: it finds the row's views, observes an AudioMessageModel, and
 * writes the model's avatar, nickname, duration, check state, reply preview, reactions and
 * play-control visibility into those views. setModel and each model property change OR a bit into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and refreshes
 * only the views whose bits are set. Name colour and font size come from static
 * ZIMKitMessageUIModel fields and are applied only after invalidateAll.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZimkitItemMessageReceiveAudioBindingImpl extends ZimkitItemMessageReceiveAudioBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by resource id go to fixed slots 9 to 12 of the bindings array; mapBindings
        // fills slots 0 to 8 from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 9);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 10);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_reply_line, 11);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 12);
    }
    /**
     * Root ConstraintLayout from slot 0, kept so its lookup tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZimkitItemMessageReceiveAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering indices 0 to 12 as read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ZimkitItemMessageReceiveAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 is the model, matching
        // updateRegistration(0, ...) in setModel and case 0 in onFieldChange. Each array index and
        // cast must match the view it names in the layout.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (com.google.android.flexbox.FlexboxLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // The tags held the markers mapBindings used to locate these views, and they are cleared
        // once the views are found.
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgContentPlayIv.setTag(null);
        this.msgContentTimeTv.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvNickName.setTag(null);
        // Attaches this binding to the root view so that a later lookup from that view returns it.
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass fills every view, including name colour
        // and size, which no other bit applies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 matches every mask tested in executeBindings (0x1f9, 0x101, 0x111, 0x141,
            // 0x121, 0x181, 0x109, 0x100). Assigning it, rather than OR-ing it in, also replaces
            // the initial -1.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending from a setter, a model property change or
            // invalidateAll, until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for a variable id this layout does not declare, so the caller can tell
        // that the value was not taken.
        boolean variableSet = true;
        if (com.cyvalin.zimkit.BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.AudioMessageModel) variable);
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
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.AudioMessageModel Model) {
        // Registers the model as observed field 0 so that its property notifications reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 is in every model mask in executeBindings, so a new model refreshes every
            // model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvalin.zimkit.BR.model);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // reads name colour and size from static fields, not from this instance.
        this.mUiModel = UiModel;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Stored only; executeBindings never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id returns false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0: {
                return onChangeModel((com.cyvalin.zimkit.components.message.model.AudioMessageModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.AudioMessageModel ZIMKitAudioMessageModel, int fieldId) {
        // Each recognised property ORs its own bit: _all 0x1, check 0x8, avatar 0x10, nickName
        // 0x20, fileLocalPath 0x40, showDuration 0x80. Returning true makes the superclass
        // schedule a rebind. An unrecognised property returns false and changes nothing.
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
        } else if (fieldId == com.cyvalin.zimkit.BR.fileLocalPath) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == com.cyvalin.zimkit.BR.showDuration) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives while views are
        // updating sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float uiModelNameFontSP = 0;
        com.cyvalin.zimkit.components.message.model.AudioMessageModel model = mModel;
        java.lang.String modelShowDuration = null;
        boolean modelNickNameIsEmpty = false;
        int modelFileLocalPathIsEmptyViewVISIBLEViewGONE = 0;
        java.lang.String modelAvatar = null;
        int modelNickNameIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String modelNickName = null;
        java.lang.String modelFileLocalPath = null;
        int uiModelNameColor = 0;
        boolean modelIsCheck = false;
        int modelMessageRepliedInfoViewGONEViewVISIBLE = 0;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        boolean modelFileLocalPathIsEmpty = false;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        boolean modelMessageRepliedInfoNull = false;

        // 0x1f9 joins every model bit with 0x100, so the reads are skipped only when nothing
        // model-related is dirty. Example: a lone nickName change leaves 0x20, which passes this
        // test and 0x121 but fails 0x101, so the reply preview and reactions are not recomputed.
        if ((dirtyFlags & 0x1f9L) != 0) {


            // The message and its reply info are read only when the whole model was replaced or
            // everything was invalidated, not when a single property changes.
            if ((dirtyFlags & 0x101L) != 0) {
                // read model.message
                modelMessage = (model != null) ? model.getMessage() : null;

                if ((dirtyFlags & 0x101L) != 0) {
                    if (modelMessage != null) {
                        // read model.message != null ? model.message.repliedInfo : null
                        modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                    }
                }
                // A null model or message leaves repliedInfo null, which makes the reply layout
                // GONE; it is VISIBLE only when repliedInfo is non-null.
                if ((dirtyFlags & 0x101L) != 0) {
                    // read model.message.repliedInfo != null
                    modelMessageRepliedInfoNull = (modelMessageRepliedInfo) != (null);
                    if ((dirtyFlags & 0x101L) != 0) {
                        if (modelMessageRepliedInfoNull) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }

                    // read model.message.repliedInfo != null ? View.VISIBLE : View.GONE
                    modelMessageRepliedInfoViewGONEViewVISIBLE = ((modelMessageRepliedInfoNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                // read model.avatar
                modelAvatar = (model != null) ? model.getAvatar() : null;
            }
            if ((dirtyFlags & 0x181L) != 0) {

                // read model.showDuration
                modelShowDuration = (model != null) ? model.getShowDuration() : null;
            }
            if ((dirtyFlags & 0x141L) != 0) {

                // read model.fileLocalPath
                modelFileLocalPath = (model != null) ? model.getFileLocalPath() : null;

                // A null path gives isEmpty false and keeps the play icon and time VISIBLE; only a
                // zero-length path hides them.
                if ((dirtyFlags & 0x141L) != 0) {
                    // read model.fileLocalPath.isEmpty()
                    modelFileLocalPathIsEmpty = (modelFileLocalPath != null) ? modelFileLocalPath.isEmpty() : false;
                    if ((dirtyFlags & 0x141L) != 0) {
                        if (modelFileLocalPathIsEmpty) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }

                    // read model.fileLocalPath.isEmpty() ? View.GONE : View.VISIBLE
                    modelFileLocalPathIsEmptyViewVISIBLEViewGONE = ((modelFileLocalPathIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                // read model.nickName
                modelNickName = (model != null) ? model.getNickName() : null;

                // A null nickname counts as non-empty, so the name view stays VISIBLE with no
                // text; only a zero-length nickname hides it.
                if ((dirtyFlags & 0x121L) != 0) {
                    // read model.nickName.isEmpty()
                    modelNickNameIsEmpty = (modelNickName != null) ? modelNickName.isEmpty() : false;
                    if ((dirtyFlags & 0x121L) != 0) {
                        if (modelNickNameIsEmpty) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }

                    // read model.nickName.isEmpty() ? View.GONE : View.VISIBLE
                    modelNickNameIsEmptyViewGONEViewVISIBLE = ((modelNickNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // With no model the checkbox is set unchecked.
            if ((dirtyFlags & 0x109L) != 0) {

                // read model.isCheck()
                modelIsCheck = (model != null) ? model.isCheck() : false;
            }
        }
        // Read only on full invalidation. Because setUiModel sets no bit, changes to these static
        // values reach the view only after invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {



            // read uiModel.nameFontSP
            uiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
            // read uiModel.nameColor
            uiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
        }
        // The reply content and reactions are rebuilt from the whole message and model; when the
        // model is null, both adapters receive null.
        if ((dirtyFlags & 0x101L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(modelMessageRepliedInfoViewGONEViewVISIBLE);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        // The avatar adapter receives null when either the model or its avatar is null.
        if ((dirtyFlags & 0x111L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        // The play icon and the duration text share one visibility value taken from the file path.
        if ((dirtyFlags & 0x141L) != 0) {

            this.msgContentPlayIv.setVisibility(modelFileLocalPathIsEmptyViewVISIBLEViewGONE);
            this.msgContentTimeTv.setVisibility(modelFileLocalPathIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Runs for a showDuration change (0x80), a new model or a full invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgContentTimeTv, modelShowDuration);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // Runs for a check change (0x8), a new model or a full invalidation.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelNickName);
            this.tvNickName.setVisibility(modelNickNameIsEmptyViewGONEViewVISIBLE);
        }
        // Colour and size are reapplied only on full invalidation, never on a model change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.tvNickName.setTextColor(uiModelNameColor);

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, uiModelNameFontSP);
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
}
