/*
 * Looks up the thirteen child views of activity_watchlist_batch_edit by id once and holds them in
 * public final fields, with the LinearLayout root kept private behind getRoot. Both inflate
 * overloads end in bind, which walks the ids in a fixed order and builds an instance only when
 * every one is found; the first missing id aborts the walk and is named in a NullPointerException.
 * No data-binding variables or rebind state are involved, so the fields never change after
 * construction.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_watchlist_batch_edit: a LinearLayout root holding imgBack, tvTitle, etSearch, tvSelectAll, tvMoveTop, tvMoveBottom, recyclerView, btnDelete, imgDeleteAction, tvDeleteAction, btnAddGroup, imgAddGroupAction, tvAddGroupAction.
 */
public final class ActivityWatchlistBatchEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvMoveTop;

  @NonNull
  public final TextView tvMoveBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ImageView imgDeleteAction;

  @NonNull
  public final TextView tvDeleteAction;

  @NonNull
  public final LinearLayout btnAddGroup;

  @NonNull
  public final ImageView imgAddGroupAction;

  @NonNull
  public final TextView tvAddGroupAction;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityWatchlistBatchEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull TextView tvTitle,
      @NonNull EditText etSearch,
      @NonNull TextView tvSelectAll,
      @NonNull TextView tvMoveTop,
      @NonNull TextView tvMoveBottom,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout btnDelete,
      @NonNull ImageView imgDeleteAction,
      @NonNull TextView tvDeleteAction,
      @NonNull LinearLayout btnAddGroup,
      @NonNull ImageView imgAddGroupAction,
      @NonNull TextView tvAddGroupAction) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.etSearch = etSearch;
    this.tvSelectAll = tvSelectAll;
    this.tvMoveTop = tvMoveTop;
    this.tvMoveBottom = tvMoveBottom;
    this.recyclerView = recyclerView;
    this.btnDelete = btnDelete;
    this.imgDeleteAction = imgDeleteAction;
    this.tvDeleteAction = tvDeleteAction;
    this.btnAddGroup = btnAddGroup;
    this.imgAddGroupAction = imgAddGroupAction;
    this.tvAddGroupAction = tvAddGroupAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchlistBatchEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout parameters from the XML
    // are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchlistBatchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, then adds the root by
    // hand, so bind always receives the layout's own root and not the parent. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_watchlist_batch_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchlistBatchEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; on a miss it still names the view that stopped the walk.
    int id;
    // Each break leaves this labeled block, skips the return, and falls through to the exception
    // below.
    missingId: {
      id = R.id.imgBack;
      // ViewBindings.findChildViewById returns null when no view under rootView has the id. The
      // result is assigned to the declared type, so a view of another class fails with
      // ClassCastException.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvMoveTop;
      TextView tvMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTop == null) {
        break missingId;
      }

      id = R.id.tvMoveBottom;
      TextView tvMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imgDeleteAction;
      ImageView imgDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteAction == null) {
        break missingId;
      }

      id = R.id.tvDeleteAction;
      TextView tvDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAction == null) {
        break missingId;
      }

      id = R.id.btnAddGroup;
      LinearLayout btnAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGroup == null) {
        break missingId;
      }

      id = R.id.imgAddGroupAction;
      ImageView imgAddGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAddGroupAction == null) {
        break missingId;
      }

      id = R.id.tvAddGroupAction;
      TextView tvAddGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroupAction == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWatchlistBatchEditBinding((LinearLayout) rootView, imgBack, tvTitle, etSearch, tvSelectAll, tvMoveTop, tvMoveBottom, recyclerView, btnDelete, imgDeleteAction, tvDeleteAction, btnAddGroup, imgAddGroupAction, tvAddGroupAction);
    }
    // Worked case: if tvMoveTop is absent, the walk stops after five lookups succeed, id holds
    // R.id.tvMoveTop, and getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
