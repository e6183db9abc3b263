/*
 * Abstract data-binding base for activity_webview. It holds five views in public final fields set
 * once by the constructor, plus one bindable MainViewModel reference. The inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id, supplying DataBindingUtil.getDefaultComponent() when no component is given. The
 * subclass supplies the setter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Binding for layout activity_webview: 5 views with ids and the variable webviewViewModel, typed as MainViewModel.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Written by setWebviewViewModel in the subclass. It stays null until a value is set, and
   * getWebviewViewModel returns it as is.
   */
  @Bindable
  protected MainViewModel mWebviewViewModel;

  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle,
      ImageView imgBack,
      SwipeRefreshLayout swipeRefresh,
      TextView tvTitle,
      WebView webView) {
    // The views arrive already found by the subclass, so the base class does no lookups of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  /**
   * Abstract, so the subclass decides what a new value triggers; the shown Impl only stores it.
   */
  public abstract void setWebviewViewModel(@Nullable MainViewModel webviewViewModel);

  @Nullable
  public MainViewModel getWebviewViewModel() {
    return mWebviewViewModel;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument variant below, with the layout id
    // fixed to activity_webview.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding is an ActivityWebviewBinding; another binding type fails
    // with ClassCastException.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
