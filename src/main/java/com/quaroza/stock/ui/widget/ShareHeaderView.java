/*
 * Title header for share images: inflates a layout into this view, paints it with the theme's item
 * background color, and lets setTitle change the title text.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;

public class ShareHeaderView extends RelativeLayout {

  private TextView title;

  public ShareHeaderView(Context context) {
    super(context);
    init();
  }

  public ShareHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ShareHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    View contentView = View.inflate(getContext(), R.layout.view_share_header, this);
    title = (TextView) contentView.findViewById(R.id.text_title);
    contentView.setBackgroundColor(ResourceUtil.getColorFromTheme(contentView.getContext(), R.attr.itemBgColor));
  }

  public void setTitle(String s) {
    // A null or empty title is ignored, so the text from the layout or an earlier call stays.
    if (!TextUtils.isEmpty(s)) {
      title.setText(s);
    }
  }
}
