/*
 * Binds a VideoMessageModel to a sent-video message row: send-status icons, upload progress bar
 * and percent text, reply preview, reactions, avatar, selection checkbox and the video's
 * first-frame image. setModel and the model's property-change callbacks OR bits into mDirtyFlags
 * under this object's lock, and requestRebind schedules executeBindings. executeBindings swaps the
 * flags to zero, reads only the model getters whose bits are set, then pushes the results into the
 * views. Bit 0x1 stands for the whole model, 0x2000 for a full refresh, and 0x10 to 0x1000 for
 * single model properties, so a view group is refreshed when one of its properties, the model, or
 * everything is dirty.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;

/**
 * Concrete binding whose fields hold the views that have no id-based field in the superclass
 * (root, a failure icon, a status container and its icon); the rest come from the superclass
 * constructor.
 */
public class ZimkitItemMessageSendVideoBindingImpl extends ZimkitItemMessageSendVideoBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views that carry an id but no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 12 to 16 sit after the bound views in slots 0 to 11, which is why mapBindings is
        // asked for 17 slots.
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 12);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 13);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_reply_line, 14);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 15);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.tv_duration, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // values
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills a 17-slot array, slots 0 to 16, that the
     * private constructor then unpacks.
     */
    public ZimkitItemMessageSendVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; only the model is observed, at slot 0. The casts
        // must follow the superclass constructor's parameter order, or the wrong view lands in a
        // field.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.google.android.flexbox.FlexboxLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the layout tags used to locate bound views, so they do not linger on the views
        // after mapping.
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
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.sendVideo.setTag(null);
        // Stores this binding on the root view so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Forces the first executeBindings pass to write every view, not just those touched by a
        // setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 appears in every mask that executeBindings tests, so setting it alone
                // refreshes all view groups. It also replaces the -1 that mDirtyFlags holds before
                // the constructor runs this.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, including the full-refresh bit set in
            // the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.VideoMessageModel) variable);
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

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.VideoMessageModel Model) {
        // Moves the property-change listener from the previous model to the new one, or drops it
        // for null, so onFieldChange only hears the current model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is part of every mask in executeBindings, so a new model refreshes every view
            // group.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    @Override
    public void setZimImage(@Nullable im.zego.zim.entity.ZIMImageMessage ZimImage) {
        this.mZimImage = ZimImage;
    }
    @Override
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        this.mSentStatus = SentStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.VideoMessageModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its own dirty bit so the next pass updates only the views
     * that use it. For example, a BR.uploadProgress change sets 0x1000, which matches only the
     * 0x3001 mask, so only the progress bar and percent text are rewritten. Unlisted properties
     * return false and cause no rebind.
     */
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.VideoMessageModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.check) {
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
        else if (fieldId == BR.videoFirstFrameDownloadUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.sentStatus) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null model leaves every local at its default (null, false or 0), and those defaults
        // are still written to the views.
        com.cyvalin.zimkit.components.message.model.VideoMessageModel model = mModel;
        java.lang.String modelAvatar = null;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        im.zego.zim.enums.ZIMMessageSentStatus modelMessageSentStatus = null;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        boolean modelMessageSentStatusFAILED = false;
        boolean modelMessageRepliedInfoNull = false;
        int modelMessageSentStatusFAILEDViewVISIBLEViewGONE = 0;
        int modelMessageRepliedInfoNullViewGONEViewVISIBLE = 0;
        im.zego.zim.enums.ZIMMessageSentStatus modelSentStatus = null;
        boolean modelSentStatusSUCCESS = false;
        boolean modelSentStatusSENDING = false;
        int modelSentStatusSENDINGViewVISIBLEViewGONE = 0;
        int modelSentStatusSUCCESSViewGONEViewVISIBLE = 0;
        com.cyvalin.zimkit.services.model.MediaTransferProgress modelUploadProgress = null;
        float modelUploadProgressPercent = 0;
        int uploadProgressPercent100Int = 0;
        java.lang.String uploadProgressPercentText = null;
        boolean modelCheck = false;
        int modelImgWidth = 0;
        int modelImgHeight = 0;
        java.lang.String modelVideoFirstFrameDownloadUrl = null;
        java.lang.String modelFileLocalPath = null;
        java.lang.String modelFileName = null;

        // 0x3ff1 is the union of the full-refresh bit, the model bit and every property bit; when
        // none is set, nothing is read.
        if ((dirtyFlags & 0x3ff1L) != 0) {
                // 0x27c1 is 0x2000 + 0x400 + 0x200 + 0x100 + 0x80 + 0x40 + 0x1. These are full
                // refresh, the video URL, width, height, file name, local path and model, and all
                // five values are read together because loadMessageImage takes them all.
                if ((dirtyFlags & 0x27c1L) != 0) {
                        if (model != null) {
                            // read model.imgWidth
                            modelImgWidth = model.getImgWidth();
                            // read model.imgHeight
                            modelImgHeight = model.getImgHeight();
                            // read model.videoFirstFrameDownloadUrl
                            modelVideoFirstFrameDownloadUrl = model.getVideoFirstFrameDownloadUrl();
                            // read model.fileLocalPath
                            modelFileLocalPath = model.getFileLocalPath();
                            // read model.fileName
                            modelFileName = model.getFileName();
                        }
                }
                // model.message has no property bit, so the reply preview and failure icon refresh
                // only when the model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x2001L) != 0) {
                        if (model != null) {
                            // read model.message
                            modelMessage = model.getMessage();
                        }
                        // With no message, the status stays null, which is not FAILED, so the
                        // failure icon is GONE, and the reply info stays null, so the reply layout
                        // is GONE.
                        if (modelMessage != null) {
                            // read model.message.sentStatus
                            modelMessageSentStatus = modelMessage.getSentStatus();
                            // read model.message.repliedInfo
                            modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                        }

                        // read model.message.sentStatus == SentStatus.FAILED
                        modelMessageSentStatusFAILED = (modelMessageSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.FAILED);
                        // read model.message.repliedInfo == null
                        modelMessageRepliedInfoNull = (modelMessageRepliedInfo) == (null);
                    if((dirtyFlags & 0x2001L) != 0) {
                        if(modelMessageSentStatusFAILED) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if((dirtyFlags & 0x2001L) != 0) {
                        if(modelMessageRepliedInfoNull) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                        // read model.message.sentStatus == SentStatus.FAILED ? View.VISIBLE : View.GONE
                        modelMessageSentStatusFAILEDViewVISIBLEViewGONE = ((modelMessageSentStatusFAILED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read model.message.repliedInfo == null ? View.GONE : View.VISIBLE
                        modelMessageRepliedInfoNullViewGONEViewVISIBLE = ((modelMessageRepliedInfoNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x2011L) != 0) {
                        if (model != null) {
                            // read model.avatar
                            modelAvatar = model.getAvatar();
                        }
                }
                // Uses model.sentStatus, not model.message's status. A null status matches neither
                // SENDING nor SUCCESS, so the status container stays VISIBLE and the sending views
                // are GONE.
                if ((dirtyFlags & 0x2801L) != 0) {
                        if (model != null) {
                            // read model.sentStatus
                            modelSentStatus = model.getSentStatus();
                        }

                        // read model.sentStatus == SentStatus.SENDING
                        modelSentStatusSENDING = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SENDING);
                        // read model.sentStatus == SentStatus.SUCCESS
                        modelSentStatusSUCCESS = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SUCCESS);
                    if((dirtyFlags & 0x2801L) != 0) {
                        if(modelSentStatusSENDING) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x2801L) != 0) {
                        if(modelSentStatusSUCCESS) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                        // read model.sentStatus == SentStatus.SENDING ? View.VISIBLE : View.GONE
                        modelSentStatusSENDINGViewVISIBLEViewGONE = ((modelSentStatusSENDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read model.sentStatus == SentStatus.SUCCESS ? View.GONE : View.VISIBLE
                        modelSentStatusSUCCESSViewGONEViewVISIBLE = ((modelSentStatusSUCCESS) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // percent() is scaled to 0 to 100 and rounded; for example, 0.456 becomes 45.6,
                // rounded to 46, with text "46%". A missing progress object leaves percent at 0,
                // giving "0%".
                if ((dirtyFlags & 0x3001L) != 0) {
                        if (model != null) {
                            // read model.uploadProgress
                            modelUploadProgress = model.getUploadProgress();
                        }
                        if (modelUploadProgress != null) {
                            // read model.uploadProgress.percent()
                            modelUploadProgressPercent = modelUploadProgress.percent();
                        }

                        // read Math.round(model.uploadProgress.percent() * 100)
                        uploadProgressPercent100Int = java.lang.Math.round(100.0F * modelUploadProgressPercent);
                        uploadProgressPercentText = java.lang.String.valueOf(uploadProgressPercent100Int) + "%";
                }
                // The checkbox follows model.check only when that property, the model, or
                // everything is dirty.
                if ((dirtyFlags & 0x2021L) != 0) {
                        if (model != null) {
                            // read model.check
                            modelCheck = model.isCheck();
                        }
                }
        }

        // model.message has no property bit, so these four views are rewritten only on a model
        // change or full refresh. That includes the reactions, which receive the whole model.
        if ((dirtyFlags & 0x2001L) != 0) {
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(modelMessageRepliedInfoNullViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(modelMessageSentStatusFAILEDViewVISIBLEViewGONE);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        // The status container hides once the status is SUCCESS, while its icon, the progress bar
        // and the percent text share one SENDING-only visibility.
        if ((dirtyFlags & 0x2801L) != 0) {
            this.mboundView7.setVisibility(modelSentStatusSUCCESSViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(modelSentStatusSENDINGViewVISIBLEViewGONE);
            this.messageSendingPb.setVisibility(modelSentStatusSENDINGViewVISIBLEViewGONE);
            this.messageSendingPercent.setVisibility(modelSentStatusSENDINGViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // The bar receives the same rounded 0 to 100 integer that the text shows.
            this.messageSendingPb.setProgress(uploadProgressPercent100Int);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageSendingPercent, uploadProgressPercentText);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelCheck);
        }
        if ((dirtyFlags & 0x27c1L) != 0) {
            // Receives all five image values at once, even if only one of the properties changed,
            // because they share one dirty mask.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageImage(this.sendVideo, modelVideoFirstFrameDownloadUrl, modelFileLocalPath, modelImgWidth, modelImgHeight, modelFileName);
        }
    }
}
