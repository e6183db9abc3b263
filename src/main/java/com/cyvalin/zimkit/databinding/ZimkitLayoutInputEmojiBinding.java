/*
 * Declares the typed binding for the emoji panel of the input bar: three view references and
 * static factories that inflate or bind that layout. It has no bindable variables, so it only
 * hands out rvEmoji, clEmoji and clDeleteEmoji for other code to fill and wire. Every factory ends
 * in ViewDataBinding with R.layout.zimkit_layout_input_emoji, using the default component when the
 * caller passes none.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutInputEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDeleteEmoji;

  @NonNull
  public final ConstraintLayout clEmoji;

  @NonNull
  public final RecyclerView rvEmoji;

  /**
   * The views arrive already resolved by the concrete subclass and are stored once in final
   * fields.
   */
  protected ZimkitLayoutInputEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDeleteEmoji, ConstraintLayout clEmoji, RecyclerView rvEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeleteEmoji = clDeleteEmoji;
    this.clEmoji = clEmoji;
    this.rvEmoji = rvEmoji;
  }

  @NonNull
  public static ZimkitLayoutInputEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component forward DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZimkitLayoutInputEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitLayoutInputEmojiBinding>inflateInternal(inflater, R.layout.zimkit_layout_input_emoji, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<ZimkitLayoutInputEmojiBinding>inflateInternal(inflater, R.layout.zimkit_layout_input_emoji, null, false, component);
  }

  @NonNull
  public static ZimkitLayoutInputEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutInputEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (ZimkitLayoutInputEmojiBinding)bind(component, view, R.layout.zimkit_layout_input_emoji);
  }
}
