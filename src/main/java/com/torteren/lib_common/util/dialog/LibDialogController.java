package com.torteren.lib_common.util.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.torteren.lib_common.R;
import com.torteren.lib_common.util.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * Holds the settings of one dialog. LibParams.apply copies the builder's values in, and
 * setChildView binds them to the default title, content and button views.
 */
public class LibDialogController {
    private int dialogWidth;        //dialog的宽
    private int dialogHeight;       //dialog的高
    private int layoutRes;          //内部布局需要填充的layout
    private View dialogView;        //内部布局
    private int animRes;
    /**
     * LibParams.apply always overwrites this with its own default of 0.4.
     */
    private float dimAmount =0.2f;    //背景阴影
    private  int gravity = Gravity.CENTER;        //对齐方式
    private boolean isCancelableOutside = true;   //外部点击取消
    private  boolean cancelable;     //监听返回键处理


    private String titleStr;//标题
    private String contentStr;//内容
    private String positiveStr;//确认按钮
    private String negativeStr;//取消按钮
    private boolean showBtnLeft;//显示左边按钮
    private boolean showBtnRight;//显示右边按钮
    private com.torteren.lib_common.util.dialog.DialogInterface.OnClickListener mConfirmListener;//单击“确定”按钮
    private com.torteren.lib_common.util.dialog.DialogInterface.OnClickListener mCancelListener;//单击“取消”按钮
    private Button btnOk;//确定按钮
    private Button btnCancel;//取消按钮



    /**
     * A weak reference keeps the controller from holding the dialog alive. Every use checks get()
     * for null first.
     */
    private WeakReference<DialogInterface> mDialog;
    LibDialogController(DialogInterface dialogInterface) {
        mDialog = new WeakReference<>(dialogInterface);
    }
    int getAnimRes() {
        return animRes;
    }

    int getLayoutRes() {
        return layoutRes;
    }
    void  setLayoutRes(int layoutRes){
        this.layoutRes = layoutRes;
    }


    int getDialogWidth() {
        return dialogWidth;
    }

    int getDialogHeight() {
        return dialogHeight;
    }

    float getDimAmount() {
        return dimAmount;
    }


    public int getGravity() {
        return gravity;
    }

    boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    boolean isCancelable() {
        return cancelable;
    }



    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    View getDialogView() {
        return dialogView;
    }

    /**
     * The view must be stored before binding, because dealDefaultDialog does nothing while
     * dialogView is null.
     */
    public void setChildView(View baseDialog) {
        setDialogView(baseDialog);
        dealDefaultDialog(mConfirmListener,mCancelListener,titleStr,contentStr,showBtnLeft,negativeStr,showBtnRight,positiveStr);
    }



