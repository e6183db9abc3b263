/*
 * Wraps the fragment_community_list_new layout so callers reach its LinearLayout root and the
 * TabLayout tvTab as typed fields instead of repeated id lookups. Both inflate overloads end in
 * bind, which looks the tab up once and builds the immutable binding.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norvafen.roro.R;

/**
 * Binds R.layout.fragment_community_list_new: a LinearLayout root holding tvTab.
 */
public final class FragmentCommunityListNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tvTab;

  private FragmentCommunityListNewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back rather than the parent,
    // while a non-null parent still supplies layout params. Attaching is done by hand next, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityListNewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, so reaching the return below means the tab exists.
    missingId: {
      id = R.id.tvTab;
      TabLayout tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new FragmentCommunityListNewBinding((LinearLayout) rootView, tvTab);
    }
    // id still holds the lookup that failed, so the message names it by its package:id/name
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
