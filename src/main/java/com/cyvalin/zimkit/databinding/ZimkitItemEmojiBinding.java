/*
 * Declares the binding for the emoji item layout, exposing its single text view and two bindable
 * variables, model and view. Every inflate and bind overload resolves to
 * R.layout.zimkit_item_emoji, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The setters are abstract; ZimkitItemEmojiBindingImpl
 * writes the fields that the getters return.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel;

public abstract class ZimkitItemEmojiBinding extends ViewDataBinding {
  /**
   * The only view given to the binding; ZimkitItemEmojiBindingImpl writes the model's emoji
   * content into it.
   */
  @NonNull
  public final TextView tvEmoji;

  /**
   * Returned by getView; the implementation stores it but never uses it in a binding pass.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected ZIMKitEmojiItemModel mModel;

  /**
   * _localFieldCount is the observable-source count; the implementation passes 1, for the model.
   */
  protected ZimkitItemEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmoji = tvEmoji;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setModel(@Nullable ZIMKitEmojiItemModel model);

  @Nullable
  public ZIMKitEmojiItemModel getModel() {
    return mModel;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: root becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static ZimkitItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An explicit component replaces the default DataBindingComponent that binding adapters are
   * looked up from.
   */
  @Deprecated
  @NonNull
  public static ZimkitItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemEmojiBinding>inflateInternal(inflater, R.layout.zimkit_item_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemEmojiBinding>inflateInternal(inflater, R.layout.zimkit_item_emoji, null, false, component);
  }

  @NonNull
  public static ZimkitItemEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.zimkit_item_emoji.
    return (ZimkitItemEmojiBinding)bind(component, view, R.layout.zimkit_item_emoji);
  }
}
