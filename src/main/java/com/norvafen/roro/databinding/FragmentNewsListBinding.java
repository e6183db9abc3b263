/*
 * Holds the tab strip and the pager from fragment_news_list plus one bindable CommunityViewModel
 * slot. It gives static factories that inflate that layout or bind an existing view of it. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads that call into ViewDataBinding and cast the result. setNewslistViewModel is
 * abstract, so the concrete subclass decides what storing a view model does.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.tab.widget.SlidingTabLayout;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.norvafen.roro.viewpg.EdgeAwareViewPager;

public abstract class FragmentNewsListBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout newsListTab;

  @NonNull
  public final EdgeAwareViewPager newsListVp;

  /**
   * Stays null until a setter stores a view model; getNewslistViewModel returns it unchanged.
   */
  @Bindable
  protected CommunityViewModel mNewslistViewModel;

  /**
   * Both views arrive already resolved so that the fields can be final.
   */
  protected FragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout newsListTab, EdgeAwareViewPager newsListVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsListTab = newsListTab;
    this.newsListVp = newsListVp;
  }

  public abstract void setNewslistViewModel(@Nullable CommunityViewModel newslistViewModel);

  @Nullable
  public CommunityViewModel getNewslistViewModel() {
    return mNewslistViewModel;
  }

  /**
   * Uses the default component and delegates to the overload that also takes a component.
   */
  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because R.layout.fragment_news_list maps to this binding type.
    return (FragmentNewsListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the inflated tree is returned unattached.
    return (FragmentNewsListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news_list, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Reuses the binding for a view already inflated from fragment_news_list. The cast relies on
    // the view coming from that layout.
    return (FragmentNewsListBinding)bind(bindingComponent, view, R.layout.fragment_news_list);
  }
}
