/*
 * Holds typed references to the views of the view_net_error layout, whose root must be a
 * RelativeLayout containing a Button with id btn_net_refresh. Both inflate overloads end in bind,
 * which looks up the button and uses the root view both for getRoot and for rlNetErrorRoot.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torteren.lib_common.R;

public final class ViewNetErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNetRefresh;

  @NonNull
  public final RelativeLayout rlNetErrorRoot;

  private ViewNetErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNetRefresh,
      @NonNull RelativeLayout rlNetErrorRoot) {
    this.rootView = rootView;
    this.btnNetRefresh = btnNetRefresh;
    this.rlNetErrorRoot = rlNetErrorRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root rather than
    // the parent. The parent is still used for layout params, and bind always receives the root.
    View root = inflater.inflate(R.layout.view_net_error, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block early skips the return and reaches the throw, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.btn_net_refresh;
      Button btnNetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnNetRefresh == null) {
        break missingId;
      }

      // The root itself is this RelativeLayout, so one object fills both rootView and
      // rlNetErrorRoot. A root of another type fails here with ClassCastException.
      RelativeLayout rlNetErrorRoot = (RelativeLayout) rootView;

      return new ViewNetErrorBinding((RelativeLayout) rootView, btnNetRefresh, rlNetErrorRoot);
    }
    // getResourceName turns the int id into its full resource name, of the form
    // package:id/btn_net_refresh, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
