/*
 * Abstract binding for fragment_follow. It exposes the list, its swipe-refresh wrapper, and the
 * load-more container with its image and text. It also exposes noData, the binding of an included
 * common_no_content layout. The subclass passes all six through the protected constructor and
 * implements setFollowViewModel, while getFollowViewModel returns the stored field. Each static
 * inflate or bind overload ends in the ViewDataBinding helpers with R.layout.fragment_follow, and
 * the short forms supply DataBindingUtil's default component.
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
 * Binding for layout fragment_follow: 6 views with ids and the variable followViewModel, typed as CommunityViewModel.
 */
public abstract class FragmentFollowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout followLoadMoreContainer;

  @NonNull
  public final RecyclerView followRec;

  @NonNull
  public final SwipeRefreshLayout followSmartRefer;

  @NonNull
  public final ImageView ivFollowLoadMoreLoading;

  /**
   * This is a nested binding rather than a view, so its own views are reached through it. The
   * subclass forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final TextView tvFollowLoadMoreText;

  /**
   * Null until the subclass setter stores a value.
   */
  @Bindable
  protected CommunityViewModel mFollowViewModel;

  /**
   * Arguments arrive in the same order the subclass reads them from its mapped array, so
   * reordering here means reordering there.
   */
  protected FragmentFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout followLoadMoreContainer,
      RecyclerView followRec,
      SwipeRefreshLayout followSmartRefer,
      ImageView ivFollowLoadMoreLoading,
      CommonNoContentBinding noData,
      TextView tvFollowLoadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followLoadMoreContainer = followLoadMoreContainer;
    this.followRec = followRec;
    this.followSmartRefer = followSmartRefer;
    this.ivFollowLoadMoreLoading = ivFollowLoadMoreLoading;
    this.noData = noData;
    this.tvFollowLoadMoreText = tvFollowLoadMoreText;
  }

  public abstract void setFollowViewModel(@Nullable CommunityViewModel followViewModel);

  @Nullable
  public CommunityViewModel getFollowViewModel() {
    return mFollowViewModel;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component is passed through unchanged; the short overloads pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, null, false, component);
  }

  public static FragmentFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general result to this layout's type.
    return (FragmentFollowBinding)bind(component, view, R.layout.fragment_follow);
  }
}
