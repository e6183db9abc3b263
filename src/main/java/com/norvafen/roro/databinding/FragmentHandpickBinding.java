/*
 * Abstract binding for fragment_handpick. It exposes the recommend list and its swipe-refresh
 * wrapper, the publishImg image, and the load-more container with its image and text. It also
 * exposes noData, the binding of an included common_no_content layout. The subclass fills all
 * seven through the protected constructor and implements setHandpickViewModel, while the getter
 * reads the stored field. The static inflate and bind overloads delegate to ViewDataBinding with
 * R.layout.fragment_handpick, and the short forms use DataBindingUtil's default component.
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
 * Binding for layout fragment_handpick: 7 views with ids and the variable handpickViewModel, typed as CommunityViewModel.
 */
public abstract class FragmentHandpickBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout handpickLoadMoreContainer;

  @NonNull
  public final ImageView ivHandpickLoadMoreLoading;

  /**
   * This is a child binding, not a view. The subclass keeps its invalidation, pending state and
   * lifecycle owner in step with this one.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final ImageView publishImg;

  @NonNull
  public final RecyclerView recommendRec;

  @NonNull
  public final SwipeRefreshLayout recommendSmartRefer;

  @NonNull
  public final TextView tvHandpickLoadMoreText;

  /**
   * Null until the subclass setter stores a value; getHandpickViewModel returns the last stored
   * model.
   */
  @Bindable
  protected CommunityViewModel mHandpickViewModel;

  /**
   * The parameter order matches the slot order the subclass reads, slots 1 to 7, so the two must
   * change together.
   */
  protected FragmentHandpickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout handpickLoadMoreContainer,
      ImageView ivHandpickLoadMoreLoading,
      CommonNoContentBinding noData,
      ImageView publishImg,
      RecyclerView recommendRec,
      SwipeRefreshLayout recommendSmartRefer,
      TextView tvHandpickLoadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handpickLoadMoreContainer = handpickLoadMoreContainer;
    this.ivHandpickLoadMoreLoading = ivHandpickLoadMoreLoading;
    this.noData = noData;
    this.publishImg = publishImg;
    this.recommendRec = recommendRec;
    this.recommendSmartRefer = recommendSmartRefer;
    this.tvHandpickLoadMoreText = tvHandpickLoadMoreText;
  }

  /**
   * Left to the subclass, which also receives this value through setVariable.
   */
  public abstract void setHandpickViewModel(@Nullable CommunityViewModel handpickViewModel);

  @Nullable
  public CommunityViewModel getHandpickViewModel() {
    return mHandpickViewModel;
  }

  @NonNull
  public static FragmentHandpickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandpickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The given component goes to the library as is, and the three-argument overload above passes
    // the default one.
    return ViewDataBinding.<FragmentHandpickBinding>inflateInternal(inflater, R.layout.fragment_handpick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHandpickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandpickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is neither attached nor given container layout params.
    return ViewDataBinding.<FragmentHandpickBinding>inflateInternal(inflater, R.layout.fragment_handpick, null, false, component);
  }

  public static FragmentHandpickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHandpickBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general result to this layout's binding type.
    return (FragmentHandpickBinding)bind(component, view, R.layout.fragment_handpick);
  }
}
