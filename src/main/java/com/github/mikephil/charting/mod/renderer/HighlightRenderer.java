/*
 * Holds highlight drawing options and a list of clickable widgets for a chart. The boolean options
 * are set through setters and kept in protected fields. The two draw methods in this class have
 * empty bodies and leave the canvas untouched. isClickWidget passes a touch event and the current
 * highlights to each registered widget, together with the provider's data set, and reports whether
 * any widget claimed the click.
 */
package com.github.mikephil.charting.mod.renderer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import base.stock.chart.render.ChartClickableWidget;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.quaroza.kernel.data.chart.Highlight;

import java.util.ArrayList;
import java.util.List;

public class HighlightRenderer {

    protected DataProvider dataProvider;

    protected boolean drawHighlightInfoEnabled;
    protected boolean drawHighlightCurrentPointEnabled;
    protected boolean drawHighlightXLabelEnabled;
    protected boolean drawHighlightYLabelEnabled;
    protected boolean highlightTouchOrCurrentY;
    /**
     * Only this option starts enabled; the other display flags default to false.
     */
    protected boolean drawHighlightHorizontalLine = true;
    /**
     * Widgets are asked in the order they were added.
     */
    protected List<ChartClickableWidget> chartClickableWidgets = new ArrayList<>();

    public HighlightRenderer(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * draws the highlight lines (if enabled) and value (if enabled) for the
     * touched x-index
     */
    public void drawHighlights(Canvas c, XLabels xLabels) {
    }

    /**
     * draws the highlight values
     */
    public void drawValues(Canvas c, XLabels xLabels) {
    }

    public void setDrawHighlightInfoEnabled(boolean enabled) {
        drawHighlightInfoEnabled = enabled;
    }

    public void setDrawHighlightCurrentPointEnabled(boolean enabled) {
        drawHighlightCurrentPointEnabled = enabled;
    }

    public void setDrawHighlightXLabelEnabled(boolean enabled) {
        drawHighlightXLabelEnabled = enabled;
    }

    public void setDrawHighlightYLabelEnabled(boolean enabled) {
        drawHighlightYLabelEnabled = enabled;
    }

    public void setHighlightTouchOrCurrentY(boolean constantY) {
        this.highlightTouchOrCurrentY = constantY;
    }

    public void setDrawHighlightHorizontalLine(boolean drawHighlightHorizontalLine) {
        this.drawHighlightHorizontalLine = drawHighlightHorizontalLine;
    }

    /**
     * There is no duplicate check, so a widget added twice is asked twice per click.
     */
    public void addClickableWidget(ChartClickableWidget widget) {
        this.chartClickableWidgets.add(widget);
    }

    /**
     * Stops at the first widget whose onClickThis returns true, so later widgets are not asked. An
     * empty list returns false. dataProvider.getData() is read once per widget and must not be
     * null while widgets are registered.
     */
    public boolean isClickWidget(MotionEvent event, Highlight[] highlightArr) {
        for (ChartClickableWidget widget : chartClickableWidgets) {
            if (widget.onClickThis(event, highlightArr, dataProvider.getData().getDataSet())) {
                return true;
            }
        }
        return false;
    }
}
