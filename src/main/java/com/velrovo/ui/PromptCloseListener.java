/*
 * Handles the prompt dialog's left button by dismissing it at once, skipping any remaining help
 * pages.
 */
package com.velrovo.ui;

import android.view.View;

final class PromptCloseListener
  implements View.OnClickListener
{
  final PromptDialog dialog;

  PromptCloseListener(PromptDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
