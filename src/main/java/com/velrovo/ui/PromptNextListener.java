/*
 * Handles the prompt dialog's right button by advancing to the next help page and laying the
 * dialog out again for it.
 */
package com.velrovo.ui;

import android.view.View;

final class PromptNextListener
  implements View.OnClickListener
{
  final PromptDialog dialog;

  PromptNextListener(PromptDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.page++;
    dialog.updateLayout();
  }
}
