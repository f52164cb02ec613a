/*
 * Moves the item detail dialog to the next shop item and rewrites its picture, title and
 * description in place.
 */
package com.velrovo.ui;

import android.view.View;
import android.view.ViewGroup;

import com.velrovo.bitmaps.ShopItem;
import com.velrovo.control.system.WS_Activity;

final class NextItemListener
  implements View.OnClickListener
{
  final ItemDetailDialog dialog;

  NextItemListener(ItemDetailDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Index is incremented before the lookup. The button is hidden at the last item, which keeps
    // get within count - 1.
    dialog.index++;
    ShopItem shopItem = 
      (ShopItem)dialog.host.getItems().get(dialog.index);
    dialog.picture.setImageResource(shopItem.getImageResource());
    dialog.title.setText(shopItem.getTitle());
    dialog.body.setText(shopItem.getDescription());
    // At the last item, the skip button is hidden and the close button moves to the centred spot
    // the constructor uses for a single item.
    if (dialog.index == dialog.count - 1)
    {
      view.setVisibility(View.INVISIBLE);
      dialog.closeButton.setLayoutParams(new ItemDetailLayoutParams(dialog,
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dialog.offsetX +
        (int)(533.0F - 90.0F / WS_Activity.scaleFactor) / 2, 
        dialog.offsetY + 330.0F));
    }
  }
}
