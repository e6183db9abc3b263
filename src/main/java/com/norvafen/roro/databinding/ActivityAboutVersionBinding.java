/*
 * Declares the typed binding for the activity_about_version layout. It exposes the back button,
 * the user avatar, name and nickname views, and the relative layouts for version introduction,
 * update check, official website, install tips and settings. It also carries a bindable variable
 * named aboutVersionViewModel, typed as MainViewModel. Every inflate and bind overload passes that
 * layout id to ViewDataBinding and uses the default binding component when none is given. The
 * concrete subclass provides the variable setter and finds the views.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivityAboutVersionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aboutVersionBack;

  @NonNull
  public final RelativeLayout rlCheckUpdate;

  @NonNull
  public final RelativeLayout rlInstallTips;

  @NonNull
  public final RelativeLayout rlOfficialWebsite;

  @NonNull
  public final RelativeLayout rlOpenSetting;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNick;

  @NonNull
  public final RelativeLayout versionIntroductionRelative;

  /**
   * Null until setAboutVersionViewModel runs; the getter returns whatever was last stored, null
   * included.
   */
  @Bindable
  protected MainViewModel mAboutVersionViewModel;

  /**
   * The parameters are in alphabetical order of field name, not layout order, so the subclass must
   * pass each view in this sequence.
   */
  protected ActivityAboutVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView aboutVersionBack, RelativeLayout rlCheckUpdate,
      RelativeLayout rlInstallTips, RelativeLayout rlOfficialWebsite, RelativeLayout rlOpenSetting,
      ShapeableImageView userAvatar, TextView userName, TextView userNick,
      RelativeLayout versionIntroductionRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutVersionBack = aboutVersionBack;
    this.rlCheckUpdate = rlCheckUpdate;
    this.rlInstallTips = rlInstallTips;
    this.rlOfficialWebsite = rlOfficialWebsite;
    this.rlOpenSetting = rlOpenSetting;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userNick = userNick;
    this.versionIntroductionRelative = versionIntroductionRelative;
  }

  /**
   * Abstract so the concrete binding can store the model; setVariable and layout expressions refer
   * to the variable by this name.
   */
  public abstract void setAboutVersionViewModel(@Nullable MainViewModel aboutVersionViewModel);

  @Nullable
  public MainViewModel getAboutVersionViewModel() {
    return mAboutVersionViewModel;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root; when it is false, root only
   * lends layout parameters.
   */
  @NonNull
  public static ActivityAboutVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed through unchanged, so a caller can supply a binding component
   * other than the default.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutVersionBinding>inflateInternal(inflater, R.layout.activity_about_version, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and the default component, so the result is
   * unattached.
   */
  @NonNull
  public static ActivityAboutVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutVersionBinding>inflateInternal(inflater, R.layout.activity_about_version, null, false, component);
  }

  /**
   * Expects a view already inflated from activity_about_version, because the layout id keys the
   * lookup.
   */
  public static ActivityAboutVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the layout id must map to this binding class.
   */
  @Deprecated
  public static ActivityAboutVersionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutVersionBinding)bind(component, view, R.layout.activity_about_version);
  }
}
