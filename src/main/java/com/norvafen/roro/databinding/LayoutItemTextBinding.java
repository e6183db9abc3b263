/*
 * Binds layout_item_text, whose root is a single TextView, so getRoot and tvContent hand back the
 * very same view object; inflate inflates it detached, optionally adds the root to the parent, and
 * calls bind.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvafen.roro.R;

public final class LayoutItemTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private LayoutItemTextBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTextBinding bind(@NonNull View rootView) {
    // With no child views to look up, bind reports a null root directly instead of through a
    // missing-ID message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the content view, so a root that is not a TextView throws
    // ClassCastException here.
    TextView tvContent = (TextView) rootView;

    return new LayoutItemTextBinding((TextView) rootView, tvContent);
  }
}
