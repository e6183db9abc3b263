/*
 * Concrete binding for the chat input bar: it maps the inflated views, watches the model's
 * observable fields, and in executeBindings turns model and config values into the visibility,
 * clickability, text and background of those views. Setters and field-change callbacks only OR a
 * bit into mDirtyFlags under the object lock and ask for a rebind. executeBindings later copies
 * and clears those bits and refreshes only the views whose inputs changed. Edits in etMessage flow
 * the other way through the inverse listener into model.inputMessage, whose change returns as bit
 * 0x8. Bits: 0x1 model, 0x2 audioBtn, 0x4 audioRecordBtn, 0x8 inputMessage, 0x10 isShowWhite, 0x20
 * config, 0x80 full rebind.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitInputModel;
import com.cyvalin.zimkit.services.config.InputConfig;

public class ZimkitLayoutInputBindingImpl extends ZimkitLayoutInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with no binding expressions are found by id; each id maps to its slot in the bindings
    // array, 8 to 11, after the tagged views in slots 0 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_multi_delete, 8);
    sViewsWithIds.put(R.id.cl_input_view, 9);
    sViewsWithIds.put(R.id.cl_btn_right, 10);
    sViewsWithIds.put(R.id.input_more_view, 11);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  // Writes the edited text back into model.inputMessage
  private InverseBindingListener etMessageandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMessage);
      ZIMKitInputModel zimkitInputModel = mModel;
      boolean zimkitInputModelJavaLangObjectNull = false;
      zimkitInputModelJavaLangObjectNull = (zimkitInputModel) != (null);
      // When the model or its inputMessage field is null, the edit is dropped instead of stored.
      if (zimkitInputModelJavaLangObjectNull) {
        boolean zimkitInputModelInputMessageJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> zimkitInputModelInputMessage = null;
        zimkitInputModelInputMessage = zimkitInputModel.inputMessage;

        zimkitInputModelInputMessageJavaLangObjectNull = (zimkitInputModelInputMessage) != (null);
        if (zimkitInputModelInputMessageJavaLangObjectNull) {
          zimkitInputModelInputMessage.set(((callbackArg_0) == (null)) ? (null) : callbackArg_0);
        }
      }
    }
  };

  /**
   * Starts with every bit set, so hasPendingBindings is true until the constructor's invalidateAll
   * narrows it to 0x80.
   */
  private long mDirtyFlags = -1L;

  public ZimkitLayoutInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the layout's 12 views and fills the array by binding tag or by the ids
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ZimkitLayoutInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observable slots, matching the local field ids 0 to 4 used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 5
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.EditText) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (com.cyvalin.zimkit.components.message.widget.DrawableCenterTextView) bindings[8]
        );
    // The binding tags on the tagged views are cleared once they have been mapped.
    this.bottomView.setTag(null);
    this.btnAudio.setTag(null);
    this.btnEmoji.setTag(null);
    this.btnMore.setTag(null);
    this.btnSend.setTag(null);
    this.chatAudioInput.setTag(null);
    this.etMessage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag links the root to this binding so a later bind on the same view finds it;
    // invalidateAll then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x80 alone makes every block in executeBindings run, because each
      // input-bit mask there includes it.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
      setModel((com.cyvalin.zimkit.components.message.model.ZIMKitInputModel) variable);
    }
    else if (BR.config == variableId) {
      setConfig((com.cyvalin.zimkit.services.config.InputConfig) variable);
    }
    else if (BR.view == variableId) {
      setView((android.view.View) variable);
    }
    else {
      // Any other id returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable ZIMKitInputModel Model) {
    // Observing the model itself in slot 0 lets a whole-object change on it redo every
    // model-derived block.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  /**
   * Config is not observed: changes to its fields after this call appear only if setConfig is
   * called again or all bindings are invalidated.
   */
  public void setConfig(@Nullable InputConfig Config) {
    this.mConfig = Config;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.config);
    super.requestRebind();
  }
  public void setView(@Nullable View View) {
    // Only stored; no dirty bit or rebind follows, since executeBindings never reads mView.
    this.mView = View;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class the change was relevant and a rebind is needed; unknown
    // slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((ZIMKitInputModel) object, fieldId);
      case 1 :
        return onChangeModelAudioBtn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeModelAudioRecordBtn((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeModelInputMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeModelIsShowWhite((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(ZIMKitInputModel Model, int fieldId) {
    // Only a whole-object change (BR._all) counts; notifications carrying any other property id
    // are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelAudioBtn(androidx.databinding.ObservableField<java.lang.Boolean> ModelAudioBtn, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelAudioRecordBtn(androidx.databinding.ObservableField<java.lang.Boolean> ModelAudioRecordBtn, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelInputMessage(androidx.databinding.ObservableField<java.lang.String> ModelInputMessage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsShowWhite(androidx.databinding.ObservableField<java.lang.Boolean> ModelIsShowWhite, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are taken and cleared under the lock, so a change arriving during binding sets fresh
    // bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each variable is read once, so one pass works on one consistent model and config.
    com.cyvalin.zimkit.components.message.model.ZIMKitInputModel model = mModel;
    android.text.TextWatcher modelOnEditTextWatcher = null;
    boolean configShowEmojiButton = false;
    int messageSendVisibility = 0;
    int configShowVoiceButtonViewVISIBLEViewGONE = 0;
    java.lang.String modelInputMessageGet = null;
    com.cyvalin.zimkit.services.config.InputConfig config = mConfig;
    int chatAudioInputAudioBtnBooleanVISIBLE = 0;
    int configShowEmojiButtonViewVISIBLEViewGONE = 0;
    boolean showAddButton = false;
    int TVMoreVisibility = 0;
    boolean showVoiceButton = false;
    boolean isShowWhite = false;
    int etMessageAudioBtnBooleanVISIBLE = 0;
    boolean audioRecordBtnJavaLangBooleanFalse = false;
    boolean modelInputMessageIsEmpty = false;

    // 0xbf is every input bit except 0x40; each inner block then tests only the bits its own
    // values depend on.
    if ((dirtyFlags & 0xbfL) != 0) {
        boolean modelJavaLangObjectNull = false;
        modelJavaLangObjectNull = (model) != (null);
      if ((dirtyFlags & 0x81L) != 0) {
        if(modelJavaLangObjectNull) {
            // With a null model the watcher stays null.
            modelOnEditTextWatcher = model.onEditTextWatcher();
        }
      }
      if ((dirtyFlags & 0x83L) != 0) {

            boolean modelJavaLangObjectNull1 = false;
            androidx.databinding.ObservableField<java.lang.Boolean> modelAudioBtn1 = null;
            java.lang.Boolean modelAudioBtnGet = null;
            boolean modelAudioBtnGetJavaLangBooleanFalse = false;

            modelJavaLangObjectNull1 = (model) != (null);
            if (modelJavaLangObjectNull1) {
                modelAudioBtn1 = model.audioBtn;
            }
            // Registering on each pass keeps slot 1 attached to the current model's field; with a
            // null model the previous field stops being watched.
            updateRegistration(1, modelAudioBtn1);

            if (modelAudioBtn1 != null) {
                modelAudioBtnGet = modelAudioBtn1.get();
            }

            // safeUnbox maps a null Boolean to false, so a missing model or field means text mode.
            modelAudioBtnGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(modelAudioBtnGet);
        if((dirtyFlags & 0x83L) != 0) {
            if(modelAudioBtnGetJavaLangBooleanFalse) {
                    // Bits above 0x80 only mark the chosen branch on the local copy; they are
                    // never written back to mDirtyFlags.
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000L;
            }
        }
        if(modelAudioBtnGetJavaLangBooleanFalse) {
            // Audio mode hides the text field.
            etMessageAudioBtnBooleanVISIBLE = android.view.View.GONE;
        } else {
            etMessageAudioBtnBooleanVISIBLE = android.view.View.VISIBLE;
        }

        // audio mode shows the record button instead of the text field
        chatAudioInputAudioBtnBooleanVISIBLE = ((modelAudioBtnGetJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x85L) != 0) {

            boolean modelJavaLangObjectNull1 = false;
            androidx.databinding.ObservableField<java.lang.Boolean> modelAudioRecordBtn1 = null;
            java.lang.Boolean modelAudioRecordBtnGet = null;
            boolean modelAudioRecordBtnGetJavaLangBooleanFalse = false;

            modelJavaLangObjectNull1 = (model) != (null);
            if (modelJavaLangObjectNull1) {
                modelAudioRecordBtn1 = model.audioRecordBtn;
            }
            updateRegistration(2, modelAudioRecordBtn1);

            if (modelAudioRecordBtn1 != null) {
                modelAudioRecordBtnGet = modelAudioRecordBtn1.get();
            }

            modelAudioRecordBtnGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(modelAudioRecordBtnGet);
            // Buttons stay clickable unless audioRecordBtn is true; a null model or field gives
            // false, so they are clickable.
            audioRecordBtnJavaLangBooleanFalse = !(modelAudioRecordBtnGetJavaLangBooleanFalse);

            audioRecordBtnJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(audioRecordBtnJavaLangBooleanFalse);
      }
      if ((dirtyFlags & 0xa9L) != 0) {

            boolean modelJavaLangObjectNull1 = false;
            androidx.databinding.ObservableField<java.lang.String> modelInputMessage1 = null;

            modelJavaLangObjectNull1 = (model) != (null);
            if (modelJavaLangObjectNull1) {
                modelInputMessage1 = model.inputMessage;
            }
            updateRegistration(3, modelInputMessage1);

            if (modelInputMessage1 != null) {
                modelInputMessageGet = modelInputMessage1.get();
            }

            // TextUtils.isEmpty treats null and zero-length text alike, so a missing field counts
            // as empty input.
            modelInputMessageIsEmpty = android.text.TextUtils.isEmpty(modelInputMessageGet);
        if((dirtyFlags & 0xa9L) != 0) {
            if(modelInputMessageIsEmpty) {
                    // 0x200000 records the empty case, and only that bit lets config.showAddButton
                    // be read further down.
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        if ((dirtyFlags & 0x89L) != 0) {
              boolean inputMessageIsEmpty = false;
              // This local is true when the text is not empty, so the send button shows only when
              // there is text to send.
              inputMessageIsEmpty = !(modelInputMessageIsEmpty);
          if((dirtyFlags & 0x89L) != 0) {
              if(inputMessageIsEmpty) {
                      dirtyFlags |= 0x200L;
              }
              else {
                      dirtyFlags |= 0x100L;
              }
          }
          if(inputMessageIsEmpty) {
              messageSendVisibility = android.view.View.VISIBLE;
          } else {
              messageSendVisibility = android.view.View.GONE;
          }
        }
      }
      if ((dirtyFlags & 0x91L) != 0) {

            boolean modelJavaLangObjectNull1 = false;
            androidx.databinding.ObservableField<java.lang.Boolean> modelIsShowWhite1 = null;
            java.lang.Boolean modelIsShowWhiteGet1 = null;

            modelJavaLangObjectNull1 = (model) != (null);
            if (modelJavaLangObjectNull1) {
                modelIsShowWhite1 = model.isShowWhite;
            }
            updateRegistration(4, modelIsShowWhite1);

            if (modelIsShowWhite1 != null) {
                modelIsShowWhiteGet1 = modelIsShowWhite1.get();
            }

            // A null model or field leaves isShowWhite false.
            isShowWhite = androidx.databinding.ViewDataBinding.safeUnbox(modelIsShowWhiteGet1);
      }
    }
    if ((dirtyFlags & 0xa0L) != 0) {

        boolean configJavaLangObjectNull = false;

        // With a null config both flags stay false, hiding the emoji and voice buttons.
        configJavaLangObjectNull = (config) != (null);
        if (configJavaLangObjectNull) {
            configShowEmojiButton = config.showEmojiButton;
            showVoiceButton = config.showVoiceButton;
        }
        if((dirtyFlags & 0xa0L) != 0) {
            if(configShowEmojiButton) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if((dirtyFlags & 0xa0L) != 0) {
            if(showVoiceButton) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }

        configShowEmojiButtonViewVISIBLEViewGONE = ((configShowEmojiButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        configShowVoiceButtonViewVISIBLEViewGONE = ((showVoiceButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // config.showAddButton only matters while the input is empty
    if ((dirtyFlags & 0x200000L) != 0) {
        if ((config) != (null)) {
            showAddButton = config.showAddButton;
        }
    }
    if ((dirtyFlags & 0xa9L) != 0) {
        // Example: inputMessage "hi" with showAddButton true gives false and btnMore GONE; empty
        // input with showAddButton true gives VISIBLE. A config-only change (0x20) still enters
        // this block, because the result depends on both input and config.
        boolean moreButtonShown = ((modelInputMessageIsEmpty) ? (showAddButton) : (false));
        if((dirtyFlags & 0xa9L) != 0) {
            if(moreButtonShown) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if(moreButtonShown) {
            TVMoreVisibility = android.view.View.VISIBLE;
        } else {
            TVMoreVisibility = android.view.View.GONE;
        }
    }
    if ((dirtyFlags & 0x91L) != 0) {
      // The background follows isShowWhite through the kit's adapter, refreshed when the model or
      // that field changes.
      com.cyvalin.zimkit.common.adapter.ZIMKitBindingAdapter.setBackgroundColor(this.bottomView, isShowWhite);
    }
    if ((dirtyFlags & 0x85L) != 0) {
      // All three buttons share one flag, so a flagged recording blocks audio, emoji and more
      // together.
      this.btnAudio.setClickable(audioRecordBtnJavaLangBooleanFalse);
      this.btnEmoji.setClickable(audioRecordBtnJavaLangBooleanFalse);
      this.btnMore.setClickable(audioRecordBtnJavaLangBooleanFalse);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      // Visibility of these two comes only from config, independent of the model.
      this.btnAudio.setVisibility(configShowVoiceButtonViewVISIBLEViewGONE);
      this.btnEmoji.setVisibility(configShowEmojiButtonViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xa9L) != 0) {
      this.btnMore.setVisibility(TVMoreVisibility);
    }
    if ((dirtyFlags & 0x89L) != 0) {
      this.btnSend.setVisibility(messageSendVisibility);
      // Text is pushed from inputMessage on the same bits as the send button; an edit sent back
      // through the inverse listener sets bit 0x8 and arrives here.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMessage, modelInputMessageGet);
    }
    if ((dirtyFlags & 0x83L) != 0) {
      this.chatAudioInput.setVisibility(chatAudioInputAudioBtnBooleanVISIBLE);
      this.etMessage.setVisibility(etMessageAudioBtnBooleanVISIBLE);
    }
    if ((dirtyFlags & 0x81L) != 0) {
      // The model's watcher is attached whenever the model bit or the full-rebind bit is set.
      this.etMessage.addTextChangedListener(modelOnEditTextWatcher);
    }
    if ((dirtyFlags & 0x80L) != 0) {
      // The inverse listener is installed only on a full pass (0x80), which the constructor
      // schedules; it reads mModel at each edit, so later model swaps are handled without
      // reinstalling it.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMessage
          , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
          , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
          , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
          , etMessageandroidTextAttrChanged);
    }
  }
}
