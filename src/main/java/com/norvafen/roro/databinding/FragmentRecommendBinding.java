/*
 * Declares the binding type for fragment_recommend. It holds six view references plus noData, the
 * binding of an included layout, all passed in by the subclass constructor and kept as public
 * final fields, together with a CommunityViewModel slot whose setter the subclass supplies.
 * Instances come from the inflate or bind factories, which add the default component where none is
 * given and pass R.layout.fragment_recommend to ViewDataBinding. Because noData is itself a
 * binding, the included views are reached through it rather than through fields here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout fragment_recommend: 7 views with ids and the variable recommendViewModel, typed as CommunityViewModel.
 */
public abstract class FragmentRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRecommendLoadMoreLoading;

  /**
   * A CommonNoContentBinding for the included layout, not a View; reach its root with
   * noData.getRoot() and its views through its own fields.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final ImageView publishImg;

  @NonNull
  public final LinearLayout recommendLoadMoreContainer;

  @NonNull
  public final RecyclerView recommendRec;

  @NonNull
  public final SwipeRefreshLayout recommendSmartRefer;

  @NonNull
  public final TextView tvRecommendLoadMoreText;

  /**
   * Null until setRecommendViewModel or setVariable stores a view model; the getter returns it
   * unchanged.
   */
  @Bindable
  protected CommunityViewModel mRecommendViewModel;

  /**
   * FragmentRecommendBindingImpl passes 1 for _localFieldCount, one observed slot. Arguments
   * arrive in alphabetical field order, matching that subclass's casts of bindings[1] to
   * bindings[7], so two ImageViews swapped here would compile yet reach the wrong field.
   */
  protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRecommendLoadMoreLoading,
      CommonNoContentBinding noData,
      ImageView publishImg,
      LinearLayout recommendLoadMoreContainer,
      RecyclerView recommendRec,
      SwipeRefreshLayout recommendSmartRefer,
      TextView tvRecommendLoadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecommendLoadMoreLoading = ivRecommendLoadMoreLoading;
    this.noData = noData;
    this.publishImg = publishImg;
    this.recommendLoadMoreContainer = recommendLoadMoreContainer;
    this.recommendRec = recommendRec;
    this.recommendSmartRefer = recommendSmartRefer;
    this.tvRecommendLoadMoreText = tvRecommendLoadMoreText;
  }

  public abstract void setRecommendViewModel(@Nullable CommunityViewModel recommendViewModel);

  @Nullable
  public CommunityViewModel getRecommendViewModel() {
    return mRecommendViewModel;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null it supplies layout params; attachToRoot decides whether the view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, R.layout.fragment_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached view with no parent layout params.
    return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, R.layout.fragment_recommend, null, false, component);
  }

  public static FragmentRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds when view is the root of an inflated fragment_recommend layout.
    return (FragmentRecommendBinding)bind(component, view, R.layout.fragment_recommend);
  }
}
