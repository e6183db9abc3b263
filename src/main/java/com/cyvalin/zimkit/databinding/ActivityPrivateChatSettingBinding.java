/*
 * Holds typed references to the private chat settings layout: the title bar, the contact block
 * with its icon and name, and the do-not-disturb and pin switches in the settings container.
 * Instances come from the static factories, which inflate R.layout.activity_private_chat_setting
 * through ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind.
 * The subclass then passes the mapped views to the protected constructor. Overloads without a
 * component argument fill it in with DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;
import com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch;

public abstract class ActivityPrivateChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chatSetting;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ConstraintLayout contactInfo;

  @NonNull
  public final TextView contactName;

  /**
   * Container taken from slot 2 of the mapped views; it is distinct from main, which is the root
   * at slot 0.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AsynchronousSwitch doNotDisturb;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AsynchronousSwitch pinChat;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass must supply its
   * slots to match: chatSetting first from slot 6, and titleBar last from slot 1.
   */
  protected ActivityPrivateChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chatSetting, ImageView contactIcon, ConstraintLayout contactInfo, TextView contactName,
      ConstraintLayout content, AsynchronousSwitch doNotDisturb, ConstraintLayout main, AsynchronousSwitch pinChat,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSetting = chatSetting;
    this.contactIcon = contactIcon;
    this.contactInfo = contactInfo;
    this.contactName = contactName;
    this.content = content;
    this.doNotDisturb = doNotDisturb;
    this.main = main;
    this.pinChat = pinChat;
    this.titleBar = titleBar;
  }

  /**
   * When attachToRoot is true and root is non-null, the new view is added to root; otherwise root
   * only lends its layout params.
   */
  @NonNull
  public static ActivityPrivateChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivateChatSettingBinding>inflateInternal(inflater, R.layout.activity_private_chat_setting, root, attachToRoot, component);
  }

  /**
   * Shorthand for a detached inflate, with a null parent and the default component.
   */
  @NonNull
  public static ActivityPrivateChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivateChatSettingBinding>inflateInternal(inflater, R.layout.activity_private_chat_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_private_chat_setting rather than inflating again.
   */
  public static ActivityPrivateChatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both bind overloads end in ViewDataBinding.bind with this layout id, and the result is cast to
   * this type.
   */
  @Deprecated
  public static ActivityPrivateChatSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrivateChatSettingBinding)bind(component, view, R.layout.activity_private_chat_setting);
  }
}
