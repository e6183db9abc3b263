package com.torteren.lib_common.util.dialog;

/**
 * Holds a LibDialog.Builder so it can be passed around and replaced through the setter.
 */
public class DialogWrapper {
    private LibDialog.Builder dialogBuilder;//对话框

    public DialogWrapper(LibDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    public LibDialog.Builder getDialogBuilder() {
        return dialogBuilder;
    }

    public void setDialogBuilder(LibDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
