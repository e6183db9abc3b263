/*
 * Exposes the views of the forward-confirmation dialog layout as final typed fields: title,
 * forwardIcon, forwardName and forwardContent, the cancel and confirm TextViews, and two plain
 * Views, center and forwardHorLine. It declares no bindable variables. Once inflated or bound, it
 * only hands out views for the caller to fill and to attach listeners to. Inflation and binding
 * run through ViewDataBinding against R.layout.zimkit_dialog_confirm_forward, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitDialogConfirmForwardBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final View center;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView forwardContent;

  @NonNull
  public final View forwardHorLine;

  @NonNull
  public final ImageView forwardIcon;

  @NonNull
  public final TextView forwardName;

  @NonNull
  public final TextView title;

  /**
   * Each argument goes to the field of the same name, in the order of the parameter list. Two
   * TextView arguments given in swapped order would still compile but would wire, for example,
   * cancel to the confirm view.
   */
  protected ZimkitDialogConfirmForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, View center, TextView confirm, TextView forwardContent, View forwardHorLine,
      ImageView forwardIcon, TextView forwardName, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.center = center;
    this.confirm = confirm;
    this.forwardContent = forwardContent;
    this.forwardHorLine = forwardHorLine;
    this.forwardIcon = forwardIcon;
    this.forwardName = forwardName;
    this.title = title;
  }

  @NonNull
  public static ZimkitDialogConfirmForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so this overload and the deprecated one inflate the
    // same layout.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitDialogConfirmForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, which a dialog then installs
    // as its content.
    return ViewDataBinding.<ZimkitDialogConfirmForwardBinding>inflateInternal(inflater, R.layout.zimkit_dialog_confirm_forward, null, false, component);
  }

  @NonNull
  public static ZimkitDialogConfirmForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitDialogConfirmForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout params and the
    // tree stays detached.
    return ViewDataBinding.<ZimkitDialogConfirmForwardBinding>inflateInternal(inflater, R.layout.zimkit_dialog_confirm_forward, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitDialogConfirmForwardBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitDialogConfirmForwardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that already exists rather than inflating a new one; the layout id tells
    // the base class which layout the view is read as.
    return (ZimkitDialogConfirmForwardBinding)bind(component, view, R.layout.zimkit_dialog_confirm_forward);
  }
}
