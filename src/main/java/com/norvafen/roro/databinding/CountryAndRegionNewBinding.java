/*
 * View binding for the country_and_region_new layout. It holds the root LinearLayout and thirteen
 * required child views, without binding variables or deferred updates. inflate creates the view
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up every
 * child by ID and builds the instance only when all of them are found; otherwise it throws and
 * names the first missing ID. The private constructor only stores references, so every field of a
 * returned instance is a real view from that one layout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;

public final class CountryAndRegionNewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeView;

  @NonNull
  public final ConstraintLayout countryLayout;

  @NonNull
  public final ImageView countryRegionClose;

  @NonNull
  public final RelativeLayout countryRelativeClose;

  @NonNull
  public final ShapeEditText countrySearch;

  @NonNull
  public final View countryView;

  @NonNull
  public final LinearLayout llCharIndex;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final TextView noCountryCode;

  @NonNull
  public final TextView noCountryFind;

  @NonNull
  public final TextView noCountryName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private CountryAndRegionNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeView,
      @NonNull ConstraintLayout countryLayout, @NonNull ImageView countryRegionClose,
      @NonNull RelativeLayout countryRelativeClose, @NonNull ShapeEditText countrySearch,
      @NonNull View countryView, @NonNull LinearLayout llCharIndex, @NonNull LinearLayout llCountry,
      @NonNull TextView noCountryCode, @NonNull TextView noCountryFind,
      @NonNull TextView noCountryName, @NonNull NestedScrollView scrollView,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.countryLayout = countryLayout;
    this.countryRegionClose = countryRegionClose;
    this.countryRelativeClose = countryRelativeClose;
    this.countrySearch = countrySearch;
    this.countryView = countryView;
    this.llCharIndex = llCharIndex;
    this.llCountry = llCountry;
    this.noCountryCode = noCountryCode;
    this.noCountryFind = noCountryFind;
    this.noCountryName = noCountryName;
    this.scrollView = scrollView;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static CountryAndRegionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields an unattached root, so the parent-related branch
    // below is never taken on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryAndRegionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root itself comes back instead of the parent; that
    // lets bind receive the layout's root directly.
    View root = inflater.inflate(R.layout.country_and_region_new, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; if attachToParent is true and parent is null, a
      // NullPointerException is thrown before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryAndRegionNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves the labeled block with id still holding the ID that failed, so the
    // code after the block knows which view to report.
    missingId: {
      id = R.id.closeView;
      // findChildViewById searches the children of rootView for the ID and returns null when no
      // child has it.
      LinearLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.country_layout;
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_region_close;
      ImageView countryRegionClose = ViewBindings.findChildViewById(rootView, id);
      if (countryRegionClose == null) {
        break missingId;
      }

      id = R.id.country_relative_close;
      RelativeLayout countryRelativeClose = ViewBindings.findChildViewById(rootView, id);
      if (countryRelativeClose == null) {
        break missingId;
      }

      id = R.id.country_search;
      ShapeEditText countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.country_view;
      View countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.llCharIndex;
      LinearLayout llCharIndex = ViewBindings.findChildViewById(rootView, id);
      if (llCharIndex == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.no_country_code;
      TextView noCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (noCountryCode == null) {
        break missingId;
      }

      id = R.id.no_country_find;
      TextView noCountryFind = ViewBindings.findChildViewById(rootView, id);
      if (noCountryFind == null) {
        break missingId;
      }

      id = R.id.no_country_name;
      TextView noCountryName = ViewBindings.findChildViewById(rootView, id);
      if (noCountryName == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // This point is reached only when all thirteen lookups succeed. The cast requires the root
      // to be a LinearLayout; any other root type throws ClassCastException.
      return new CountryAndRegionNewBinding((LinearLayout) rootView, closeView, countryLayout,
          countryRegionClose, countryRelativeClose, countrySearch, countryView, llCharIndex,
          llCountry, noCountryCode, noCountryFind, noCountryName, scrollView, searchIcon);
    }
    // Turns the numeric ID into its full resource name, for example package:id/scrollView, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
