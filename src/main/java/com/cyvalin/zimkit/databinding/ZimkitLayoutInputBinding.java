/*
 * Declares the typed binding for the chat input layout: public final references to its views,
 * three bindable variables (view, model, config), and static factories that inflate or bind that
 * layout. The constructor fills the view fields once from views the concrete subclass has already
 * mapped. The setters are abstract, so the subclass decides how a new view, model or config leads
 * to a rebind, while the getters only return the stored value. Every factory ends in
 * ViewDataBinding with R.layout.zimkit_layout_input, using the default component when the caller
 * passes none.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitInputModel;
import com.cyvalin.zimkit.components.message.widget.DrawableCenterTextView;
import com.cyvalin.zimkit.services.config.InputConfig;

public abstract class ZimkitLayoutInputBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final AppCompatButton chatAudioInput;

  @NonNull
  public final ConstraintLayout clBtnRight;

  @NonNull
  public final ConstraintLayout clInputView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ConstraintLayout inputMoreView;

  @NonNull
  public final DrawableCenterTextView tvMultiDelete;

  /**
   * Backing fields for the getters below; only the subclass setters write them, so a getter
   * returns whatever was last set, and null until then.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected ZIMKitInputModel mModel;

  @Bindable
  protected InputConfig mConfig;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * arrive already resolved and are stored unchanged in the final fields.
   */
  protected ZimkitLayoutInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, ImageView btnAudio, ImageView btnEmoji, ImageView btnMore, ImageView btnSend,
      AppCompatButton chatAudioInput, ConstraintLayout clBtnRight, ConstraintLayout clInputView,
      EditText etMessage, ConstraintLayout inputMoreView, DrawableCenterTextView tvMultiDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.btnAudio = btnAudio;
    this.btnEmoji = btnEmoji;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.chatAudioInput = chatAudioInput;
    this.clBtnRight = clBtnRight;
    this.clInputView = clInputView;
    this.etMessage = etMessage;
    this.inputMoreView = inputMoreView;
    this.tvMultiDelete = tvMultiDelete;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setModel(@Nullable ZIMKitInputModel model);

  @Nullable
  public ZIMKitInputModel getModel() {
    return mModel;
  }

  public abstract void setConfig(@Nullable InputConfig config);

  @Nullable
  public InputConfig getConfig() {
    return mConfig;
  }

  @NonNull
  public static ZimkitLayoutInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component forward DataBindingUtil's default component to the deprecated
    // variants.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZimkitLayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitLayoutInputBinding>inflateInternal(inflater, R.layout.zimkit_layout_input, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root in a
    // hierarchy itself.
    return ViewDataBinding.<ZimkitLayoutInputBinding>inflateInternal(inflater, R.layout.zimkit_layout_input, null, false, component);
  }

  @NonNull
  public static ZimkitLayoutInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds because the layout id selects this
    // binding type.
    return (ZimkitLayoutInputBinding)bind(component, view, R.layout.zimkit_layout_input);
  }
}
