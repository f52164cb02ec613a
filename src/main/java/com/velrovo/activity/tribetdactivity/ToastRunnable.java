/*
 * Holds a message and, when run, shows it as a long Toast over the activity, so the text can be
 * queued for whichever thread runs it.
 */
package com.velrovo.activity.tribetdactivity;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
   final TribeTDActivity activity;
   private final String message;

   ToastRunnable(TribeTDActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   public final void run() {
      Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
   }
}
