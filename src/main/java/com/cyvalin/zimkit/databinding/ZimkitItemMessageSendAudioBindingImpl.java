/*
 * Binds an AudioMessageModel to the views of a sent-audio chat item: reply preview, avatar, failed
 * and sending indicators, play icon, duration text, reactions and selection checkbox. Setters and
 * model property-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and updates just the views whose inputs changed. The
 * model is observed through local field slot 0, so its property notifications arrive in
 * onFieldChange. The sent status and view variables are only stored, and the status shown on
 * screen comes from the model.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;

public class ZimkitItemMessageSendAudioBindingImpl extends ZimkitItemMessageSendAudioBinding {

    /**
     * No included sub-layouts are used, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array;
     * slots 10 to 13 follow the tagged views at 0 to 9, which gives the array size of 14 passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_status_message_layout, 10);
        sViewsWithIds.put(R.id.item_message_layout, 11);
        sViewsWithIds.put(R.id.item_message_reply_line, 12);
        sViewsWithIds.put(R.id.msg_content_layout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image view in slot 3, shown only when the model's sent status is FAILED.
     */
    @Nullable
    private final android.widget.ImageView mboundView3;
    // variables
    private long mDirtyFlags = -1L;

    public ZimkitItemMessageSendAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the layout's views once and hands them to the private constructor as an array
        // indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only the model uses one, at slot 0. Each
        // cast view goes to the base class in its declared order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            );
        // Clears the tags the layout used to locate these views, so they no longer hold binding
        // markers.
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.messageSendingPb.setTag(null);
        this.msgContentPlayIv.setTag(null);
        this.msgContentTimeTv.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks every group dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is included in every mask tested in executeBindings, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x100 from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not define, so the caller can tell the variable
        // was ignored; a value of the wrong type for a known id fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.AudioMessageModel) variable);
        }
        else if (BR.sentStatus == variableId) {
            setSentStatus((im.zego.zim.enums.ZIMMessageSentStatus) variable);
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
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.AudioMessageModel Model) {
        // Moves the change listener from any previous model to this one, so later property
        // notifications from the new model reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every group mask, so a new model, or null, refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        // Only stored: no dirty bit is set and no rebind is requested, and executeBindings reads
        // the status from the model instead.
        this.mSentStatus = SentStatus;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stored, with no dirty bit and no rebind; executeBindings does not read it.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the model registered in setModel; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.AudioMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.AudioMessageModel Model, int fieldId) {
        // BR._all means any property may have changed, so it sets 0x1, which reruns every group.
        // Each other branch sets the single bit for the views that depend on that property.
        // Returning true asks the base class to schedule a rebind, while an unknown property id
        // returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.check) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sentStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.fileLocalPath) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // set marks fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvalin.zimkit.components.message.model.AudioMessageModel model = mModel;
        java.lang.String showDuration = null;
        im.zego.zim.entity.ZIMMessage messageModelMessage = null;
        im.zego.zim.enums.ZIMMessageSentStatus sentStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheck = false;
        java.lang.String avatar = null;
        boolean modelFileLocalPathEmpty = false;
        java.lang.String fileLocalPath = null;
        boolean modelSentStatusFAILED = false;
        boolean modelSentStatusSENDING = false;
        int modelSentStatusFAILEDViewVISIBLEViewGONE = 0;
        boolean messageModelMessageRepliedInfoNull = false;
        int modelFileLocalPathEmptyGONEViewVISIBLE = 0;
        int modelSentStatusSENDINGViewVISIBLEViewGONE = 0;
        int itemMessageReplyLayoutAndroidViewViewPipMessageModelRepliedInfoNullVISIBLEViewGONE = 0;
        im.zego.zim.entity.ZIMMessageRepliedInfo messageModelMessageRepliedInfo = null;

        // 0x1f9 is the union of all group masks; if none of its bits are set, no model values are
        // read. Each group below tests its own bit together with 0x1 and 0x100. For example, if
        // only the avatar changed, dirtyFlags is 0x10, only the 0x111 test passes, and only the
        // avatar image is reloaded.
        if ((dirtyFlags & 0x1f9L) != 0) {
            if ((dirtyFlags & 0x101L) != 0) {
                    // With a null model every value keeps its default: the reply layout and both
                    // status indicators are gone, the play icon and duration stay visible, the
                    // checkbox is unchecked and the avatar is null.
                    if (model != null) {
                        // read model.message
                        messageModelMessage = model.getMessage();
                    }
                    // read model.message.repliedInfo
                    if (messageModelMessage != null) {
                        messageModelMessageRepliedInfo = messageModelMessage.getRepliedInfo();
                    }


                    // read model.message.repliedInfo != null
                    messageModelMessageRepliedInfoNull = (messageModelMessageRepliedInfo) != (null);
                if((dirtyFlags & 0x101L) != 0) {
                    if(messageModelMessageRepliedInfoNull) {
                            // These higher bits only record which branch was taken, on the local
                            // copy; mDirtyFlags is untouched.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read android.view.View.VISIBLE : android.view.View.GONE
                    itemMessageReplyLayoutAndroidViewViewPipMessageModelRepliedInfoNullVISIBLEViewGONE = ((messageModelMessageRepliedInfoNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (model != null) {
                            // read model.avatar
                            avatar = model.getAvatar();
                        }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                        if (model != null) {
                            // read model.sentStatus
                            sentStatus = model.getSentStatus();
                        }


                        // read model.sentStatus == ZIMMessageSentStatus.FAILED
                        modelSentStatusFAILED = ((sentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.FAILED));
                    if((dirtyFlags & 0x121L) != 0) {
                        if(modelSentStatusFAILED) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read model.sentStatus == ZIMMessageSentStatus.SENDING
                        modelSentStatusSENDING = ((sentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SENDING));
                    if((dirtyFlags & 0x121L) != 0) {
                        if(modelSentStatusSENDING) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // A null or any other status hides both the failure image and the progress
                    // bar; FAILED and SENDING can't both be true, so at most one of them shows.
                    modelSentStatusFAILEDViewVISIBLEViewGONE = ((modelSentStatusFAILED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    modelSentStatusSENDINGViewVISIBLEViewGONE = ((modelSentStatusSENDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x141L) != 0) {
                        if (model != null) {
                            // read model.showDuration
                            showDuration = model.getShowDuration();
                        }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                        if (model != null) {
                            // read model.fileLocalPath
                            fileLocalPath = model.getFileLocalPath();
                        }


                        // read model.fileLocalPath.isEmpty()
                        if (fileLocalPath != null) {
                            // A null path leaves the flag false, so the play icon and duration
                            // stay visible; only an empty string hides them.
                            modelFileLocalPathEmpty = fileLocalPath.isEmpty();
                        }
                    if((dirtyFlags & 0x181L) != 0) {
                        if(modelFileLocalPathEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read android.view.View.GONE : android.view.View.VISIBLE
                    modelFileLocalPathEmptyGONEViewVISIBLE = ((modelFileLocalPathEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // check is read into a primitive boolean, and a null model leaves it false.
                if ((dirtyFlags & 0x109L) != 0) {
                        if (model != null) {
                            // read model.check
                            androidxDatabindingViewDataBindingSafeUnboxCheck = model.isCheck();
                        }
                }
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Receives the message itself, which is null when the model is; the reactions adapter
            // below receives the whole model.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, messageModelMessage);
            this.itemMessageReplyLayout.setVisibility(itemMessageReplyLayoutAndroidViewViewPipMessageModelRepliedInfoNullVISIBLEViewGONE);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, avatar);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.mboundView3.setVisibility(modelSentStatusFAILEDViewVISIBLEViewGONE);
            this.messageSendingPb.setVisibility(modelSentStatusSENDINGViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Both views share one visibility, while the duration text itself is set separately by
            // the 0x141 group.
            this.msgContentPlayIv.setVisibility(modelFileLocalPathEmptyGONEViewVISIBLE);
            this.msgContentTimeTv.setVisibility(modelFileLocalPathEmptyGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgContentTimeTv, showDuration);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, androidxDatabindingViewDataBindingSafeUnboxCheck);
        }
    }
}
