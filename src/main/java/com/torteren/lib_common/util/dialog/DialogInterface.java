package com.torteren.lib_common.util.dialog;

import android.content.Context;
import android.view.View;

/**
 * Minimal handle passed to listeners. The controller checks getContext() for null before using it.
 */
public interface DialogInterface {
    void dismiss();

    Context getContext();

    interface OnClickListener{
         void onClick(DialogInterface dialogInterface);
    }

    interface OnBuildListener{
        void onBuildCustomView(DialogInterface dialogInterface, View dialogLayout, int layoutId);
    }

    interface OnDismissListener{
        void onDismiss(DialogInterface dialogInterface);
    }

}
