/*
 * Implements the conversation item binding by watching the item model and copying its properties
 * into the item's views. Setting itemModel registers it as observable source 0; its property
 * callbacks reach onFieldChange, which sets one dirty bit per property, and executeBindings later
 * takes those bits, reads only the properties whose masks match and rewrites only the matching
 * views. Each method here reads and writes mDirtyFlags under this object's lock. sentStatus and
 * view are only stored, and executeBindings reads neither.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel;

import im.zego.zim.enums.ZIMMessageSentStatus;

public class ZimkitItemConversationBindingImpl extends ZimkitItemConversationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // custom_item_decor is located by id into slot 9; mapBindings fills the other slots from the
    // layout's binding tags, ten slots in all as passed below.
    sViewsWithIds.put(R.id.custom_item_decor, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ZimkitItemConversationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ZimkitItemConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 is the observable-source count, for itemModel only. Slots map as 0 root, 1
      // conversationContent, 2 ivAvatar, 3 tvUnReadCount, 4 tvTime, 5 tvName, 6 imgFail, 7
      // tvContent, 8 doNotDisturb, 9 customItemDecor.
      super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.FrameLayout) bindings[9]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    // Resets the tags that mapBindings used to locate these views; customItemDecor was found by
    // id, so it is not touched.
    this.conversationContent.setTag(null);
    this.doNotDisturb.setTag(null);
    this.imgFail.setTag(null);
    this.ivAvatar.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvContent.setTag(null);
    this.tvName.setTag(null);
    this.tvTime.setTag(null);
    this.tvUnReadCount.setTag(null);
    // Ties the root view to this binding so the root can be mapped back to it.
    setRootTag(root);
    // Schedules a first full pass before any model is set; with a null model the texts become
    // null, both icons GONE and the count 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 is the invalidateAll bit and is part of every mask tested in executeBindings, so
        // the next pass rereads and rewrites all views. It also replaces the all-ones starting
        // value.
        mDirtyFlags = 1024L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including bits that callbacks set after the last pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than sentStatus, itemModel and view, so the caller learns the
    // variable is not part of this layout.
    boolean variableSet = true;
    if (BR.sentStatus == variableId) {
      setSentStatus((ZIMMessageSentStatus) variable);
    }
    else if (BR.itemModel == variableId) {
      setItemModel((com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel) variable);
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
  public void setSentStatus(@Nullable ZIMMessageSentStatus SentStatus) {
    // Only stored: no dirty bit and no rebind, and executeBindings never reads it, so the views do
    // not change.
    this.mSentStatus = SentStatus;
  }

  @Override
  public void setItemModel(@Nullable ZIMKitConversationModel ItemModel) {
    // Moves observation slot 0 to the new model and drops the callbacks from the previous one; a
    // null model only unregisters.
    updateRegistration(0, ItemModel);
    this.mItemModel = ItemModel;
    synchronized(this) {
      // 0x1 is in every mask, so swapping the model refreshes all views on the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemModel);
    super.requestRebind();
  }

  @Override
  public void setView(@Nullable View View) {
    // Stored without a dirty bit or rebind, just like sentStatus.
    this.mView = View;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so any other id is ignored and schedules no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItemModel((com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel) object, fieldId);
    }
    return false;
  }
  /**
   * Each recognised property sets its own bit and returns true, which makes the base class
   * schedule a rebind; BR._all sets 0x1 and so refreshes everything. Other properties return false
   * and change nothing. Example: a BR.time change sets 0x40, which only the 0x441 mask matches, so
   * only tvTime is rewritten.
   */
  private boolean onChangeItemModel(com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel ItemModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.pinned) {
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
    else if (fieldId == BR.unReadCount) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.time) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.name) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == BR.lastMsgContent) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == BR.doNotDisturb) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the lock, so changes that arrive during this pass set fresh
    // bits and get a pass of their own.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemModelLastMsgContent = null;
    int androidxDatabindingViewDataBindingSafeUnboxItemModelDoNotDisturbViewVISIBLEViewGONE = 0;
    com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel itemModel = mItemModel;
    boolean itemModelPinned = false;
    int androidxDatabindingViewDataBindingSafeUnboxItemModelUnReadCount = 0;
    int itemModelShowMessageFailTipViewVISIBLEViewGONE = 0;
    java.lang.Integer itemModelUnReadCount = null;
    im.zego.zim.enums.ZIMConversationNotificationStatus itemModelConversationNotificationStatus = null;
    java.lang.String itemModelTime = null;
    java.lang.String itemModelAvatar = null;
    im.zego.zim.entity.ZIMConversation itemModelConversation = null;
    im.zego.zim.enums.ZIMConversationType itemModelConversationType = null;
    boolean itemModelShowMessageFailTip = false;
    boolean itemModelDoNotDisturb = false;
    java.lang.String itemModelName = null;

    // 0x7f9 is the union of the model bit, the eight property bits and the invalidateAll bit; any
    // of them means at least one property must be read.
    if ((dirtyFlags & 0x7f9L) != 0) {


      // Each mask is the property bit plus 0x400 and 0x1, here 0x100 | 0x400 | 0x1 = 0x501. With a
      // null model every value keeps its default of null or false.
      if ((dirtyFlags & 0x501L) != 0) {
        // read itemModel.lastMsgContent
        if (itemModel != null) {
          itemModelLastMsgContent = itemModel.getLastMsgContent();
        }
      }
      if ((dirtyFlags & 0x441L) != 0) {
        // read itemModel.time
        if (itemModel != null) {
          itemModelTime = itemModel.getTime();
        }
      }
      if ((dirtyFlags & 0x409L) != 0) {
        // read itemModel.pinned
        if (itemModel != null) {
          itemModelPinned = itemModel.isPinned();
        }
      }
      if ((dirtyFlags & 0x421L) != 0) {
        // read itemModel.unReadCount
        if (itemModel != null) {
          itemModelUnReadCount = itemModel.getUnReadCount();
        }


        // read safeUnbox(itemModel.unReadCount)
        androidxDatabindingViewDataBindingSafeUnboxItemModelUnReadCount = androidx.databinding.ViewDataBinding.safeUnbox(itemModelUnReadCount);
      }
      if ((dirtyFlags & 0x411L) != 0) {
        // read itemModel.avatar
        if (itemModel != null) {
          itemModelAvatar = itemModel.getAvatar();
          // read itemModel.conversation
          itemModelConversation = itemModel.getConversation();
        }


        // The notification status has no bit of its own and is read only on a model swap or
        // invalidateAll (0x401); both of those bits also satisfy the enclosing 0x411 test.
        if ((dirtyFlags & 0x401L) != 0) {

              if (itemModelConversation != null) {
                // read itemModel.conversation.notificationStatus
                itemModelConversationNotificationStatus = itemModelConversation.notificationStatus;
              }
        }

        // The conversation type is read whenever the avatar is, because loadConversationAvatar
        // takes both.
        if (itemModelConversation != null) {
          // read itemModel.conversation.type
          itemModelConversationType = itemModelConversation.type;
        }
      }
      // showMessageFailTip has no bit either, so a change to it on the same model reaches the view
      // only on a model swap, on invalidateAll, or when the model notifies BR._all.
      if ((dirtyFlags & 0x401L) != 0) {
        // read itemModel.showMessageFailTip
        if (itemModel != null) {
          itemModelShowMessageFailTip = itemModel.isShowMessageFailTip();
        }
        if((dirtyFlags & 0x401L) != 0) {
          if(itemModelShowMessageFailTip) {
                  dirtyFlags |= 0x4000L;
          }
          else {
                  dirtyFlags |= 0x2000L;
          }
        }

            // true gives VISIBLE; false or a null model gives GONE, which also frees the icon's
            // space in the layout.
            itemModelShowMessageFailTipViewVISIBLEViewGONE = ((itemModelShowMessageFailTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x601L) != 0) {
        // read itemModel.doNotDisturb
        if (itemModel != null) {
          itemModelDoNotDisturb = itemModel.isDoNotDisturb();
        }
        if((dirtyFlags & 0x601L) != 0) {
          if(itemModelDoNotDisturb) {
                  dirtyFlags |= 0x1000L;
          }
          else {
                  dirtyFlags |= 0x800L;
          }
        }

            androidxDatabindingViewDataBindingSafeUnboxItemModelDoNotDisturbViewVISIBLEViewGONE = ((itemModelDoNotDisturb) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x481L) != 0) {
        // read itemModel.name
        if (itemModel != null) {
          itemModelName = itemModel.getName();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x409L) != 0) {
      // Writes come after all reads and use the same masks, so a view is touched only when a value
      // it shows may have changed.
      com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.setConversationItemBackground(this.conversationContent, itemModelPinned);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      this.doNotDisturb.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemModelDoNotDisturbViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x401L) != 0) {
      this.imgFail.setVisibility(itemModelShowMessageFailTipViewVISIBLEViewGONE);
      // The badge background depends on the notification status, so it is refreshed with the fail
      // icon under 0x401 and not under the count's 0x421.
      com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.setUnReadCountBackground(this.tvUnReadCount, itemModelConversationNotificationStatus);
    }
    if ((dirtyFlags & 0x411L) != 0) {

      com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadConversationAvatar(this.ivAvatar, itemModelAvatar, itemModelConversationType);
    }
    if ((dirtyFlags & 0x501L) != 0) {

      TextViewBindingAdapter.setText(this.tvContent, itemModelLastMsgContent);
    }
    if ((dirtyFlags & 0x481L) != 0) {

      TextViewBindingAdapter.setText(this.tvName, itemModelName);
    }
    if ((dirtyFlags & 0x441L) != 0) {

      TextViewBindingAdapter.setText(this.tvTime, itemModelTime);
    }
    if ((dirtyFlags & 0x421L) != 0) {

      // Receives the unboxed count, which is 0 rather than null when the model or its count is
      // missing.
      com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.setCount(this.tvUnReadCount, androidxDatabindingViewDataBindingSafeUnboxItemModelUnReadCount);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: itemModel
      0x8L: itemModel.pinned
      0x10L: itemModel.avatar
      0x20L: itemModel.unReadCount
      0x40L: itemModel.time
      0x80L: itemModel.name
      0x100L: itemModel.lastMsgContent
      0x200L: itemModel.doNotDisturb
      0x400L: invalidateAll
      0x800L / 0x1000L: itemModel.doNotDisturb false / true
      0x2000L / 0x4000L: itemModel.showMessageFailTip false / true
    flag mapping end*/
}
