/*
 * Gives typed access to four views of the news_list layout (one image view and three text views)
 * and a HomeViewModel slot, and builds that binding either by inflating the layout or by wrapping
 * a view that already holds it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.news_list, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass must supply setHomeViewModel, which writes the
 * protected field that getHomeViewModel returns.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class NewsListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView newsMainImage;

  @NonNull
  public final TextView newsMainMedia;

  @NonNull
  public final TextView newsMainPubTime;

  @NonNull
  public final TextView newsMainTitle;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * The views arrive already resolved, so the constructor only stores them after the base class
   * records the component, the root and the number of observed local fields.
   */
  protected NewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView newsMainImage, TextView newsMainMedia, TextView newsMainPubTime,
      TextView newsMainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsMainImage = newsMainImage;
    this.newsMainMedia = newsMainMedia;
    this.newsMainPubTime = newsMainPubTime;
    this.newsMainTitle = newsMainTitle;
  }

  /**
   * getHomeViewModel reads only mHomeViewModel, so it returns null until an implementation of this
   * setter has stored a model.
   */
  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot decides whether the inflated tree is added to root or
    // returned detached.
    return ViewDataBinding.<NewsListBinding>inflateInternal(inflater, R.layout.news_list, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsListBinding>inflateInternal(inflater, R.layout.news_list, null, false, component);
  }

  public static NewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated here: the view must already contain the news_list layout, and the cast
    // assumes the binding found for it is a NewsListBinding.
    return (NewsListBinding)bind(component, view, R.layout.news_list);
  }
}
