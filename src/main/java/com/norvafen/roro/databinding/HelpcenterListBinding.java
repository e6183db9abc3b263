/*
 * Gives typed access to the helpcenter_list layout: a name TextView, a nested RecyclerView for the
 * problem entries, a RelativeLayout container and a helpDown image. It also holds a
 * HelpCenterViewModel slot. inflate creates the tree and bind wraps an existing one, and the data
 * binding runtime provides the concrete subclass in both cases. The RecyclerView is exposed as a
 * final field, so callers attach its adapter and layout manager themselves. The model setter is
 * abstract.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

public abstract class HelpcenterListBinding extends ViewDataBinding {
  @NonNull
  public final TextView helpCenterName;

  @NonNull
  public final RecyclerView helpCenterProblemRec;

  @NonNull
  public final RelativeLayout helpCenterRelative;

  @NonNull
  public final ImageView helpDown;

  /**
   * Assigned through the subclass's setter and returned by the getter; null until a model is set.
   */
  @Bindable
  protected HelpCenterViewModel mHelpcenterViewModel;

  /**
   * Stores the four views already resolved by the runtime, in the order of the parameters.
   */
  protected HelpcenterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helpCenterName, RecyclerView helpCenterProblemRec,
      RelativeLayout helpCenterRelative, ImageView helpDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpCenterName = helpCenterName;
    this.helpCenterProblemRec = helpCenterProblemRec;
    this.helpCenterRelative = helpCenterRelative;
    this.helpDown = helpDown;
  }

  public abstract void setHelpcenterViewModel(@Nullable HelpCenterViewModel helpcenterViewModel);

  @Nullable
  public HelpCenterViewModel getHelpcenterViewModel() {
    return mHelpcenterViewModel;
  }

  @NonNull
  public static HelpcenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpcenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree joins root, so root must then be non-null.
    return ViewDataBinding.<HelpcenterListBinding>inflateInternal(inflater, R.layout.helpcenter_list, root, attachToRoot, component);
  }

  @NonNull
  public static HelpcenterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpcenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the root has no container layout params.
    return ViewDataBinding.<HelpcenterListBinding>inflateInternal(inflater, R.layout.helpcenter_list, null, false, component);
  }

  public static HelpcenterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpcenterListBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for views inflated from helpcenter_list, because the layout id selects the
    // binding class.
    return (HelpcenterListBinding)bind(component, view, R.layout.helpcenter_list);
  }
}
