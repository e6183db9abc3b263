/*
 * Gives typed access to the views of the activity_search_new layout so callers need no
 * findViewById calls of their own. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up every child id beneath that root, wraps the noDataView child in its own
 * LayoutNoDataBinding, and hands everything to the private constructor. Every field is final and
 * set once there, so an instance exists only when every required view was found; otherwise bind
 * throws before construction.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.tab.widget.SlidingTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * ViewBinding asks only for getRoot; every public field below refers to a view inside the tree
 * that getRoot returns.
 */
public final class ActivitySearchNewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reached through getRoot, while the child views are
   * exposed as public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is filled in bind from the view with the matching id, in constructor parameter
   * order, so adding a view means editing the field list, the constructor and bind together.
   */
  @NonNull
  public final ConstraintLayout clNews;

  @NonNull
  public final ConstraintLayout clNewsHead;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final ConstraintLayout clStock;

  @NonNull
  public final ConstraintLayout clStockHead;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTopicHead;

  @NonNull
  public final ConstraintLayout clTopics;

  @NonNull
  public final ConstraintLayout clUserHead;

  @NonNull
  public final ConstraintLayout clUsers;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final ImageView imgStock;

  @NonNull
  public final ImageView imgTopics;

  @NonNull
  public final ImageView imgUsers;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFragment;

  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final LinearLayout llTopics;

  @NonNull
  public final LinearLayout llUsers;

  @NonNull
  public final RecyclerView newsRecyclerView;

  /**
   * Unlike its neighbours this is a nested binding, not a view: bind finds the view with
   * R.id.noDataView and wraps it with LayoutNoDataBinding.bind.
   */
  @NonNull
  public final LayoutNoDataBinding noDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShapeRelativeLayout searchRelative;

  @NonNull
  public final ImageView searchRemove;

  @NonNull
  public final SlidingTabLayout searchTab;

  @NonNull
  public final RecyclerView stockRecyclerView;

  @NonNull
  public final ShapeEditText stockSearch;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final RecyclerView topicRecyclerView;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvSearchHistory;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTopics;

  @NonNull
  public final TextView tvUsers;

  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * Private, so bind is the only way to build an instance; it just stores what it is given and
   * does no lookups or null checks, relying on bind having checked each reference.
   */
  private ActivitySearchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNews, @NonNull ConstraintLayout clNewsHead,
      @NonNull ConstraintLayout clSearchHistory, @NonNull ConstraintLayout clStock,
      @NonNull ConstraintLayout clStockHead, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTopicHead, @NonNull ConstraintLayout clTopics,
      @NonNull ConstraintLayout clUserHead, @NonNull ConstraintLayout clUsers,
      @NonNull ImageView imgNews, @NonNull ImageView imgRemove, @NonNull ImageView imgStock,
      @NonNull ImageView imgTopics, @NonNull ImageView imgUsers, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFragment, @NonNull LinearLayout llNews, @NonNull LinearLayout llStock,
      @NonNull LinearLayout llTopics, @NonNull LinearLayout llUsers,
      @NonNull RecyclerView newsRecyclerView, @NonNull LayoutNoDataBinding noDataView,
      @NonNull RecyclerView recyclerView, @NonNull TextView searchCancel,
      @NonNull ImageView searchIcon, @NonNull ShapeRelativeLayout searchRelative,
      @NonNull ImageView searchRemove, @NonNull SlidingTabLayout searchTab,
      @NonNull RecyclerView stockRecyclerView, @NonNull ShapeEditText stockSearch,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull RecyclerView topicRecyclerView,
      @NonNull TextView tvNews, @NonNull TextView tvSearchHistory, @NonNull TextView tvStock,
      @NonNull TextView tvTopics, @NonNull TextView tvUsers, @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.clNews = clNews;
    this.clNewsHead = clNewsHead;
    this.clSearchHistory = clSearchHistory;
    this.clStock = clStock;
    this.clStockHead = clStockHead;
    this.clTitle = clTitle;
    this.clTopicHead = clTopicHead;
    this.clTopics = clTopics;
    this.clUserHead = clUserHead;
    this.clUsers = clUsers;
    this.imgNews = imgNews;
    this.imgRemove = imgRemove;
    this.imgStock = imgStock;
    this.imgTopics = imgTopics;
    this.imgUsers = imgUsers;
    this.llContent = llContent;
    this.llFragment = llFragment;
    this.llNews = llNews;
    this.llStock = llStock;
    this.llTopics = llTopics;
    this.llUsers = llUsers;
    this.newsRecyclerView = newsRecyclerView;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchRelative = searchRelative;
    this.searchRemove = searchRemove;
    this.searchTab = searchTab;
    this.stockRecyclerView = stockRecyclerView;
    this.stockSearch = stockSearch;
    this.tagFlowLayout = tagFlowLayout;
    this.topicRecyclerView = topicRecyclerView;
    this.tvNews = tvNews;
    this.tvSearchHistory = tvSearchHistory;
    this.tvStock = tvStock;
    this.tvTopics = tvTopics;
    this.tvUsers = tvUsers;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is detached and LayoutInflater has no container to
   * build its layout params from.
   */
  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated view; attaching by hand keeps root as the layout's own top view,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_search_new, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the ids below, but the view itself must be a
   * ConstraintLayout, which only the cast at the return checks.
   */
  @NonNull
  public static ActivitySearchNewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks out to the exception below, and
    // the only normal exit is the return at its end.
    missingId: {
      id = R.id.clNews;
      // findChildViewById searches beneath rootView and returns null when the id is absent; the
      // view type comes from the assignment target, so a view of another class under this id fails
      // with ClassCastException rather than being reported as missing.
      ConstraintLayout clNews = ViewBindings.findChildViewById(rootView, id);
      if (clNews == null) {
        break missingId;
      }

      // Because the lookups run in this fixed order, only the first absent view is named when
      // several are missing, e.g. clNews rather than clNewsHead if both are gone.
      id = R.id.clNewsHead;
      ConstraintLayout clNewsHead = ViewBindings.findChildViewById(rootView, id);
      if (clNewsHead == null) {
        break missingId;
      }

      id = R.id.clSearchHistory;
      ConstraintLayout clSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = R.id.clStock;
      ConstraintLayout clStock = ViewBindings.findChildViewById(rootView, id);
      if (clStock == null) {
        break missingId;
      }

      id = R.id.clStockHead;
      ConstraintLayout clStockHead = ViewBindings.findChildViewById(rootView, id);
      if (clStockHead == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clTopicHead;
      ConstraintLayout clTopicHead = ViewBindings.findChildViewById(rootView, id);
      if (clTopicHead == null) {
        break missingId;
      }

      id = R.id.clTopics;
      ConstraintLayout clTopics = ViewBindings.findChildViewById(rootView, id);
      if (clTopics == null) {
        break missingId;
      }

      id = R.id.clUserHead;
      ConstraintLayout clUserHead = ViewBindings.findChildViewById(rootView, id);
      if (clUserHead == null) {
        break missingId;
      }

      id = R.id.clUsers;
      ConstraintLayout clUsers = ViewBindings.findChildViewById(rootView, id);
      if (clUsers == null) {
        break missingId;
      }

      id = R.id.imgNews;
      ImageView imgNews = ViewBindings.findChildViewById(rootView, id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.imgStock;
      ImageView imgStock = ViewBindings.findChildViewById(rootView, id);
      if (imgStock == null) {
        break missingId;
      }

      id = R.id.imgTopics;
      ImageView imgTopics = ViewBindings.findChildViewById(rootView, id);
      if (imgTopics == null) {
        break missingId;
      }

      id = R.id.imgUsers;
      ImageView imgUsers = ViewBindings.findChildViewById(rootView, id);
      if (imgUsers == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llFragment;
      LinearLayout llFragment = ViewBindings.findChildViewById(rootView, id);
      if (llFragment == null) {
        break missingId;
      }

      id = R.id.llNews;
      LinearLayout llNews = ViewBindings.findChildViewById(rootView, id);
      if (llNews == null) {
        break missingId;
      }

      id = R.id.llStock;
      LinearLayout llStock = ViewBindings.findChildViewById(rootView, id);
      if (llStock == null) {
        break missingId;
      }

      id = R.id.llTopics;
      LinearLayout llTopics = ViewBindings.findChildViewById(rootView, id);
      if (llTopics == null) {
        break missingId;
      }

      id = R.id.llUsers;
      LinearLayout llUsers = ViewBindings.findChildViewById(rootView, id);
      if (llUsers == null) {
        break missingId;
      }

      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // Found as a plain View because only its root is needed here; LayoutNoDataBinding.bind then
      // handles the views inside it.
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind happens even if a later id turns
      // out to be missing.
      LayoutNoDataBinding binding_noDataView = LayoutNoDataBinding.bind(noDataView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // From here some resource ids use underscores while the fields use camel case, so the layout
      // has search_cancel, not searchCancel.
      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_relative;
      ShapeRelativeLayout searchRelative = ViewBindings.findChildViewById(rootView, id);
      if (searchRelative == null) {
        break missingId;
      }

      id = R.id.search_remove;
      ImageView searchRemove = ViewBindings.findChildViewById(rootView, id);
      if (searchRemove == null) {
        break missingId;
      }

      id = R.id.search_tab;
      SlidingTabLayout searchTab = ViewBindings.findChildViewById(rootView, id);
      if (searchTab == null) {
        break missingId;
      }

      id = R.id.stockRecyclerView;
      RecyclerView stockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerView == null) {
        break missingId;
      }

      id = R.id.stock_search;
      ShapeEditText stockSearch = ViewBindings.findChildViewById(rootView, id);
      if (stockSearch == null) {
        break missingId;
      }

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.topicRecyclerView;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvSearchHistory;
      TextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTopics;
      TextView tvTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvTopics == null) {
        break missingId;
      }

      id = R.id.tvUsers;
      TextView tvUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvUsers == null) {
        break missingId;
      }

      // Last required view; getting past this check means every lookup succeeded.
      id = R.id.userRecyclerView;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root that isn't a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new ActivitySearchNewBinding((ConstraintLayout) rootView, clNews, clNewsHead,
          clSearchHistory, clStock, clStockHead, clTitle, clTopicHead, clTopics, clUserHead,
          clUsers, imgNews, imgRemove, imgStock, imgTopics, imgUsers, llContent, llFragment, llNews,
          llStock, llTopics, llUsers, newsRecyclerView, binding_noDataView, recyclerView,
          searchCancel, searchIcon, searchRelative, searchRemove, searchTab, stockRecyclerView,
          stockSearch, tagFlowLayout, topicRecyclerView, tvNews, tvSearchHistory, tvStock, tvTopics,
          tvUsers, userRecyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing clStock yields a name ending in id/clStock.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception reaches callers of either inflate overload too, since both return
    // through bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
