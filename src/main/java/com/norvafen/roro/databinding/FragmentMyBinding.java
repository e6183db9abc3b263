/*
 * Abstract data-binding class for the fragment_my layout. It holds final references to the
 * layout's views and a bindable MyViewModel slot, and it offers static factories that either
 * inflate the layout or wrap a view that is already inflated. The overloads without a component
 * argument fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with R.layout.fragment_my. A
 * concrete subclass fills every view field once through the constructor, and it implements
 * setMyViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.youth.banner.Banner;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout attention;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout chat;

  @NonNull
  public final TextView chatCount;

  @NonNull
  public final ShapeRelativeLayout clCustomerService;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView collectionMy;

  @NonNull
  public final ConstraintLayout dynamic;

  @NonNull
  public final ConstraintLayout fans;

  @NonNull
  public final ImageView feedbackMy;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ShapeRelativeLayout helpCenter;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ShapeRelativeLayout inviteFriends;

  @NonNull
  public final ImageView inviteFriendsIcon;

  @NonNull
  public final ImageView meAccount;

  @NonNull
  public final ShapeRelativeLayout myAccount;

  @NonNull
  public final TextView myFans;

  @NonNull
  public final ShapeRelativeLayout myFeedback;

  @NonNull
  public final ImageView settingRelaTv;

  @NonNull
  public final ImageView supportCenterMy;

  /**
   * FragmentMyBindingImpl passes bindings[0] here, the slot that holds the layout root, so this
   * field is the root view itself rather than a child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView topic;

  @NonNull
  public final TextView tvNoticeCount;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final ProgressBar userAvatarLoading;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNick;

  /**
   * Stays null until a subclass setter stores a model, so getMyViewModel can return null.
   */
  @Bindable
  protected MyViewModel mMyViewModel;

  /**
   * The view parameters must stay in this exact order, because FragmentMyBindingImpl casts its
   * bindings array slots positionally into them. _localFieldCount is how many observable fields
   * the base class tracks, and the subclass passes 0.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout attention, Banner banner, ConstraintLayout chat, TextView chatCount,
      ShapeRelativeLayout clCustomerService, ConstraintLayout clRoot, ImageView collectionMy,
      ConstraintLayout dynamic, ConstraintLayout fans, ImageView feedbackMy, TextView follow,
      ShapeRelativeLayout helpCenter, ImageView imgMessage, ShapeRelativeLayout inviteFriends,
      ImageView inviteFriendsIcon, ImageView meAccount, ShapeRelativeLayout myAccount,
      TextView myFans, ShapeRelativeLayout myFeedback, ImageView settingRelaTv,
      ImageView supportCenterMy, SwipeRefreshLayout swipeRefresh, TextView topic,
      TextView tvNoticeCount, ImageView userAvatar, ProgressBar userAvatarLoading,
      TextView userName, TextView userNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attention = attention;
    this.banner = banner;
    this.chat = chat;
    this.chatCount = chatCount;
    this.clCustomerService = clCustomerService;
    this.clRoot = clRoot;
    this.collectionMy = collectionMy;
    this.dynamic = dynamic;
    this.fans = fans;
    this.feedbackMy = feedbackMy;
    this.follow = follow;
    this.helpCenter = helpCenter;
    this.imgMessage = imgMessage;
    this.inviteFriends = inviteFriends;
    this.inviteFriendsIcon = inviteFriendsIcon;
    this.meAccount = meAccount;
    this.myAccount = myAccount;
    this.myFans = myFans;
    this.myFeedback = myFeedback;
    this.settingRelaTv = settingRelaTv;
    this.supportCenterMy = supportCenterMy;
    this.swipeRefresh = swipeRefresh;
    this.topic = topic;
    this.tvNoticeCount = tvNoticeCount;
    this.userAvatar = userAvatar;
    this.userAvatarLoading = userAvatarLoading;
    this.userName = userName;
    this.userNick = userNick;
  }

  /**
   * In FragmentMyBindingImpl this only stores the model, and it does not mark the binding dirty.
   */
  public abstract void setMyViewModel(@Nullable MyViewModel myViewModel);

  @Nullable
  public MyViewModel getMyViewModel() {
    return mMyViewModel;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, which may be null, and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_my under root and attaches it only when attachToRoot is true. The library
    // then returns the generated binding for that layout.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the inflated tree has no parent, and its layout params
    // are not generated from any container.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_my layout, and the result is cast to this
    // type.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
