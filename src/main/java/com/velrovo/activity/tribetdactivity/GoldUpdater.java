/*
 * Applies a new gold amount to the activity when run. It compares the amount with the value from
 * activity.getHeroLevel() and forwards it to shopPanel or levelView when that panel is the active
 * overlay. It then announces any gain by toast and SdkInitializer.showMessage, stores the amount
 * and persists it with GameStorage.save. The first update, while that value is 0 and introShown is
 * set, is instead stored silently.
 */
package com.velrovo.activity.tribetdactivity;

import android.widget.Toast;

import com.velrovo.bitmaps.GameStorage;
import com.velrovo.ui.LevelView;
import com.velrovo.ui.SdkInitializer;
import com.velrovo.ui.ShopPanel;

final class GoldUpdater implements Runnable {
   final TribeTDActivity activity;
   private final int goldAmount;
   private final String message;

   GoldUpdater(TribeTDActivity activity, int goldAmount, String message) {
      this.activity = activity;
      this.goldAmount = goldAmount;
      this.message = message;
   }

   public final void run() {
      System.out.println("GameGold : " + this.activity.getHeroLevel() + "          arg1 : " + this.goldAmount);
      // An equal amount does nothing: nothing is forwarded, shown or saved.
      if(this.goldAmount != this.activity.getHeroLevel()) {
    	 String message = this.message;
         if(this.activity.shopPanel != null && this.activity.activeOverlay == this.activity.shopPanel) {
            ShopPanel shopPanel = this.activity.shopPanel;
            int amount = this.goldAmount;
            String shopMessage = message;
            shopPanel.buy(amount);
         } else if(this.activity.levelView != null && this.activity.activeOverlay == this.activity.levelView) {
            LevelView levelView = this.activity.levelView;
            String levelMessage = message;
            levelView.updateGold(this.goldAmount);
         } else if(this.activity.getHeroLevel() == 0 && this.activity.introShown) {
            this.activity.introShown = false;
        	this.activity.setHeroLevel(this.goldAmount);
            return;
         }
         System.out.println("gameGold ; " + this.activity.getHeroLevel() + "       arg1 : " + this.goldAmount);
         
         // A drop in gold is stored without a message. Example: stored 100 and new 150 gives a
         // gain of 50 in both messages, while new 80 only stores 80.
         if(this.activity.getHeroLevel() < this.goldAmount) {
        	String secondMessage = this.activity.getResources().getString(R.string.getVirtualGoldEvent);
            String firstMessage = this.activity.getResources().getString(R.string.get_gold_sussess, new Object[]{Integer.valueOf(this.goldAmount - this.activity.getHeroLevel())});
            Toast.makeText(this.activity, firstMessage, Toast.LENGTH_LONG).show();
            int goldDifference = this.goldAmount - this.activity.getHeroLevel();
            SdkInitializer.showMessage(this.activity, secondMessage, "\u91d1\u5e01\uff1a" + goldDifference);
         }

         // This must come after the messages, because they compute the gain from the old stored
         // value.
         this.activity.setHeroLevel(this.goldAmount);
         GameStorage.save(this.activity);
      }
   }
}
