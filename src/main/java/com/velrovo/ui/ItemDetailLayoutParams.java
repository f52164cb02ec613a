/*
 * Absolute layout params given in design units. Width, height, x and y are each multiplied by
 * WS_Activity.uniformScale and truncated to whole pixels.
 */
package com.velrovo.ui;

import android.widget.AbsoluteLayout;

import com.velrovo.control.system.WS_Activity;

final class ItemDetailLayoutParams extends AbsoluteLayout.LayoutParams
{
  final ItemDetailDialog dialog;
  
  public ItemDetailLayoutParams(ItemDetailDialog dialog, float width, float height, float x, float y)
  {
    super((int)(WS_Activity.uniformScale * width), (int)(WS_Activity.uniformScale * height),
    (int)(WS_Activity.uniformScale * x), (int)(WS_Activity.uniformScale * y));
    this.dialog = dialog;
  }
}
