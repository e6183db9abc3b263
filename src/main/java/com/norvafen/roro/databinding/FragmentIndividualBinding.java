/*
 * Gives typed access to the views of the fragment_individual layout, a form of labelled inputs,
 * pickers and a next-step button inside a scroll view. Callers either inflate the layout through
 * one of the inflate overloads or pass an existing root to bind. Both paths end in bind, which
 * looks up every child view by id in a fixed order. Only a complete set reaches the private
 * constructor, so every public field of a returned instance is non-null and stays the same for
 * that instance's life. A missing view makes bind throw instead, naming the first id it could not
 * find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Instances come only from bind, because the constructor is private, so holding an instance means
 * every listed view was found under its root.
 */
public final class FragmentIndividualBinding implements ViewBinding {
  /**
   * The layout root, cast from the View handed to bind; getRoot returns it, and it is the view a
   * fragment adds to its hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final ConstraintLayout clAccountInfo;

  @NonNull
  public final ConstraintLayout clContactEmail;

  @NonNull
  public final ConstraintLayout clContactNumber;

  @NonNull
  public final ConstraintLayout clCountryResidence;

  @NonNull
  public final ConstraintLayout clCountryResidencePick;

  @NonNull
  public final ConstraintLayout clFullNamePassport;

  @NonNull
  public final ConstraintLayout clIdCard;

  @NonNull
  public final ConstraintLayout clNationality;

  @NonNull
  public final ConstraintLayout clNationalityDown;

  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final ConstraintLayout clResidenceAddress;

  @NonNull
  public final EditText etContactNumber;

  /**
   * Declared as TextView, unlike the EditText fields around it, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView etCountryResidence;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFullNamePassport;

  @NonNull
  public final EditText etIdCard;

  /**
   * Also a TextView rather than an EditText, so the same limit applies here as for
   * etCountryResidence.
   */
  @NonNull
  public final TextView etNationality;

  @NonNull
  public final EditText etResidenceAddress;

  @NonNull
  public final ImageView imgCountryResidence;

  @NonNull
  public final ImageView imgNationalityDown;

