/*
 * Absolute layout params for the prompt dialog's children. x and y are design units scaled by
 * WS_Activity.uniformScale and truncated. The size is WRAP_CONTENT multiplied by the same scale
 * and then truncated.
 */
package com.velrovo.ui;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class PromptLayoutParams
  extends AbsoluteLayout.LayoutParams
{
  final PromptDialog dialog;
  
  public PromptLayoutParams(PromptDialog dialog,  float x, float y)
  {
    super((int)(ViewGroup.LayoutParams.WRAP_CONTENT * WS_Activity.uniformScale), (int)(ViewGroup.LayoutParams.WRAP_CONTENT * WS_Activity.uniformScale),
    (int)(WS_Activity.uniformScale * x), (int)(y * WS_Activity.uniformScale));
    this.dialog = dialog;
  }
}
