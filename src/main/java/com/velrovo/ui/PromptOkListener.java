/*
 * Handles the close button shown on the last help page by dismissing the prompt dialog.
 */
package com.velrovo.ui;

import android.view.View;

final class PromptOkListener
  implements View.OnClickListener
{
  final PromptDialog dialog;

  PromptOkListener(PromptDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
