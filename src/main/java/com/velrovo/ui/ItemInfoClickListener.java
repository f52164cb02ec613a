/*
 * Handles a shop row's info button. It plays sound 0, stores the row as the panel's selection,
 * then shows a yes/no dialog. The dialog's title and question come from the adapter's arrays at
 * that selection. Yes goes to SpendPointsListener, which reads the selection back from the panel;
 * no just dismisses.
 */
package com.velrovo.ui;

import android.app.AlertDialog;
import android.view.View;

import com.velrovo.activity.tribetdactivity.R;

final class ItemInfoClickListener
  implements View.OnClickListener
{
  private final int position;
  final ShopItemAdapter adapter;
  
  ItemInfoClickListener(ShopItemAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final void onClick(View view)
  {
    adapter.panel.activity.getScene().playSound(0);
    adapter.panel.setSelectedIndex(position);
    
    new AlertDialog.Builder(adapter.panel.activity)
      .setIcon(R.drawable.ic_launcher)
      .setTitle(
      adapter.titles[adapter.panel.getSelectedIndex()])
      .setMessage(
      adapter.messages[adapter.panel.getSelectedIndex()])
      .setPositiveButton(
      R.string.yes, new SpendPointsListener(this))
      .setNegativeButton(
      R.string.no, new DialogCancelListener(this))
      .create().show();
  }
}
