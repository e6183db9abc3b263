/*
 * Binds a received-video chat message row. A VideoMessageModel supplies the avatar, nickname,
 * check state, reply info, reactions and the video's first-frame image, and executeBindings pushes
 * these into the views held by the parent binding. Each kind of change sets a bit in mDirtyFlags:
 * setModel and a whole-model refresh set 0x1, single property changes set 0x8 to 0x400 through
 * onFieldChange, and invalidateAll sets 0x800. executeBindings takes and clears those bits under
 * the object lock, then refreshes only the views whose masks meet them. setUiModel and setView
 * only store their values and start no rebind.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;

public class ZimkitItemMessageReceiveVideoBindingImpl extends ZimkitItemMessageReceiveVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found only by id and carry no data. Their slots in the 13-entry bindings
        // array (8 to 12) are filled by mapBindings so the constructor can hand them to the
        // parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 8);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 9);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_reply_line, 10);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 11);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.tv_duration, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZimkitItemMessageReceiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 13-slot array: slot 0 is the root ConstraintLayout, slots
        // 1 to 7 are the data-bound views, and slots 8 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageReceiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, index 0, which setModel fills through
        // updateRegistration and onFieldChange reads back.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the bound views and the root after mapping; the id-only views in
        // slots 8 to 12 are not touched.
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.receiveVideo.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvNickName.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Marks every view stale so the first executeBindings fills them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x800 alone falls inside every mask tested in
            // executeBindings, so other pending bits would add nothing.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout doesn't declare, so a caller can tell the value was
        // ignored; a value of the wrong type for a known id fails the cast.
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.VideoMessageModel) variable);
        }
        else if (BR.uiModel == variableId) {
            setUiModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.VideoMessageModel Model) {
        // Moves the property-change listener off the previous model and onto this one in slot 0,
        // so later property changes reach onFieldChange; a null model only drops the old
        // registration.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every model mask, so a new model refreshes all model-driven views but
            // not the name style kept under 0x800.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads mUiModel.
     */
    public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
        this.mUiModel = UiModel;
    }
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.VideoMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.VideoMessageModel Model, int fieldId) {
        // BR._all means every property changed, so it is treated like a new model (0x1).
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
        else if (fieldId == BR.nickName) {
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
        // A property not listed returns false and so causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvalin.zimkit.components.message.model.VideoMessageModel model = mModel;
        int modelImgHeight = 0;
        int modelNickNameEmptyViewGONEViewVISIBLE = 0;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        java.lang.String modelAvatar = null;
        java.lang.String modelVideoFirstFrameDownloadUrl = null;
        java.lang.String modelFileLocalPath = null;
        boolean modelNickNameEmpty = false;
        int modelImgWidth = 0;
        int modelMessageRepliedInfoJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String modelNickName = null;
        float uiModelNameFontSP = 0f;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        int uiModelNameColor = 0;
        java.lang.String modelFileName = null;
        boolean modelIsCheck = false;

        // Outer gate for any model-related bit or a full invalidation; 0xff9 leaves out 0x2 and
        // 0x4, which no method here sets.
        if ((dirtyFlags & 0xff9L) != 0) {


                // The media fields go together: a change to any one of file path, file name,
                // width, height or first-frame URL (0x40 to 0x400) rereads all five, because
                // loadMessageImage takes them all.
                if ((dirtyFlags & 0xfc1L) != 0) {

                        // With a null model these stay null and 0 and are still passed on to the
                        // views below.
                        if (model != null) {
                            // read model.imgHeight
                            modelImgHeight = model.getImgHeight();
                            // read model.videoFirstFrameDownloadUrl
                            modelVideoFirstFrameDownloadUrl = model.getVideoFirstFrameDownloadUrl();
                            // read model.imgWidth
                            modelImgWidth = model.getImgWidth();
                            // read model.fileLocalPath
                            modelFileLocalPath = model.getFileLocalPath();
                            // read model.fileName
                            modelFileName = model.getFileName();
                        }
                }
                // The message and its reply info are reread only on a new model or a full
                // invalidation; no property bit covers them.
                if ((dirtyFlags & 0x801L) != 0) {

                        if (model != null) {
                            // read model.message
                            modelMessage = model.getMessage();
                        }
                        if (modelMessage != null) {
                            // read model.message.repliedInfo
                            modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                        }


                        // read model.message.repliedInfo != null
                        boolean modelMessageRepliedInfoJavaLangObjectNull = false;
                        // For example, a message with no repliedInfo gives false here, so the
                        // reply block below gets View.GONE.
                        modelMessageRepliedInfoJavaLangObjectNull = (modelMessageRepliedInfo) != (null);
                    if((dirtyFlags & 0x801L) != 0) {
                        if(modelMessageRepliedInfoJavaLangObjectNull) {
                                // These bits only record the branch taken in the local copy;
                                // mDirtyFlags itself was already cleared.
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read model.message.repliedInfo != null ? View.VISIBLE : View.GONE
                        modelMessageRepliedInfoJavaLangObjectNullViewVISIBLEViewGONE = ((modelMessageRepliedInfoJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x811L) != 0) {

                        if (model != null) {
                            // read model.avatar
                            modelAvatar = model.getAvatar();
                        }
                }
                if ((dirtyFlags & 0x821L) != 0) {

                        if (model != null) {
                            // read model.nickName
                            modelNickName = model.getNickName();
                        }


                        // A null nickname leaves modelNickNameEmpty false, so the name view stays
                        // VISIBLE with null text; only an empty string hides it.
                        if (modelNickName != null) {
                            // read model.nickName.empty()
                            modelNickNameEmpty = modelNickName.isEmpty();
                        }
                    if((dirtyFlags & 0x821L) != 0) {
                        if(modelNickNameEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read model.nickName.empty() ? View.GONE : View.VISIBLE
                        modelNickNameEmptyViewGONEViewVISIBLE = ((modelNickNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // The checkbox follows isCheck, and stays false when there is no model.
                if ((dirtyFlags & 0x809L) != 0) {

                        if (model != null) {
                            // read model.isCheck()
                            modelIsCheck = model.isCheck();
                        }
                }
        }
        // Name color and size come from static fields of ZIMKitMessageUIModel, not from mUiModel,
        // and are applied again only when invalidateAll has set 0x800.
        if ((dirtyFlags & 0x800L) != 0) {

                // read UiModel.nameFontSP
                uiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
                // read UiModel.nameColor
                uiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
        }
        // Reactions are laid out from the whole model and so refresh only with it; no property bit
        // in onChangeModel covers reactions.
        if ((dirtyFlags & 0x801L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(modelMessageRepliedInfoJavaLangObjectNullViewVISIBLEViewGONE);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0xfc1L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageImage(this.receiveVideo, modelVideoFirstFrameDownloadUrl, modelFileLocalPath, modelImgWidth, modelImgHeight, modelFileName);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // Text and visibility are applied together, so an empty nickname is both cleared and
            // hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelNickName);
            this.tvNickName.setVisibility(modelNickNameEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x800L) != 0) {

            this.tvNickName.setTextColor(uiModelNameColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, uiModelNameFontSP);
        }
    }
}
