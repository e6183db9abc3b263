/*
 * Declares the typed view fields of the title bar layout and a bindable TitleBarModel that
 * supplies the title text. A subclass receives eight views through the constructor and implements
 * setModel, which updates the views when the model changes. The static inflate and bind factories
 * load or wrap R.layout.zimkit_layout_title_bar in the same way as the other layout bindings in
 * this package, using the default component when none is given.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.common.model.TitleBarModel;

public abstract class ZimkitLayoutTitleBarBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout clTitleBar;

  @NonNull
  public final ImageView imLeft;

  @NonNull
  public final ImageView imRight;

  @NonNull
  public final FrameLayout titleCenterLayout;

  @NonNull
  public final FrameLayout titleEndLayout;

  @NonNull
  public final FrameLayout titleStartLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTitle;

  @Nullable
  @Bindable
  protected TitleBarModel mModel;

  protected ZimkitLayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout clTitleBar, ImageView imLeft, ImageView imRight,
      FrameLayout titleCenterLayout, FrameLayout titleEndLayout, FrameLayout titleStartLayout,
      TextView tvLeft, TextView tvTitle) {
    // The local field count the subclass passes in reserves a slot for observing the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitleBar = clTitleBar;
    this.imLeft = imLeft;
    this.imRight = imRight;
    this.titleCenterLayout = titleCenterLayout;
    this.titleEndLayout = titleEndLayout;
    this.titleStartLayout = titleStartLayout;
    this.tvLeft = tvLeft;
    this.tvTitle = tvTitle;
  }

  /**
   * ZimkitLayoutTitleBarBindingImpl stores the model, registers it for change events and schedules
   * a rebind, so tvTitle follows the model's title.
   */
  public abstract void setModel(@Nullable TitleBarModel model);

  @Nullable
  public TitleBarModel getModel() {
    // Returns whatever setModel last stored, or null if setModel has not been called.
    return mModel;
  }

  @NonNull
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the layout id selects the title bar binding class.
    return (ZimkitLayoutTitleBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller attaches the root.
    return (ZimkitLayoutTitleBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_title_bar, null, false, component);
  }

  public static ZimkitLayoutTitleBarBinding bind(@NonNull View view) {
    // Wraps an existing title bar view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing hierarchy without inflating a new one.
    return (ZimkitLayoutTitleBarBinding)bind(component, view, R.layout.zimkit_layout_title_bar);
  }
}
