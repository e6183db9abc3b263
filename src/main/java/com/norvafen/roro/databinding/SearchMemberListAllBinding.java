/*
 * Ties the search_member_list_all layout to seven views and an optional SearchViewModel. The
 * inflate overloads build a fresh view tree from that layout, and the bind overloads wrap one that
 * already exists. Every overload goes through ViewDataBinding, passing either the caller's
 * component or DataBindingUtil's default. The constructor stores each view reference once, and
 * setSearchMemberListViewModel must be implemented by a concrete subclass.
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

import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.SearchViewModel;

public abstract class SearchMemberListAllBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fansLinear;

  @NonNull
  public final ImageView fansPoints;

  @NonNull
  public final ShapeTextView searchMemberAdd;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View searchMemberDivider;

  @NonNull
  public final TextView searchMemberName;

  @NonNull
  public final TextView searchMemberNumber;

  @NonNull
  public final ImageView searchMemberPhoto;

  /**
   * Stays null until a subclass setter stores a value, and the getter hands back that same
   * reference.
   */
  @Bindable
  protected SearchViewModel mSearchMemberListViewModel;

  /**
   * A subclass must pass the views in exactly this parameter order, whatever order they have in
   * its mapped array, because each argument is stored into the matching field as given.
   */
  protected SearchMemberListAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fansLinear, ImageView fansPoints, ShapeTextView searchMemberAdd,
      View searchMemberDivider, TextView searchMemberName, TextView searchMemberNumber,
      ImageView searchMemberPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansLinear = fansLinear;
    this.fansPoints = fansPoints;
    this.searchMemberAdd = searchMemberAdd;
    this.searchMemberDivider = searchMemberDivider;
    this.searchMemberName = searchMemberName;
    this.searchMemberNumber = searchMemberNumber;
    this.searchMemberPhoto = searchMemberPhoto;
  }

  public abstract void setSearchMemberListViewModel(@Nullable SearchViewModel searchMemberListViewModel);

  @Nullable
  public SearchViewModel getSearchMemberListViewModel() {
    return mSearchMemberListViewModel;
  }

  @NonNull
  public static SearchMemberListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller adds the
    // returned root view to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchMemberListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchMemberListAllBinding>inflateInternal(inflater, R.layout.search_member_list_all, root, attachToRoot, component);
  }

  @NonNull
  public static SearchMemberListAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchMemberListAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the root view detached and without parent layout parameters.
    return ViewDataBinding.<SearchMemberListAllBinding>inflateInternal(inflater, R.layout.search_member_list_all, null, false, component);
  }

  public static SearchMemberListAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchMemberListAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    // If the binding found for the view is of another class, the cast throws ClassCastException.
    return (SearchMemberListAllBinding)bind(component, view, R.layout.search_member_list_all);
  }
}
