/*
 * Declares the binding for the deta_img_item layout, which exposes two image views, sendImg and
 * sendQuXiao. It has no bindable model and no abstract setter. Every inflate overload passes the
 * deta_img_item id to inflateInternal, and the bind overloads wrap a view already inflated from
 * that layout. Overloads without a component use the default DataBindingComponent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public abstract class DetaImgItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView sendImg;

  @NonNull
  public final ImageView sendQuXiao;

  /**
   * Only stores the two image views. _localFieldCount goes to the base class, which tracks
   * observable fields.
   */
  protected DetaImgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView sendImg, ImageView sendQuXiao) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendImg = sendImg;
    this.sendQuXiao = sendQuXiao;
  }

  /**
   * Adds the default component. When root is null, the item is returned unattached whatever
   * attachToRoot says.
   */
  @NonNull
  public static DetaImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetaImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetaImgItemBinding>inflateInternal(inflater, R.layout.deta_img_item, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, through the component-taking overload.
   */
  @NonNull
  public static DetaImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetaImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetaImgItemBinding>inflateInternal(inflater, R.layout.deta_img_item, null, false, component);
  }

  /**
   * Forwards with the default component to the overload that binds by the deta_img_item layout id.
   */
  public static DetaImgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetaImgItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DetaImgItemBinding)bind(component, view, R.layout.deta_img_item);
  }
}
