/*
 * Gives typed, non-null access to the views of the fragment_today_order layout: four numbered
 * title groups, each with a text view and an Up and a Down image. It also holds a RecyclerView and
 * a nested LayoutNoDataBinding for the view with id noDataView. inflate builds the tree and calls
 * bind, which resolves each id in declaration order. bind throws a NullPointerException naming the
 * first id not found, and otherwise builds the holder whose getRoot returns the root
 * ConstraintLayout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * The four title groups are separate fields, not arrays, so code that treats them alike must name
 * each of clTitleN, tvTitleN, imgTitleNUp and imgTitleNDown itself.
 */
public final class FragmentTodayOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTitle1;

  @NonNull
  public final ConstraintLayout clTitle2;

  @NonNull
  public final ConstraintLayout clTitle3;

  @NonNull
  public final ConstraintLayout clTitle4;

  @NonNull
  public final ImageView imgTitle1Down;

  @NonNull
  public final ImageView imgTitle1Up;

  @NonNull
  public final ImageView imgTitle2Down;

  @NonNull
  public final ImageView imgTitle2Up;

  @NonNull
  public final ImageView imgTitle3Down;

  @NonNull
  public final ImageView imgTitle3Up;

  @NonNull
  public final ImageView imgTitle4Down;

  @NonNull
  public final ImageView imgTitle4Up;

  /**
   * Holds the nested binding that bind built over the view with id noDataView, so that layout's
   * children are reached through it rather than through this class.
   */
  @NonNull
  public final LayoutNoDataBinding noDataView;

  /**
   * Only the view is held; nothing here sets an adapter or layout manager, so the code using the
   * binding must configure them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Takes the already-built noDataView binding rather than a View, so the included layout is bound
   * once, inside bind.
   */
  private FragmentTodayOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clTitle1,
      @NonNull ConstraintLayout clTitle2, @NonNull ConstraintLayout clTitle3,
      @NonNull ConstraintLayout clTitle4, @NonNull ImageView imgTitle1Down,
      @NonNull ImageView imgTitle1Up, @NonNull ImageView imgTitle2Down,
      @NonNull ImageView imgTitle2Up, @NonNull ImageView imgTitle3Down,
      @NonNull ImageView imgTitle3Up, @NonNull ImageView imgTitle4Down,
      @NonNull ImageView imgTitle4Up, @NonNull LayoutNoDataBinding noDataView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitle4) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.clTitle1 = clTitle1;
    this.clTitle2 = clTitle2;
    this.clTitle3 = clTitle3;
    this.clTitle4 = clTitle4;
    this.imgTitle1Down = imgTitle1Down;
    this.imgTitle1Up = imgTitle1Up;
    this.imgTitle2Down = imgTitle2Down;
    this.imgTitle2Up = imgTitle2Up;
    this.imgTitle3Down = imgTitle3Down;
    this.imgTitle3Up = imgTitle3Up;
    this.imgTitle4Down = imgTitle4Down;
    this.imgTitle4Up = imgTitle4Up;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
   * params from a container.
   */
  @NonNull
  public static FragmentTodayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's root, which bind
    // needs, instead of the parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_today_order, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the labeled block can name it.
    int id;
    // Any null lookup breaks out of this block, and falling past it means failure. Example: a
    // layout lacking recyclerView passes the 14 earlier lookups and the noDataView bind, then
    // breaks with id equal to R.id.recyclerView.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clTitle1;
      ConstraintLayout clTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle1 == null) {
        break missingId;
      }

      id = R.id.clTitle2;
      ConstraintLayout clTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle2 == null) {
        break missingId;
      }

      id = R.id.clTitle3;
      ConstraintLayout clTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle3 == null) {
        break missingId;
      }

      id = R.id.clTitle4;
      ConstraintLayout clTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle4 == null) {
        break missingId;
      }

      id = R.id.imgTitle1Down;
      ImageView imgTitle1Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle1Down == null) {
        break missingId;
      }

      id = R.id.imgTitle1Up;
      ImageView imgTitle1Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle1Up == null) {
        break missingId;
      }

      id = R.id.imgTitle2Down;
      ImageView imgTitle2Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle2Down == null) {
        break missingId;
      }

      id = R.id.imgTitle2Up;
      ImageView imgTitle2Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle2Up == null) {
        break missingId;
      }

      id = R.id.imgTitle3Down;
      ImageView imgTitle3Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle3Down == null) {
        break missingId;
      }

      id = R.id.imgTitle3Up;
      ImageView imgTitle3Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle3Up == null) {
        break missingId;
      }

      id = R.id.imgTitle4Down;
      ImageView imgTitle4Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle4Down == null) {
        break missingId;
      }

      id = R.id.imgTitle4Up;
      ImageView imgTitle4Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle4Up == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // Typed only as View because it is passed straight to LayoutNoDataBinding.bind.
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so if LayoutNoDataBinding.bind throws, that error
      // surfaces and later views such as recyclerView are never checked.
      LayoutNoDataBinding binding_noDataView = LayoutNoDataBinding.bind(noDataView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new FragmentTodayOrderBinding((ConstraintLayout) rootView, clTitle, clTitle1, clTitle2,
          clTitle3, clTitle4, imgTitle1Down, imgTitle1Up, imgTitle2Down, imgTitle2Up, imgTitle3Down,
          imgTitle3Up, imgTitle4Down, imgTitle4Up, binding_noDataView, recyclerView, tvTitle1,
          tvTitle2, tvTitle3, tvTitle4);
    }
    // Runs only after a break; converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
