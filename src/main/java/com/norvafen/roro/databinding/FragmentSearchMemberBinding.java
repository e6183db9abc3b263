/*
 * Declares the typed view fields and the single view-model variable for fragment_search_member,
 * plus static factories that inflate or bind that layout. A concrete subclass supplies the setter.
 * Each factory resolves to ViewDataBinding with R.layout.fragment_search_member and, unless one is
 * given, DataBindingUtil's default component.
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
 * Binding for layout fragment_search_member: 2 views with ids and the variable search_memberViewModel, typed as SearchViewModel.
 */
public abstract class FragmentSearchMemberBinding extends ViewDataBinding {
  /**
   * Binding of the included no-content layout rather than a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final RecyclerView searchMemberRec;

  /**
   * Stays null until setSearchMemberViewModel is called; the getter returns it exactly as stored.
   */
  @Bindable
  protected SearchViewModel mSearchMemberViewModel;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding and sets how many observable fields the
   * subclass can track; both views arrive already resolved.
   */
  protected FragmentSearchMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNoContentBinding noData,
      RecyclerView searchMemberRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.searchMemberRec = searchMemberRec;
  }

  public abstract void setSearchMemberViewModel(@Nullable SearchViewModel searchMemberViewModel);

  @Nullable
  public SearchViewModel getSearchMemberViewModel() {
    return mSearchMemberViewModel;
  }

  @NonNull
  public static FragmentSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. When root is non-null,
    // attachToRoot has its usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchMemberBinding>inflateInternal(inflater, R.layout.fragment_search_member, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchMemberBinding>inflateInternal(inflater, R.layout.fragment_search_member, null, false, component);
  }

  public static FragmentSearchMemberBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_search_member layout, because the result is cast to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchMemberBinding)bind(component, view, R.layout.fragment_search_member);
  }
}
