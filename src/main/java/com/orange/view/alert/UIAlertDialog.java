/*
 * Two-button alert whose buttons close it only as their handlers allow. The Builder writes text
 * and handlers into one UIAlertDialog. show() builds the platform dialog, shows it, and then
 * replaces each button's click handler. Every close, whether from a button or from dismiss(),
 * reaches the dismiss listener.
 */
package com.orange.view.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示框：按钮的监听返回 true 时关闭，没有监听的按钮直接关闭
 */
public class UIAlertDialog {

    private String message;
    private String submitText;
    private String cancelText;
    private DialogItemClickListener submitListener;
    private DialogItemClickListener cancelListener;
    private DialogDismissListener dismissListener;
    /**
     * Set on each show(); the button handlers read this field to close the dialog.
     */
    private AlertDialog dialog;

    /**
     * @return activity 为空或正在关闭时不显示，返回 false
     */
    public boolean show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Buttons get null listeners here because the platform dismisses after any builder
        // listener, which would leave no room for a veto. setCancelable(false) makes the buttons
        // the only way to close the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(submitText, null)
                .setNegativeButton(cancelText, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, including the ones a button handler approved.
                        if (dismissListener != null) {
                            dismissListener.dialogDismiss();
                        }
                    }
                })
                .create();
        // getButton returns the buttons only after the dialog has been shown, so the handlers are
        // attached after show().
        dialog.show();
        onButtonClick(AlertDialog.BUTTON_POSITIVE, submitListener);
        onButtonClick(AlertDialog.BUTTON_NEGATIVE, cancelListener);
        return true;
    }

    /**
     * Replacing the button view's OnClickListener bypasses the platform's automatic dismiss, so
     * whether the dialog closes depends only on what this handler decides.
     */
    private void onButtonClick(int button, final DialogItemClickListener listener) {
        dialog.getButton(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onClick(UIAlertDialog.this)) {
                    dialog.dismiss();
                }
            }
        });
    }

    public interface DialogItemClickListener {
        /**
         * Receives the UIAlertDialog wrapper rather than the platform dialog.
         */
        boolean onClick(UIAlertDialog dialog);
    }

    public interface DialogDismissListener {
        void dialogDismiss();
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build() hands it back, so setters called
         * after build() still change the built dialog.
         */
        private final UIAlertDialog alertDialog = new UIAlertDialog();

        public Builder setMessage(String message) {
            alertDialog.message = message;
            return this;
        }

        public Builder setSubmitClickListener(String text, DialogItemClickListener listener) {
            alertDialog.submitText = text;
            alertDialog.submitListener = listener;
            return this;
        }

        public Builder setCancelClickListener(String text, DialogItemClickListener listener) {
            alertDialog.cancelText = text;
            alertDialog.cancelListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogDismissListener listener) {
            alertDialog.dismissListener = listener;
            return this;
        }

        public UIAlertDialog build() {
            return alertDialog;
        }
    }
}
