/*
 * Turns numbered messages into screen changes on the thread whose Looper this Handler is bound to,
 * with message.what choosing the action. Cases 0, 1, 3, 8 and 16 build a new screen, set it as the
 * content view and record it in activity.activeOverlay. GoldUpdater reads activeOverlay to decide
 * where gold updates go. The other cases show dialogs, toasts or the loading screen, or start SDK
 * work.
 */
package com.velrovo.activity.tribetdactivity;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.waps.AppConnect;
import com.velrovo.ui.ActorMessagePanel;
import com.velrovo.ui.GameEngine;
import com.velrovo.ui.GameMenuDialog;
import com.velrovo.ui.ItemDetailDialog;
import com.velrovo.ui.LevelCompleteDialog;
import com.velrovo.ui.LevelSelectScreen;
import com.velrovo.ui.LevelView;
import com.velrovo.ui.OptionsScreen;
import com.velrovo.ui.LoadingScreen;
import com.velrovo.ui.MainMenuScreen;
import com.velrovo.ui.PromptDialog;
import com.velrovo.ui.SdkInitializer;
import com.velrovo.ui.ShareKitLayout;
import com.velrovo.ui.ShopPanel;
import com.velrovo.ui.SplashView;
import com.velrovo.ui.StartDialog;

final class MessageHandler extends Handler {
   final TribeTDActivity activity;

   MessageHandler(TribeTDActivity activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      // Values with no case, and 17, reach the default return. Cases 5 and 6 break out of the
      // switch without acting when the level view is not the active overlay.
      switch(message.what) {
      case 0:
         this.activity.gameSplash = new SplashView(this.activity);
         this.activity.setContentView(this.activity.gameSplash);
         this.activity.activeOverlay = this.activity.gameSplash;
         return;
      case 1:
         // The menu and a ShareKitLayout are stacked in one FrameLayout, so the share layer draws
         // over the menu. activeOverlay still points at the menu itself, not the frame.
         FrameLayout menuLayout = new FrameLayout(this.activity);
         this.activity.mainMenuScreen = new MainMenuScreen(this.activity);
         menuLayout.addView(this.activity.mainMenuScreen);
         menuLayout.addView(new ShareKitLayout(this.activity));
         this.activity.setContentView(menuLayout);
         this.activity.activeOverlay = this.activity.mainMenuScreen;
         return;
      case 3:
         // Uses the same stacking as case 1 with LevelView underneath. GoldUpdater routes gold
         // here while levelView is the active overlay.
         FrameLayout levelLayout = new FrameLayout(this.activity);
         this.activity.levelView = new LevelView(this.activity);
         levelLayout.addView(this.activity.levelView);
         levelLayout.addView(new ShareKitLayout(this.activity));
         this.activity.setContentView(levelLayout);
         this.activity.activeOverlay = this.activity.levelView;
         return;
      case 5:
         // The options screen opens only from the level view; anywhere else the message is
         // dropped.
         if(this.activity.activeOverlay == this.activity.levelView) {
            (new OptionsScreen(this.activity)).show();
            return;
         }
         break;
      case 17:
      default:
         return;
      case 6:
         if(this.activity.activeOverlay == this.activity.levelView) {
            (new LevelSelectScreen(this.activity)).show();
            return;
         }
         break;
      case 7:
         // Reads activity.stageRow and stageColumn as they are when the message is handled, so
         // they must be set before it is sent.
         this.activity.loadingScreen = new LoadingScreen(this.activity, this.activity.stageRow, this.activity.stageColumn);
         this.activity.loadingScreen.start();
         return;
      case 8:
         // Dialog cases 9 to 12 and 15 pass gameEngine, so they rely on this case having run
         // first.
         this.activity.gameEngine = new GameEngine(this.activity, this.activity.getMoney(), this.activity.getLevel());
         this.activity.setContentView(this.activity.gameEngine);
         this.activity.activeOverlay = this.activity.gameEngine;
         return;
      case 9:
         (new LevelCompleteDialog(this.activity.gameEngine)).show();
         return;
      case 10:
         (new StartDialog(this.activity.gameEngine)).show();
         return;
      case 11:
         (new GameMenuDialog(this.activity.gameEngine)).show();
         return;
      case 12:
         (new ItemDetailDialog(this.activity.gameEngine)).show();
         return;
      case 13:
         (new ActorMessagePanel(this.activity, message.arg1)).show();
         return;
      case 14:
         // message.arg1 picks the achievement. It indexes ac_title here and the 20-entry icon
         // table below, so it must be 0 to 19 and within the title array, or
         // ArrayIndexOutOfBoundsException is thrown. Example: arg1 3 pairs title 3 with
         // acitem_icon03.
         String[] achievementNames = this.activity.getResources().getStringArray(R.array.ac_title);
         Toast toast = Toast.makeText(this.activity, "\u83b7\u5f97\uff1a\u201c" + achievementNames[message.arg1] + "\u201d\u6210\u5c31", Toast.LENGTH_LONG);
         // The cast needs the toast's view to be a LinearLayout. Adding the icon at child index 0
         // lays it out before the text.
         LinearLayout toastLayout = (LinearLayout)toast.getView();
         TribeTDActivity context = this.activity;
         ImageView iconView = new ImageView(context);
         int[] achievementIcons = new int[]{R.drawable.acitem_icon00, R.drawable.acitem_icon01, R.drawable.acitem_icon02, R.drawable.acitem_icon03, R.drawable.acitem_icon04, R.drawable.acitem_icon05, R.drawable.acitem_icon06, R.drawable.acitem_icon07, R.drawable.acitem_icon08, R.drawable.acitem_icon09, R.drawable.acitem_icon10, R.drawable.acitem_icon11, R.drawable.acitem_icon12, R.drawable.acitem_icon13, R.drawable.acitem_icon14, R.drawable.acitem_icon15, R.drawable.acitem_icon16, R.drawable.acitem_icon17, R.drawable.acitem_icon18, R.drawable.acitem_icon19};
         int achievementIndex = message.arg1;
         iconView.setImageResource(achievementIcons[achievementIndex]);
         toastLayout.addView(iconView, 0);
         toast.show();
         return;
      case 15:
         (new PromptDialog(this.activity.gameEngine)).show();
         return;
      case 16:
         // Follows the same screen swap as case 0, with no ShareKitLayout on top. While this panel
         // is the active overlay, GoldUpdater sends purchases to it.
         this.activity.shopPanel = new ShopPanel(this.activity);
         this.activity.setContentView(this.activity.shopPanel);
         this.activity.activeOverlay = this.activity.shopPanel;
         return;
      case 18:
         SdkInitializer.initSdks(this.activity);
         return;
      case 19:
         // Calls checkUpdate on the AppConnect instance obtained for this activity.
         AppConnect.getInstance(this.activity).checkUpdate();
         return;
      }

   }
}
