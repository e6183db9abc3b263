/*
 * A popup of edit actions for one watchlist entry: top, bottom, add to group, delete, bulk edit
 * and alias. Which rows are visible depends on the sorting flag, the current portfolio group type,
 * tourist mode and the entry's market type. That visibility is recomputed on every show. A single
 * click listener is attached to all six action views, so the caller tells the actions apart by the
 * clicked view.
 */
package com.quaroza.portfolio.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.portfolio.R;
import com.quaroza.quote.model.PortfolioModel;

public class PortfolioEditWindow extends PopupWindow {
    private final TextView topTextView;
    private final TextView bottomTextView;
    private final TextView addGroupTextView;
    private final TextView deleteTextView;
    private final FrameLayout topFrameLayout;
    private final FrameLayout bottomFrameLayout;
    private final TextView bulkEditTextView;
    private final TextView aliasTextView;

    /**
     * Written by show before updateWindow reads it; during the constructor's call it is still
     * false.
     */
    private boolean isSorting;
    public PortfolioEditWindow(Context context) {
        super();
        View contentView = View.inflate(context, R.layout.layout_portfolio_edit_window, null);
        topTextView = contentView.findViewById(R.id.text_edit_portfolio_top);
        bottomTextView = contentView.findViewById(R.id.text_edit_portfolio_bottom);
        addGroupTextView = contentView.findViewById(R.id.text_edit_portfolio_add_to_group);
        deleteTextView = contentView.findViewById(R.id.text_edit_portfolio_delete);
        topFrameLayout = contentView.findViewById(R.id.layout_portfolio_top);
        bottomFrameLayout = contentView.findViewById(R.id.layout_portfolio_bottom);
        bulkEditTextView = contentView.findViewById(R.id.text_edit_portfolio_bulk);
        aliasTextView = contentView.findViewById(R.id.text_edit_portfolio_alias);
        // Runs once at construction with isSorting false, and again on every show with the
        // caller's flag.
        updateWindow();
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewUtil.setPopupClickOutsideDismiss(this);
        // Returning false lets every touch continue to normal handling, so the interceptor
        // consumes nothing.
        setTouchInterceptor((v, event) -> false);
    }

    private void updateWindow() {
        // While sorting, or in the POSITION group, the top and bottom frames are hidden. In that
        // branch the bulk-edit row is not updated and keeps its last visibility.
        if (isSorting || PortfolioModel.getCurrentGroupType() == PortfolioGroupType.POSITION) {
            topFrameLayout.setVisibility(View.GONE);
            bottomFrameLayout.setVisibility(View.GONE);
        } else {
            topFrameLayout.setVisibility(View.VISIBLE);
            bottomFrameLayout.setVisibility(View.VISIBLE);
            ViewUtil.setVisibleOrGone(bulkEditTextView, !AccountKernelModel.getInstance().isTouristMode());
        }
        // Add-to-group is hidden for tourists whatever the sorting state or group type is.
        ViewUtil.setVisibleOrGone(addGroupTextView, !AccountKernelModel.getInstance().isTouristMode());

    }

    public void show(View parent, View view, int gravity, StockMarket stockMarket, boolean isSorting) {
        this.isSorting = isSorting;
        updateWindow();
        // Alias is offered only for markets that are not WI, option, MLEG or future, and only
        // outside tourist mode; stockMarket must not be null.
        ViewUtil.setVisibleOrGone(aliasTextView, !stockMarket.isWI() && !stockMarket.isOption() && !stockMarket.isMLEG() && !stockMarket.isFuture() && !AccountKernelModel.getInstance().isTouristMode());
        // x comes from the anchor's position inside its parent. y is its global top minus its own
        // height, placing the popup one row above. For example, top 800 and height 120 give y 680.
        int x = (int) view.getX();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        showAtLocation(parent, gravity, x, rect.top - view.getHeight());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, leaving any listeners set earlier in place.
        if (onClickListener != null) {
            deleteTextView.setOnClickListener(onClickListener);
            topTextView.setOnClickListener(onClickListener);
            addGroupTextView.setOnClickListener(onClickListener);
            bulkEditTextView.setOnClickListener(onClickListener);
            aliasTextView.setOnClickListener(onClickListener);
            bottomTextView.setOnClickListener(onClickListener);
        }

    }
}
