/*
 * Gives typed access to the help_date_list layout, which exposes a single TextView, problemName.
 * It also holds a HelpCenterViewModel slot whose setter is abstract. inflate builds the tree from
 * R.layout.help_date_list and bind wraps one already built. Both defer to the data binding runtime
 * to produce the concrete instance.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

public abstract class HelpDateListBinding extends ViewDataBinding {
  @NonNull
  public final TextView problemName;

  /**
   * Read by getHelpcenterViewModel and assigned by the subclass's setter; null until one is set.
   */
  @Bindable
  protected HelpCenterViewModel mHelpcenterViewModel;

  /**
   * Keeps the TextView the runtime found in the inflated tree.
   */
  protected HelpDateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView problemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.problemName = problemName;
  }

  public abstract void setHelpcenterViewModel(@Nullable HelpCenterViewModel helpcenterViewModel);

  @Nullable
  public HelpCenterViewModel getHelpcenterViewModel() {
    return mHelpcenterViewModel;
  }

  @NonNull
  public static HelpDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component with the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null because the tree is added to it.
    return ViewDataBinding.<HelpDateListBinding>inflateInternal(inflater, R.layout.help_date_list, root, attachToRoot, component);
  }

  @NonNull
  public static HelpDateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<HelpDateListBinding>inflateInternal(inflater, R.layout.help_date_list, null, false, component);
  }

  public static HelpDateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpDateListBinding bind(@NonNull View view, @Nullable Object component) {
    // Only works for trees inflated from help_date_list, because the layout id selects the binding
    // class.
    return (HelpDateListBinding)bind(component, view, R.layout.help_date_list);
  }
}
