/*
 * Gives typed access to the activity_other_activity layout, including a RecyclerView, a
 * SwipeRefreshLayout and an included layout exposed as its own LayoutNoDataBinding. inflate
 * creates the tree, and bind looks up seven children by id in field order, so an absent id stops
 * binding with a NullPointerException that names it. For the included view, bind first checks that
 * the view exists and then wraps it with LayoutNoDataBinding.bind, so callers reach its children
 * through viewNoData rather than through a raw View.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityOtherActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClickRead;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds a nested binding built from the view found under R.id.viewNoData, not that view itself.
   */
  @NonNull
  public final LayoutNoDataBinding viewNoData;

  private ActivityOtherActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView imgBack,
      @NonNull ImageView imgClickRead, @NonNull LinearLayout llContent,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LayoutNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.imgClickRead = imgClickRead;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself for bind; when
    // attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.activity_other_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the code after it, which reports whatever id was
    // last assigned.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClickRead;
      ImageView imgClickRead = ViewBindings.findChildViewById(rootView, id);
      if (imgClickRead == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewNoData;
      // Looked up as a plain View, since only its presence is checked here before the nested bind.
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutNoDataBinding.bind is never handed a null view.
      LayoutNoDataBinding binding_viewNoData = LayoutNoDataBinding.bind(viewNoData);

      // The root cast requires the layout's root to be a ConstraintLayout.
      return new ActivityOtherActivityBinding((ConstraintLayout) rootView, clTitle, imgBack,
          imgClickRead, llContent, recyclerView, swipeRefresh, binding_viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
