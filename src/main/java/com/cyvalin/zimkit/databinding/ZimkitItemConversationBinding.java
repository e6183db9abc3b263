/*
 * Declares the typed binding for the conversation list item layout: nine view references fixed at
 * construction and three bindable variables, view, sentStatus and itemModel. Every static inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.zimkit_item_conversation, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The setters are abstract:
 * ZimkitItemConversationBindingImpl stores the values and decides which changes schedule a rebind,
 * while the getters here just return the protected fields it writes.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel;

import im.zego.zim.enums.ZIMMessageSentStatus;

public abstract class ZimkitItemConversationBinding extends ViewDataBinding {
  /**
   * Item container; the implementation passes bindings[1] here and applies the pinned-dependent
   * background to it in each matching pass.
   */
  @NonNull
  public final ConstraintLayout conversationContent;

  /**
   * The only view the implementation finds by its id rather than by a binding tag, and no binding
   * pass writes to it.
   */
  @NonNull
  public final FrameLayout customItemDecor;

  @NonNull
  public final ImageView doNotDisturb;

  @NonNull
  public final ImageView imgFail;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnReadCount;

  /**
   * The bindable fields change only through the abstract setters, so each getter below returns
   * whatever the last setter call stored.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected ZIMMessageSentStatus mSentStatus;

  @Bindable
  protected ZIMKitConversationModel mItemModel;

  /**
   * _localFieldCount is the number of observable sources the base class tracks; the implementation
   * passes 1, for the item model alone.
   */
  protected ZimkitItemConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout conversationContent, FrameLayout customItemDecor,
      ImageView doNotDisturb, ImageView imgFail, ImageView ivAvatar, TextView tvContent,
      TextView tvName, TextView tvTime, TextView tvUnReadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationContent = conversationContent;
    this.customItemDecor = customItemDecor;
    this.doNotDisturb = doNotDisturb;
    this.imgFail = imgFail;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUnReadCount = tvUnReadCount;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setSentStatus(@Nullable ZIMMessageSentStatus sentStatus);

  @Nullable
  public ZIMMessageSentStatus getSentStatus() {
    return mSentStatus;
  }

  public abstract void setItemModel(@Nullable ZIMKitConversationModel itemModel);

  @Nullable
  public ZIMKitConversationModel getItemModel() {
    return mItemModel;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params and
   * becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ZimkitItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemConversationBinding>inflateInternal(inflater, R.layout.zimkit_item_conversation, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attaching, so the root view gets no layout params from a
   * container.
   */
  @NonNull
  public static ZimkitItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZimkitItemConversationBinding>inflateInternal(inflater, R.layout.zimkit_item_conversation, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from R.layout.zimkit_item_conversation.
   */
  @NonNull
  public static ZimkitItemConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZimkitItemConversationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZimkitItemConversationBinding)bind(component, view, R.layout.zimkit_item_conversation);
  }
}
