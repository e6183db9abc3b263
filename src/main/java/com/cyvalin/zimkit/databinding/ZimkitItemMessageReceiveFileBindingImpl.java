/*
 * Concrete binding for the received file message row. It maps the inflated views into slots,
 * watches the FileMessageModel for property changes and pushes model values into the views in
 * executeBindings. Setters and change callbacks only set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings later copies and clears those bits in one locked step and
 * updates just the views whose bits are set. Bits 0x1 (new model) and 0x800 (full invalidation)
 * appear in every mask, so replacing the model refreshes every model-driven view; invalidation
 * refreshes those plus the name styling. A single property change such as nickName (0x20) touches
 * only its own views.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageRepliedInfo;

public class ZimkitItemMessageReceiveFileBindingImpl extends ZimkitItemMessageReceiveFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views with an id but no expression get slots 12 to 15 in the bindings array. Slots 0 to 11 are
   * the views found through binding tags in the layout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_status_message_layout, 12);
    sViewsWithIds.put(R.id.item_message_layout, 13);
    sViewsWithIds.put(R.id.item_message_reply_line, 14);
    sViewsWithIds.put(R.id.msg_content_layout, 15);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView10;

  /**
   * mapBindings walks the view tree once and fills a 16-entry array, one entry per slot numbered
   * above.
   */
  public ZimkitItemMessageReceiveFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to its view type in the order the superclass constructor expects. The 1
   * reserves one observed object, the model, at local field id 0.
   */
  private ZimkitItemMessageReceiveFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ProgressBar) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.view.View) bindings[14]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (com.google.android.flexbox.FlexboxLayout) bindings[11]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[7]
        );
    // Clears the tags mapBindings used to locate views, so those marker tags do not stay on the
    // views.
    this.fileDownloadPb.setTag(null);
    this.itemMessageReplyContent.setTag(null);
    this.itemMessageReplyLayout.setTag(null);
    this.ivAvatar.setTag(null);
    this.ivFile.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView10 = (android.widget.TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.msgReactionLayout.setTag(null);
    this.selectCheckbox.setTag(null);
    this.tvFileName.setTag(null);
    this.tvNickName.setTag(null);
    this.viewDownload.setTag(null);
    // Stores this binding on the root so it can be found from the view later; invalidateAll then
    // schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Assigns rather than ORs 0x800, a bit every branch of executeBindings tests. The next pass
   * therefore rebinds every view, including the name color and font size.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  /**
   * Reports pending work while any dirty bit is set; this layout has no included bindings to ask.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches on the BR id used in the layout. A wrongly typed value for a known id fails at the
   * cast, and ids this layout does not declare return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((com.cyvalin.zimkit.components.message.model.FileMessageModel) variable);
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

  /**
   * Moves listener slot 0 from the old model to the new one, sets bit 0x1, notifies observers of
   * this binding and schedules a rebind. With null, the next bind shows null texts, icon 0, an
   * unchecked box and a hidden reply panel and download indicator, while the nickname view stays
   * visible.
   */
  public void setModel(@Nullable com.cyvalin.zimkit.components.message.model.FileMessageModel Model) {
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  /**
   * Stores the reference only and sets no dirty bit; executeBindings takes the name color and size
   * from static members of ZIMKitMessageUIModel.
   */
  public void setUiModel(@Nullable com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel UiModel) {
    this.mUiModel = UiModel;
  }
  public void setView(@Nullable android.view.View View) {
    this.mView = View;
  }

  /**
   * Routes change events from observed objects; slot 0, the model, is the only slot.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((com.cyvalin.zimkit.components.message.model.FileMessageModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a model property id to its dirty bit, for example fileName to 0x200. BR._all sets 0x1, so
   * every model-driven view refreshes. Returning true makes the base class schedule a rebind;
   * unknown ids return false and mark nothing.
   */
  private boolean onChangeModel(com.cyvalin.zimkit.components.message.model.FileMessageModel Model, int fieldId) {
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

  /**
   * Copies and zeroes mDirtyFlags under the lock, so a change arriving during the pass sets fresh
   * bits for the next pass rather than being lost.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyvalin.zimkit.components.message.model.FileMessageModel model = mModel;
    int nickNameVSVisibility = 0;
    ZIMMessage modelMessage = null;
    java.lang.String modelAvatar = null;
    boolean modelNickNameEmpty = false;
    boolean modelIsSizeLimitNot = false;
    boolean modelIsSizeLimit = false;
    java.lang.String modelFileLocalPath = null;
    int MessageMessageRepliedInfoVSVisibility = 0;
    java.lang.String modelNickName = null;
    int DownloadVSVisibility = 0;
    float UiModelNameFontSP = 0.0F;
    java.lang.String modelFileSize = null;
    ZIMMessageRepliedInfo modelMessageRepliedInfo = null;
    int modelFileIcon = 0;
    int UiModelNameColor = 0;
    java.lang.String modelFileName = null;
    boolean modelIsCheck = false;
    boolean modelFileLocalPathEmpty = false;

    // 0xff9 covers the model bit, each property bit from 0x8 to 0x400 and 0x800. If none of them
    // is set, no model getter is called.
    if ((dirtyFlags & 0xff9L) != 0) {
        if ((dirtyFlags & 0x801L) != 0) {
            // The reply panel depends on the message's replied info; with no model or no message,
            // the info stays null and the panel becomes GONE.
            if (model != null) {
                modelMessage = model.getMessage();
            }
            if (modelMessage != null) {
                modelMessageRepliedInfo = modelMessage.getRepliedInfo();
            }
            boolean modelMessageRepliedInfoNotNull = modelMessageRepliedInfo != null;
            if ((dirtyFlags & 0x801L) != 0) {
                if (modelMessageRepliedInfoNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            MessageMessageRepliedInfoVSVisibility = ((modelMessageRepliedInfoNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x811L) != 0 && model != null) {
            modelAvatar = model.getAvatar();
        }
        if ((dirtyFlags & 0x981L) != 0) {
            if (model != null) {
                modelFileLocalPath = model.getFileLocalPath();
            }
            // A null path leaves modelFileLocalPathEmpty false, so the download logic handles it
            // like a path that is present.
            if (modelFileLocalPath != null) {
                modelFileLocalPathEmpty = modelFileLocalPath.isEmpty();
            }
            // Bit 0x8000 marks an empty path in the local copy of the flags only. It gates the
            // isSizeLimit read below, so the size limit is consulted only when no local path
            // exists.
            if ((dirtyFlags & 0x981L) != 0) {
                if (modelFileLocalPathEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0x821L) != 0) {
            if (model != null) {
                modelNickName = model.getNickName();
            }
            // A null nickname also counts as non-empty here, so the name view stays VISIBLE with
            // no text.
            if (modelNickName != null) {
                modelNickNameEmpty = modelNickName.isEmpty();
            }
            if ((dirtyFlags & 0x821L) != 0) {
                if (modelNickNameEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            nickNameVSVisibility = ((modelNickNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each remaining getter runs only when its own bit, 0x1 or 0x800 is set. For example,
        // 0xc01 is 0x800 | 0x400 | 0x1 for fileSize.
        if ((dirtyFlags & 0xc01L) != 0 && model != null) {
            modelFileSize = model.getFileSize();
        }
        if ((dirtyFlags & 0x841L) != 0 && model != null) {
            modelFileIcon = model.getFileIcon();
        }
        if ((dirtyFlags & 0xa01L) != 0 && model != null) {
            modelFileName = model.getFileName();
        }
        if ((dirtyFlags & 0x809L) != 0 && model != null) {
            modelIsCheck = model.isCheck();
        }
    }
    // Name color and font size are read from static members and are applied only on a full
    // invalidation.
    if ((dirtyFlags & 0x800L) != 0) {
        UiModelNameFontSP = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameFontSP;
        UiModelNameColor = com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel.nameColor;
    }
    // Example: with an empty path and isSizeLimit false, 0x8000 is set, modelIsSizeLimitNot is
    // true and showDownload is true. With isSizeLimit true, or with a non-empty path, the
    // indicator is GONE.
    if ((dirtyFlags & 0x8000L) != 0) {
        if (model != null) {
            modelIsSizeLimit = model.isSizeLimit();
        }
        modelIsSizeLimitNot = !modelIsSizeLimit;
    }
    if ((dirtyFlags & 0x981L) != 0) {
        // the download indicator shows only while the file has no local path and is within the size limit
        boolean showDownload = ((modelFileLocalPathEmpty) ? (modelIsSizeLimitNot) : (false));
        if ((dirtyFlags & 0x981L) != 0) {
            if (showDownload) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
        DownloadVSVisibility = ((showDownload) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The progress bar and the download view share one visibility value, so they appear and hide
    // together.
    if ((dirtyFlags & 0x981L) != 0) {
        this.fileDownloadPb.setVisibility(DownloadVSVisibility);
        this.viewDownload.setVisibility(DownloadVSVisibility);
    }
    // Reply text, reply visibility and reactions refresh only when the model object is replaced or
    // on full invalidation; no single property bit covers them.
    if ((dirtyFlags & 0x801L) != 0) {
        com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.replyMessageContent(this.itemMessageReplyContent, modelMessage);
        this.itemMessageReplyLayout.setVisibility(MessageMessageRepliedInfoVSVisibility);
        com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.applyReactions(this.msgReactionLayout, model);
    }
    if ((dirtyFlags & 0x811L) != 0) {
        com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadMessageAvatar(this.ivAvatar, modelAvatar);
    }
    if ((dirtyFlags & 0x841L) != 0) {
        com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.loadFileIcon(this.ivFile, modelFileIcon);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelFileSize);
    }
    if ((dirtyFlags & 0x809L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, modelIsCheck);
    }
    if ((dirtyFlags & 0xa01L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, modelFileName);
    }
    if ((dirtyFlags & 0x821L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, modelNickName);
        this.tvNickName.setVisibility(nickNameVSVisibility);
    }
    // This runs only under bit 0x800, so a setUiModel call alone does not restyle the nickname.
    if ((dirtyFlags & 0x800L) != 0) {
        this.tvNickName.setTextColor(UiModelNameColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvNickName, UiModelNameFontSP);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
