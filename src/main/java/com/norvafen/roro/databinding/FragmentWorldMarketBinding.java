/*
 * Binds the fragment_world_market layout by looking up 45 required child views by resource ID and
 * storing each in a final field through a private constructor. Both inflate overloads create the
 * root view and pass it to bind, so bind is the one place where the view tree is checked. Callers
 * then read the public fields or call getRoot. Every view is required: if any lookup fails, no
 * binding object is created and a NullPointerException naming the missing ID is thrown instead.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Instances come only from bind, and only after every lookup has succeeded, so a caller holding a
 * binding can use each field without a null check.
 */
public final class FragmentWorldMarketBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so a layout root of any other type fails with a ClassCastException before this field is ever
   * set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExChangeRate;

  @NonNull
  public final ConstraintLayout clWaiHui;

  /**
   * The six clWaiHuiRow fields take their two-digit suffix from IDs with an underscore, so suffix
   * 11 comes from clWaiHuiRow1_1 and suffix 23 from clWaiHuiRow2_3.
   */
  @NonNull
  public final ConstraintLayout clWaiHuiRow11;

  @NonNull
  public final ConstraintLayout clWaiHuiRow12;

  @NonNull
  public final ConstraintLayout clWaiHuiRow13;

  @NonNull
  public final ConstraintLayout clWaiHuiRow21;

  @NonNull
  public final ConstraintLayout clWaiHuiRow22;

  @NonNull
  public final ConstraintLayout clWaiHuiRow23;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView imgMoreExChangeRate;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAsx;

  /**
   * The tvChange, tvChangeRate, tvCount and tvTitle groups reuse the same six suffixes as the
   * clWaiHuiRow fields, so one suffix selects one view from each group; renaming a layout ID means
   * changing both the field and its lookup in bind.
   */
  @NonNull
  public final TextView tvChange11;

  @NonNull
  public final TextView tvChange12;

  @NonNull
  public final TextView tvChange13;

  @NonNull
  public final TextView tvChange21;

  @NonNull
  public final TextView tvChange22;

  @NonNull
  public final TextView tvChange23;

  @NonNull
  public final TextView tvChangeRate11;

  @NonNull
  public final TextView tvChangeRate12;

  @NonNull
  public final TextView tvChangeRate13;

  @NonNull
  public final TextView tvChangeRate21;

  @NonNull
  public final TextView tvChangeRate22;

  @NonNull
  public final TextView tvChangeRate23;

  @NonNull
  public final TextView tvCount11;

  @NonNull
  public final TextView tvCount12;

  @NonNull
  public final TextView tvCount13;

  @NonNull
  public final TextView tvCount21;

  @NonNull
  public final TextView tvCount22;

  @NonNull
  public final TextView tvCount23;

  /**
   * These seven fields, like tvTitle, have no suffix, and their IDs match the field names exactly,
   * as in R.id.tvDeGuo for tvDeGuo.
   */
  @NonNull
  public final TextView tvDeGuo;

  @NonNull
  public final TextView tvDqs;

  @NonNull
  public final TextView tvFaGuo;

  @NonNull
  public final TextView tvHs;

  @NonNull
  public final TextView tvNsDk;

  @NonNull
  public final TextView tvSgp;

  @NonNull
  public final TextView tvSz;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle11;

  @NonNull
  public final TextView tvTitle12;

  @NonNull
  public final TextView tvTitle13;

  @NonNull
  public final TextView tvTitle21;

  @NonNull
  public final TextView tvTitle22;

  @NonNull
  public final TextView tvTitle23;

  /**
   * Called only from bind once every view has been found, which is why the non-null annotations
   * hold. The argument order must match bind's call exactly, because most parameters are TextViews
   * and swapping two of them would still compile while binding views to the wrong fields.
   */
  private FragmentWorldMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExChangeRate, @NonNull ConstraintLayout clWaiHui,
      @NonNull ConstraintLayout clWaiHuiRow11, @NonNull ConstraintLayout clWaiHuiRow12,
      @NonNull ConstraintLayout clWaiHuiRow13, @NonNull ConstraintLayout clWaiHuiRow21,
      @NonNull ConstraintLayout clWaiHuiRow22, @NonNull ConstraintLayout clWaiHuiRow23,
      @NonNull NestedScrollView contentScrollView, @NonNull FrameLayout flMap,
      @NonNull ImageView imgMoreExChangeRate, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAsx, @NonNull TextView tvChange11, @NonNull TextView tvChange12,
      @NonNull TextView tvChange13, @NonNull TextView tvChange21, @NonNull TextView tvChange22,
      @NonNull TextView tvChange23, @NonNull TextView tvChangeRate11,
      @NonNull TextView tvChangeRate12, @NonNull TextView tvChangeRate13,
      @NonNull TextView tvChangeRate21, @NonNull TextView tvChangeRate22,
      @NonNull TextView tvChangeRate23, @NonNull TextView tvCount11, @NonNull TextView tvCount12,
      @NonNull TextView tvCount13, @NonNull TextView tvCount21, @NonNull TextView tvCount22,
      @NonNull TextView tvCount23, @NonNull TextView tvDeGuo, @NonNull TextView tvDqs,
      @NonNull TextView tvFaGuo, @NonNull TextView tvHs, @NonNull TextView tvNsDk,
      @NonNull TextView tvSgp, @NonNull TextView tvSz, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle11, @NonNull TextView tvTitle12, @NonNull TextView tvTitle13,
      @NonNull TextView tvTitle21, @NonNull TextView tvTitle22, @NonNull TextView tvTitle23) {
    this.rootView = rootView;
    this.clExChangeRate = clExChangeRate;
    this.clWaiHui = clWaiHui;
    this.clWaiHuiRow11 = clWaiHuiRow11;
    this.clWaiHuiRow12 = clWaiHuiRow12;
    this.clWaiHuiRow13 = clWaiHuiRow13;
    this.clWaiHuiRow21 = clWaiHuiRow21;
    this.clWaiHuiRow22 = clWaiHuiRow22;
    this.clWaiHuiRow23 = clWaiHuiRow23;
    this.contentScrollView = contentScrollView;
    this.flMap = flMap;
    this.imgMoreExChangeRate = imgMoreExChangeRate;
    this.swipeRefresh = swipeRefresh;
    this.tvAsx = tvAsx;
    this.tvChange11 = tvChange11;
    this.tvChange12 = tvChange12;
    this.tvChange13 = tvChange13;
    this.tvChange21 = tvChange21;
    this.tvChange22 = tvChange22;
    this.tvChange23 = tvChange23;
    this.tvChangeRate11 = tvChangeRate11;
    this.tvChangeRate12 = tvChangeRate12;
    this.tvChangeRate13 = tvChangeRate13;
    this.tvChangeRate21 = tvChangeRate21;
    this.tvChangeRate22 = tvChangeRate22;
    this.tvChangeRate23 = tvChangeRate23;
    this.tvCount11 = tvCount11;
    this.tvCount12 = tvCount12;
    this.tvCount13 = tvCount13;
    this.tvCount21 = tvCount21;
    this.tvCount22 = tvCount22;
    this.tvCount23 = tvCount23;
    this.tvDeGuo = tvDeGuo;
    this.tvDqs = tvDqs;
    this.tvFaGuo = tvFaGuo;
    this.tvHs = tvHs;
    this.tvNsDk = tvNsDk;
    this.tvSgp = tvSgp;
    this.tvSz = tvSz;
    this.tvTitle = tvTitle;
    this.tvTitle11 = tvTitle11;
    this.tvTitle12 = tvTitle12;
    this.tvTitle13 = tvTitle13;
    this.tvTitle21 = tvTitle21;
    this.tvTitle22 = tvTitle22;
    this.tvTitle23 = tvTitle23;
  }

  /**
   * Returns the same view that was passed to bind; after inflate with attachToParent false it is
   * still detached, and the caller is responsible for adding it to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentWorldMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflated root receives layout params suited to that parent even
   * when it is not attached.
   */
  @NonNull
  public static FragmentWorldMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; passing true would make the
    // inflater return parent instead, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_world_market, parent, false);
    // Attaching is a separate step done only on request, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view tree is checked the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree has this layout's shape, including one inflated elsewhere;
   * rootView itself must be a ConstraintLayout because of the cast before the constructor call.
   */
  @NonNull
  public static FragmentWorldMarketBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this block, skipping the return and landing on the throw
    // below. Lookups run in field order and stop at the first failure, so if clExChangeRate and
    // tvTitle23 are both absent, only clExChangeRate is reported.
    missingId: {
      id = R.id.clExChangeRate;
      // findChildViewById searches the root's descendants and returns null, rather than throwing,
      // when no view has the ID. The result is assigned to the declared view type, so a view with
      // this ID but of another class fails with a ClassCastException instead of reaching the null
      // check.
      ConstraintLayout clExChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (clExChangeRate == null) {
        break missingId;
      }

      id = R.id.clWaiHui;
      ConstraintLayout clWaiHui = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHui == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow1_1;
      ConstraintLayout clWaiHuiRow11 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow11 == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow1_2;
      ConstraintLayout clWaiHuiRow12 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow12 == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow1_3;
      ConstraintLayout clWaiHuiRow13 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow13 == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow2_1;
      ConstraintLayout clWaiHuiRow21 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow21 == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow2_2;
      ConstraintLayout clWaiHuiRow22 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow22 == null) {
        break missingId;
      }

      id = R.id.clWaiHuiRow2_3;
      ConstraintLayout clWaiHuiRow23 = ViewBindings.findChildViewById(rootView, id);
      if (clWaiHuiRow23 == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.flMap;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.imgMoreExChangeRate;
      ImageView imgMoreExChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreExChangeRate == null) {
        break missingId;
      }

      // Looked up among the root's descendants like every other view, so it must sit below the
      // root in the layout tree rather than be the root itself.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvAsx;
      TextView tvAsx = ViewBindings.findChildViewById(rootView, id);
      if (tvAsx == null) {
        break missingId;
      }

      id = R.id.tvChange1_1;
      TextView tvChange11 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange11 == null) {
        break missingId;
      }

      id = R.id.tvChange1_2;
      TextView tvChange12 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange12 == null) {
        break missingId;
      }

      id = R.id.tvChange1_3;
      TextView tvChange13 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange13 == null) {
        break missingId;
      }

      id = R.id.tvChange2_1;
      TextView tvChange21 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange21 == null) {
        break missingId;
      }

      id = R.id.tvChange2_2;
      TextView tvChange22 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange22 == null) {
        break missingId;
      }

      id = R.id.tvChange2_3;
      TextView tvChange23 = ViewBindings.findChildViewById(rootView, id);
      if (tvChange23 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate1_1;
      TextView tvChangeRate11 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate11 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate1_2;
      TextView tvChangeRate12 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate12 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate1_3;
      TextView tvChangeRate13 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate13 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate2_1;
      TextView tvChangeRate21 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate21 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate2_2;
      TextView tvChangeRate22 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate22 == null) {
        break missingId;
      }

      id = R.id.tvChangeRate2_3;
      TextView tvChangeRate23 = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate23 == null) {
        break missingId;
      }

      id = R.id.tvCount1_1;
      TextView tvCount11 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount11 == null) {
        break missingId;
      }

      id = R.id.tvCount1_2;
      TextView tvCount12 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount12 == null) {
        break missingId;
      }

      id = R.id.tvCount1_3;
      TextView tvCount13 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount13 == null) {
        break missingId;
      }

      id = R.id.tvCount2_1;
      TextView tvCount21 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount21 == null) {
        break missingId;
      }

      id = R.id.tvCount2_2;
      TextView tvCount22 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount22 == null) {
        break missingId;
      }

      id = R.id.tvCount2_3;
      TextView tvCount23 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount23 == null) {
        break missingId;
      }

      id = R.id.tvDeGuo;
      TextView tvDeGuo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeGuo == null) {
        break missingId;
      }

      id = R.id.tvDqs;
      TextView tvDqs = ViewBindings.findChildViewById(rootView, id);
      if (tvDqs == null) {
        break missingId;
      }

      id = R.id.tvFaGuo;
      TextView tvFaGuo = ViewBindings.findChildViewById(rootView, id);
      if (tvFaGuo == null) {
        break missingId;
      }

      id = R.id.tvHs;
      TextView tvHs = ViewBindings.findChildViewById(rootView, id);
      if (tvHs == null) {
        break missingId;
      }

      id = R.id.tvNsDk;
      TextView tvNsDk = ViewBindings.findChildViewById(rootView, id);
      if (tvNsDk == null) {
        break missingId;
      }

      id = R.id.tvSgp;
      TextView tvSgp = ViewBindings.findChildViewById(rootView, id);
      if (tvSgp == null) {
        break missingId;
      }

      id = R.id.tvSz;
      TextView tvSz = ViewBindings.findChildViewById(rootView, id);
      if (tvSz == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1_1;
      TextView tvTitle11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle11 == null) {
        break missingId;
      }

      id = R.id.tvTitle1_2;
      TextView tvTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle12 == null) {
        break missingId;
      }

      id = R.id.tvTitle1_3;
      TextView tvTitle13 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle13 == null) {
        break missingId;
      }

      id = R.id.tvTitle2_1;
      TextView tvTitle21 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle21 == null) {
        break missingId;
      }

      id = R.id.tvTitle2_2;
      TextView tvTitle22 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle22 == null) {
        break missingId;
      }

      id = R.id.tvTitle2_3;
      TextView tvTitle23 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle23 == null) {
        break missingId;
      }

      // Reached only when all 45 lookups found a view; this is the single path that builds a
      // binding.
      return new FragmentWorldMarketBinding((ConstraintLayout) rootView, clExChangeRate, clWaiHui,
          clWaiHuiRow11, clWaiHuiRow12, clWaiHuiRow13, clWaiHuiRow21, clWaiHuiRow22, clWaiHuiRow23,
          contentScrollView, flMap, imgMoreExChangeRate, swipeRefresh, tvAsx, tvChange11,
          tvChange12, tvChange13, tvChange21, tvChange22, tvChange23, tvChangeRate11, tvChangeRate12,
          tvChangeRate13, tvChangeRate21, tvChangeRate22, tvChangeRate23, tvCount11, tvCount12,
          tvCount13, tvCount21, tvCount22, tvCount23, tvDeGuo, tvDqs, tvFaGuo, tvHs, tvNsDk, tvSgp,
          tvSz, tvTitle, tvTitle11, tvTitle12, tvTitle13, tvTitle21, tvTitle22, tvTitle23);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, so the
    // error message points at the exact layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so no caller can ever hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
