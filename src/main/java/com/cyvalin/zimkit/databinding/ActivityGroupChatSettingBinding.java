/*
 * Exposes the views of the group chat settings layout as typed, final fields, and offers static
 * factories that either inflate that layout or wrap a view that is already inflated. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_group_chat_setting. The concrete subclass that receives the mapped views fills
 * the fields once, in the constructor. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take an
 * explicit component.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;
import com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch;

/**
 * Abstract, so the instance the factories return is a subclass that maps views by id and drives
 * rebinds; callers only use the fields below.
 */
public abstract class ActivityGroupChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chatSetting;

  @NonNull
  public final AsynchronousSwitch doNotDisturb;

  @NonNull
  public final RecyclerView groupChatMembersRecyclerview;

  @NonNull
  public final TextView groupMembers;

  @NonNull
  public final TextView groupMembersCount;

  @NonNull
  public final ConstraintLayout groupSetMembers;

  @NonNull
  public final TitleBar groupSetTitleBar;

  /**
   * Root view of the layout; the implementation takes it from slot 0 of the mapped views rather
   * than from an id entry.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AsynchronousSwitch pinChat;

  /**
   * The fields are final, so these view references are fixed here for the life of the binding;
   * _localFieldCount goes straight to the superclass.
   */
  protected ActivityGroupChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chatSetting, AsynchronousSwitch doNotDisturb, RecyclerView groupChatMembersRecyclerview,
      TextView groupMembers, TextView groupMembersCount, ConstraintLayout groupSetMembers, TitleBar groupSetTitleBar,
      ConstraintLayout main, AsynchronousSwitch pinChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSetting = chatSetting;
    this.doNotDisturb = doNotDisturb;
    this.groupChatMembersRecyclerview = groupChatMembersRecyclerview;
    this.groupMembers = groupMembers;
    this.groupMembersCount = groupMembersCount;
    this.groupSetMembers = groupSetMembers;
    this.groupSetTitleBar = groupSetTitleBar;
    this.main = main;
    this.pinChat = pinChat;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root; otherwise
   * root only supplies layout params for the top-level view.
   */
  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatSettingBinding>inflateInternal(inflater, R.layout.activity_group_chat_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the top-level view gets no parent layout
   * params until it is added somewhere.
   */
  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatSettingBinding>inflateInternal(inflater, R.layout.activity_group_chat_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_group_chat_setting instead of creating new views;
   * the cast in the overload below assumes that layout.
   */
  public static ActivityGroupChatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupChatSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupChatSettingBinding)bind(component, view, R.layout.activity_group_chat_setting);
  }
}
