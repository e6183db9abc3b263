/*
 * Binds the full-screen image dialog's view tree to typed fields: a ViewPager2 and a count text
 * under a FrameLayout root. inflate produces the tree, bind checks that both children exist, and
 * only then does the private constructor store them.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_full_screen_img: a FrameLayout root holding viewPager2, tvCount.
 */
public final class DialogFullScreenImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final TextView tvCount;

  /**
   * Fields are final and set once, so a binding always refers to the same tree.
   */
  private DialogFullScreenImgBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 viewPager2,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.viewPager2 = viewPager2;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout parameters without
    // attaching it yet.
    View root = inflater.inflate(R.layout.dialog_full_screen_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager2;
      // The result is cast to ViewPager2 on assignment, so a different view class under viewPager2
      // throws ClassCastException rather than breaking out.
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is handed a view of
      // another class.
      return new DialogFullScreenImgBinding((FrameLayout) rootView, viewPager2, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
