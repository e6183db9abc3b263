/*
 * Declares the binding type for activity_user_profile: ten views found by id, namely three
 * ImageViews, three TextViews, three RelativeLayouts and a ProgressBar, plus a bindable
 * MyViewModel slot. Inflate overloads end in ViewDataBinding.inflateInternal with this layout id,
 * and bind overloads wrap a view already inflated. Both use the default component unless one is
 * passed. The subclass supplies setUserViewModel and decides what storing the model does.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

/**
 * Binding for layout activity_user_profile: 10 views with ids and the variable userViewModel, typed as MyViewModel.
 */
public abstract class ActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountCopyId;

  @NonNull
  public final TextView accountIdLabel;

  @NonNull
  public final ImageView avatarLabel;

  @NonNull
  public final RelativeLayout avatarLabelRelative;

  @NonNull
  public final ProgressBar avatarLoading;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final RelativeLayout genderLabelRelative;

  @NonNull
  public final TextView nicknameLabel;

  @NonNull
  public final RelativeLayout nicknameLabelRelative;

  @NonNull
  public final ImageView personalInfoBack;

  /**
   * Backing field for getUserViewModel; the abstract setter leaves its handling to the subclass.
   */
  @Bindable
  protected MyViewModel mUserViewModel;

  protected ActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountCopyId,
      TextView accountIdLabel,
      ImageView avatarLabel,
      RelativeLayout avatarLabelRelative,
      ProgressBar avatarLoading,
      TextView genderLabel,
      RelativeLayout genderLabelRelative,
      TextView nicknameLabel,
      RelativeLayout nicknameLabelRelative,
      ImageView personalInfoBack) {
    // The base takes the component, root and local field count, and the ten views are stored as
    // the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCopyId = accountCopyId;
    this.accountIdLabel = accountIdLabel;
    this.avatarLabel = avatarLabel;
    this.avatarLabelRelative = avatarLabelRelative;
    this.avatarLoading = avatarLoading;
    this.genderLabel = genderLabel;
    this.genderLabelRelative = genderLabelRelative;
    this.nicknameLabel = nicknameLabel;
    this.nicknameLabelRelative = nicknameLabelRelative;
    this.personalInfoBack = personalInfoBack;
  }

  public abstract void setUserViewModel(@Nullable MyViewModel userViewModel);

  @Nullable
  public MyViewModel getUserViewModel() {
    return mUserViewModel;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, and the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller adds the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, null, false, component);
  }

  public static ActivityUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind build the matching binding for the view, which is
    // then cast to this type.
    return (ActivityUserProfileBinding)bind(component, view, R.layout.activity_user_profile);
  }
}
