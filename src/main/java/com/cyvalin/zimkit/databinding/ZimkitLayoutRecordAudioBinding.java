/*
 * Holds typed references to the five views of the audio recording layout: one ConstraintLayout,
 * two ImageViews and two TextViews. The static inflate methods load
 * R.layout.zimkit_layout_record_audio, and the bind methods wrap a view that already shows that
 * layout. In both cases the library builds a concrete subclass, which passes the found views up
 * through the protected constructor. The deprecated overloads take an explicit binding component,
 * and the other overloads use the default one.
 */
package com.cyvalin.zimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public abstract class ZimkitLayoutRecordAudioBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clRecording;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivRecordBg;

  @NonNull
  public final TextView tvRecordCountdown;

  @NonNull
  public final TextView tvRecordTip;

  protected ZimkitLayoutRecordAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRecording, ImageView ivGif, ImageView ivRecordBg,
      TextView tvRecordCountdown, TextView tvRecordTip) {
    // The views arrive already found in the inflated tree; this constructor only stores them, in
    // the parameter order the subclass must follow.
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecording = clRecording;
    this.ivGif = ivGif;
    this.ivRecordBg = ivRecordBg;
    this.tvRecordCountdown = tvRecordCountdown;
    this.tvRecordTip = tvRecordTip;
  }

  @NonNull
  public static ZimkitLayoutRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, so both forms inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ZimkitLayoutRecordAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_record_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ZimkitLayoutRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZimkitLayoutRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // container.
    return (ZimkitLayoutRecordAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zimkit_layout_record_audio, null, false, component);
  }

  public static ZimkitLayoutRecordAudioBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from the record audio layout for the cast in
    // the next method to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZimkitLayoutRecordAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over the existing view tree without inflating anything.
    return (ZimkitLayoutRecordAudioBinding)bind(component, view, R.layout.zimkit_layout_record_audio);
  }
}
