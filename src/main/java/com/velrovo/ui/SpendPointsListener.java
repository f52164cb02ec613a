/*
 * Handles the item info dialog's yes button. It spends AppConnect points for the panel's current
 * selection, which is read at click time, then dismisses the dialog.
 */
package com.velrovo.ui;

import android.content.DialogInterface;

import com.waps.AppConnect;

final class SpendPointsListener
  implements DialogInterface.OnClickListener
{
	final ItemInfoClickListener owner;

	SpendPointsListener(ItemInfoClickListener owner)
	  {
	    this.owner = owner;
	  }

	public void onClick(DialogInterface dialogInterface, int which)
	  {
	    // Row 0 spends 100 points, 1 spends 200, 2 spends 300 and 3 spends 100. Any other
	    // selection spends nothing, but the dialog still closes.
	    switch (owner.adapter.panel.getSelectedIndex())
	    {
	    case 0: 
	      AppConnect.getInstance(owner.adapter.panel.activity).spendPoints(100, 
	        owner.adapter.panel.activity);
	      break;
	    case 1: 
	      AppConnect.getInstance(owner.adapter.panel.activity).spendPoints(200, 
	        owner.adapter.panel.activity);
	      break;
	    case 2: 
	      AppConnect.getInstance(owner.adapter.panel.activity).spendPoints(300, 
	        owner.adapter.panel.activity);
	      break;
	    case 3: 
	      AppConnect.getInstance(owner.adapter.panel.activity).spendPoints(100, 
	        owner.adapter.panel.activity);
	    }
	    dialogInterface.dismiss();
	  }
}
