/*
 * Gives typed access to the two views of the video-screen layout: a VideoView and an ImageView,
 * held as final fields that the constructor fills once. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.zimkit_activity_video. Every bind overload ends in
 * the cast over bind(component, view, layoutId). The overloads without a component argument fill
 * one in from DataBindingUtil.getDefaultComponent().
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVideoStop;

  @NonNull
  public final VideoView mVideoView;

  /**
   * The caller passes views it has already located. super records the binding component, the root
   * view and the number of observed fields before the view fields are assigned.
   */
  protected ZimkitActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVideoStop, VideoView mVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoStop = ivVideoStop;
    this.mVideoView = mVideoView;
  }

  @NonNull
  public static ZimkitActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached, and the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ZimkitActivityVideoBinding>inflateInternal(inflater, R.layout.zimkit_activity_video, null, false, component);
  }

  @NonNull
  public static ZimkitActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, LayoutInflater adds the new tree to root. With
    // attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZimkitActivityVideoBinding>inflateInternal(inflater, R.layout.zimkit_activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitActivityVideoBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZimkitActivityVideoBinding)bind(component, view, R.layout.zimkit_activity_video);
  }
}
