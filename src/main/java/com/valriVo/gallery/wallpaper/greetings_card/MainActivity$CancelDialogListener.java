package com.valriVo.gallery.wallpaper.greetings_card;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog passed in; the exit dialog's "No" button uses it.
 */
public final class MainActivity$CancelDialogListener implements View.OnClickListener {

    
    public final Dialog dialog;

    public MainActivity$CancelDialogListener( Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View v) {
        this.dialog.cancel();
    }
}
