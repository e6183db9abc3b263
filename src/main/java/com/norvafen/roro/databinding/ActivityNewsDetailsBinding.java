/*
 * Declares the typed handle for the news details layout. A subclass locates ten views: back and
 * share images, two thumbnails, media, publish time, summary and title texts, and a LinearLayout.
 * The constructor keeps them in public final fields. Static inflate and bind overloads pass the
 * activity_news_details layout id to the data binding runtime, with the default component when
 * none is given, and cast the result. The CommunityViewModel variable sits in a protected field
 * filled only by the abstract setter, and the getter reads it back.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout activity_news_details: 10 views with ids and the variable news_detailsViewModel, typed as CommunityViewModel.
 */
public abstract class ActivityNewsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView newsDetailsBack;

  @NonNull
  public final TextView newsDetailsMedia;

  @NonNull
  public final TextView newsDetailsPubTime;

  @NonNull
  public final TextView newsDetailsSummary;

  @NonNull
  public final TextView newsDetailsTitle;

  @NonNull
  public final LinearLayout newsLinear;

  @NonNull
  public final ImageView newsMainThumb;

  @NonNull
  public final ImageView newsMainThumbPush;

  @NonNull
  public final TextView pushDetailsMedia;

  @NonNull
  public final ImageView share;

  @Bindable
  protected CommunityViewModel mNewsDetailsViewModel;

  /**
   * Arguments arrive in the order the subclass casts its bindings array. Several are the same
   * widget type, so a swap would compile and bind the wrong view.
   */
  protected ActivityNewsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView newsDetailsBack,
      TextView newsDetailsMedia,
      TextView newsDetailsPubTime,
      TextView newsDetailsSummary,
      TextView newsDetailsTitle,
      LinearLayout newsLinear,
      ImageView newsMainThumb,
      ImageView newsMainThumbPush,
      TextView pushDetailsMedia,
      ImageView share) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsDetailsBack = newsDetailsBack;
    this.newsDetailsMedia = newsDetailsMedia;
    this.newsDetailsPubTime = newsDetailsPubTime;
    this.newsDetailsSummary = newsDetailsSummary;
    this.newsDetailsTitle = newsDetailsTitle;
    this.newsLinear = newsLinear;
    this.newsMainThumb = newsMainThumb;
    this.newsMainThumbPush = newsMainThumbPush;
    this.pushDetailsMedia = pushDetailsMedia;
    this.share = share;
  }

  /**
   * The implementation stores the value without scheduling a rebind.
   */
  public abstract void setNewsDetailsViewModel(@Nullable CommunityViewModel newsDetailsViewModel);

  @Nullable
  public CommunityViewModel getNewsDetailsViewModel() {
    return mNewsDetailsViewModel;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a component use this form; the overload taking a component is marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsDetailsBinding>inflateInternal(inflater, R.layout.activity_news_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return ViewDataBinding.<ActivityNewsDetailsBinding>inflateInternal(inflater, R.layout.activity_news_details, null, false, component);
  }

  public static ActivityNewsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_news_details; the runtime chooses the binding by that
    // layout id.
    return (ActivityNewsDetailsBinding)bind(component, view, R.layout.activity_news_details);
  }
}
