/*
 * Handles a shop row's buy button. It records the row as the panel's selection, builds a
 * FreePayment order for that item, stores the payment on the activity and plays sound 0.
 */
package com.velrovo.ui;

import android.view.View;

import com.mellario.free.FreePayment;
import com.velrovo.activity.tribetdactivity.R;

/**
 * 选择商品，购买
 */
final class ItemBuyListener
  implements View.OnClickListener
{
  private final int position;
  final ShopItemAdapter adapter;
  
  ItemBuyListener(ShopItemAdapter adapter, int position)
  {
    this.adapter = adapter;
    
    this.position = position;
  }
  
  public final void onClick(View view)
  {
    adapter.panel.setSelectedIndex(position);
    
    ShopPanel panel = adapter.panel;
    
    int money = 0;
    
    String[] names = panel.getResources().getStringArray(R.array.prop_titles);
    String[] descriptions = panel.getResources().getStringArray(R.array.prop_messages);

    // Prices follow the selection: 0 costs 100, 1 and 3 cost 200, and 2 costs 500. Any other index
    // leaves money at 0.
    switch (panel.selectedIndex)
    {
    case 0: 
      money = 100;
      break;
    case 1: 
      money = 200;
      break;
    case 2: 
      money = 500;
      break;
    case 3: 
      money = 200;
    }
    
    // Name and description are read from the same arrays the adapter shows, at the selection just
    // set, so position must lie within both arrays.
    String name = names[panel.selectedIndex];
    String description = descriptions[panel.selectedIndex];
    
    FreePayment.PayOrder payOrder = new FreePayment.PayOrder();
    payOrder.orderCode = "0";
    payOrder.payAmount = money;
    payOrder.title = name;
    payOrder.description = description;
    payOrder.notify = panel.activity;
    
    panel.activity.payment = new FreePayment(panel.activity,payOrder, null);

    adapter.panel.activity.getScene().playSound(0);
  }
}
