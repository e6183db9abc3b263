/*
 * Holds references to the five views of fragment_push — a RecyclerView, a SwipeRefreshLayout, a
 * LinearLayout, an ImageView and a TextView — plus one bindable CommunityViewModel slot. Static
 * factories inflate the layout or bind an existing view. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated ones that call ViewDataBinding
 * and cast. All five view fields are @NonNull, and setPushViewModel is abstract for a subclass to
 * implement.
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class FragmentPushBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPushLoadMoreLoading;

  @NonNull
  public final LinearLayout pushLoadMoreContainer;

  @NonNull
  public final RecyclerView pushRec;

  @NonNull
  public final SwipeRefreshLayout pushSmartRefer;

  @NonNull
  public final TextView tvPushLoadMoreText;

  /**
   * Null until a setter stores a value; getPushViewModel returns it unchanged.
   */
  @Bindable
  protected CommunityViewModel mPushViewModel;

  /**
   * The views arrive resolved, so all five fields can be final and non-null.
   */
  protected FragmentPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPushLoadMoreLoading, LinearLayout pushLoadMoreContainer, RecyclerView pushRec,
      SwipeRefreshLayout pushSmartRefer, TextView tvPushLoadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPushLoadMoreLoading = ivPushLoadMoreLoading;
    this.pushLoadMoreContainer = pushLoadMoreContainer;
    this.pushRec = pushRec;
    this.pushSmartRefer = pushSmartRefer;
    this.tvPushLoadMoreText = tvPushLoadMoreText;
  }

  public abstract void setPushViewModel(@Nullable CommunityViewModel pushViewModel);

  @Nullable
  public CommunityViewModel getPushViewModel() {
    return mPushViewModel;
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_push. The cast relies on that layout being bound to this type.
    return (FragmentPushBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_push, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the inflated tree is not attached.
    return (FragmentPushBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_push, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPushBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // For a view already inflated from fragment_push; the cast relies on that.
    return (FragmentPushBinding)bind(bindingComponent, view, R.layout.fragment_push);
  }
}
