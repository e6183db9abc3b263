/*
 * Binds the address-and-career form layout to typed fields. inflate builds the view tree, bind
 * finds each required child by id, and the private constructor stores the root plus eighteen child
 * views. Those children are a button, two containers, seven EditText inputs, a back image and
 * seven TextViews. Lookups run in a fixed order and stop at the first absent view, throwing a
 * NullPointerException that names its resource. As a result, a returned binding never holds a null
 * reference, and callers can use getRoot() as the screen content.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityUploadAddressAndCareerBinding implements ViewBinding {
  /**
   * The outermost view. bind casts its argument to ConstraintLayout only after all lookups
   * succeed, so a wrong root type surfaces as a ClassCastException only when every child was
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * The first of seven EditText fields. Each is found by its own id in bind, and the absence of
   * any one aborts binding.
   */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etCounties;

  @NonNull
  public final EditText etCountryOfResidence;

  @NonNull
  public final EditText etOfficeAddress;

  @NonNull
  public final EditText etPrefecture;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCounties;

  @NonNull
  public final TextView tvCountryOfResidence;

  @NonNull
  public final TextView tvOfficeAddress;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Parameters must line up with the arguments bind passes. Several neighbours share a type, so
   * swapping two EditText or TextView arguments would still compile but wire a field to the wrong
   * view.
   */
  private ActivityUploadAddressAndCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextStep, @NonNull ConstraintLayout clConfirm,
      @NonNull ConstraintLayout clTitle, @NonNull EditText etAddress, @NonNull EditText etCity,
      @NonNull EditText etCompanyName, @NonNull EditText etCounties,
      @NonNull EditText etCountryOfResidence, @NonNull EditText etOfficeAddress,
      @NonNull EditText etPrefecture, @NonNull ImageView imgBack, @NonNull TextView tvAddress,
      @NonNull TextView tvCity, @NonNull TextView tvCompanyName, @NonNull TextView tvCounties,
      @NonNull TextView tvCountryOfResidence, @NonNull TextView tvOfficeAddress,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.clConfirm = clConfirm;
    this.clTitle = clTitle;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etCompanyName = etCompanyName;
    this.etCounties = etCounties;
    this.etCountryOfResidence = etCountryOfResidence;
    this.etOfficeAddress = etOfficeAddress;
    this.etPrefecture = etPrefecture;
    this.imgBack = imgBack;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
    this.tvCompanyName = tvCompanyName;
    this.tvCounties = tvCounties;
    this.tvCountryOfResidence = tvCountryOfResidence;
    this.tvOfficeAddress = tvOfficeAddress;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadAddressAndCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadAddressAndCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets parent shape the root's layout parameters,
    // while attachment stays under the flag below. If attachToParent is true and parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_upload_address_and_career, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails the same way in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static ActivityUploadAddressAndCareerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id holding that view's id.
    int id;
    // Each step writes id before its search, so a break leaves id on the view that failed. For
    // example, if etCity and tvCity are both absent, the sequence stops at etCity (the fifth
    // check), and tvCity is never looked up.
    missingId: {
      id = R.id.btnNextStep;
      // ViewBindings.findChildViewById searches below rootView, so a matching id at any depth
      // under the root is accepted.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.clConfirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // The seven EditText lookups run in the same order as their constructor parameters.
      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etCounties;
      EditText etCounties = ViewBindings.findChildViewById(rootView, id);
      if (etCounties == null) {
        break missingId;
      }

      id = R.id.etCountryOfResidence;
      EditText etCountryOfResidence = ViewBindings.findChildViewById(rootView, id);
      if (etCountryOfResidence == null) {
        break missingId;
      }

      id = R.id.etOfficeAddress;
      EditText etOfficeAddress = ViewBindings.findChildViewById(rootView, id);
      if (etOfficeAddress == null) {
        break missingId;
      }

      id = R.id.etPrefecture;
      EditText etPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (etPrefecture == null) {
        break missingId;
      }

      // imgBack comes between the inputs and the labels, so a missing back image is reported
      // before any missing TextView.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The seven TextView lookups follow; etPrefecture, checked earlier, has no matching TextView
      // among them.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvCounties;
      TextView tvCounties = ViewBindings.findChildViewById(rootView, id);
      if (tvCounties == null) {
        break missingId;
      }

      id = R.id.tvCountryOfResidence;
      TextView tvCountryOfResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryOfResidence == null) {
        break missingId;
      }

      id = R.id.tvOfficeAddress;
      TextView tvOfficeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeAddress == null) {
        break missingId;
      }

      // This is the last check; getting past it means all eighteen views were found.
      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Hands every located view to the constructor in parameter order and casts the root, which
      // must be a ConstraintLayout.
      return new ActivityUploadAddressAndCareerBinding((ConstraintLayout) rootView, btnNextStep,
          clConfirm, clTitle, etAddress, etCity, etCompanyName, etCounties, etCountryOfResidence,
          etOfficeAddress, etPrefecture, imgBack, tvAddress, tvCity, tvCompanyName, tvCounties,
          tvCountryOfResidence, tvOfficeAddress, tvTitle1);
    }
    // Reached only through a break. getResourceName converts the failing id into its resource
    // name, so the exception message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
