/*
 * Binds an ImageMessageModel to the views of a sent-photo chat item: avatar, photo, reply preview,
 * reactions, selection checkbox, and a status area with a failure icon, a spinner and a percent
 * label. The model is the one observed object, in slot 0. Its property changes arrive through
 * onFieldChange and onChangeModel, which turn each property id into a bit in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the object lock, reads
 * only the model properties whose bits are set, and writes only the views that depend on them.
 * Bits 0x1 (new or wholly changed model) and 0x2000 (invalidateAll) are in every group mask, so
 * either one refreshes every view.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter;
import com.cyvalin.zimkit.components.message.model.ImageMessageModel;
import com.cyvalin.zimkit.services.model.MediaTransferProgress;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageRepliedInfo;
import im.zego.zim.enums.ZIMMessageSentStatus;

/**
 * The layout's views are collected into a 16-slot array. The superclass receives the ones it
 * exposes as fields, and this class keeps slots 0, 3, 7 and 8 itself.
 */
public class ZimkitItemMessageSendPhotoBindingImpl extends ZimkitItemMessageSendPhotoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a view resource id to its slot in the bindings array. These four views are handed
        // to the superclass only and are never written in executeBindings.
        sViewsWithIds.put(R.id.item_status_message_layout, 12);
        sViewsWithIds.put(R.id.item_message_layout, 13);
        sViewsWithIds.put(R.id.item_message_reply_line, 14);
        sViewsWithIds.put(R.id.msg_content_layout, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 3 view, held here because no superclass field takes it; executeBindings only changes
     * its visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;

    public ZimkitItemMessageSendPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the slot array, one entry for each index 0 to 15 used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 holds the model. Each bindings index
        // must match the view type in the layout, or the cast throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.flexbox.FlexboxLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            );
        // The tags used to find these views during mapBindings are cleared here, while setRootTag
        // below stores this binding on the root view.
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.messageSendingPb.setTag(null);
        this.messageSendingPercent.setTag(null);
        this.msgContentPhoto.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, since no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any other pending bits, which loses nothing because
                // 0x2000 is part of every group mask in executeBindings.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the four known ids; an unknown id returns false so the caller knows
        // this layout has no such variable.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.ImageMessageModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.zimImage == variableId) {
            setZimImage((im.zego.zim.entity.ZIMImageMessage) variable);
        }
        else if (BR.sentStatus == variableId) {
            setSentStatus((im.zego.zim.enums.ZIMMessageSentStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ImageMessageModel Model) {
        // Moves the slot-0 listener to the new model, so change events from a replaced model no
        // longer reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is ORed rather than assigned, so bits already pending stay set for the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    public void setZimImage(@Nullable im.zego.zim.entity.ZIMImageMessage ZimImage) {
        this.mZimImage = ZimImage;
    }
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        this.mSentStatus = SentStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.ImageMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.ImageMessageModel Model, int fieldId) {
        // A whole-object change maps to 0x1, which every group mask contains, so every view is
        // rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.check) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fileLocalPath) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.imgHeight) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.imgWidth) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.thumbnailDownloadUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.sentStatus) {
            // Only model.sentStatus is tracked here. The failure icon also reads
            // model.sentStatus, so it refreshes with this bit.
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.uploadProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Any other property id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared inside one lock. A change that lands during the pass
            // ORs a fresh bit into mDirtyFlags for another pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setModel call during the pass takes effect on the next
        // pass.
        ImageMessageModel Model = mModel;
        int sendingVisibility = 0;
        int modelImgWidth = 0;
        int uploadPercentRounded = 0;
        int messageFailedVisibility = 0;
        int notSuccessVisibility = 0;
        int modelImgHeight = 0;
        ZIMMessage modelMessage = null;
        String uploadPercentText = null;
        String modelAvatar = null;
        String modelThumbnailDownloadUrl = null;
        ZIMMessageSentStatus modelMessageSentStatus = null;
        ZIMMessageSentStatus modelSentStatus = null;
        float modelUploadProgressPercent = 0f;
        MediaTransferProgress modelUploadProgress = null;
        String modelFileLocalPath = null;
        int repliedInfoVisibility = 0;
        ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        String modelFileName = null;
        boolean modelCheck = false;

        // 0x3ff1 is the union of all group masks below; when none match, every local keeps its
        // default.
        if ((dirtyFlags & 0x3ff1L) != 0) {

            // With a null model, the image fields stay 0 and null, yet loadMessageImage below
            // still receives them.
            if ((dirtyFlags & 0x27c1L) != 0 && Model != null) {
                    // read model.imgWidth
                    modelImgWidth = Model.getImgWidth();
                    // read model.imgHeight
                    modelImgHeight = Model.getImgHeight();
                    // read model.thumbnailDownloadUrl
                    modelThumbnailDownloadUrl = Model.getThumbnailDownloadUrl();
                    // read model.fileLocalPath
                    modelFileLocalPath = Model.getFileLocalPath();
                    // read model.fileName
                    modelFileName = Model.getFileName();
            }
            // Stays true only when the 0x2801 block is skipped, and then notSuccessVisibility is
            // not applied to any view either.
            boolean modelSentStatusSuccess = true;
            if ((dirtyFlags & 0x2001L) != 0) {

                    // read model.message
                if (Model != null) {
                    modelMessage = Model.getMessage();
                }
                // A null model or a null message leaves status and repliedInfo null, so the reply
                // layout becomes GONE.
                if (modelMessage != null) {
                    // read model.message.sentStatus
                    modelMessageSentStatus = modelMessage.getSentStatus();
                    // read model.message.repliedInfo
                    modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                }

                    // read model.message.sentStatus == FAILED
                    boolean modelMessageSentStatusFailed = (modelMessageSentStatus) == (ZIMMessageSentStatus.FAILED);
                    // read model.message.repliedInfo != null
                    boolean modelMessageRepliedInfoNotNull = (modelMessageRepliedInfo) != (null);
                // These branch bits are ORed into the local copy only, so they never reach
                // mDirtyFlags.
                if((dirtyFlags & 0x2001L) != 0) {
                    if(modelMessageSentStatusFailed) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x2001L) != 0) {
                    if(modelMessageRepliedInfoNotNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read model.message.sentStatus == FAILED ? View.VISIBLE : View.GONE
                    messageFailedVisibility = ((modelMessageSentStatusFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.message.repliedInfo != null ? View.VISIBLE : View.GONE
                    repliedInfoVisibility = ((modelMessageRepliedInfoNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2021 combines the avatar bit 0x20 with the whole-model bits.
            if ((dirtyFlags & 0x2021L) != 0 && Model != null) {

                    // read model.avatar
                    modelAvatar = Model.getAvatar();
            }
            // This block runs whenever the 0x2001 block ran, because 0x2801 holds both of its
            // bits. The failure value computed there from model.message.sentStatus is therefore
            // always replaced here before mboundView3 uses it.
            if ((dirtyFlags & 0x2801L) != 0) {

                    // read model.sentStatus
                if (Model != null) {
                    // A null status counts as neither SENDING nor SUCCESS, so the spinner and
                    // failure icon go GONE while mboundView7 stays VISIBLE.
                    modelSentStatus = Model.getSentStatus();
                }

                    // read model.sentStatus == SENDING
                    boolean modelSentStatusSending = (modelSentStatus) == (ZIMMessageSentStatus.SENDING);
                    // read model.sentStatus == SUCCESS
                if ((modelSentStatus) != (ZIMMessageSentStatus.SUCCESS)) {
                    modelSentStatusSuccess = false;
                }
                if((dirtyFlags & 0x2801L) != 0) {
                    if(modelSentStatusSending) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x2801L) != 0) {
                    if(modelSentStatusSuccess) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read model.sentStatus == SENDING ? View.VISIBLE : View.GONE
                    sendingVisibility = ((modelSentStatusSending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.sentStatus == FAILED ? View.VISIBLE : View.GONE
                    messageFailedVisibility = (((modelSentStatus) == (ZIMMessageSentStatus.FAILED)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.sentStatus == SUCCESS ? View.GONE : View.VISIBLE
                    notSuccessVisibility = ((modelSentStatusSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x3001L) != 0) {

                    // read model.uploadProgress
                if (Model != null) {
                    // A null model or a null uploadProgress leaves the percent at 0, giving
                    // progress 0 and the text "0%".
                    modelUploadProgress = Model.getUploadProgress();
                }
                if (modelUploadProgress != null) {
                    modelUploadProgressPercent = modelUploadProgress.percent();
                }

                    // read Math.round(model.uploadProgress.percent() * 100)
                    uploadPercentRounded = Math.round(100.0f * modelUploadProgressPercent);

                    // read String.valueOf(Math.round(model.uploadProgress.percent() * 100)) + "%"
                    uploadPercentText = (String.valueOf(uploadPercentRounded)) + ("%");
            }
            // 0x2011 combines the check bit 0x10 with the whole-model bits.
            if ((dirtyFlags & 0x2011L) != 0 && Model != null) {

                    // read model.check
                    modelCheck = Model.isCheck();
            }
        }
        // Reply content, reply visibility and reactions depend only on the model or
        // message as a whole, so they refresh only on 0x1 or 0x2000.
        if ((dirtyFlags & 0x2001L) != 0) {

                // Receives a null message when the model is null.
                ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
                this.itemMessageReplyLayout.setVisibility(repliedInfoVisibility);
                // Receives the model itself, which may be null.
                ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, Model);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

                ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

                // mboundView7 shows for any status other than SUCCESS. The spinner, the percent
                // text and mboundView8 show only while SENDING. mboundView3 shows only when FAILED.
                this.mboundView3.setVisibility(messageFailedVisibility);
                this.mboundView7.setVisibility(notSuccessVisibility);
                this.mboundView8.setVisibility(sendingVisibility);
                this.messageSendingPb.setVisibility(sendingVisibility);
                this.messageSendingPercent.setVisibility(sendingVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

                // The same rounded integer feeds the progress indicator and the label, so they
                // always agree.
                this.messageSendingPb.setProgress(uploadPercentRounded);
                TextViewBindingAdapter.setText(this.messageSendingPercent, uploadPercentText);
        }
        if ((dirtyFlags & 0x27c1L) != 0) {

                // All five image values go into one call, so a change to any one of them reloads
                // the whole image.
                ZIMKitBindingAdapter.loadMessageImage(this.msgContentPhoto, modelThumbnailDownloadUrl, modelFileLocalPath, modelImgWidth, modelImgHeight, modelFileName);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

                CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
