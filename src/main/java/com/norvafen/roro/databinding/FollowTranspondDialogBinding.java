/*
 * Holds the nine views and the MainViewModel variable of the follow_transpond_dialog layout,
 * exposing each view as a public final field set once in the constructor. The static inflate
 * overloads pass this layout's id to ViewDataBinding.inflateInternal, using DataBindingUtil's
 * default component unless one is given. bind wraps a view that already exists. The constructor
 * only stores what it receives, so the concrete subclass must pass the views in the declared
 * parameter order. setMainViewModel is left for that subclass to implement.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class FollowTranspondDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attention;

  @NonNull
  public final LinearLayout fans;

  @NonNull
  public final ImageView fansAvatar;

  @NonNull
  public final TextView fansCancel;

  @NonNull
  public final LinearLayout llBrowser;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final LinearLayout llWhatsApp;

  @Bindable
  protected MainViewModel mMainViewModel;

  protected FollowTranspondDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout attention, LinearLayout fans, ImageView fansAvatar, TextView fansCancel,
      LinearLayout llBrowser, LinearLayout llFacebook, LinearLayout llMore, LinearLayout llWeChat,
      LinearLayout llWhatsApp) {
    // _localFieldCount is handed to ViewDataBinding as the number of observable fields the
    // subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.attention = attention;
    this.fans = fans;
    this.fansAvatar = fansAvatar;
    this.fansCancel = fansCancel;
    this.llBrowser = llBrowser;
    this.llFacebook = llFacebook;
    this.llMore = llMore;
    this.llWeChat = llWeChat;
    this.llWhatsApp = llWhatsApp;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static FollowTranspondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, root supplies the layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowTranspondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FollowTranspondDialogBinding>inflateInternal(inflater, R.layout.follow_transpond_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FollowTranspondDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowTranspondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the view unattached, with its root layout parameters from the
    // XML not applied.
    return ViewDataBinding.<FollowTranspondDialogBinding>inflateInternal(inflater, R.layout.follow_transpond_dialog, null, false, component);
  }

  public static FollowTranspondDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowTranspondDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from follow_transpond_dialog.
    return (FollowTranspondDialogBinding)bind(component, view, R.layout.follow_transpond_dialog);
  }
}
