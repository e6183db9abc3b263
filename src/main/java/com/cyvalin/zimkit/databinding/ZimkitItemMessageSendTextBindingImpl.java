/*
 * Binds one sent-text message row to a message model: the constructor looks up the row's views and
 * marks everything dirty, and the setters and the model's property-change callbacks then set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes those bits under a lock, clears
 * them, and updates only the view groups whose bits are set. Bit 0x1 stands for a new model and
 * 0x80 for a full refresh, while 0x10, 0x20 and 0x40 stand for the avatar, check and sentStatus
 * properties. The message text, reply block and reactions are refreshed only by a new model or a
 * full refresh, never by a single property change.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;

public class ZimkitItemMessageSendTextBindingImpl extends ZimkitItemMessageSendTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids are placed into the binding array by id at slots 9 to 11, next to the
        // slots filled for the other views.
        sViewsWithIds.put(R.id.item_status_message_layout, 9);
        sViewsWithIds.put(R.id.item_message_layout, 10);
        sViewsWithIds.put(R.id.item_message_reply_line, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZimkitItemMessageSendTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding array holds 12 slots, indexed 0 to 11, which matches the highest slot read
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageSendTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects; the model is the only one, registered in slot 0
        // by setModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            );
        // Clearing the tags drops the markers the binding used to find these views, so the views
        // carry no binding tag afterwards.
        this.itemContentText.setTag(null);
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.messageSendingPb.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with the single full-refresh
        // bit, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, so any bits already pending are folded
                // into the full refresh, which covers every group anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a model property change that has
            // not yet been bound.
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
            setModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel) variable);
        }
        else if (BR.sentStatus == variableId) {
            setSentStatus((im.zego.zim.enums.ZIMMessageSentStatus) variable);
        }
        else if (BR.repliedInfo == variableId) {
            setRepliedInfo((im.zego.zim.entity.ZIMMessageRepliedInfo) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // An unknown id leaves every field untouched and returns false, so a caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel Model) {
        // Slot 0 now observes the new model in place of the previous one, and later property
        // changes on it reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every group mask (0x81, 0x91, 0xa1, 0xc1), so a new model
            // refreshes all the bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setSentStatus(@Nullable im.zego.zim.enums.ZIMMessageSentStatus SentStatus) {
        // Only the field is stored here and no dirty bit is set; executeBindings reads the sent
        // status from the model, not from this field.
        this.mSentStatus = SentStatus;
    }
    public void setRepliedInfo(@Nullable im.zego.zim.entity.ZIMMessageRepliedInfo RepliedInfo) {
        this.mRepliedInfo = RepliedInfo;
    }
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel) object, fieldId);
        }
        // The only observed slot is 0, so a change from any other slot is reported as not handled.
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel Model, int fieldId) {
        // A change to the avatar property alone sets 0x10. In executeBindings, 0x10 & 0x91 is
        // non-zero, so the avatar is reloaded, but 0x10 & 0x81 is zero, so the message text is
        // left as it is.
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
        else if (fieldId == BR.sentStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Returning false for other properties means those changes set no bit and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the same lock the setters use, so a change that
        // arrives during binding sets fresh bits and is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel model = mModel;
        java.lang.String modelAvatar = null;
        boolean modelIsCheck = false;
        int modelSentStatusSendingViewVI = 0;
        int modelSentStatusFailedViewVI = 0;
        boolean modelMessageRepliedInfoJavaLangObjectNull = false;
        boolean modelSentStatusSending = false;
        im.zego.zim.enums.ZIMMessageSentStatus modelSentStatus = null;
        boolean modelSentStatusFailed = false;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        int modelMessageRepliedInfoJavaLangObjectNullViewGONEViewVISIBLE = 0;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;

        if ((dirtyFlags & 0xf1L) != 0) {

            if ((dirtyFlags & 0x81L) != 0) {

                // When the model is null, the message and repliedInfo stay null, the reply layout
                // becomes GONE, and the adapters below receive null.
                if (model != null) {
                    // read model.message
                    modelMessage = model.getMessage();
                }
                if (modelMessage != null) {
                    // read model.message.repliedInfo
                    modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                }


                // read model.message.repliedInfo != null
                modelMessageRepliedInfoJavaLangObjectNull = (modelMessageRepliedInfo) != (null);
                if((dirtyFlags & 0x81L) != 0) {
                    if(modelMessageRepliedInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read model.message.repliedInfo != null ? View.VISIBLE : View.GONE
                modelMessageRepliedInfoJavaLangObjectNullViewGONEViewVISIBLE = ((modelMessageRepliedInfoJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x91L) != 0) {

                if (model != null) {
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                if (model != null) {
                    // read model.sentStatus
                    modelSentStatus = model.getSentStatus();
                }


                // read model.sentStatus == ZIMMessageSentStatus.FAILED
                modelSentStatusFailed = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.FAILED);
                // read model.sentStatus == ZIMMessageSentStatus.SENDING
                modelSentStatusSending = (modelSentStatus) == (im.zego.zim.enums.ZIMMessageSentStatus.SENDING);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(modelSentStatusFailed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(modelSentStatusSending) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read model.sentStatus == ZIMMessageSentStatus.FAILED ? View.VISIBLE : View.GONE
                modelSentStatusFailedViewVI = ((modelSentStatusFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.sentStatus == ZIMMessageSentStatus.SENDING ? View.VISIBLE : View.GONE
                modelSentStatusSendingViewVI = ((modelSentStatusSending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                if (model != null) {
                    // read model.check
                    modelIsCheck = model.isCheck();
                }
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // The text, reply content, reply visibility and reactions are all tied to bit 0x1 or
            // 0x80, so they change only with a new model or a full refresh.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyTextMessage(this.itemContentText, modelMessage);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(modelMessageRepliedInfoJavaLangObjectNullViewGONEViewVISIBLE);
            // The reaction adapter receives the whole model rather than only the message.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // A null avatar string is passed on as is when the model is null.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The image view at slot 3 is visible only for FAILED, and the progress bar is visible
            // only for SENDING; at most one of them shows.
            this.mboundView3.setVisibility(modelSentStatusFailedViewVI);
            this.messageSendingPb.setVisibility(modelSentStatusSendingViewVI);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // When the model is null, modelIsCheck stays false, so the checkbox is set to
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
    }
}
