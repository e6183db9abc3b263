/*
 * Wraps the dialog_comment view tree in typed, final fields for its root LinearLayout, an
 * EditText, an ImageView, a Button and a RecyclerView. inflate creates the tree and passes it to
 * bind, which looks up the four views by id in a fixed order. bind constructs the binding only if
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the resource of the
 * first id that was not found.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_comment: a LinearLayout root holding etInput, imgEmoji, btnSend, recyclerViewEmoji.
 */
public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView imgEmoji;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView recyclerViewEmoji;

  private DialogCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput,
      @NonNull ImageView imgEmoji,
      @NonNull Button btnSend,
      @NonNull RecyclerView recyclerViewEmoji) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.imgEmoji = imgEmoji;
    this.btnSend = btnSend;
    this.recyclerViewEmoji = recyclerViewEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root in a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next step. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the id holds the view that was
    // missing. For example, if etInput and imgEmoji are found but btnSend is not, the error names
    // R.id.btnSend.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.imgEmoji;
      ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.recyclerViewEmoji;
      RecyclerView recyclerViewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEmoji == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new DialogCommentBinding((LinearLayout) rootView, etInput, imgEmoji, btnSend, recyclerViewEmoji);
    }
    // This line is reached only through a break, so id refers to the missing view and
    // getResourceName produces the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
