/*
 * Gives typed access to the view_init_webview_loading layout: a ConstraintLayout root holding a
 * progress bar, a loading text view and a background view. inflate creates the tree and passes it
 * to bind. bind looks up the three children in order and builds the binding only if each one is
 * found. Otherwise it throws an exception naming the first missing id.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torteren.lib_common.R;

public final class ViewInitWebviewLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoading;

  /**
   * Typed as a plain View, so the view with id view_bg may be of any view class.
   */
  @NonNull
  public final View viewBg;

  private ViewInitWebviewLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLoading, @NonNull View viewBg) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_init_webview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitWebviewLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the throw names the first view not found. For
    // example, if progressBar and tv_loading exist but view_bg does not, id holds R.id.view_bg at
    // the break.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Any view type satisfies this lookup, since no narrower class is expected.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three children are found, so a missing child
      // is reported before a wrong root type.
      return new ViewInitWebviewLoadingBinding((ConstraintLayout) rootView, progressBar, tvLoading,
          viewBg);
    }
    // The int id is turned into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