    /**
     * 处理默认的Dialog
     *
     * @param confirmBtnListener
     * @param cancelBtnListener
     * @param titleStr
     * @param contentStr
     * @param showBtnLeft
     * @param leftStr
     * @param showBtnRight
     * @param rightStr
     */
    private void dealDefaultDialog(com.torteren.lib_common.util.dialog.DialogInterface.OnClickListener confirmBtnListener,
                                   com.torteren.lib_common.util.dialog.DialogInterface.OnClickListener cancelBtnListener,
                                   String titleStr, String contentStr,
                                   boolean showBtnLeft, String leftStr,
                                   boolean showBtnRight, String rightStr) {
        if (dialogView == null) return;
        mCancelListener = cancelBtnListener;
        mConfirmListener = confirmBtnListener;
        btnOk = dialogView.findViewById(R.id.bt_ok_default);
        btnCancel = dialogView.findViewById(R.id.bt_cancel_default);
        TextView tv_title = dialogView.findViewById(R.id.dialog_title_default);
        TextView tv_content = dialogView.findViewById(R.id.dialog_content_default);

        // Only layouts that contain both default text views are bound; other custom layouts are
        // left as inflated. When they are present, the two default buttons are expected to exist
        // too.
        if (tv_title != null && tv_content != null) {
            String leftDefault = "取消";
            String rightDefault = "确定";
            // With both buttons shown, each keeps its layout background. A single button switches
            // to the border selector.
            if (showBtnRight && showBtnLeft) {
                //双按钮
                btnOk.setVisibility(View.VISIBLE);
                String rightText = TextUtils.isEmpty(rightStr) ? rightDefault : rightStr;
                // Button texts and the title go through Html.fromHtml, so markup in them is
                // rendered. The content text is set as plain text.
                btnOk.setText(Html.fromHtml(rightText));
                btnOk.setOnClickListener(mButtonHandler);

                btnCancel.setVisibility(View.VISIBLE);
                String leftText = TextUtils.isEmpty(leftStr) ? leftDefault : leftStr;
                btnCancel.setText(Html.fromHtml(leftText));
                btnCancel.setOnClickListener(mButtonHandler);
            } else if (showBtnRight) {
                //单按钮
                btnOk.setVisibility(View.VISIBLE);
                btnOk.setBackgroundResource(R.drawable.lib_ui_selector_btn_border_bg);
                String rightText = TextUtils.isEmpty(rightStr) ? rightDefault : rightStr;
                btnOk.setText(Html.fromHtml(rightText));
                btnOk.setOnClickListener(mButtonHandler);
            } else if (showBtnLeft) {
                //单按钮
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setBackgroundResource(R.drawable.lib_ui_selector_btn_border_bg);
                String leftText = TextUtils.isEmpty(leftStr) ? leftDefault : leftStr;
                btnCancel.setText(Html.fromHtml(leftText));
                btnCancel.setOnClickListener(mButtonHandler);
            }
            // An empty title hides the view, and the "Title" placeholder below is only set on that
            // hidden view.
            tv_title.setVisibility(TextUtils.isEmpty(titleStr)?View.GONE:View.VISIBLE);
            String titleText = TextUtils.isEmpty(titleStr) ? "Title" : titleStr;
            tv_title.setText(Html.fromHtml(titleText));

            // With no content, the title is given a 100dp minimum height and is centred, so the
            // dialog keeps its body height. The padding below is in raw pixels.
            if (TextUtils.isEmpty(contentStr) && mDialog.get()!=null && mDialog.get().getContext()!=null){
                int dp2px = ScreenUtils.dp2px(mDialog.get().getContext(), 100f);
                tv_title.setMinHeight(dp2px);
                tv_title.setGravity(Gravity.CENTER);
                tv_title.setPadding(0, 10, 0, 0);
            }
            tv_content.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);
            tv_content.setText(contentStr);
        }
    }

    /**
     * One handler serves both buttons and matches them by identity. It does nothing once the
     * dialog has been collected.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialog.get() == null) {
                return;
            }
            //取消
            if (v == btnCancel && mCancelListener != null) {
                mCancelListener.onClick(mDialog.get());
            }
            //确定
            if (v == btnOk && mConfirmListener != null) {
                mConfirmListener.onClick(mDialog.get());
            }
        }
    };

    /**
     * Builder-side parameters. apply copies them into a controller.
     */
    public static  class LibParams{
        Context context;

        int dialogWidth;        //dialog的宽
        int dialogHeight;       //dialog的高
        int layoutRes;          //内部布局需要填充的layout
        View dialogView;        //内部布局
        int animRes;
        float dimAmount =0.4f;    //背景阴影
        public int gravity = Gravity.CENTER;        //对齐方式
        boolean isCancelableOutside = true;   //外部点击取消
        boolean cancelable = false;     //监听返回键处理

        String titleStr;//标题
        String contentStr;//内容
        String positiveStr;//确认按钮
        String negativeStr;//取消按钮
        boolean showBtnLeft;//显示左边按钮
        boolean showBtnRight;//显示右边按钮
        DialogInterface.OnClickListener positiveBtnListener;//单击“确定”按钮
        DialogInterface.OnClickListener negativeBtnListener;//单击“取消”按钮

        FragmentManager fragmentManager;


        {
            // The default animation style is set for every instance; the builder may override it.
            animRes = R.style.alpha_style;
        }

        void apply(LibDialogController libDialogController) {

            libDialogController.dimAmount = dimAmount;
            libDialogController.gravity = gravity;
            libDialogController.isCancelableOutside = isCancelableOutside;
            libDialogController.cancelable = cancelable;
            libDialogController.animRes = animRes;

            libDialogController.titleStr = titleStr;//标题
            libDialogController.contentStr = contentStr;//内容
            libDialogController.positiveStr = positiveStr;//确认按钮
            libDialogController.negativeStr = negativeStr;//取消按钮
            libDialogController.showBtnLeft = showBtnLeft;//显示左边按钮
            libDialogController.showBtnRight = showBtnRight;//显示右边按钮
            libDialogController.mConfirmListener = positiveBtnListener;//单击“确定”按钮
            libDialogController.mCancelListener = negativeBtnListener;//单击“取消”按钮


            // layoutRes takes priority over dialogView. One of them is required, or
            // IllegalArgumentException is thrown.
            if (layoutRes > 0) {
                libDialogController.setLayoutRes(layoutRes);
            } else if (dialogView != null) {
                libDialogController.dialogView = dialogView;
            } else {
                throw new IllegalArgumentException("Dialog View can't be null");
            }

            // A width or height of 0 or less leaves the controller's value as it was, 0 unless set
            // earlier.
            if( dialogWidth >0){
                libDialogController.dialogWidth = dialogWidth;
            }
            if( dialogHeight >0){
                libDialogController.dialogHeight = dialogHeight;
            }

        }

    }

}
