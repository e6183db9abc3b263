/*
 * Wraps the views of activity_help_center_detail without data binding. inflate builds the view
 * tree and passes its root to bind, which looks up five children by id and stores them with the
 * root in final fields. A missing child stops bind with an exception naming the first id not
 * found, so a binding exists only when every view was present.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_help_center_detail: a LinearLayout root holding imgBack, tvSubTitle, tvSubTitleDetail, tvQuestionDetail, webView.
 */
public final class ActivityHelpCenterDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubTitleDetail;

  @NonNull
  public final TextView tvQuestionDetail;

  @NonNull
  public final WebView webView;

  private ActivityHelpCenterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubTitleDetail,
      @NonNull TextView tvQuestionDetail,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitleDetail = tvSubTitleDetail;
    this.tvQuestionDetail = tvQuestionDetail;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the returned root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand, so the parent still
    // supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_help_center_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view. For example, if
    // tvSubTitle is absent, the exception message carries the resource name of R.id.tvSubTitle and
    // the later ids are not checked.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitleDetail;
      TextView tvSubTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleDetail == null) {
        break missingId;
      }

      id = R.id.tvQuestionDetail;
      TextView tvQuestionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDetail == null) {
        break missingId;
      }

      // The field webView is looked up under the id web_view.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout.
      return new ActivityHelpCenterDetailBinding((LinearLayout) rootView, imgBack, tvSubTitle, tvSubTitleDetail, tvQuestionDetail, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
