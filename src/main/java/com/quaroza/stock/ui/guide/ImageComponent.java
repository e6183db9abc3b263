/*
 * Guide component that shows a single drawable image. It is placed by the anchor, fit position and
 * offsets it hands back to the guide library.
 */
package com.quaroza.stock.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import uk.co.deanwild.guideview.Component;

public class ImageComponent implements Component {
    private int imageRes;
    private int anchor;
    private int fitposition;
    private int xOffset;
    private int yOffset;

    public ImageComponent(int imageRes, int anchor, int fitposition,int xOffset,int yOffset) {
        this.imageRes = imageRes;
        this.anchor = anchor;
        this.fitposition = fitposition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * With this constructor both offsets stay at their default of 0.
     */
    public ImageComponent(int imageRes, int anchor, int fitposition) {
        this.imageRes = imageRes;
        this.anchor = anchor;
        this.fitposition = fitposition;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call makes a new ImageView from the inflater's context.
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(imageRes);
        return imageView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitposition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
