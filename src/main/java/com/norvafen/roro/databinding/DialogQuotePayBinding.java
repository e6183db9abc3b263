/*
 * Binds the views of the dialog_quote_pay layout to typed, final fields, so callers reach each
 * view without doing their own lookups. A caller either calls an inflate method, which inflates
 * the layout and passes its root to bind, or calls bind directly on a root it already holds. bind
 * looks up fourteen child views in a fixed order and builds the instance only once all of them are
 * found. The first absent view stops the lookup with a NullPointerException that names its id. An
 * instance holds only the views it was given and shares no other state.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class DialogQuotePayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final ConstraintLayout clPaymentMethod;

  @NonNull
  public final ConstraintLayout clQuoteType;

  @NonNull
  public final ImageView imgClose;

  /**
   * Loading indicator from the AVLoadingIndicatorView library; the view the layout declares under
   * this id must be of that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView tvAvailableBalanceTitle;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuoteType;

  @NonNull
  public final TextView tvQuoteTypeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after it has checked that each argument is present;
   * the constructor only stores references.
   */
  private DialogQuotePayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ConstraintLayout clAmount, @NonNull ConstraintLayout clPaymentMethod,
      @NonNull ConstraintLayout clQuoteType, @NonNull ImageView imgClose,
      @NonNull AVLoadingIndicatorView loadingView, @NonNull TextView tvAvailableBalance,
      @NonNull TextView tvAvailableBalanceTitle, @NonNull TextView tvMark,
      @NonNull TextView tvPaymentMethodTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvQuoteType, @NonNull TextView tvQuoteTypeTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clAmount = clAmount;
    this.clPaymentMethod = clPaymentMethod;
    this.clQuoteType = clQuoteType;
    this.imgClose = imgClose;
    this.loadingView = loadingView;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvAvailableBalanceTitle = tvAvailableBalanceTitle;
    this.tvMark = tvMark;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvPrice = tvPrice;
    this.tvQuoteType = tvQuoteType;
    this.tvQuoteTypeTitle = tvQuoteTypeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuotePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuotePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params of the
    // parent's type from the root's layout_ attributes, and leaves attaching to the addView step
    // below.
    View root = inflater.inflate(R.layout.dialog_quote_pay, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added as the parent's last
    // child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuotePayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Lookups run in a fixed order and id always holds the id of the latest one tried, so on
    // failure it names the first missing view: if btnConfirm is found but clAmount is not, id is
    // R.id.clAmount when control leaves the block and no later view is searched.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clAmount;
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clPaymentMethod;
      ConstraintLayout clPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentMethod == null) {
        break missingId;
      }

      id = R.id.clQuoteType;
      ConstraintLayout clQuoteType = ViewBindings.findChildViewById(rootView, id);
      if (clQuoteType == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.loadingView;
      AVLoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalanceTitle;
      TextView tvAvailableBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodTitle;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuoteType;
      TextView tvQuoteType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteType == null) {
        break missingId;
      }

      id = R.id.tvQuoteTypeTitle;
      TextView tvQuoteTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast requires the root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new DialogQuotePayBinding((ConstraintLayout) rootView, btnConfirm, clAmount,
          clPaymentMethod, clQuoteType, imgClose, loadingView, tvAvailableBalance,
          tvAvailableBalanceTitle, tvMark, tvPaymentMethodTitle, tvPrice, tvQuoteType,
          tvQuoteTypeTitle, tvTitle);
    }
    // getResourceName turns the numeric id back into its full resource name for a readable
    // message; the error is a NullPointerException, so code that catches that type also catches a
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
