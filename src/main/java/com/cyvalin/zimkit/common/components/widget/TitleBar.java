package com.cyvalin.zimkit.common.components.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvalin.zimkit.common.model.TitleBarModel;
import com.cyvalin.zimkit.databinding.ZimkitLayoutTitleBarBinding;

/**
 * The title bar of the ZIMKit pages: a back button on the left that closes the page, the title,
 * and an optional button on the right.
 */
public class TitleBar extends FrameLayout {
    private final ZimkitLayoutTitleBarBinding binding;
    private final TitleBarModel model = new TitleBarModel();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ZimkitLayoutTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setModel(model);
        binding.imLeft.setOnClickListener(v -> {
            Activity activity = activityOf(getContext());
            if (activity != null) activity.finish();
        });
        binding.imRight.setVisibility(GONE);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        model.setTitle(title);
        binding.executePendingBindings();
    }

    public String getTitle() {
        return model.getTitle();
    }

    /** Shows the right button with the icon; a tap runs the listener. */
    public void setRightIcon(int icon, View.OnClickListener listener) {
        binding.imRight.setImageResource(icon);
        binding.imRight.setVisibility(VISIBLE);
        binding.titleEndLayout.setOnClickListener(listener);
        binding.imRight.setOnClickListener(listener);
    }
}
