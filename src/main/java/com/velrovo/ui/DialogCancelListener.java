/*
 * Handles the item info dialog's negative button by only dismissing the dialog. The selection and
 * points stay unchanged.
 */
package com.velrovo.ui;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
	final ItemInfoClickListener owner;

	DialogCancelListener(ItemInfoClickListener owner)
	  {
	    this.owner = owner;
	  }

	public void onClick(DialogInterface dialogInterface, int which)
	  {
	    dialogInterface.dismiss();
	  }
}
