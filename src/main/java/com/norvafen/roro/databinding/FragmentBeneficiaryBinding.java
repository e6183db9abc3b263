/*
 * Holds direct references to the root ConstraintLayout and 24 named views of the
 * fragment_beneficiary layout, looked up once so callers avoid repeated findViewById calls.
 * inflate creates the view tree and hands its root to bind, which finds every view by id in a
 * fixed order and builds the binding only if all of them are present. The first missing view stops
 * the lookup and turns into a NullPointerException naming that view's resource, so no partial
 * binding is ever returned. All fields are final and set only in the private constructor, so a
 * binding always points at one view tree.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class FragmentBeneficiaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnPrevStep;

  @NonNull
  public final ConstraintLayout clBeneficiary;

  @NonNull
  public final ConstraintLayout clBeneficiaryIdCard;

  @NonNull
  public final ConstraintLayout clBeneficiaryName;

  @NonNull
  public final ConstraintLayout clBeneficiaryPhoneNumber;

  @NonNull
  public final ConstraintLayout clHave;

  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final ConstraintLayout clReferrer;

  @NonNull
  public final ConstraintLayout clRoRoAccount;

  /**
   * The EditText fields give direct access to the entered text, and they are the same instances
   * that bind found, not copies.
   */
  @NonNull
  public final EditText etBeneficiaryIdCard;

  @NonNull
  public final EditText etBeneficiaryName;

  @NonNull
  public final EditText etBeneficiaryPhoneNumber;

  @NonNull
  public final EditText etRoRoAccount;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final NestedScrollView scrollView4;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvBeneficiary2PhoneNumber;

  @NonNull
  public final TextView tvBeneficiaryIdCard;

  @NonNull
  public final TextView tvBeneficiaryName;

  @NonNull
  public final TextView tvHave;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvReferrer;

  @NonNull
  public final TextView tvRoRoAccount;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private FragmentBeneficiaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextStep,
      @NonNull Button btnPrevStep, @NonNull ConstraintLayout clBeneficiary,
      @NonNull ConstraintLayout clBeneficiaryIdCard, @NonNull ConstraintLayout clBeneficiaryName,
      @NonNull ConstraintLayout clBeneficiaryPhoneNumber, @NonNull ConstraintLayout clHave,
      @NonNull ConstraintLayout clNextStep, @NonNull ConstraintLayout clReferrer,
      @NonNull ConstraintLayout clRoRoAccount, @NonNull EditText etBeneficiaryIdCard,
      @NonNull EditText etBeneficiaryName, @NonNull EditText etBeneficiaryPhoneNumber,
      @NonNull EditText etRoRoAccount, @NonNull NestedScrollView scrollView3,
      @NonNull NestedScrollView scrollView4, @NonNull TextView tvBeneficiary,
      @NonNull TextView tvBeneficiary2PhoneNumber, @NonNull TextView tvBeneficiaryIdCard,
      @NonNull TextView tvBeneficiaryName, @NonNull TextView tvHave, @NonNull TextView tvNone,
      @NonNull TextView tvReferrer, @NonNull TextView tvRoRoAccount) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnPrevStep = btnPrevStep;
    this.clBeneficiary = clBeneficiary;
    this.clBeneficiaryIdCard = clBeneficiaryIdCard;
    this.clBeneficiaryName = clBeneficiaryName;
    this.clBeneficiaryPhoneNumber = clBeneficiaryPhoneNumber;
    this.clHave = clHave;
    this.clNextStep = clNextStep;
    this.clReferrer = clReferrer;
    this.clRoRoAccount = clRoRoAccount;
    this.etBeneficiaryIdCard = etBeneficiaryIdCard;
    this.etBeneficiaryName = etBeneficiaryName;
    this.etBeneficiaryPhoneNumber = etBeneficiaryPhoneNumber;
    this.etRoRoAccount = etRoRoAccount;
    this.scrollView3 = scrollView3;
    this.scrollView4 = scrollView4;
    this.tvBeneficiary = tvBeneficiary;
    this.tvBeneficiary2PhoneNumber = tvBeneficiary2PhoneNumber;
    this.tvBeneficiaryIdCard = tvBeneficiaryIdCard;
    this.tvBeneficiaryName = tvBeneficiaryName;
    this.tvHave = tvHave;
    this.tvNone = tvNone;
    this.tvReferrer = tvReferrer;
    this.tvRoRoAccount = tvRoRoAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, while every public field refers to a view found beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout params here and bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_beneficiary, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the returned view. A true attachToParent with a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeneficiaryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was
    // missing, which the error message below relies on.
    int id;
    // Labeled block: any lookup that returns null breaks straight to the error path, and reaching
    // the end returns the finished binding.
    missingId: {
      id = R.id.btnNextStep;
      // findChildViewById searches below rootView and returns null when no view has this id. The
      // result is cast to the declared variable's type, so a view of another class with this id
      // fails with ClassCastException.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      Button btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.clBeneficiary;
      ConstraintLayout clBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiary == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryIdCard;
      ConstraintLayout clBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryName;
      ConstraintLayout clBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryPhoneNumber;
      ConstraintLayout clBeneficiaryPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryPhoneNumber == null) {
        break missingId;
      }

      id = R.id.clHave;
      ConstraintLayout clHave = ViewBindings.findChildViewById(rootView, id);
      if (clHave == null) {
        break missingId;
      }

      id = R.id.clNextStep;
      ConstraintLayout clNextStep = ViewBindings.findChildViewById(rootView, id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.clReferrer;
      ConstraintLayout clReferrer = ViewBindings.findChildViewById(rootView, id);
      if (clReferrer == null) {
        break missingId;
      }

      id = R.id.clRoRoAccount;
      ConstraintLayout clRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (clRoRoAccount == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryIdCard;
      EditText etBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryName;
      EditText etBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryPhoneNumber;
      EditText etBeneficiaryPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etRoRoAccount;
      EditText etRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (etRoRoAccount == null) {
        break missingId;
      }

      // Both scroll views must exist too, since nothing here is optional, so a layout variant
      // lacking either one cannot be bound.
      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      NestedScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      // Checks run in declaration order, so when several views are missing only the first is
      // reported. For example, if tvHave and tvNone are both absent, the message names tvHave.
      id = R.id.tvBeneficiary;
      TextView tvBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiary == null) {
        break missingId;
      }

      id = R.id.tvBeneficiary2PhoneNumber;
      TextView tvBeneficiary2PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiary2PhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryIdCard;
      TextView tvBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryName;
      TextView tvBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.tvHave;
      TextView tvHave = ViewBindings.findChildViewById(rootView, id);
      if (tvHave == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvReferrer;
      TextView tvReferrer = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrer == null) {
        break missingId;
      }

      id = R.id.tvRoRoAccount;
      TextView tvRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoRoAccount == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentBeneficiaryBinding((ConstraintLayout) rootView, btnNextStep, btnPrevStep,
          clBeneficiary, clBeneficiaryIdCard, clBeneficiaryName, clBeneficiaryPhoneNumber, clHave,
          clNextStep, clReferrer, clRoRoAccount, etBeneficiaryIdCard, etBeneficiaryName,
          etBeneficiaryPhoneNumber, etRoRoAccount, scrollView3, scrollView4, tvBeneficiary,
          tvBeneficiary2PhoneNumber, tvBeneficiaryIdCard, tvBeneficiaryName, tvHave, tvNone,
          tvReferrer, tvRoRoAccount);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in id/tvNone.
    // An id unknown to the resources would itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout and this class that are out of step fail at
    // bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
