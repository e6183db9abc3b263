/*
 * A DialogFragment whose content and window settings all come from a LibDialogController: Builder
 * fills a parameter set with the fragment manager and the default layout, and create() copies it
 * into a new dialog's controller. The controller is read in onCreateView for the content view and
 * in onStart for the cancel rules and window attributes. Parameters must therefore be applied
 * before the dialog is shown.
 */
package com.torteren.lib_common.util.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torteren.lib_common.R;

/**
 * The library's dialog: Builder holds the LibDialogController parameters (by default the
 * layout_dialog_default layout with title, content and up to two buttons) and create() applies them.
 */
public class LibDialog extends DialogFragment implements DialogInterface {

    /**
     * Built when the fragment is constructed, so create() can apply parameters to it before the
     * fragment is attached.
     */
    private final LibDialogController controller = new LibDialogController(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive layout resource is inflated. A resource of 0 or less falls back to the view
        // the controller already holds.
        View view = controller.getLayoutRes() > 0
                ? inflater.inflate(controller.getLayoutRes(), container, false)
                : controller.getDialogView();
        // The controller is given whichever view was chosen.
        controller.setChildView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to configure, so nothing below is applied.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(controller.isCancelableOutside());
        // Fragment-level cancelable covers the back key, while the line above covers touches
        // outside the window.
        setCancelable(controller.isCancelable());
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = controller.getDimAmount();
        params.gravity = controller.getGravity();
        // A width or height of 0 or less becomes WRAP_CONTENT. For example, 0 wraps the content
        // and 600 sets the window to 600 pixels.
        params.width = controller.getDialogWidth() > 0 ? controller.getDialogWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = controller.getDialogHeight() > 0 ? controller.getDialogHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        // Only a positive resource replaces the animation, so 0 keeps the window's own.
        if (controller.getAnimRes() > 0) {
            params.windowAnimations = controller.getAnimRes();
        }
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    public static class Builder {
        private final LibDialogController.LibParams params = new LibDialogController.LibParams();

        public Builder(FragmentManager fragmentManager) {
            params.fragmentManager = fragmentManager;
            // Every builder starts from layout_dialog_default, so onCreateView inflates it unless
            // the resource is replaced.
            params.layoutRes = R.layout.layout_dialog_default;
        }

        public LibDialog create() {
            LibDialog dialog = new LibDialog();
            params.apply(dialog.controller);
            return dialog;
        }
    }
}
