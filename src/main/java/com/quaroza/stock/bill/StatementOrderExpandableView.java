/*
 * Header view that collapses or expands a section. Each tap flips the state, swaps the arrow icon,
 * and hides or shows, level by level up the view tree, every sibling along the path to the nearest
 * StickyHeaderLayout ancestor, then tells the optional listener. The title and starting state come
 * from XML attributes, and the state is applied when the view is attached, because the ancestor
 * chain must exist by then.
 */
package com.quaroza.stock.bill;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.sticky.StickyHeaderLayout;

/**
 * 展开/折叠
 */

public class StatementOrderExpandableView extends RelativeLayout implements View.OnClickListener {

    private boolean isExpened = false;
    private ImageView iconView;
    private OnExpandedListener listenner;

    public StatementOrderExpandableView(Context context) {
        super(context);
        init(null, 0);
    }

    public StatementOrderExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StatementOrderExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.layout_statement_order_expandable, this);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatementOrderExpandableView, defStyle, 0);
        String title = a.getString(R.styleable.StatementOrderExpandableView_tt_sdk_title);
        // Stays collapsed when the attribute is absent.
        isExpened = a.getBoolean(R.styleable.StatementOrderExpandableView_isExpand, isExpened);
        a.recycle();
        iconView = (ImageView) findViewById(R.id.icon);
        ((TextView) findViewById(R.id.title)).setText(title);
        setOnClickListener(this);
    }

    public void setOnExpandListener(OnExpandedListener listenner) {
        this.listenner = listenner;
    }


    @Override
    public void onClick(View v) {
        isExpened = !isExpened;
        update(isExpened);
    }

    /**
     * Applies the initial state once there are parents to walk; calling update without a parent
     * would reach the throw at the end.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update(isExpened);
    }

    private void update(boolean isExpened) {
        if (isExpened) {
            iconView.setImageResource(ResourceUtil.getDrawableResId(getContext(), R.attr.arrowUpIcon));
        } else {
            iconView.setImageResource(ResourceUtil.getDrawableResId(getContext(), R.attr.arrowDownIcon));
        }

        // At each level, every child except the one on the path to this view is shown or gone. For
        // example, collapsing inside a LinearLayout under a StickyHeaderLayout first hides the
        // LinearLayout's other children, then the StickyHeaderLayout's other children.
        View exceptView = this;
        ViewGroup group = (ViewGroup) getParent();
        while (group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                final View view = group.getChildAt(i);
                if (view != exceptView) {
                    ViewUtil.setVisibleOrGone(view, isExpened);
                }
            }

            // The walk stops at the first StickyHeaderLayout, after its own other children are
            // processed; only then is the listener told.
            if (group instanceof StickyHeaderLayout) {
                if (listenner != null) {
                    listenner.onExpanded(isExpened);
                }
                return;
            }
            exceptView = group;
            group = (ViewGroup) group.getParent();
        }

        // Reached when no ancestor is a StickyHeaderLayout, including when the view has no parent.
        throw new IllegalStateException("parent not found");
    }

    public interface OnExpandedListener {
        void onExpanded(boolean isExpanded);
    }
}
