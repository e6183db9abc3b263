/*
 * Typed handle for layout activity_help_center_date_info. It holds a back ImageView, a name
 * TextView and a WebView, plus a bindable HelpCenterViewModel slot. The protected constructor
 * stores the views a concrete subclass supplies, after the base class is set up. The static
 * inflate overloads create the tree and its binding, and bind attaches to a tree already inflated
 * from this layout. Overloads without a component argument pass DataBindingUtil's default
 * component on.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;

/**
 * Binding for layout activity_help_center_date_info: 3 views with ids and the variable center_date_infoViewModel, typed as HelpCenterViewModel.
 */
public abstract class ActivityHelpCenterDateInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView helpCenterBack;

  @NonNull
  public final TextView problemName;

  /**
   * A WebView, unlike the other two fields; whatever content it shows is loaded from outside this
   * binding.
   */
  @NonNull
  public final WebView problemWeb;

  /**
   * The subclass setter fills this field; getCenterDateInfoViewModel returns null until then.
   */
  @Bindable
  protected HelpCenterViewModel mCenterDateInfoViewModel;

  protected ActivityHelpCenterDateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView helpCenterBack,
      TextView problemName,
      WebView problemWeb) {
    // The base class takes the root and the local field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.helpCenterBack = helpCenterBack;
    this.problemName = problemName;
    this.problemWeb = problemWeb;
  }

  public abstract void setCenterDateInfoViewModel(@Nullable HelpCenterViewModel centerDateInfoViewModel);

  @Nullable
  public HelpCenterViewModel getCenterDateInfoViewModel() {
    return mCenterDateInfoViewModel;
  }

  @NonNull
  public static ActivityHelpCenterDateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterDateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. false leaves it detached, with a non-null root used
    // only for layout parameters.
    return ViewDataBinding.<ActivityHelpCenterDateInfoBinding>inflateInternal(inflater, R.layout.activity_help_center_date_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpCenterDateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterDateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree is returned detached and its root's XML layout parameters are ignored.
    return ViewDataBinding.<ActivityHelpCenterDateInfoBinding>inflateInternal(inflater, R.layout.activity_help_center_date_info, null, false, component);
  }

  public static ActivityHelpCenterDateInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpCenterDateInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of an activity_help_center_date_info tree; the cast narrows the
    // base binding found for it.
    return (ActivityHelpCenterDateInfoBinding)bind(component, view, R.layout.activity_help_center_date_info);
  }
}
