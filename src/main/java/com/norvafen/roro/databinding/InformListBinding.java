/*
 * Gives typed access to the inform_list layout: a title TextView, a contents TextView and a
 * ShapeTextView for the time. It also holds a StockOptionalViewModel slot, reached through the
 * DateCn accessors. inflate builds the tree from R.layout.inform_list and bind wraps an existing
 * one, and the runtime returns the concrete subclass. That subclass implements the abstract setter
 * and writes the protected field the getter returns.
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

import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

public abstract class InformListBinding extends ViewDataBinding {
  @NonNull
  public final TextView informContexts;

  @NonNull
  public final ShapeTextView informTime;

  @NonNull
  public final TextView informTitle;

  /**
   * Written only by the subclass's setDateCnViewModel and null until then.
   */
  @Bindable
  protected StockOptionalViewModel mDateCnViewModel;

  /**
   * Keeps the three views already resolved by the runtime, in the order of the parameters.
   */
  protected InformListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView informContexts, ShapeTextView informTime, TextView informTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.informContexts = informContexts;
    this.informTime = informTime;
    this.informTitle = informTitle;
  }

  public abstract void setDateCnViewModel(@Nullable StockOptionalViewModel dateCnViewModel);

  @Nullable
  public StockOptionalViewModel getDateCnViewModel() {
    return mDateCnViewModel;
  }

  @NonNull
  public static InformListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null because the tree is added to it.
    return ViewDataBinding.<InformListBinding>inflateInternal(inflater, R.layout.inform_list, root, attachToRoot, component);
  }

  @NonNull
  public static InformListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<InformListBinding>inflateInternal(inflater, R.layout.inform_list, null, false, component);
  }

  public static InformListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from inform_list, because the layout id selects the binding class.
    return (InformListBinding)bind(component, view, R.layout.inform_list);
  }
}
