/*
 * Wraps the fragment_community_new layout, giving typed access to its LinearLayout root and the
 * TabLayout communityTab. The inflate overloads inflate the layout and pass its root to bind,
 * which finds the tab by R.id.community_tab before building the final fields; without the tab no
 * binding is created.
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
 * Binds R.layout.fragment_community_new: a LinearLayout root holding communityTab.
 */
public final class FragmentCommunityNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout communityTab;

  private FragmentCommunityNewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout communityTab) {
    this.rootView = rootView;
    this.communityTab = communityTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its own root, not the parent; the
    // manual addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_community_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.community_tab;
      TabLayout communityTab = ViewBindings.findChildViewById(rootView, id);
      if (communityTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentCommunityNewBinding((LinearLayout) rootView, communityTab);
    }
    // Reached only after the break, with id set to R.id.community_tab, so the NullPointerException
    // names the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
