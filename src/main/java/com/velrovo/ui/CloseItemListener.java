/*
 * Handles the item detail dialog's close button by sliding the dialog's root view up 393 units
 * over one second. CloseAnimationListener then dismisses the dialog when the slide ends.
 */
package com.velrovo.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class CloseItemListener implements View.OnClickListener
{
  final ItemDetailDialog dialog;

  CloseItemListener(ItemDetailDialog dialog) {
	  this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 
      0.0F, 0.0F, -393.0F);
    translateAnimation.setDuration(1000L);
    // Fill-after holds the root at its final raised offset until the dialog is gone, so it does
    // not snap back first.
    translateAnimation.setFillAfter(true);
    dialog.root.startAnimation(translateAnimation);
    translateAnimation.setAnimationListener(new CloseAnimationListener(this));
  }
}
