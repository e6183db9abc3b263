/*
 * Declares the typed handle for the my-topic layout. A subclass finds eight views, among them a
 * LinearLayout, start and end date texts and a RecyclerView, and the constructor stores them in
 * public final fields. The static inflate and bind overloads pass the layout id to the data
 * binding runtime, using the default component when the caller gives none, and cast the result to
 * this type. The CommunityViewModel variable lives in a protected field that only the abstract
 * setter fills.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * Binding for layout activity_my_topic: 8 views with ids and the variable mytopicViewModel, typed as CommunityViewModel.
 */
public abstract class ActivityMyTopicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView myTopicMore;

  @NonNull
  public final RecyclerView myTopicRec;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView topicNum;

  @Bindable
  protected CommunityViewModel mMytopicViewModel;

  protected ActivityMyTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendar,
      TextView endDate,
      ImageView flashDetailsBack,
      ImageView imgClose,
      TextView myTopicMore,
      RecyclerView myTopicRec,
      TextView startDate,
      TextView topicNum) {
    // Parameter order must match the casts in the subclass. Two TextViews or two ImageViews
    // swapped there would still compile but land in the wrong fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.endDate = endDate;
    this.flashDetailsBack = flashDetailsBack;
    this.imgClose = imgClose;
    this.myTopicMore = myTopicMore;
    this.myTopicRec = myTopicRec;
    this.startDate = startDate;
    this.topicNum = topicNum;
  }

  public abstract void setMytopicViewModel(@Nullable CommunityViewModel mytopicViewModel);

  @Nullable
  public CommunityViewModel getMytopicViewModel() {
    // Returns null until setMytopicViewModel has been called.
    return mMytopicViewModel;
  }

  @NonNull
  public static ActivityMyTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyTopicBinding>inflateInternal(inflater, R.layout.activity_my_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return ViewDataBinding.<ActivityMyTopicBinding>inflateInternal(inflater, R.layout.activity_my_topic, null, false, component);
  }

  public static ActivityMyTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from activity_my_topic; the runtime picks the binding by
    // that layout id.
    return (ActivityMyTopicBinding)bind(component, view, R.layout.activity_my_topic);
  }
}
