package com.quaroza.stock.interfaces;

import org.libpag.PAGView;

/** A PAGView.PAGViewListener doing nothing, so callers override only what they need. */
public class SimplePAGViewListener implements PAGView.PAGViewListener {
    @Override
    public void onAnimationStart(PAGView view) {
    }

    @Override
    public void onAnimationEnd(PAGView view) {
    }

    @Override
    public void onAnimationCancel(PAGView view) {
    }

    @Override
    public void onAnimationRepeat(PAGView view) {
    }

    @Override
    public void onAnimationUpdate(PAGView view) {
    }
}
