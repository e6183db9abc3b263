/*
 * Declares the data binding for the feedback layout: six typed view fields, a bindable MyViewModel
 * slot, and static factories that inflate or bind through ViewDataBinding and return the concrete
 * subclass it builds. The model setter is abstract, so storing the model is left to the subclass,
 * while the getter only reads the protected field. Overloads without a component argument fall
 * back to DataBindingUtil.getDefaultComponent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivityMyFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ImageView myFeedbackBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeButton submit;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTips;

  /**
   * Stays null until setFeedbackViewModel stores something; getFeedbackViewModel returns whatever
   * was last stored.
   */
  @Bindable
  protected MyViewModel mFeedbackViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields to track. The view arguments
   * are positional, so a subclass must pass them in exactly this order.
   */
  protected ActivityMyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFeedback, ImageView myFeedbackBack, RecyclerView recyclerView, ShapeButton submit,
      TextView tvHelp, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFeedback = etFeedback;
    this.myFeedbackBack = myFeedbackBack;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.tvHelp = tvHelp;
    this.tvTips = tvTips;
  }

  public abstract void setFeedbackViewModel(@Nullable MyViewModel FeedbackViewModel);

  @Nullable
  public MyViewModel getFeedbackViewModel() {
    return mFeedbackViewModel;
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged, so here the inflater itself attaches the root
    // when asked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and attachToRoot false under the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, null, false, component);
  }

  public static ActivityMyFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding ViewDataBinding builds for view, and the result is cast
    // to this type.
    return (ActivityMyFeedbackBinding)bind(component, view, R.layout.activity_my_feedback);
  }
}
