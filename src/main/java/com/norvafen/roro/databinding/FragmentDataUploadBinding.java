/*
 * Wraps the fragment_data_upload layout, giving typed access to two image views and two
 * RecyclerViews for personal and open-account data and to the previous and next step buttons. The
 * static inflate overloads inflate the layout and hand its root to bind. bind looks up all six
 * children by id and only then constructs the binding. A constructed binding therefore holds no
 * null view field, and its fields are final and set once in the private constructor.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.fragment_data_upload: a LinearLayout root holding imgPersonalData, recyclerViewPersonalData, imgAddOpenAccountData, recyclerViewOpenAccountData, btnPrevStep, btnNextStep.
 */
public final class FragmentDataUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPersonalData;

  @NonNull
  public final RecyclerView recyclerViewPersonalData;

  @NonNull
  public final ImageView imgAddOpenAccountData;

  @NonNull
  public final RecyclerView recyclerViewOpenAccountData;

  @NonNull
  public final Button btnPrevStep;

  @NonNull
  public final Button btnNextStep;

  private FragmentDataUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPersonalData,
      @NonNull RecyclerView recyclerViewPersonalData,
      @NonNull ImageView imgAddOpenAccountData,
      @NonNull RecyclerView recyclerViewOpenAccountData,
      @NonNull Button btnPrevStep,
      @NonNull Button btnNextStep) {
    this.rootView = rootView;
    this.imgPersonalData = imgPersonalData;
    this.recyclerViewPersonalData = recyclerViewPersonalData;
    this.imgAddOpenAccountData = imgAddOpenAccountData;
    this.recyclerViewOpenAccountData = recyclerViewOpenAccountData;
    this.btnPrevStep = btnPrevStep;
    this.btnNextStep = btnNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent; a
    // non-null parent still provides layout params. Attaching is done manually below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataUploadBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view.
    int id;
    // The lookups run in field order and stop at the first null. With btnPrevStep absent, the four
    // views already found are dropped, btnNextStep is never searched, and id is R.id.btnPrevStep
    // when control leaves the block.
    missingId: {
      id = R.id.imgPersonalData;
      ImageView imgPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalData == null) {
        break missingId;
      }

      id = R.id.recyclerViewPersonalData;
      RecyclerView recyclerViewPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPersonalData == null) {
        break missingId;
      }

      id = R.id.imgAddOpenAccountData;
      ImageView imgAddOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (imgAddOpenAccountData == null) {
        break missingId;
      }

      id = R.id.recyclerViewOpenAccountData;
      RecyclerView recyclerViewOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOpenAccountData == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      Button btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.btnNextStep;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentDataUploadBinding((LinearLayout) rootView, imgPersonalData, recyclerViewPersonalData, imgAddOpenAccountData, recyclerViewOpenAccountData, btnPrevStep, btnNextStep);
    }
    // The thrown message carries the resource name of the missing id in package:id/name form, so a
    // layout edit that drops or renames a view shows up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
