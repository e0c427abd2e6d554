package com.ld.sport.ui.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

/**
 * A dialog button listener that lets go of the wrapped listener once the dialog's window is
 * detached, so a listener holding an activity doesn't outlive the dialog.
 */
public final class DetachClickListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener delegate;

    private DetachClickListener(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public static DetachClickListener wrap(DialogInterface.OnClickListener delegate) {
        return new DetachClickListener(delegate);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
    }

    /**
     * Drops the wrapped listener when the dialog's window leaves the screen; call it after show().
     */
    public void clearOnDetach(Dialog dialog) {
        if (dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().getViewTreeObserver()
                .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        delegate = null;
                    }
                });
    }
}
