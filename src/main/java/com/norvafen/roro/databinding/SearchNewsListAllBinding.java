/*
 * Ties the search_news_list_all layout to four views and an optional CommunityViewModel. The
 * inflate overloads build a fresh view tree from that layout, and the bind overloads wrap an
 * existing one. All of them route through ViewDataBinding, using either the caller's component or
 * DataBindingUtil's default. The constructor stores each view once, and setCommunityViewModel is
 * left to a concrete subclass.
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class SearchNewsListAllBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchNewsCreatedate;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View searchNewsDivider;

  @NonNull
  public final TextView searchNewsPublisher;

  @NonNull
  public final TextView searchNewsTitle;

  /**
   * Stays null until a subclass setter stores a value, and getCommunityViewModel returns that
   * stored reference unchanged.
   */
  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * A subclass must supply the four views in exactly this order, because each argument is stored
   * into the matching field as given.
   */
  protected SearchNewsListAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchNewsCreatedate, View searchNewsDivider, TextView searchNewsPublisher,
      TextView searchNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchNewsCreatedate = searchNewsCreatedate;
    this.searchNewsDivider = searchNewsDivider;
    this.searchNewsPublisher = searchNewsPublisher;
    this.searchNewsTitle = searchNewsTitle;
  }

  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  @NonNull
  public static SearchNewsListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters, and the caller must attach
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchNewsListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchNewsListAllBinding>inflateInternal(inflater, R.layout.search_news_list_all, root, attachToRoot, component);
  }

  @NonNull
  public static SearchNewsListAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchNewsListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns the root view detached and without parent layout parameters.
    return ViewDataBinding.<SearchNewsListAllBinding>inflateInternal(inflater, R.layout.search_news_list_all, null, false, component);
  }

  public static SearchNewsListAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchNewsListAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    // If the binding found for the view is not a SearchNewsListAllBinding, the cast throws
    // ClassCastException.
    return (SearchNewsListAllBinding)bind(component, view, R.layout.search_news_list_all);
  }
}