  /**
   * A NestedScrollView here, while the same id in the right-hand exchange-rate layout is bound as
   * a HorizontalScrollView, so the field type depends on which layout is bound.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAccountInfo;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvCountryResidence;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvFullNamePassport;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView tvResidenceAddress;

  /**
   * Only stores the references bind has already checked; it does no lookup or validation of its
   * own.
   */
  private FragmentIndividualBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextStep,
      @NonNull ConstraintLayout clAccountInfo, @NonNull ConstraintLayout clContactEmail,
      @NonNull ConstraintLayout clContactNumber, @NonNull ConstraintLayout clCountryResidence,
      @NonNull ConstraintLayout clCountryResidencePick,
      @NonNull ConstraintLayout clFullNamePassport, @NonNull ConstraintLayout clIdCard,
      @NonNull ConstraintLayout clNationality, @NonNull ConstraintLayout clNationalityDown,
      @NonNull ConstraintLayout clNextStep, @NonNull ConstraintLayout clResidenceAddress,
      @NonNull EditText etContactNumber, @NonNull TextView etCountryResidence,
      @NonNull EditText etEmail, @NonNull EditText etFullNamePassport, @NonNull EditText etIdCard,
      @NonNull TextView etNationality, @NonNull EditText etResidenceAddress,
      @NonNull ImageView imgCountryResidence, @NonNull ImageView imgNationalityDown,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAccountInfo,
      @NonNull TextView tvContactNumber, @NonNull TextView tvCountryResidence,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvFullNamePassport,
      @NonNull TextView tvIdCard, @NonNull TextView tvNationality,
      @NonNull TextView tvResidenceAddress) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.clAccountInfo = clAccountInfo;
    this.clContactEmail = clContactEmail;
    this.clContactNumber = clContactNumber;
    this.clCountryResidence = clCountryResidence;
    this.clCountryResidencePick = clCountryResidencePick;
    this.clFullNamePassport = clFullNamePassport;
    this.clIdCard = clIdCard;
    this.clNationality = clNationality;
    this.clNationalityDown = clNationalityDown;
    this.clNextStep = clNextStep;
    this.clResidenceAddress = clResidenceAddress;
    this.etContactNumber = etContactNumber;
    this.etCountryResidence = etCountryResidence;
    this.etEmail = etEmail;
    this.etFullNamePassport = etFullNamePassport;
    this.etIdCard = etIdCard;
    this.etNationality = etNationality;
    this.etResidenceAddress = etResidenceAddress;
    this.imgCountryResidence = imgCountryResidence;
    this.imgNationalityDown = imgNationalityDown;
    this.scrollView = scrollView;
    this.tvAccountInfo = tvAccountInfo;
    this.tvContactNumber = tvContactNumber;
    this.tvCountryResidence = tvCountryResidence;
    this.tvEmailTitle = tvEmailTitle;
    this.tvFullNamePassport = tvFullNamePassport;
    this.tvIdCard = tvIdCard;
    this.tvNationality = tvNationality;
    this.tvResidenceAddress = tvResidenceAddress;
  }

  /**
   * Returns the same root instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not resolved against any
   * container until the caller attaches the view somewhere.
   */
  @NonNull
  public static FragmentIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; a null parent is allowed only with false.
   */
  @NonNull
  public static FragmentIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater returns the
    // parent rather than the layout root when it attaches itself. Adding the view by hand keeps
    // root pointing at the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind used by callers who already hold a root view, so both paths share one set of
    // checks.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentIndividualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break skips the return at the end of the block and falls through to the error code, with
    // id still holding the view that failed.
    missingId: {
      id = R.id.btnNextStep;
      // findChildViewById searches below rootView; if a view with this id exists but is not a
      // Button, the assignment throws ClassCastException rather than reaching the null check.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.clAccountInfo;
      ConstraintLayout clAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (clAccountInfo == null) {
        break missingId;
      }

      id = R.id.clContactEmail;
      ConstraintLayout clContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (clContactEmail == null) {
        break missingId;
      }

      id = R.id.clContactNumber;
      ConstraintLayout clContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (clContactNumber == null) {
        break missingId;
      }

      id = R.id.clCountryResidence;
      ConstraintLayout clCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (clCountryResidence == null) {
        break missingId;
      }

      id = R.id.clCountryResidencePick;
      ConstraintLayout clCountryResidencePick = ViewBindings.findChildViewById(rootView, id);
      if (clCountryResidencePick == null) {
        break missingId;
      }

      id = R.id.clFullNamePassport;
      ConstraintLayout clFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (clFullNamePassport == null) {
        break missingId;
      }

      id = R.id.clIdCard;
      ConstraintLayout clIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clIdCard == null) {
        break missingId;
      }

      id = R.id.clNationality;
      ConstraintLayout clNationality = ViewBindings.findChildViewById(rootView, id);
      if (clNationality == null) {
        break missingId;
      }

      id = R.id.clNationalityDown;
      ConstraintLayout clNationalityDown = ViewBindings.findChildViewById(rootView, id);
      if (clNationalityDown == null) {
        break missingId;
      }

      id = R.id.clNextStep;
      ConstraintLayout clNextStep = ViewBindings.findChildViewById(rootView, id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.clResidenceAddress;
      ConstraintLayout clResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (clResidenceAddress == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both etEmail and tvIdCard were absent, the
      // exception would name etEmail, because it is checked first.
      id = R.id.etContactNumber;
      EditText etContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (etContactNumber == null) {
        break missingId;
      }

      id = R.id.etCountryResidence;
      TextView etCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (etCountryResidence == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullNamePassport;
      EditText etFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (etFullNamePassport == null) {
        break missingId;
      }

      id = R.id.etIdCard;
      EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.etNationality;
      TextView etNationality = ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }

      id = R.id.etResidenceAddress;
      EditText etResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (etResidenceAddress == null) {
        break missingId;
      }

      id = R.id.imgCountryResidence;
      ImageView imgCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryResidence == null) {
        break missingId;
      }

      id = R.id.imgNationalityDown;
      ImageView imgNationalityDown = ViewBindings.findChildViewById(rootView, id);
      if (imgNationalityDown == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAccountInfo;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvContactNumber;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.tvCountryResidence;
      TextView tvCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryResidence == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvFullNamePassport;
      TextView tvFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (tvFullNamePassport == null) {
        break missingId;
      }

      id = R.id.tvIdCard;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tvNationality;
      TextView tvNationality = ViewBindings.findChildViewById(rootView, id);
      if (tvNationality == null) {
        break missingId;
      }

      id = R.id.tvResidenceAddress;
      TextView tvResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceAddress == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null; the argument order must match the
      // constructor's parameter order exactly, because many parameters share a type and a swap
      // would still compile.
      return new FragmentIndividualBinding((ConstraintLayout) rootView, btnNextStep, clAccountInfo,
          clContactEmail, clContactNumber, clCountryResidence, clCountryResidencePick,
          clFullNamePassport, clIdCard, clNationality, clNationalityDown, clNextStep,
          clResidenceAddress, etContactNumber, etCountryResidence, etEmail, etFullNamePassport,
          etIdCard, etNationality, etResidenceAddress, imgCountryResidence, imgNationalityDown,
          scrollView, tvAccountInfo, tvContactNumber, tvCountryResidence, tvEmailTitle,
          tvFullNamePassport, tvIdCard, tvNationality, tvResidenceAddress);
    }
    // Converts the numeric id into its full resource name, such as package:id/entry, so the
    // message says which view is missing; an id unknown to the resources would make this call
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
