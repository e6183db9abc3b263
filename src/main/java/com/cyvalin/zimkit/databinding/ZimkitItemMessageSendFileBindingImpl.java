/*
 * Binds a sent-file message row: it maps the inflated layout's views, records which
 * FileMessageModel properties changed as bits in mDirtyFlags, and on each rebind pushes only the
 * affected values into the views. Callers pass the model through setModel or setVariable. setModel
 * registers the model on observable slot 0, so property changes arrive through onFieldChange and
 * onChangeModel, each of which sets one bit per property. executeBindings then snapshots and
 * clears those bits, calls the getters it needs, and writes text, checkbox state, images and
 * visibilities; invalidateAll marks everything dirty and runs at the end of construction so the
 * first pass writes every view.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;

public class ZimkitItemMessageSendFileBindingImpl extends ZimkitItemMessageSendFileBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps these view ids to slots 13 to 16 of the 17-slot bindings array, so mapBindings
        // finds these views by id and places them where the constructor's casts expect them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 13);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 14);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_reply_line, 15);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Root, file size text and send-failed icon come from slots 0, 11 and 3 and are kept in
     * private fields here, not passed to the superclass constructor.
     */
    @NonNull
    private final android.widget.TextView tvFileSize;
    @NonNull
    private final android.widget.ImageView ivSendFailed;

    /**
     * Collects the layout's views into a 17-slot array, with the root at slot 0, before
     * delegating; every index cast in the private constructor must match the slot that mapBindings
     * fills.
     */
    public ZimkitItemMessageSendFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0, holding the model, is the only slot this
        // class registers through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            );
        // Clears the tags the mapping step used to locate each of these views.
        this.fileDownloadPb.setTag(null);
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivFile.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFileSize = (android.widget.TextView) bindings[11];
        this.tvFileSize.setTag(null);
        this.ivSendFailed = (android.widget.ImageView) bindings[3];
        this.ivSendFailed.setTag(null);
        this.messageSendingPb.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvFileName.setTag(null);
        this.viewDownload.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Queues the first full bind; without it the views would keep their layout defaults until
        // the model is set or changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 11 and drops any pending bits; every update mask tested in executeBindings
        // contains 0x800, so the next pass rewrites all views.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means some view still waits for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare; a value of the wrong type
        // for a known id fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.FileMessageModel) variable);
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
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.FileMessageModel Model) {
        // Moves the slot 0 observer from the previous model to this one, so only the current
        // model's property notifications reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 means the whole model was replaced; every update mask includes 0x1, so a new
            // model refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        // Only stores the value: no bit is set and no rebind is requested, and the status views
        // follow model.getSentStatus() rather than this field.
        this.mSentStatus = SentStatus;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Stored without marking anything dirty; executeBindings does not read mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered in setModel; a change from any other slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.FileMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.FileMessageModel Model, int fieldId) {
        // Each property id maps to one bit; for example a fileName change sets 0x200, and only the
        // tvFileName write tests a mask (0xa01) containing that bit. Returning true tells the base
        // class a rebind is needed, while an unknown property id returns false and leaves the
        // views as they are.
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
        else if (fieldId == BR.fileIcon) {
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
        else if (fieldId == BR.sizeLimit) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.fileSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every read below is skipped and the defaults stand: null text,
        // unchecked box, file icon 0, and GONE for the reply layout, the failure icon, the sending
        // spinner and the download views.
        com.cyvalin.zimkit.components.message.model.FileMessageModel model = mModel;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        java.lang.String modelAvatar = null;
        boolean modelSizeLimit = false;
        boolean modelSizeLimitAndroidBooleanFalseAndroidBooleanTrue = false;
        java.lang.String modelFileSize = null;
        boolean modelIsCheck = false;
        im.zego.zim.enums.ZIMMessageSentStatus modelSentStatus = null;
        java.lang.String modelFileLocalPath = null;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        java.lang.String modelFileName = null;
        int modelFileIcon = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimit = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimitVISIBLEGONE = 0;
        boolean modelFileLocalPathEmpty = false;
        boolean modelMessageRepliedInfoNotNull = false;
        int itemMessageReplyLayoutVisibility = 0;
        boolean sentStatusFailed = false;
        int sentStatusFailedVISIBLEGONE = 0;
        boolean MessageModelSentStatusSENDING = false;
        int MessageModelSentStatusSENDINGVISIBLEGONE = 0;

        // 0xff9 is the union of all update masks below, so no getter runs unless at least one of
        // them matches.
        if ((dirtyFlags & 0xff9L) != 0) {


                // The reply layout shows only when the model's message has replied info; a null
                // model or null message leaves it GONE.
                if ((dirtyFlags & 0x801L) != 0) {


                        if (model != null) {
                            // read model.getMessage()
                            modelMessage = model.getMessage();
                        }
                        if (modelMessage != null) {
                            // read model.getMessage().getRepliedInfo()
                            modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                        }


                        // read model.getMessage().getRepliedInfo() != null
                        modelMessageRepliedInfoNotNull = (modelMessageRepliedInfo) != (null);
                    // Bits from 0x1000 upward are set only in this local copy to record which
                    // branch was taken; of these, only 0x8000 is tested later, where it decides
                    // whether sizeLimit is read.
                    if((dirtyFlags & 0x801L) != 0) {
                        if(modelMessageRepliedInfoNotNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read model.getMessage().getRepliedInfo() != null ? View.VISIBLE : View.GONE
                        itemMessageReplyLayoutVisibility = ((modelMessageRepliedInfoNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x811L) != 0) {
                        if (model != null) {
                            // read model.avatar
                            modelAvatar = model.getAvatar();
                        }
                }
            // The failure icon and the sending spinner are each VISIBLE for exactly one status,
            // FAILED or SENDING; for any other status, or null, both are GONE.
            if ((dirtyFlags & 0x821L) != 0) {
                    if (model != null) {
                        // read model.sentStatus
                        modelSentStatus = model.getSentStatus();
                    }


                    // read model.sentStatus == ZIMMessageSentStatus.FAILED
                    sentStatusFailed = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.FAILED);
                    // read model.sentStatus == ZIMMessageSentStatus.SENDING
                    MessageModelSentStatusSENDING = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SENDING);


                    if((dirtyFlags & 0x821L) != 0) {
                        if(sentStatusFailed) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if((dirtyFlags & 0x821L) != 0) {
                        if(MessageModelSentStatusSENDING) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read model.sentStatus == ZIMMessageSentStatus.FAILED ? View.VISIBLE : View.GONE
                    sentStatusFailedVISIBLEGONE = ((sentStatusFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.sentStatus == ZIMMessageSentStatus.SENDING ? View.VISIBLE : View.GONE
                    MessageModelSentStatusSENDINGVISIBLEGONE = ((MessageModelSentStatusSENDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The download views depend on both fileLocalPath and sizeLimit, so this mask holds
            // both of their bits, 0x80 and 0x100.
            if ((dirtyFlags & 0x981L) != 0) {


                    if (model != null) {
                        // read model.fileLocalPath
                        modelFileLocalPath = model.getFileLocalPath();
                    }


                    // A null path is handled like a non-empty one: modelFileLocalPathEmpty stays
                    // false and the download views end up GONE.
                    if (modelFileLocalPath != null) {
                        // read model.fileLocalPath.empty
                        modelFileLocalPathEmpty = modelFileLocalPath.isEmpty();
                    }
                if((dirtyFlags & 0x981L) != 0) {
                    // 0x8000 is set only for an empty path, which makes the sizeLimit read below
                    // conditional on it.
                    if(modelFileLocalPathEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (model != null) {
                        // read model.fileSize
                        modelFileSize = model.getFileSize();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (model != null) {
                        // read model.fileIcon
                        modelFileIcon = model.getFileIcon();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (model != null) {
                        // read model.fileName
                        modelFileName = model.getFileName();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    if (model != null) {
                        // read model.check
                        modelIsCheck = model.isCheck();
                    }
            }
        }


            // sizeLimit is read only when the local path is empty; otherwise its value does not
            // affect the result.
            if ((dirtyFlags & 0x8000L) != 0) {
                    if (model != null) {
                        // read model.sizeLimit
                        modelSizeLimit = model.isSizeLimit();
                    }


                    // read model.sizeLimit ? false : true
                    modelSizeLimitAndroidBooleanFalseAndroidBooleanTrue = !modelSizeLimit;
            }
        // The download views show only when the local path is empty and sizeLimit is false; path
        // "" with sizeLimit false gives true and VISIBLE, while path "" with sizeLimit true, or
        // any non-empty path, gives GONE.
        if ((dirtyFlags & 0x981L) != 0) {


                // read model.fileLocalPath.empty ? model.sizeLimit ? false : true : false
                androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimit = ((modelFileLocalPathEmpty) ? (modelSizeLimitAndroidBooleanFalseAndroidBooleanTrue) : (false));
             if((dirtyFlags & 0x981L) != 0) {
                 if(androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimit) {
                         dirtyFlags |= 0x80000L;
                 }
                 else {
                         dirtyFlags |= 0x40000L;
                 }
             }


                // read model.fileLocalPath.empty ? model.sizeLimit ? false : true : false ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimitVISIBLEGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each write below runs only when its mask matched, so one property change touches only
        // its own views; the reply content and reaction adapters receive the message or model even
        // when it is null.
        if ((dirtyFlags & 0x801L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(itemMessageReplyLayoutVisibility);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadFileIcon(this.ivFile, modelFileIcon);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileSize, modelFileSize);
        }
        // Both status views are updated in the same block because both come from the one
        // sentStatus read.
        if ((dirtyFlags & 0x821L) != 0) {

            this.ivSendFailed.setVisibility(sentStatusFailedVISIBLEGONE);
            this.messageSendingPb.setVisibility(MessageModelSentStatusSENDINGVISIBLEGONE);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, modelFileName);
        }
        // The progress bar and the download view take one computed visibility, so they appear and
        // disappear together.
        if ((dirtyFlags & 0x981L) != 0) {

            this.fileDownloadPb.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimitVISIBLEGONE);
            this.viewDownload.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelFileLocalPathModelSizeLimitVISIBLEGONE);
        }
    }
    // bit 0: model, bits 3-10: model properties, bit 11: rebind everything
    private  long mDirtyFlags = -1L;
}
