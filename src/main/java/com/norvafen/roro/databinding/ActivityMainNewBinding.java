/*
 * Holds typed references to twelve views of the activity_main_new layout: a FragmentContainerView,
 * a navigation bar container with five ConstraintLayout entries, and one ImageView per entry, all
 * under a ConstraintLayout root. Both inflate overloads create the tree from the layout resource
 * and pass its root to bind. bind looks up each view once by ID and hands all twelve to the
 * private constructor. After that, callers reach views through the final fields instead of
 * repeated lookups. bind only returns a binding when every view is present and throws otherwise,
 * so no field of an instance is ever null.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityMainNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommunity;

  @NonNull
  public final ConstraintLayout clIndex;

  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clNav;

  @NonNull
  public final ConstraintLayout clQuote;

  @NonNull
  public final ConstraintLayout clTrade;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imgCommunity;

  @NonNull
  public final ImageView imgIndex;

  @NonNull
  public final ImageView imgMy;

  @NonNull
  public final ImageView imgQuotes;

  @NonNull
  public final ImageView imgTrade;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityMainNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommunity, @NonNull ConstraintLayout clIndex,
      @NonNull ConstraintLayout clMy, @NonNull ConstraintLayout clNav,
      @NonNull ConstraintLayout clQuote, @NonNull ConstraintLayout clTrade,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView imgCommunity,
      @NonNull ImageView imgIndex, @NonNull ImageView imgMy, @NonNull ImageView imgQuotes,
      @NonNull ImageView imgTrade) {
    this.rootView = rootView;
    this.clCommunity = clCommunity;
    this.clIndex = clIndex;
    this.clMy = clMy;
    this.clNav = clNav;
    this.clQuote = clQuote;
    this.clTrade = clTrade;
    this.fragmentContainer = fragmentContainer;
    this.imgCommunity = imgCommunity;
    this.imgIndex = imgIndex;
    this.imgMy = imgMy;
    this.imgQuotes = imgQuotes;
    this.imgTrade = imgTrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params; the caller must use it as content view or add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attaching, so parent is used only for the
    // root's layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in field order, so only the first absent view is named: if clNav and imgMy were
    // both missing, the exception would name clNav.
    missingId: {
      id = R.id.clCommunity;
      ConstraintLayout clCommunity = ViewBindings.findChildViewById(rootView, id);
      if (clCommunity == null) {
        break missingId;
      }

      id = R.id.clIndex;
      ConstraintLayout clIndex = ViewBindings.findChildViewById(rootView, id);
      if (clIndex == null) {
        break missingId;
      }

      id = R.id.clMy;
      ConstraintLayout clMy = ViewBindings.findChildViewById(rootView, id);
      if (clMy == null) {
        break missingId;
      }

      id = R.id.clNav;
      ConstraintLayout clNav = ViewBindings.findChildViewById(rootView, id);
      if (clNav == null) {
        break missingId;
      }

      id = R.id.clQuote;
      ConstraintLayout clQuote = ViewBindings.findChildViewById(rootView, id);
      if (clQuote == null) {
        break missingId;
      }

      id = R.id.clTrade;
      ConstraintLayout clTrade = ViewBindings.findChildViewById(rootView, id);
      if (clTrade == null) {
        break missingId;
      }

      // The resource ID is fragment_container while the field is fragmentContainer, so renaming
      // the ID in the layout changes this constant rather than the field.
      id = R.id.fragment_container;
      // Only the container view itself is found here; no fragment transaction happens in this
      // binding.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgCommunity;
      ImageView imgCommunity = ViewBindings.findChildViewById(rootView, id);
      if (imgCommunity == null) {
        break missingId;
      }

      id = R.id.imgIndex;
      ImageView imgIndex = ViewBindings.findChildViewById(rootView, id);
      if (imgIndex == null) {
        break missingId;
      }

      id = R.id.imgMy;
      ImageView imgMy = ViewBindings.findChildViewById(rootView, id);
      if (imgMy == null) {
        break missingId;
      }

      id = R.id.imgQuotes;
      ImageView imgQuotes = ViewBindings.findChildViewById(rootView, id);
      if (imgQuotes == null) {
        break missingId;
      }

      id = R.id.imgTrade;
      ImageView imgTrade = ViewBindings.findChildViewById(rootView, id);
      if (imgTrade == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException after all twelve lookups have passed.
      return new ActivityMainNewBinding((ConstraintLayout) rootView, clCommunity, clIndex, clMy,
          clNav, clQuote, clTrade, fragmentContainer, imgCommunity, imgIndex, imgMy, imgQuotes,
          imgTrade);
    }
    // getResourceName expands the numeric ID into its package:type/name form so that the exception
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
