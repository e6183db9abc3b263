/*
 * Creates views through the hosting AppCompatActivity's delegate. For every TextView whose
 * android:text is a resource reference, it shows the resource's entry name instead of the text.
 * Every such TextView also gets a long-click listener that toasts its text and copies it to the
 * clipboard. When no AppCompatActivity can be found, both factory methods return null, so the
 * inflater uses its normal creation path.
 */
package com.quaroza.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.AndroidUtil;

public class StringResIdLayoutFactory implements LayoutInflater.Factory2, View.OnLongClickListener {
    private static final String TAG = "FakedLayoutFactory";
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AppCompatActivity appCompatActivity = null;
        // The activity is resolved from the parent's context when there is a parent, otherwise
        // from the inflation context.
        if (parent == null) {
            Activity activity = ViewUtilKt.contextToActivity(context);
            if(activity instanceof AppCompatActivity) {
                appCompatActivity = (AppCompatActivity) activity;
            }
        }else {
           Activity activity = ViewUtilKt.contextToActivity(parent.getContext());
            if(activity instanceof AppCompatActivity) {
                appCompatActivity = (AppCompatActivity) activity;
            }
        }
        if (appCompatActivity == null) {
            return null;
        }
        AppCompatDelegate delegate = appCompatActivity.getDelegate();
        int[] ATTRS = new int[]{
                android.R.attr.text,
        };
        // Index 0 of this array corresponds to android:text and is read after the view exists.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        View view = delegate.createView(parent, name, context, attrs);
        // A dot past the first character marks a fully qualified class name the delegate did not
        // build. Short names left null fall back to the inflater.
        if (view == null && name.indexOf('.') > 0) {
            try {
                // Fully qualified class name: create the view directly
                view = layoutInflater.createView(name, null, attrs);
            }catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (view instanceof TextView) {
            // getResourceId yields 0 when the text is a literal rather than a reference, so
            // literal text stays unchanged.
            int stringRes = typedArray.getResourceId(0, 0);
            if (stringRes != 0) {
                // For example, a reference to @string/buy_now makes the view display "buy_now".
                String stringName = context.getResources().getResourceEntryName(stringRes);
                ((TextView) view).setText(stringName);
            }
             // Attached to every TextView, including ones with literal text.
             view.setOnLongClickListener(this);

        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof TextView) {
            // Returning true consumes the long click.
            Toast.makeText(v.getContext(), ((TextView) v).getText(), Toast.LENGTH_LONG).show();
            AndroidUtil.copyToClipboard(((TextView) v).getText().toString());
            return true;
        }
        return false;
    }
}
