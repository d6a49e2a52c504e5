/*
 * Cancels the dialog given to its constructor when a view is clicked; GIFActivity's exit dialog
 * uses it for its no button.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener
  implements View.OnClickListener
{
  public final Dialog dialog;
  
  public CancelDialogListener(Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.dialog.cancel();
  }
}
