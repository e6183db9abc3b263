/*
 * Connects an image-message model to the views of a received photo item in a chat list. Setting
 * the model starts observing it, and each property change it reports sets its own bit in a shared
 * dirty mask. The base class later calls executeBindings, which snapshots and clears the mask and
 * then writes only the affected values into the views through the toolkit's binding adapters. A
 * separate full-refresh bit, set by invalidateAll, rewrites every view, including the nickname
 * colour and size taken from static UI settings. The mask is only read or written under the
 * instance lock, so property changes may arrive while a pass runs.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;

public class ZimkitItemMessageReceivePhotoBindingImpl extends ZimkitItemMessageReceivePhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views at indexes 8 to 11 have ids but take no bound values; mapBindings puts them in
        // these slots of the 12-entry array so the constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_status_message_layout, 8);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_layout, 9);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.item_message_reply_line, 10);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.msg_content_layout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZimkitItemMessageReceivePhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: indexes 0 to 7 hold the bound views (0 is the
        // root) and 8 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageReceivePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the model, at local field 0, is
        // watched for property changes.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgContentPhoto.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvNickName.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds this instance.
        setRootTag(root);
        // Schedules the first full pass, so every view shows current values before any property
        // change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit, and every mask tested in executeBindings includes
                // it. Assigning instead of OR-ing drops pending bits, because the full refresh
                // covers them anyway.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-refresh bit included, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a generic variable id to the typed setter. An id other than model, uiModel or
        // view returns false, and a value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.ImageMessageModel) variable);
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

    @Override
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ImageMessageModel Model) {
        // Moves the property listener from any previous model to this one at local field 0, so
        // that later changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced. Each mask in executeBindings that reads the
            // model contains it, so a new model refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
        // Only keeps the reference: no dirty bit is set and no rebind is requested.
        this.mUiModel = UiModel;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Like setUiModel, this only keeps the reference and marks nothing dirty.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed. A true result tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.ImageMessageModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property to its own dirty bit so that only dependent views are rewritten.
     * BR._all, a change of the whole object, reuses the model-replaced bit 0x1. Unknown properties
     * return false and cause no rebind.
     */
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.ImageMessageModel Model, int fieldId) {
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
        else if (fieldId == BR.thumbnailDownloadUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the mask under the lock means a change that lands
            // during this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults are what a null model produces: zero sizes, null strings, an unchecked box
        // and a hidden reply block.
        int modelImgHeight = 0;
        int imgHeightJavaLangIntegerModelImgHeight = 0;
        com.cyvalin.zimkit.components.message.model.ImageMessageModel model = mModel;
        int stringValue = 0;
        boolean modelNameIsEmpty = false;
        java.lang.String modelAvatar = null;
        float uiModelNameFontSP = 0f;
        boolean modelIsCheck = false;
        int uiModelNameColor = 0;
        boolean repliedInfoFieldsModelReplied = false;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        int integer = 0;
        java.lang.String filelocalpathModelFileLocalPath = null;
        int integer2 = 0;
        java.lang.String modelThumbnailDownloadUrl = null;
        java.lang.String modelName = null;
        java.lang.String modelFileName = null;
        int visibilityModelNameIsEmptyViewGONEViewVISIBLE = 0;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        java.lang.String javaLangStringModelName = null;

        // 0xfc1 combines the model-replaced bit, the five image-property bits and the full-refresh
        // bit.
        if ((dirtyFlags & 0xfc1L) != 0) {


                // imgHeightJavaLangIntegerModelImgHeight receives getImgWidth(), and it reaches
                // loadMessageImage as integer2, the width argument.
                if (model != null) {
                    // read model.imgHeight
                    modelImgHeight = model.getImgHeight();
                    // read model.thumbnailDownloadUrl
                    modelThumbnailDownloadUrl = model.getThumbnailDownloadUrl();
                    // read model.imgWidth
                    imgHeightJavaLangIntegerModelImgHeight = model.getImgWidth();
                    // read model.fileLocalPath
                    filelocalpathModelFileLocalPath = model.getFileLocalPath();
                    // read model.fileName
                    modelFileName = model.getFileName();
                }

                    // read model.imgHeight
                    integer = modelImgHeight;
                    // read model.imgWidth
                    integer2 = imgHeightJavaLangIntegerModelImgHeight;
        }
        if ((dirtyFlags & 0x809L) != 0) {



                if (model != null) {
                    // read model.check
                    modelIsCheck = model.isCheck();
                }
        }
        // These values are static fields of ZIMKitMessageUIModel, not read through mUiModel, so
        // they change only on a full refresh.
        if ((dirtyFlags & 0x800L) != 0) {


                // read uiModel.nameFontSP
                uiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
                // read uiModel.nameColor
                uiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
        }
        // Reply info and reactions have no property bit of their own. They are recomputed only
        // when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x801L) != 0) {



                if (model != null) {
                    // read model.message
                    modelMessage = model.getMessage();
                }
                // A null message and a message without repliedInfo both lead to GONE below; only a
                // non-null repliedInfo shows the reply block.
                if (modelMessage != null) {
                    // read model.message.repliedInfo
                    modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                }


                // read model.message.repliedInfo != null
                repliedInfoFieldsModelReplied = (modelMessageRepliedInfo) != (null);
            if((dirtyFlags & 0x801L) != 0) {
                if(repliedInfoFieldsModelReplied) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read model.message.repliedInfo != null ? View.VISIBLE : View.GONE
                stringValue = ((repliedInfoFieldsModelReplied) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x811L) != 0) {


                if (model != null) {
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                }
        }
        if ((dirtyFlags & 0x821L) != 0) {



                // For a nickname of "" the name view becomes GONE. For null, isEmpty is never
                // called and the flag stays false, so the view stays VISIBLE with null text.
                if (model != null) {
                    // read model.nickName
                    javaLangStringModelName = model.getNickName();
                }


                // read model.nickName.isEmpty()
                modelNameIsEmpty = (javaLangStringModelName != null) ? (javaLangStringModelName.isEmpty()) : false;
            if((dirtyFlags & 0x821L) != 0) {
                if(modelNameIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read model.nickName.isEmpty() ? View.GONE : View.VISIBLE
                visibilityModelNameIsEmptyViewGONEViewVISIBLE = ((modelNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                modelName = javaLangStringModelName;
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // With a null model, both the reply content and the reactions adapters receive null.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(stringValue);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0xfc1L) != 0) {

            // The arguments go in this order: thumbnail URL, local path, width (integer2), height
            // (integer) and file name.
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageImage(this.msgContentPhoto, modelThumbnailDownloadUrl, filelocalpathModelFileLocalPath, integer2, integer, modelFileName);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // The check state follows model.check through bit 0x8, the model-replaced bit or a
            // full refresh.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelName);
            // Hidden only when the nickname is non-null and empty.
            this.tvNickName.setVisibility(visibilityModelNameIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x800L) != 0) {

            // Colour and size come from the static values read under bit 0x800 alone, so they are
            // not reapplied when only the model changes.
            this.tvNickName.setTextColor(uiModelNameColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, uiModelNameFontSP);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
