/*
 * Looks up six required child views of the authentication update layout and keeps them, with the
 * ConstraintLayout root, as final references. inflate creates the view tree and delegates to bind,
 * which either returns a complete binding or throws an exception naming the first id it could not
 * find.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityAuthenticationUpdateBinding
  implements ViewBinding
{
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView authenticationTitle;
  @NonNull
  public final RelativeLayout clTitle;
  @NonNull
  public final ImageView img;
  @NonNull
  public final ImageView marketSettingBack;
  @NonNull
  public final ConstraintLayout relative;
  @NonNull
  public final TextView tvTips;

  private ActivityAuthenticationUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authenticationTitle, @NonNull RelativeLayout clTitle, @NonNull ImageView img, @NonNull ImageView marketSettingBack, @NonNull ConstraintLayout relative, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.authenticationTitle = authenticationTitle;
    this.clTitle = clTitle;
    this.img = img;
    this.marketSettingBack = marketSettingBack;
    this.relative = relative;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityAuthenticationUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout parameters; attaching is done
    // separately below. Passing attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_authentication_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationUpdateBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup yields null the code
    // falls through with that id and reports it. For example, if every view but tvTips is found,
    // the message names the resource name of R.id.tvTips.
    int id = R.id.authentication_title;
    TextView authenticationTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
    if (authenticationTitle != null) {
      id = R.id.clTitle;
      RelativeLayout clTitle = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (clTitle != null) {
        id = R.id.img;
        ImageView img = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (img != null) {
          id = R.id.market_setting_back;
          ImageView marketSettingBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
          if (marketSettingBack != null) {
            id = R.id.relative;
            ConstraintLayout relative = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (relative != null) {
              id = R.id.tvTips;
              TextView tvTips = (TextView)ViewBindings.findChildViewById(rootView, id);
              if (tvTips != null) {
                // rootView must itself be a ConstraintLayout; any other root type throws
                // ClassCastException here.
                return new ActivityAuthenticationUpdateBinding((ConstraintLayout)rootView, authenticationTitle, clTitle, img, marketSettingBack, relative, tvTips);
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
