/*
 * Keeps one received-text message row in sync with a ZIMKitMessageModel through Android data
 * binding. The constructor collects the row's thirteen views into slots, and invalidateAll then
 * schedules a first pass. After that, setModel and property-change callbacks from the observed
 * model set bits in mDirtyFlags. executeBindings later takes those bits and refreshes only the
 * views whose source bits are set. The uiModel and view variables are only stored and never mark
 * anything dirty; the name colour and size come from static ZIMKitMessageUIModel fields that are
 * read only on a full invalidation.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;

public class ZimkitItemMessageReceiveTextBindingImpl extends ZimkitItemMessageReceiveTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that have an id but no binding expression to fixed slots 8 to
     * 12 in the bindings array; slots 0 to 7 hold the root and the views bound by expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indices the private constructor reads; for example,
        // item_content_loading at slot 12 becomes the first view passed to the superclass.
        sViewsWithIds.put(R.id.item_status_message_layout, 8);
        sViewsWithIds.put(R.id.item_message_layout, 9);
        sViewsWithIds.put(R.id.item_message_reply_line, 10);
        sViewsWithIds.put(R.id.msg_content_layout, 11);
        sViewsWithIds.put(R.id.item_content_loading, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the inflated root once with mapBindings, using an array of size 13 to cover slots 0 to
     * 12, and hands the filled array to the private constructor.
     */
    public ZimkitItemMessageReceiveTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ZimkitItemMessageReceiveTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can register; only the model uses
        // it, at local field 0. Each view argument is cast from its slot, so a layout whose view
        // types differ from these casts fails here with a ClassCastException.
        super(bindingComponent, root, 1
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // After mapping, the tag of each expression-bound view is reset to null, and setRootTag
        // then ties the root view to this binding.
        this.itemContentText.setTag(null);
        this.itemMessageReplyContent.setTag(null);
        this.itemMessageReplyLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgReactionLayout.setTag(null);
        this.selectCheckbox.setTag(null);
        this.tvNickName.setTag(null);
        setRootTag(root);
        // Scheduling a full pass here means the first executeBindings fills every view, even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags; 0x40 alone is enough because every mask tested in
        // executeBindings includes 0x40.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one added by a model change after the last
        // pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id returns false and stores nothing, while a known id
        // given a value of the wrong type throws a ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel) variable);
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
    public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel Model) {
        // Moves the observer registration at slot 0 to the new model, so property changes on the
        // old model no longer reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 alone selects every model-derived view in executeBindings, but not the name
            // colour or size, which need 0x40.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind, as does setView
        // below.
        this.mUiModel = UiModel;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, so any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel Model, int fieldId) {
        // Each known property sets its own bit and returns true to request a rebind; a change to
        // any other property returns false and leaves the row unchanged.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while the views
        // are being updated sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel model = mModel;
        im.zego.zim.entity.ZIMMessage modelMessage = null;
        java.lang.String modelAvatar = null;
        int modelMessageRepliedInfoBoolean0ViewVISIBLEViewGONE = 0;
        java.lang.String modelNickName = null;
        boolean androidDatabindingCollectionIsEmptyModelNickName = false;
        float uiModelNameFontSP = 0f;
        boolean modelCheck = false;
        int uiModelNameColor = 0;
        im.zego.zim.entity.ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
        boolean modelMessageRepliedInfoBoolean0View = false;

        // 0x79 is the union of the model-derived bits (0x1, 0x8, 0x10, 0x20 and 0x40), so the
        // model getters run only when one of them is set.
        if ((dirtyFlags & 0x79L) != 0) {
            // The message, its replied info and the reply-layout visibility are recomputed only
            // for a new model or a full invalidation; for example, a nickName change (0x20) gives
            // 0x20 & 0x41 = 0 and skips this block.
            if ((dirtyFlags & 0x41L) != 0) {

                    // A null model leaves modelMessage null, so repliedInfo counts as null and the
                    // reply layout becomes GONE.
                    if (model != null) {
                        // read model.message
                        modelMessage = model.getMessage();
                    }
                    if (modelMessage != null) {
                        // read model.message.repliedInfo
                        modelMessageRepliedInfo = modelMessage.getRepliedInfo();
                    }


                    // read model.message.repliedInfo == null
                    modelMessageRepliedInfoBoolean0View = (modelMessageRepliedInfo == null);
                if((dirtyFlags & 0x41L) != 0) {
                    if(modelMessageRepliedInfoBoolean0View) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read model.message.repliedInfo == null ? View.GONE : View.VISIBLE
                    modelMessageRepliedInfoBoolean0ViewVISIBLEViewGONE = ((modelMessageRepliedInfoBoolean0View) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (model != null) {
                        // read model.avatar
                        modelAvatar = model.getAvatar();
                    }
            }
            // A null nickName is treated as not empty, so the name view stays VISIBLE; only an
            // empty string hides it.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.nickName
                        modelNickName = model.getNickName();
                    }


                    // read model.nickName.isEmpty()
                    androidDatabindingCollectionIsEmptyModelNickName = modelNickName != null && modelNickName.isEmpty();
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidDatabindingCollectionIsEmptyModelNickName) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // Mask 0x49 reruns when check changes, when a new model is set, or on a full
            // invalidation.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (model != null) {
                        // read model.check
                        modelCheck = model.isCheck();
                    }
            }
        }
        // The name style is read from static fields of ZIMKitMessageUIModel, not from mUiModel,
        // and only when 0x40 is set.
        if ((dirtyFlags & 0x40L) != 0) {

            uiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
            uiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
        }
        // These adapter calls receive modelMessage or model as computed above, and either may be
        // null when no model is set.
        if ((dirtyFlags & 0x41L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyTextMessage(this.itemContentText, modelMessage);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
            this.itemMessageReplyLayout.setVisibility(modelMessageRepliedInfoBoolean0ViewVISIBLEViewGONE);
            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // selectCheckbox follows model.check in one direction only; no listener is attached
            // here, so a user toggle does not write back to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelCheck);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelNickName);
            this.tvNickName.setVisibility(androidDatabindingCollectionIsEmptyModelNickName ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Colour and text size are applied only on a full invalidation, so a later change to the
        // static values shows only after invalidateAll runs.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tvNickName.setTextColor(uiModelNameColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, uiModelNameFontSP);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x8L: model.check
        0x10L: model.avatar
        0x20L: model.nickName
        0x40L: all bindings invalidated
        0x80L: model.nickName is not empty
        0x100L: model.nickName is empty
        0x200L: model.message.repliedInfo == null
        0x400L: model.message.repliedInfo != null
    flag mapping end*/
}
