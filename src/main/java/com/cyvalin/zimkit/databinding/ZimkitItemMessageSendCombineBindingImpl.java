/*
 * Binds a combined-message model to the views of a sent-message row, refreshing only the views
 * whose inputs changed. Setting the model registers it as observed field 0 and sets dirty bit 0x1.
 * Property changes on the model arrive through onFieldChange and set one bit each: avatar 0x10,
 * check 0x20, sentStatus 0x40, title 0x80. invalidateAll sets 0x100. executeBindings takes and
 * clears the bit mask under the lock, reads only the model properties whose bits are set, then
 * writes each value to its view.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public class ZimkitItemMessageSendCombineBindingImpl extends ZimkitItemMessageSendCombineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 11 of the bindings array; the base class holds these views,
        // but no expression writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_status_message_layout, 7);
        sViewsWithIds.put(R.id.item_message_layout, 8);
        sViewsWithIds.put(R.id.msg_content_layout, 9);
        sViewsWithIds.put(R.id.combine_title_line, 10);
        sViewsWithIds.put(R.id.combine_message_text, 11);
    }
    /**
     * Root layout of the row, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image from slot 3, visible only while the model's sent status is FAILED.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ZimkitItemMessageSendCombineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (indices 0 to 11) from the inflated root, and the
        // private constructor casts each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendCombineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; only the model is observed, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            );
        // Once the bound views are held in fields, their tags are reset to null.
        this.combineTitleText.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.messageSendingPb.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        setRootTag(root);
        // Sets bit 0x100 and requests a rebind, so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x100 lies in every mask
                // executeBindings tests (0x1f1, 0x141, 0x111, 0x121, 0x181, 0x101). That bit alone
                // makes every view refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set after the last executeBindings
            // took its snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.cyvalin.zimkit.BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.CombineMessageModel) variable);
        }
        else if (com.cyvalin.zimkit.BR.sentStatus == variableId) {
            setSentStatus((im.zego.zim.enums.ZIMMessageSentStatus) variable);
        }
        else if (com.cyvalin.zimkit.BR.repliedInfo == variableId) {
            setRepliedInfo((im.zego.zim.entity.ZIMMessageRepliedInfo) variable);
        }
        else if (com.cyvalin.zimkit.BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // Unknown variable ids leave everything unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.CombineMessageModel Model) {
        // Registers the model as observed field 0, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the model refreshes all model-driven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvalin.zimkit.BR.model);
        super.requestRebind();
    }
    @Override
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        // Stores the value only; it sets no dirty bit and requests no rebind, and executeBindings
        // reads the status from the model instead.
        this.mSentStatus = SentStatus;
    }
    @Override
    public void setRepliedInfo(@Nullable im.zego.zim.entity.ZIMMessageRepliedInfo RepliedInfo) {
        // Stored only; executeBindings never reads it.
        this.mRepliedInfo = RepliedInfo;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Stored only; executeBindings never reads it.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field. A true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.CombineMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.CombineMessageModel Model, int fieldId) {
        // BR._all means every property changed, so it sets the same bit as replacing the model.
        if (fieldId == com.cyvalin.zimkit.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.cyvalin.zimkit.BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.cyvalin.zimkit.BR.check) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.cyvalin.zimkit.BR.sentStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.cyvalin.zimkit.BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Property ids with no bound view are ignored and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. Changes that arrive during this pass
            // then set fresh bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAvatar = null;
        com.cyvalin.zimkit.components.message.model.CombineMessageModel model = mModel;
        int intSentStatusSentStatusFAILEDInt0VisibleInt8Gone = 0;
        java.lang.String modelTitle = null;
        boolean modelCheck = false;
        im.zego.zim.enums.ZIMMessageSentStatus modelSentStatus = null;
        boolean sentStatusSentStatusFAILED = false;
        int intSentStatusSentStatusSENDINGInt0VisibleInt8Gone = 0;
        boolean sentStatusSentStatusSENDING = false;

        // 0x1f1 is the union 0x1 | 0x10 | 0x20 | 0x40 | 0x80 | 0x100, meaning some model property
        // has to be read.
        if ((dirtyFlags & 0x1f1L) != 0) {


            // 0x141 = 0x100 | 0x40 | 0x1, so the status is evaluated again on invalidateAll, a
            // sentStatus change or a new model. A null model leaves the status null, both
            // comparisons false and both status views GONE.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (model != null) {
                        // read model.sentStatus
                        modelSentStatus = model.getSentStatus();
                    }


                    // read sentStatus == SentStatus.FAILED
                    sentStatusSentStatusFAILED = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.FAILED);
                    // read sentStatus == SentStatus.SENDING
                    sentStatusSentStatusSENDING = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SENDING);
                if((dirtyFlags & 0x141L) != 0) {
                    if(sentStatusSentStatusFAILED) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x141L) != 0) {
                    if(sentStatusSentStatusSENDING) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read sentStatus == SentStatus.FAILED ? View.VISIBLE : View.GONE
                    intSentStatusSentStatusFAILEDInt0VisibleInt8Gone = ((sentStatusSentStatusFAILED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read sentStatus == SentStatus.SENDING ? View.VISIBLE : View.GONE
                    intSentStatusSentStatusSENDINGInt0VisibleInt8Gone = ((sentStatusSentStatusSENDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // Example: a title-only change sets 0x80, and 0x80 & 0x111 is 0, so the avatar is
                // neither read nor reloaded.
                if ((dirtyFlags & 0x111L) != 0) {
                    if (model != null) {
                        // read model.avatar
                        modelAvatar = model.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                    if (model != null) {
                        // read model.check
                        modelCheck = model.isCheck();
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
                }
        }
        // Example: with only 0x80 set, 0x80 & 0x181 is nonzero, so the title text is written; a
        // null model writes null text.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.combineTitleText, modelTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // The failure image and the sending progress bar never show together, because one
            // status cannot equal both FAILED and SENDING.
            this.mboundView3.setVisibility(intSentStatusSentStatusFAILEDInt0VisibleInt8Gone);
            this.messageSendingPb.setVisibility(intSentStatusSentStatusSENDINGInt0VisibleInt8Gone);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Receives the whole model, which may be null, and runs only on a new model or
            // invalidateAll; no model property bit triggers it.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // modelCheck stays false when the model is null, so the checkbox is then unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
