/*
 * Holds direct references to every view with an id in the activity_publish_topic layout, whose
 * root is a ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up each
 * child id in a fixed alphabetical order and calls the private constructor only once all seventeen
 * views are found. The first id that cannot be found stops the search and becomes a
 * NullPointerException naming that resource, so a layout missing any one view fails at bind time
 * rather than later with a null field.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * This generated bindings class provides easy and type safe methods for accessing the views in the
 * corresponding Android layout resource {@code res/layout/activity_publish_topic.xml}.
 * Generated Binding:
 * - {@link ActivityPublishTopicBinding#etContent etContent} ({@link EditText})
 * - {@link ActivityPublishTopicBinding#tvPublish tvPublish} ({@link TextView})
 * - {@link ActivityPublishTopicBinding#recyclerView recyclerView} ({@link RecyclerView})
 * - {@link ActivityPublishTopicBinding#imgBack imgBack} ({@link ImageView})
 * - {@link ActivityPublishTopicBinding#imgChoose imgChoose} ({@link ImageView})
 * - {@link ActivityPublishTopicBinding#imgKao imgKao} ({@link ImageView})
 * - {@link ActivityPublishTopicBinding#imgAdd imgAdd} ({@link ImageView})
 * - {@link ActivityPublishTopicBinding#etTitle etTitle} ({@link EditText})
 * - {@link ActivityPublishTopicBinding#imgStockChoose imgStockChoose} ({@link ImageView})
 * - {@link ActivityPublishTopicBinding#clPublish clPublish} ({@link ConstraintLayout})
 * - {@link ActivityPublishTopicBinding#tagFlowLayout tagFlowLayout} ({@link TagFlowLayout})
 * - {@link ActivityPublishTopicBinding#recyclerViewEmoji recyclerViewEmoji} ({@link RecyclerView})
 * - {@link ActivityPublishTopicBinding#tvShareTitle tvShareTitle} ({@link TextView})
 * - {@link ActivityPublishTopicBinding#shareTopicImg shareTopicImg} ({@link ShapeableImageView})
 * - {@link ActivityPublishTopicBinding#viewSplit viewSplit} ({@link View})
 * - {@link ActivityPublishTopicBinding#clAction clAction} ({@link ConstraintLayout})
 * - {@link ActivityPublishTopicBinding#clShare clShare} ({@link ConstraintLayout})
 *
 * Views:
 * - {@link ActivityPublishTopicBinding#rootView rootView} ({@link ConstraintLayout})
 *
 */
public final class ActivityPublishTopicBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot; it is typed as ConstraintLayout because
   * bind casts the passed view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, so a binding always points
   * at the tree it was bound to; a new tree needs a new binding.
   */
  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clPublish;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgKao;

  @NonNull
  public final ImageView imgStockChoose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewEmoji;

  @NonNull
  public final ShapeableImageView shareTopicImg;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final View viewSplit;

  /**
   * Private, so the only way in is bind, which checks that no argument is null before calling
   * here.
   */
  private ActivityPublishTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clPublish,
      @NonNull ConstraintLayout clShare, @NonNull EditText etContent, @NonNull EditText etTitle,
      @NonNull ImageView imgAdd, @NonNull ImageView imgBack, @NonNull ImageView imgChoose,
      @NonNull ImageView imgKao, @NonNull ImageView imgStockChoose,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewEmoji,
      @NonNull ShapeableImageView shareTopicImg, @NonNull TagFlowLayout tagFlowLayout,
      @NonNull TextView tvPublish, @NonNull TextView tvShareTitle, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.clAction = clAction;
    this.clPublish = clPublish;
    this.clShare = clShare;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.imgAdd = imgAdd;
    this.imgBack = imgBack;
    this.imgChoose = imgChoose;
    this.imgKao = imgKao;
    this.imgStockChoose = imgStockChoose;
    this.recyclerView = recyclerView;
    this.recyclerViewEmoji = recyclerViewEmoji;
    this.shareTopicImg = shareTopicImg;
    this.tagFlowLayout = tagFlowLayout;
    this.tvPublish = tvPublish;
    this.tvShareTitle = tvShareTitle;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityPublishTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // parameters that fit it, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_publish_topic, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind searches only under root, so the lookup gives the same result whether or not root was
    // just added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPublishTopicBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id whose lookup failed.
    int id;
    // Each lookup below follows the same pattern: set id, search under rootView, and break out on
    // null. Example: if etContent were absent, clAction, clPublish and clShare would be found
    // first, then the break leaves id equal to R.id.etContent, and the code after the block
    // reports that name.
    missingId: {
      id = R.id.clAction;
      // findChildViewById returns the match typed to the variable's class, so a view with the
      // right id but an incompatible class fails with ClassCastException at this assignment.
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.clPublish;
      ConstraintLayout clPublish = ViewBindings.findChildViewById(rootView, id);
      if (clPublish == null) {
        break missingId;
      }

      id = R.id.clShare;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgChoose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.imgKao;
      ImageView imgKao = ViewBindings.findChildViewById(rootView, id);
      if (imgKao == null) {
        break missingId;
      }

      id = R.id.imgStockChoose;
      ImageView imgStockChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgStockChoose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewEmoji;
      RecyclerView recyclerViewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEmoji == null) {
        break missingId;
      }

      id = R.id.shareTopicImg;
      ShapeableImageView shareTopicImg = ViewBindings.findChildViewById(rootView, id);
      if (shareTopicImg == null) {
        break missingId;
      }

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      // viewSplit is typed as plain View, so any view class carrying this id satisfies the lookup.
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPublishTopicBinding((ConstraintLayout) rootView, clAction, clPublish,
          clShare, etContent, etTitle, imgAdd, imgBack, imgChoose, imgKao, imgStockChoose,
          recyclerView, recyclerViewEmoji, shareTopicImg, tagFlowLayout, tvPublish, tvShareTitle,
          viewSplit);
    }
    // Resolves the numeric id to its full resource name, such as com.norvafen.roro:id/etTitle, so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partly filled binding keeps every public field of a
    // returned binding non-null, as the annotations state.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
