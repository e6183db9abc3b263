/*
 * Wraps the dialog_add_stock_to_group layout in a holder with typed references to its cancel text,
 * confirm button, action container, RecyclerView, title and handle views. Both inflate overloads
 * end in bind. bind looks up every required child by id, then either builds the holder or throws a
 * NullPointerException naming the first id it could not find. All fields are final, so a binding
 * always points at the views found when it was bound.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class DialogAddStockToGroupBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind fills it by casting the passed view to ConstraintLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewHandle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogAddStockToGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull Button btnConfirm, @NonNull ConstraintLayout clAction,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle, @NonNull View viewHandle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clAction = clAction;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewHandle = viewHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddStockToGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes are not applied
    // until the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddStockToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams that fit that
    // parent. attach stays false so inflate returns the layout's own root instead of the parent;
    // attaching is done by hand next.
    View root = inflater.inflate(R.layout.dialog_add_stock_to_group, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView on a null
      // parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddStockToGroupBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups run in the listed order, so the error names the first absent id. For example, if
    // btnCancel is found but btnConfirm is not, id still holds R.id.btnConfirm when the block is
    // left.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clAction;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewHandle;
      View viewHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewHandle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogAddStockToGroupBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          clAction, recyclerView, tvTitle, viewHandle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
