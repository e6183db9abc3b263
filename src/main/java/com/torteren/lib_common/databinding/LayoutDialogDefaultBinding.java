/*
 * Gives typed access to the layout_dialog_default layout: a RelativeLayout root holding cancel and
 * OK buttons and content and title text views. inflate builds the tree and delegates to bind. bind
 * looks up the four children in a fixed order and builds the binding only when all of them are
 * found. Otherwise it throws an exception naming the first id it could not find.
 */
package com.torteren.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torteren.lib_common.R;

public final class LayoutDialogDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two buttons and two text views are found by id under the root and are never null once the
   * binding exists.
   */
  @NonNull
  public final Button btCancelDefault;

  @NonNull
  public final Button btOkDefault;

  @NonNull
  public final TextView dialogContentDefault;

  @NonNull
  public final TextView dialogTitleDefault;

  private LayoutDialogDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btCancelDefault, @NonNull Button btOkDefault,
      @NonNull TextView dialogContentDefault, @NonNull TextView dialogTitleDefault) {
    this.rootView = rootView;
    this.btCancelDefault = btCancelDefault;
    this.btOkDefault = btOkDefault;
    this.dialogContentDefault = dialogContentDefault;
    this.dialogTitleDefault = dialogTitleDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params, and the view is attached by hand afterwards;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDefaultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break reports the first missing view. For example,
    // if the cancel button is found but bt_ok_default is not, id holds bt_ok_default at the throw
    // and the content and title lookups never run.
    missingId: {
      id = R.id.bt_cancel_default;
      Button btCancelDefault = ViewBindings.findChildViewById(rootView, id);
      if (btCancelDefault == null) {
        break missingId;
      }

      id = R.id.bt_ok_default;
      Button btOkDefault = ViewBindings.findChildViewById(rootView, id);
      if (btOkDefault == null) {
        break missingId;
      }

      id = R.id.dialog_content_default;
      TextView dialogContentDefault = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentDefault == null) {
        break missingId;
      }

      id = R.id.dialog_title_default;
      TextView dialogTitleDefault = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleDefault == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would cause a ClassCastException.
      return new LayoutDialogDefaultBinding((RelativeLayout) rootView, btCancelDefault, btOkDefault,
          dialogContentDefault, dialogTitleDefault);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
