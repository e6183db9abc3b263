/*
 * Holds typed references to the views of the fragment_tax_declaration layout, so callers skip
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id and fails fast with a NullPointerException naming the first id not
 * found. Otherwise it hands every view to the private constructor, producing an object whose
 * fields are all final and set once.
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

/**
 * The set of views is fixed: a view added to or renamed in the layout needs a matching field,
 * constructor parameter and lookup step in bind.
 */
public final class FragmentTaxDeclarationBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to ConstraintLayout, so binding a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnPrevStep;

  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final ConstraintLayout clTaxDeclaration;

  @NonNull
  public final ConstraintLayout clTaxDeclarationIdCard;

  @NonNull
  public final ConstraintLayout clTaxDeclarationTINNumber;

  @NonNull
  public final ConstraintLayout clTaxDeclarationType;

  @NonNull
  public final ConstraintLayout clTaxDeclarationTypePick;

  @NonNull
  public final EditText etTaxDeclarationIdCard;

  @NonNull
  public final EditText etTaxDeclarationTINNumber;

  @NonNull
  public final EditText etTaxDeclarationType;

  @NonNull
  public final ImageView imgTaxDeclarationType;

  @NonNull
  public final TextView tvDeclare;

  @NonNull
  public final TextView tvTaxDeclaration;

  @NonNull
  public final TextView tvTaxDeclarationIdCard;

  @NonNull
  public final TextView tvTaxDeclarationTINNumber;

  @NonNull
  public final TextView tvTaxDeclarationType;

  /**
   * Private so instances come only from bind, which has already checked every argument; the
   * constructor itself does no null checks and only stores references.
   */
  private FragmentTaxDeclarationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextStep,
      @NonNull Button btnPrevStep, @NonNull ConstraintLayout clNextStep,
      @NonNull ConstraintLayout clTaxDeclaration,
      @NonNull ConstraintLayout clTaxDeclarationIdCard,
      @NonNull ConstraintLayout clTaxDeclarationTINNumber,
      @NonNull ConstraintLayout clTaxDeclarationType,
      @NonNull ConstraintLayout clTaxDeclarationTypePick, @NonNull EditText etTaxDeclarationIdCard,
      @NonNull EditText etTaxDeclarationTINNumber, @NonNull EditText etTaxDeclarationType,
      @NonNull ImageView imgTaxDeclarationType, @NonNull TextView tvDeclare,
      @NonNull TextView tvTaxDeclaration, @NonNull TextView tvTaxDeclarationIdCard,
      @NonNull TextView tvTaxDeclarationTINNumber, @NonNull TextView tvTaxDeclarationType) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnPrevStep = btnPrevStep;
    this.clNextStep = clNextStep;
    this.clTaxDeclaration = clTaxDeclaration;
    this.clTaxDeclarationIdCard = clTaxDeclarationIdCard;
    this.clTaxDeclarationTINNumber = clTaxDeclarationTINNumber;
    this.clTaxDeclarationType = clTaxDeclarationType;
    this.clTaxDeclarationTypePick = clTaxDeclarationTypePick;
    this.etTaxDeclarationIdCard = etTaxDeclarationIdCard;
    this.etTaxDeclarationTINNumber = etTaxDeclarationTINNumber;
    this.etTaxDeclarationType = etTaxDeclarationType;
    this.imgTaxDeclarationType = imgTaxDeclarationType;
    this.tvDeclare = tvDeclare;
    this.tvTaxDeclaration = tvTaxDeclaration;
    this.tvTaxDeclarationIdCard = tvTaxDeclarationIdCard;
    this.tvTaxDeclarationTINNumber = tvTaxDeclarationTINNumber;
    this.tvTaxDeclarationType = tvTaxDeclarationType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater has no container from
   * which to build layout params for the root.
   */
  @NonNull
  public static FragmentTaxDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so the inflater returns this layout's own root, which
    // bind needs, rather than the parent; parent still supplies layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_tax_declaration, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxDeclarationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Any lookup returning null breaks out of this block; full success returns from inside, so the
    // code after the block runs only on failure. Lookups run in field order, so the error names
    // the first missing view: if both btnPrevStep and tvDeclare are absent, the break happens with
    // id equal to R.id.btnPrevStep.
    missingId: {
      id = R.id.btnNextStep;
      // The result is assigned to a Button, so a view with this id but another type fails with
      // ClassCastException rather than the missing-view message.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      Button btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.clNextStep;
      ConstraintLayout clNextStep = ViewBindings.findChildViewById(rootView, id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.clTaxDeclaration;
      ConstraintLayout clTaxDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclaration == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationIdCard;
      ConstraintLayout clTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationTINNumber;
      ConstraintLayout clTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationType;
      ConstraintLayout clTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationTypePick;
      ConstraintLayout clTaxDeclarationTypePick = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationTypePick == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationIdCard;
      EditText etTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationTINNumber;
      EditText etTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationType;
      EditText etTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.imgTaxDeclarationType;
      ImageView imgTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (imgTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.tvDeclare;
      TextView tvDeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclare == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclaration;
      TextView tvTaxDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclaration == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationIdCard;
      TextView tvTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationTINNumber;
      TextView tvTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationType;
      TextView tvTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationType == null) {
        break missingId;
      }

      // Every argument is non-null here; rootView is cast only after all lookups, so a missing
      // child is reported before a wrong root type.
      return new FragmentTaxDeclarationBinding((ConstraintLayout) rootView, btnNextStep,
          btnPrevStep, clNextStep, clTaxDeclaration, clTaxDeclarationIdCard,
          clTaxDeclarationTINNumber, clTaxDeclarationType, clTaxDeclarationTypePick,
          etTaxDeclarationIdCard, etTaxDeclarationTINNumber, etTaxDeclarationType,
          imgTaxDeclarationType, tvDeclare, tvTaxDeclaration, tvTaxDeclarationIdCard,
          tvTaxDeclarationTINNumber, tvTaxDeclarationType);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare nothing, and a missing view surfaces
    // when the binding is created rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
