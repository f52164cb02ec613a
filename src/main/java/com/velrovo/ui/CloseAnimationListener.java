/*
 * Ends the close slide that the item detail dialog's close button starts. When the slide finishes,
 * it sets the host's state to 1 and then dismisses the dialog.
 */
package com.velrovo.ui;

import android.view.animation.Animation;

final class CloseAnimationListener
  implements Animation.AnimationListener
{
	final CloseItemListener owner;

	CloseAnimationListener(CloseItemListener owner)
	  {
	    this.owner = owner;
	  }

	  public final void onAnimationEnd(Animation animation)
	  {
	    owner.dialog.host.setState(1);
	    owner.dialog.dismiss();
	  }

	  public final void onAnimationStart(Animation animation)
	  {
	  }

	  public final void onAnimationRepeat(Animation animation)
	  {
	  }
}
