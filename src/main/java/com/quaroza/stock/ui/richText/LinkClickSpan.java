/*
 * Clickable span that paints its text in a fixed colour with no underline. Clicks go to a plain
 * view listener or to a hyperlink listener together with the stored url, depending on which
 * constructor built the span. close() drops both listeners, so any later click does nothing.
 */
package com.quaroza.stock.ui.richText;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import base.stock.tools.view.ViewUtil;

import java.io.Closeable;
import java.io.IOException;

public class LinkClickSpan extends ClickableSpan implements Closeable {
    private View.OnClickListener onClickListener;
    private ViewUtil.OnClickHyperlinkListener onClickHyperlinkListener;
    private String url;
    private int linkColor;

    public LinkClickSpan(int linkColor, View.OnClickListener l) {
        this.linkColor = linkColor;
        onClickListener = l;
    }

    public LinkClickSpan(String url, int linkColor, ViewUtil.OnClickHyperlinkListener l) {
        this.url = url;
        this.linkColor = linkColor;
        onClickHyperlinkListener = l;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour and underline are set after super, so they replace the default link styling
        // that super applies.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Each constructor sets only one of the two listeners, so at most one callback fires per
        // click.
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
        if (onClickHyperlinkListener != null) {
            onClickHyperlinkListener.onClick(widget,url);
        }
    }


    @Override
    public void close() throws IOException {
        onClickListener = null;
        onClickHyperlinkListener = null;
    }
}
