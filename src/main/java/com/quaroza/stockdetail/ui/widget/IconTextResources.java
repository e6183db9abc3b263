/*
 * Holder pairing a string and drawable resource with a URL, which the two-argument constructor
 * sets to an empty string.
 */
package com.quaroza.stockdetail.ui.widget;

public class IconTextResources {
    public int stringRes;
    public int drawableRes;
    public String url;

    public IconTextResources(int stringRes, int drawableRes) {
        this("", stringRes, drawableRes);
    }

    public IconTextResources(String url, int stringRes, int drawableRes) {
        this.stringRes = stringRes;
        this.drawableRes = drawableRes;
        this.url = url;
    }
}
