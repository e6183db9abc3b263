/*
 * Holds typed references to the views of the fragment_news layout and one bindable
 * CommunityViewModel slot. It offers static factories that build an instance either by inflating
 * that layout or by binding a view that already has it. Each overload without a component argument
 * fills in DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart,
 * which calls into ViewDataBinding and casts the result to this type. The constructor is protected
 * and setNewsViewModel is abstract, so a subclass supplies the concrete binding behaviour.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public abstract class FragmentNewsBinding extends ViewDataBinding {
  @Nullable
  public final ImageView ivNewsLoadMoreLoading;

  @NonNull
  public final Banner newsBanner;

  @NonNull
  public final RectangleIndicator newsBannerIndicator;

  @NonNull
  public final View newsBannerTextMask;

  @NonNull
  public final TextView newsDetailsTitle;

  @Nullable
  public final ShapeRecyclerView newsListRec;

  @Nullable
  public final LinearLayout newsLoadMoreContainer;

  @NonNull
  public final SwipeRefreshLayout newsSmartRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final TextView tvNewsLoadMoreText;

  /**
   * Backing field for the bindable view model. It starts null, and getNewsViewModel returns it as
   * is until a setter stores one.
   */
  @Bindable
  protected CommunityViewModel mNewsViewModel;

  /**
   * Takes every view already resolved so that all the fields can be final; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNewsLoadMoreLoading, Banner newsBanner, RectangleIndicator newsBannerIndicator,
      View newsBannerTextMask, TextView newsDetailsTitle, ShapeRecyclerView newsListRec,
      LinearLayout newsLoadMoreContainer, SwipeRefreshLayout newsSmartRefresh,
      NestedScrollView scrollView, TextView tvNewsLoadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsLoadMoreLoading = ivNewsLoadMoreLoading;
    this.newsBanner = newsBanner;
    this.newsBannerIndicator = newsBannerIndicator;
    this.newsBannerTextMask = newsBannerTextMask;
    this.newsDetailsTitle = newsDetailsTitle;
    this.newsListRec = newsListRec;
    this.newsLoadMoreContainer = newsLoadMoreContainer;
    this.newsSmartRefresh = newsSmartRefresh;
    this.scrollView = scrollView;
    this.tvNewsLoadMoreText = tvNewsLoadMoreText;
  }

  public abstract void setNewsViewModel(@Nullable CommunityViewModel newsViewModel);

  @Nullable
  public CommunityViewModel getNewsViewModel() {
    return mNewsViewModel;
  }

  /**
   * Fills in the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_news and returns its binding. The cast assumes
    // that layout maps to this type.
    return (FragmentNewsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, via the two-argument overload below.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentNewsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from fragment_news, using the default component.
   */
  @NonNull
  public static FragmentNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // bind looks up the binding for the given layout id. The cast to FragmentNewsBinding relies on
    // the view coming from fragment_news.
    return (FragmentNewsBinding)bind(bindingComponent, view, R.layout.fragment_news);
  }
}
