/*
 * Holds typed references to the five id-bearing views of the comment_list layout, along with the
 * HomeViewModel variable that the layout binds to. Callers get an instance from one of the static
 * inflate or bind methods, and each of these hands the comment_list layout id to the
 * ViewDataBinding base class. A subclass supplies the view references through the protected
 * constructor and implements setHomeViewModel. The view fields are final, so they are set once and
 * stay fixed for the life of the binding.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class CommentListBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentCreatedate;

  @NonNull
  public final ShapeRecyclerView commentListDetailsRec;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final ImageView commentPhoto;

  @NonNull
  public final TextView commentTitle;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected CommentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentCreatedate, ShapeRecyclerView commentListDetailsRec, TextView commentName,
      ImageView commentPhoto, TextView commentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentCreatedate = commentCreatedate;
    this.commentListDetailsRec = commentListDetailsRec;
    this.commentName = commentName;
    this.commentPhoto = commentPhoto;
    this.commentTitle = commentTitle;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and forwards to the four-argument overload.
    // Root may be null, in which case there is no parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated. The component is handed unchanged to inflateInternal
    // together with the comment_list layout id.
    return ViewDataBinding.<CommentListBinding>inflateInternal(inflater, R.layout.comment_list, root, attachToRoot, component);
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentListBinding>inflateInternal(inflater, R.layout.comment_list, null, false, component);
  }

  public static CommentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from comment_list, because bind looks the binding up
    // by the layout id given here.
    return (CommentListBinding)bind(component, view, R.layout.comment_list);
  }
}
