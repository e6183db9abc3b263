/*
 * Gives typed access to the fourteen required child views of the activity_open_account_apply
 * layout, a ViewPager2 among them. The inflate overloads create the view tree and hand its root to
 * bind. bind looks each child up by id in the same order as the fields, and only when all fourteen
 * are found does it build the binding through the private constructor. Because every field is
 * required, removing or renaming any of these ids in the layout makes bind throw a
 * NullPointerException that names the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

public final class ActivityOpenAccountApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvCircle1;

  @NonNull
  public final TextView tvCircle2;

  @NonNull
  public final TextView tvCircle3;

  @NonNull
  public final TextView tvCircle4;

  @NonNull
  public final TextView tvCircle5;

  /**
   * The five line fields are typed as plain View, so any view class under these ids is accepted;
   * only the circle and pager fields need a specific type.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityOpenAccountApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgress, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView imgBack, @NonNull TextView tvCircle1, @NonNull TextView tvCircle2,
      @NonNull TextView tvCircle3, @NonNull TextView tvCircle4, @NonNull TextView tvCircle5,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3,
      @NonNull View viewLine4, @NonNull View viewLine5, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.tvCircle1 = tvCircle1;
    this.tvCircle2 = tvCircle2;
    this.tvCircle3 = tvCircle3;
    this.tvCircle4 = tvCircle4;
    this.tvCircle5 = tvCircle5;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccountApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccountApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so the returned view is the
    // layout root rather than parent; parent, when given, still supplies layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_open_account_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccountApplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of this block with id naming that
    // view, and no further lookups happen.
    missingId: {
      id = R.id.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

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

      id = R.id.tvCircle1;
      // findChildViewById searches only below rootView, and its result is cast to the assigned
      // type, so a view under this id that is not a TextView raises ClassCastException instead of
      // reaching the error path.
      TextView tvCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle1 == null) {
        break missingId;
      }

      id = R.id.tvCircle2;
      TextView tvCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle2 == null) {
        break missingId;
      }

      id = R.id.tvCircle3;
      TextView tvCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle3 == null) {
        break missingId;
      }

      id = R.id.tvCircle4;
      TextView tvCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle4 == null) {
        break missingId;
      }

      id = R.id.tvCircle5;
      TextView tvCircle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle5 == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.viewLine4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      // ViewPager2 is checked like the others; if it alone is missing, id is R.id.viewPager2 when
      // the block exits.
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout, otherwise this cast throws.
      return new ActivityOpenAccountApplyBinding((ConstraintLayout) rootView, clProgress, clTitle,
          imgBack, tvCircle1, tvCircle2, tvCircle3, tvCircle4, tvCircle5, viewLine1, viewLine2,
          viewLine3, viewLine4, viewLine5, viewPager2);
    }
    // getResourceName turns the int id into its resource name for the message; an id unknown to
    // these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
