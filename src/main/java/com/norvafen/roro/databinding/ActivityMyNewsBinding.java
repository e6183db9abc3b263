/*
 * Declares the typed handle for the my-news layout. The constructor stores the back button and
 * notifications views that a subclass found. The static inflate and bind methods route through the
 * data binding runtime, using the default component when none is given, and return the result cast
 * to this type.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyNewsViewModel;

/**
 * Binding for layout activity_my_news: 2 views with ids and the variable my_newsViewModel, typed as MyNewsViewModel.
 */
public abstract class ActivityMyNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final RelativeLayout notifications;

  /**
   * Set only through the abstract setter, so the getter returns null until that setter is called.
   */
  @Bindable
  protected MyNewsViewModel mMyNewsViewModel;

  protected ActivityMyNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashDetailsBack,
      RelativeLayout notifications) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flashDetailsBack = flashDetailsBack;
    this.notifications = notifications;
  }

  public abstract void setMyNewsViewModel(@Nullable MyNewsViewModel myNewsViewModel);

  @Nullable
  public MyNewsViewModel getMyNewsViewModel() {
    return mMyNewsViewModel;
  }

  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyNewsBinding>inflateInternal(inflater, R.layout.activity_my_news, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<ActivityMyNewsBinding>inflateInternal(inflater, R.layout.activity_my_news, null, false, component);
  }

  public static ActivityMyNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from activity_my_news, then
    // casts it to this type.
    return (ActivityMyNewsBinding)bind(component, view, R.layout.activity_my_news);
  }
}
