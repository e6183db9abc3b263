/*
 * Builds a coloured classic pull-to-refresh header and a classic load-more footer and attaches
 * them to the SmartRefreshLayout passed in. Each view gets a purple background and primary colour
 * from app resources and a white accent, resolved through the given context. Radar and ball-pulse
 * variants are also built and coloured on every call.
 */
package com.torteren.lib_common.frame.smartrefresh;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torteren.lib_common.R;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshLayoutConfig {

    /**
     * Call once per layout. New header and footer views are built on every call because an Android
     * view instance can have only one parent.
     */
    public static void setCommonStyleConfig(Context context, SmartRefreshLayout refreshLayout) {

        BezierRadarHeader radarHeader = new BezierRadarHeader(context);
        radarHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_8462ff));
        radarHeader.setPrimaryColor(ContextCompat.getColor(context, R.color.purple_8462ff));
        radarHeader.setAccentColor(ContextCompat.getColor(context, R.color.color_white));

        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_8462ff));
        classicsHeader.setPrimaryColors(ContextCompat.getColor(context, R.color.purple_8462ff));
        classicsHeader.setAccentColor(ContextCompat.getColor(context, R.color.color_white));

        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        classicsFooter.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_8462ff));
        classicsFooter.setPrimaryColors(ContextCompat.getColor(context, R.color.purple_8462ff));
        classicsFooter.setAccentColor(ContextCompat.getColor(context, R.color.color_white));


        BallPulseFooter ballPulseFooter = new BallPulseFooter(context);
        ballPulseFooter.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(context, R.color.purple_8462ff));

        // The header and footer are coloured before they are attached, so the layout shows them in
        // the purple and white style from the start.
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
    }


}
