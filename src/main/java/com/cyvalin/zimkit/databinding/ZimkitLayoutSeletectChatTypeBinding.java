/*
 * Provides typed handles to the three TextViews of the chat-type selection layout, plus static
 * factories that either inflate R.layout.zimkit_layout_seletect_chat_type or bind a view that
 * already shows it. The factories differ only in whether a parent, an attach choice and a binding
 * component are given. The simpler overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which call into ViewDataBinding.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutSeletectChatTypeBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvCreateGroupChat;

  @NonNull
  public final TextView tvCreateSingleChat;

  @NonNull
  public final TextView tvJoinGroupChat;

  protected ZimkitLayoutSeletectChatTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCreateGroupChat, TextView tvCreateSingleChat,
      TextView tvJoinGroupChat) {
    // The TextViews are stored once and never reassigned, because the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreateGroupChat = tvCreateGroupChat;
    this.tvCreateSingleChat = tvCreateSingleChat;
    this.tvJoinGroupChat = tvJoinGroupChat;
  }

  @NonNull
  public static ZimkitLayoutSeletectChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutSeletectChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type in the library.
    return (ZimkitLayoutSeletectChatTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_seletect_chat_type, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutSeletectChatTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutSeletectChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is not attached to any container.
    return (ZimkitLayoutSeletectChatTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_seletect_chat_type, null, false, component);
  }

  public static ZimkitLayoutSeletectChatTypeBinding bind(@NonNull View view) {
    // Uses the default component for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutSeletectChatTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps the given view's hierarchy without inflating it.
    return (ZimkitLayoutSeletectChatTypeBinding)bind(component, view, R.layout.zimkit_layout_seletect_chat_type);
  }
}
