/*
 * Declares the typed face of the activity_search binding. It keeps nine final view fields set once
 * by the constructor and a SearchViewModel slot whose setter a subclass supplies. The static
 * inflate and bind overloads load or wrap R.layout.activity_search. The no-component forms look up
 * DataBindingUtil's default component and forward to the deprecated forms, which call the
 * library's inflateInternal or bind and cast the result to this type.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvafen.roro.R;
import com.norvafen.roro.tab.widget.SlidingTabLayout;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binding for layout activity_search: 9 views with ids and the variable searchViewModel, typed as SearchViewModel.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final LinearLayout llFragment;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ImageView searchRemove;

  /**
   * Typed as the program's own SlidingTabLayout, so the subclass must cast slot search_tab to that
   * class.
   */
  @NonNull
  public final SlidingTabLayout searchTab;

  @NonNull
  public final ViewPager searchVp;

  @NonNull
  public final EditText stockSearch;

  /**
   * Typed as TagFlowLayout from the com.zhy flow layout library, not a platform widget.
   */
  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @Bindable
  protected SearchViewModel mSearchViewModel;

  /**
   * The subclass must pass views in this exact parameter order, because each argument is stored in
   * the field at the same position.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearchHistory,
      ImageView imgRemove,
      LinearLayout llFragment,
      TextView searchCancel,
      ImageView searchRemove,
      SlidingTabLayout searchTab,
      ViewPager searchVp,
      EditText stockSearch,
      TagFlowLayout tagFlowLayout) {
    // Lets ViewDataBinding record the component, root and local field count before the view fields
    // are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearchHistory = clSearchHistory;
    this.imgRemove = imgRemove;
    this.llFragment = llFragment;
    this.searchCancel = searchCancel;
    this.searchRemove = searchRemove;
    this.searchTab = searchTab;
    this.searchVp = searchVp;
    this.stockSearch = stockSearch;
    this.tagFlowLayout = tagFlowLayout;
  }

  /**
   * Abstract so the layout's implementation controls what storing the model does.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    // Returns null until a model has been stored.
    return mSearchViewModel;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_search under root, attaching only if attachToRoot is true.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not added to any ViewGroup.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type. The view should come from R.layout.activity_search.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
