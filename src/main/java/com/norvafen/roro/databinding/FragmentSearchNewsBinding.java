/*
 * Declares the typed view fields and the one SearchViewModel variable for fragment_search_news,
 * along with static factories that inflate or bind that layout. A concrete subclass implements the
 * setter. Each factory reaches ViewDataBinding with R.layout.fragment_search_news and, when none
 * is supplied, DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.SearchViewModel;

/**
 * Binding for layout fragment_search_news: 2 views with ids and the variable search_newsViewModel, typed as SearchViewModel.
 */
public abstract class FragmentSearchNewsBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included no-content layout, not a plain view.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final RecyclerView searchNewsRec;

  /**
   * Null until setSearchNewsViewModel runs; getSearchNewsViewModel hands back whatever was stored.
   */
  @Bindable
  protected SearchViewModel mSearchNewsViewModel;

  /**
   * Both views come from the caller already resolved; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected FragmentSearchNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNoContentBinding noData,
      RecyclerView searchNewsRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.searchNewsRec = searchNewsRec;
  }

  public abstract void setSearchNewsViewModel(@Nullable SearchViewModel searchNewsViewModel);

  @Nullable
  public SearchViewModel getSearchNewsViewModel() {
    return mSearchNewsViewModel;
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With a non-null root, attachToRoot decides whether the inflated
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchNewsBinding>inflateInternal(inflater, R.layout.fragment_search_news, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the returned root is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchNewsBinding>inflateInternal(inflater, R.layout.fragment_search_news, null, false, component);
  }

  public static FragmentSearchNewsBinding bind(@NonNull View view) {
    // Casts the result to this type, so the view must be the root of a fragment_search_news
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchNewsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchNewsBinding)bind(component, view, R.layout.fragment_search_news);
  }
}
