/*
 * Binds the dialog_signature_view layout: three Buttons, a ConstraintLayout named clActions, a
 * SignatureView from this app's widget package and a TextView named tvTips, all under a
 * ConstraintLayout root. Either inflate call inflates the layout and passes its root to bind. bind
 * finds the six views in declaration order and builds the instance only if all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * an instance always refers to the same views.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.ui.widget.SignatureView;

public final class DialogSignatureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgainSignature;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final ConstraintLayout clActions;

  /**
   * Typed as the app's own SignatureView, so the layout must declare that class or a subclass for
   * this id, or bind throws ClassCastException.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, and only after each view has been found.
   */
  private DialogSignatureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgainSignature, @NonNull Button btnBack, @NonNull Button btnPost,
      @NonNull ConstraintLayout clActions, @NonNull SignatureView signatureView,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnAgainSignature = btnAgainSignature;
    this.btnBack = btnBack;
    this.btnPost = btnPost;
    this.clActions = clActions;
    this.signatureView = signatureView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching follows the flag
    // below.
    View root = inflater.inflate(R.layout.dialog_signature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignatureViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // The order of lookups decides which id the error names: with btnBack and signatureView both
    // missing, btnBack, tried second, is named and signatureView is never reached.
    missingId: {
      id = R.id.btnAgainSignature;
      Button btnAgainSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnAgainSignature == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPost;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.clActions;
      ConstraintLayout clActions = ViewBindings.findChildViewById(rootView, id);
      if (clActions == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root itself is not looked up by id, only cast, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogSignatureViewBinding((ConstraintLayout) rootView, btnAgainSignature, btnBack,
          btnPost, clActions, signatureView, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
