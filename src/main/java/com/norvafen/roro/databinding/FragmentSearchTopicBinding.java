/*
 * Declares the typed view fields and the one SearchViewModel variable for fragment_search_topic,
 * plus static factories that inflate or bind that layout. A concrete subclass implements the
 * setter. Each factory reaches ViewDataBinding with R.layout.fragment_search_topic and, when none
 * is passed, DataBindingUtil's default component.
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
 * Binding for layout fragment_search_topic: 2 views with ids and the variable search_topicViewModel, typed as SearchViewModel.
 */
public abstract class FragmentSearchTopicBinding extends ViewDataBinding {
  /**
   * Holds the included no-content layout's binding, not a plain view.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final RecyclerView searchTopicRec;

  /**
   * Null until setSearchTopicViewModel runs; getSearchTopicViewModel returns whatever was stored.
   */
  @Bindable
  protected SearchViewModel mSearchTopicViewModel;

  /**
   * The two views are handed in already resolved, and _localFieldCount passes unchanged to
   * ViewDataBinding.
   */
  protected FragmentSearchTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNoContentBinding noData,
      RecyclerView searchTopicRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.searchTopicRec = searchTopicRec;
  }

  public abstract void setSearchTopicViewModel(@Nullable SearchViewModel searchTopicViewModel);

  @Nullable
  public SearchViewModel getSearchTopicViewModel() {
    return mSearchTopicViewModel;
  }

  @NonNull
  public static FragmentSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When root is non-null, attachToRoot chooses whether the tree is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchTopicBinding>inflateInternal(inflater, R.layout.fragment_search_topic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchTopicBinding>inflateInternal(inflater, R.layout.fragment_search_topic, null, false, component);
  }

  public static FragmentSearchTopicBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view has to be the root of a fragment_search_topic
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchTopicBinding)bind(component, view, R.layout.fragment_search_topic);
  }
}
