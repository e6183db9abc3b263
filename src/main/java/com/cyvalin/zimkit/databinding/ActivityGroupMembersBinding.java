/*
 * Gives typed access to the four views of the group members layout: the add text, the root
 * RelativeLayout, the member RecyclerView and the title bar. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.activity_group_members, and the bind overloads
 * wrap an existing view with the same layout id. Overloads without a component parameter delegate
 * using DataBindingUtil.getDefaultComponent(). The protected constructor assigns the fields once,
 * from whichever subclass maps the views.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.components.widget.TitleBar;

public abstract class ActivityGroupMembersBinding extends ViewDataBinding {
  @NonNull
  public final TextView add;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TitleBar title;

  /**
   * Assigns each final field exactly once; the subclass must pass the views in this parameter
   * order.
   */
  protected ActivityGroupMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView add, RelativeLayout main, RecyclerView recyclerview, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.main = main;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root; otherwise
   * root only provides layout params.
   */
  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMembersBinding>inflateInternal(inflater, R.layout.activity_group_members, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root with attachToRoot false, using the default component.
   */
  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMembersBinding>inflateInternal(inflater, R.layout.activity_group_members, null, false, component);
  }

  /**
   * Used for a view already inflated from activity_group_members; no new views are created.
   */
  public static ActivityGroupMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupMembersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupMembersBinding)bind(component, view, R.layout.activity_group_members);
  }
}
