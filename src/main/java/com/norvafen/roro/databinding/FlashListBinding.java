/*
 * Holds the view handles for a layout with two text views and a shaped image, plus one bindable
 * CommunityViewModel slot. Static factories either inflate R.layout.flash_list or attach to a view
 * already inflated from it. Each overload without a component argument forwards to the one that
 * takes DataBindingUtil's default component, and that one calls ViewDataBinding directly. A
 * concrete subclass supplies the setter and fills the view fields through the protected
 * constructor.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FlashListBinding extends ViewDataBinding {
  @NonNull
  public final TextView flashListContent;

  @NonNull
  public final TextView flashListTime;

  @NonNull
  public final ShapeImageView flashRound;

  /**
   * Holds whatever the subclass setter last stored. getCommunityViewModel returns it as is, which
   * is null before any set.
   */
  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * The views are assigned without checks, so the subclass must pass them in this parameter order.
   */
  protected FlashListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flashListContent, TextView flashListTime, ShapeImageView flashRound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashListContent = flashListContent;
    this.flashListTime = flashListTime;
    this.flashRound = flashRound;
  }

  /**
   * Implementations decide whether storing a model also schedules a rebind.
   */
  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  @NonNull
  public static FlashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<FlashListBinding>inflateInternal(inflater, R.layout.flash_list, root, attachToRoot, component);
  }

  @NonNull
  public static FlashListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root has no parent and gets no
    // layout parameters from one.
    return ViewDataBinding.<FlashListBinding>inflateInternal(inflater, R.layout.flash_list, null, false, component);
  }

  public static FlashListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.flash_list.
    return (FlashListBinding)bind(component, view, R.layout.flash_list);
  }
}
