/*
 * Wraps a RecyclerView row and offers id-based setters for its child views. Each setter finds the
 * view through getView, which caches findViewById results in a SparseArray keyed by id. A setter
 * logs a debug message when the id is missing, and applies the value only if the view has a
 * fitting type. Views of any other type are left unchanged, with no log. clear empties the cache,
 * so later lookups search the row again.
 */
package com.norvafen.roro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "CommonViewHolder";

    private final View itemView;

    private int layoutId = -1;
    /**
     * Free slot for caller data, separate from the View tag that findViewByTag searches.
     */
    private Object mTag;

    private final SparseArray<View> mViews;

    public CommonViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        mViews = new SparseArray<>();
    }

    public void setTag(Object o) {
        mTag = o;
    }

    public Object getTag() {
        return mTag;
    }

    public void setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        // A missing view is logged, then the instanceof check skips it, so nothing is set.
        if (view == null) {
            Log.d(TAG, "找不到id为:" + viewId + "的view,请检查布局id是否正确!");
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
        }
    }

    public void setImage(int id, Drawable drawable) {
        ImageView imageView = getView(id);
        if (imageView == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public void setImage(int id, Bitmap bitmap) {
        // Unlike the Drawable overload, a null bitmap throws here instead of clearing the image.
        if (bitmap == null) {
            throw new NullPointerException("bitmap is null!");
        }
        ImageView imageView = getView(id);
        if (imageView == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * drawableId is a drawable resource; if it resolves to null, nothing happens and nothing is
     * logged.
     */
    public void setImage(int id, int drawableId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return;
        setImage(id, drawable);
    }

    public void setBackground(int id, int drawableId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return;
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        view.setBackground(drawable);
    }

    public void setBackgroundColor(int id, int color) {
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        view.setBackgroundColor(color);
    }

    /**
     * Here color is a color resource id resolved through the context; the two-argument overload
     * takes a ready color value.
     */
    public void setTextColor(int id, int color, Context context) {
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    public void setTextColor(int id, int color) {
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        // A null listener returns early, so any listener already set is not removed.
        if (listener == null) {
            return;
        }
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Checks CheckBox, Switch and CheckedTextView in that order; other view types ignore the call.
     */
    public void setCheck(int id, boolean isCheck) {
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            checkBox.setChecked(isCheck);
        } else if (view instanceof Switch) {
            Switch aSwitch = (Switch) view;
            aSwitch.setChecked(isCheck);
        } else if (view instanceof CheckedTextView) {
            CheckedTextView checkedTextView = (CheckedTextView) view;
            checkedTextView.setChecked(isCheck);
        }
    }

    public void hideView(int id, boolean hide) {
        View view = getView(id);
        if (view == null) {
            Log.d(TAG, "找不到id为:" + id + "的view,请检查布局id是否正确!");
            return;
        }
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        view.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }


    public void clear() {
        if (mViews != null) {
            mViews.clear();
        }
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A null cache entry, including one stored from a failed lookup, triggers a fresh
        // findViewById, so missing ids are searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: if the caller's target type differs from the real view class, a
        // ClassCastException appears at the call site.
        return (T) view;
    }

    public <T extends View> T findViewByTag(String tag) {
        // Skips the id cache and searches the row on every call.
        return itemView.findViewWithTag(tag);
    }

    public View getItemView() {
        return itemView;
    }
}
