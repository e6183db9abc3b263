/*
 * Binds the fragment_account_detail layout, a ConstraintLayout holding buttons, text fields,
 * labels and a scroll view, without any data-binding variables. inflate always inflates without
 * attaching, adds the view to parent itself when asked, and hands the root to bind. bind looks up
 * each of the eighteen required views in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. Only when all are found does it build the binding. The
 * result just holds references, so getRoot and the public fields return the same views for its
 * whole life.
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

public final class FragmentAccountDetailBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it instead of searching for it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnPrevStep;

  @NonNull
  public final ConstraintLayout clAccountDetail;

  @NonNull
  public final ConstraintLayout clAccountNumbers;

  @NonNull
  public final ConstraintLayout clBankAddress;

  @NonNull
  public final ConstraintLayout clBankName;

  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final ConstraintLayout clSwiftCode;

  @NonNull
  public final EditText etAccountNumbers;

  @NonNull
  public final EditText etBankAddress;

  @NonNull
  public final EditText etBankName;

  @NonNull
  public final EditText etSwiftCode;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final TextView tvAccountDetail;

  @NonNull
  public final TextView tvAccountNumbers;

  @NonNull
  public final TextView tvBankAddress;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvSwiftCode;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextStep, @NonNull Button btnPrevStep,
      @NonNull ConstraintLayout clAccountDetail, @NonNull ConstraintLayout clAccountNumbers,
      @NonNull ConstraintLayout clBankAddress, @NonNull ConstraintLayout clBankName,
      @NonNull ConstraintLayout clNextStep, @NonNull ConstraintLayout clSwiftCode,
      @NonNull EditText etAccountNumbers, @NonNull EditText etBankAddress,
      @NonNull EditText etBankName, @NonNull EditText etSwiftCode,
      @NonNull NestedScrollView scrollView2, @NonNull TextView tvAccountDetail,
      @NonNull TextView tvAccountNumbers, @NonNull TextView tvBankAddress,
      @NonNull TextView tvBankName, @NonNull TextView tvSwiftCode) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnPrevStep = btnPrevStep;
    this.clAccountDetail = clAccountDetail;
    this.clAccountNumbers = clAccountNumbers;
    this.clBankAddress = clBankAddress;
    this.clBankName = clBankName;
    this.clNextStep = clNextStep;
    this.clSwiftCode = clSwiftCode;
    this.etAccountNumbers = etAccountNumbers;
    this.etBankAddress = etBankAddress;
    this.etBankName = etBankName;
    this.etSwiftCode = etSwiftCode;
    this.scrollView2 = scrollView2;
    this.tvAccountDetail = tvAccountDetail;
    this.tvAccountNumbers = tvAccountNumbers;
    this.tvBankAddress = tvBankAddress;
    this.tvBankName = tvBankName;
    this.tvSwiftCode = tvSwiftCode;
  }

  /**
   * Returns exactly the ConstraintLayout that was passed to bind, typed more narrowly than
   * ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's own layout parameters from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent without being
    // attached yet, so it is added at most once below.
    View root = inflater.inflate(R.layout.fragment_account_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; the code after the block is reached
    // only that way, because the block ends in a return.
    missingId: {
      id = R.id.btnNextStep;
      // findChildViewById is generic, so a view with this id but an incompatible class fails at
      // this assignment with ClassCastException rather than giving null.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      Button btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.clAccountDetail;
      ConstraintLayout clAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (clAccountDetail == null) {
        break missingId;
      }

      id = R.id.clAccountNumbers;
      ConstraintLayout clAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (clAccountNumbers == null) {
        break missingId;
      }

      id = R.id.clBankAddress;
      ConstraintLayout clBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (clBankAddress == null) {
        break missingId;
      }

      id = R.id.clBankName;
      ConstraintLayout clBankName = ViewBindings.findChildViewById(rootView, id);
      if (clBankName == null) {
        break missingId;
      }

      id = R.id.clNextStep;
      ConstraintLayout clNextStep = ViewBindings.findChildViewById(rootView, id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.clSwiftCode;
      ConstraintLayout clSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (clSwiftCode == null) {
        break missingId;
      }

      id = R.id.etAccountNumbers;
      EditText etAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumbers == null) {
        break missingId;
      }

      id = R.id.etBankAddress;
      EditText etBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBankAddress == null) {
        break missingId;
      }

      id = R.id.etBankName;
      EditText etBankName = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks etBankName, id has just been set to R.id.etBankName, the
      // break skips every later lookup, and the exception below names that view.
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.etSwiftCode;
      EditText etSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (etSwiftCode == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.tvAccountDetail;
      TextView tvAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDetail == null) {
        break missingId;
      }

      id = R.id.tvAccountNumbers;
      TextView tvAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumbers == null) {
        break missingId;
      }

      id = R.id.tvBankAddress;
      TextView tvBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAddress == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvSwiftCode;
      TextView tvSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiftCode == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type fails this cast.
      return new FragmentAccountDetailBinding((ConstraintLayout) rootView, btnNextStep, btnPrevStep,
          clAccountDetail, clAccountNumbers, clBankAddress, clBankName, clNextStep, clSwiftCode,
          etAccountNumbers, etBankAddress, etBankName, etSwiftCode, scrollView2, tvAccountDetail,
          tvAccountNumbers, tvBankAddress, tvBankName, tvSwiftCode);
    }
    // Gives the full resource name, e.g. com.norvafen.roro:id/btnNextStep, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
