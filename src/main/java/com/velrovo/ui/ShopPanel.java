/*
 * Shows the shop as a full-screen panel. It inflates the store layout, shows three counters read
 * from the activity, and fills a grid with four items through ShopItemAdapter. Row buttons store
 * the chosen row in selectedIndex, which buy and useItem later read to decide what to grant. Both
 * methods finish by refreshing the counters. The panel's own buttons either post message 3 to the
 * activity's handler or open the AppConnect offers screen.
 */
package com.velrovo.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrovo.activity.tribetdactivity.R;
import com.waps.AppConnect;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameStorage;

/**
 * 商店全屏面板
 */
public final class ShopPanel
  extends LinearLayout
  implements View.OnClickListener
{
  TextView coinsText;
  TextView clearSkillText;
  /**
   * Row chosen by the last buy or info click, normally 0 to 3. buy and useItem grant nothing for
   * any other value.
   */
  int selectedIndex = 0;
  TribeTDActivity activity;
  Button offersButton;
  ImageButton backButton;
  TextView pointsText;
  GridView itemGrid;
  
  /**
   * Fills its parent, shows the three level counts as formatted strings and
   * gives the grid a fixed four-item adapter.
   */
  public ShopPanel(TribeTDActivity activity)
  {
    super(activity);
    
    this.activity = activity;
    
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    
    LayoutInflater layoutInflater = 
      (LayoutInflater)activity.getSystemService("layout_inflater");
    this.addView(layoutInflater.inflate(R.layout.store_layout, null));
    
    offersButton = ((Button)findViewById(R.id.getGoldButton));
    offersButton.setText(R.string.getgold);
    
    backButton = 
      ((ImageButton)findViewById(R.id.returnButton));
    
    coinsText = 
      ((TextView)findViewById(R.id.gold_text));
    coinsText.setText(
      getResources().getString(
      R.string.gold_text, 
      new Object[] {Integer.valueOf(this.activity.getHeroLevel()) }));
    pointsText = 
      ((TextView)findViewById(R.id.skillpoint_text));
    pointsText.setText(
      getResources().getString(
      R.string.skillpoint_text, 
      new Object[] {Integer.valueOf(this.activity.getSoldierLevel()) }));
    clearSkillText =
      ((TextView)findViewById(R.id.clearskill_text));
    clearSkillText.setText(
      getResources().getString(
      R.string.clear_text, 
      new Object[] {Integer.valueOf(this.activity.getMagicLevel()) }));
    
    itemGrid = 
      ((GridView)findViewById(R.id.game_props_view));
    itemGrid.setAdapter(new ShopItemAdapter(this));
    
    offersButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
  }
  
  /**
   * Rewrites the three counters with the same format strings the constructor uses, so they match
   * the activity's current levels.
   */
  private void refreshLabels()
  {
    coinsText.setText(
      getResources().getString(R.string.gold_text, 
      new Object[] {Integer.valueOf(activity.getHeroLevel()) }));
    pointsText.setText(
      getResources().getString(R.string.skillpoint_text, 
      new Object[] {Integer.valueOf(activity.getSoldierLevel()) }));
    clearSkillText.setText(
      getResources().getString(R.string.clear_text, 
      new Object[] {Integer.valueOf(activity.getMagicLevel()) }));
  }
  
  public final int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  /**
   * Grants the selected item only when hero level is strictly above cost. Below cost it reports
   * the shortfall, and at exactly cost neither branch runs. In every case hero level ends set to
   * cost: with level 300 and cost 200, selection 1 adds 5 soldier levels and hero level becomes
   * 200.
   */
  public final void buy(int cost)
  {
    // Grants: 0 adds 2, 1 adds 5 and 2 adds 15 to soldier level; 3 adds 2 to magic level.
    if (activity.getHeroLevel() > cost) {
      switch (selectedIndex)
      {
      case 0: 
        activity.setSoldierLevel(2 + activity.getSoldierLevel());
        Toast.makeText(activity, R.string.buy_skill_point_success, Toast.LENGTH_LONG).show();
        break;
      case 1: 
        activity.setSoldierLevel(5 + activity.getSoldierLevel());
        Toast.makeText(activity, R.string.buy_skill_small_pack_success, Toast.LENGTH_LONG).show();
        break;
      case 2: 
        activity.setSoldierLevel(15 + activity.getSoldierLevel());
        Toast.makeText(activity, R.string.buy_skill_big_pack_success, Toast.LENGTH_LONG).show();
        break;
      case 3: 
        activity.setMagicLevel(2 + activity.getMagicLevel());
        Toast.makeText(activity, R.string.buy_clear_success, Toast.LENGTH_LONG).show();
      }
    }
    // The shortfall shown is cost minus hero level, for example 150 for cost 200 and level 50. It
    // appears in a toast and is also passed to SdkInitializer.
    if (activity.getHeroLevel() < cost)
    {
      Toast.makeText(
        activity, 
        getResources().getString(
        R.string.get_gold_sussess, 
        new Object[] { Integer.valueOf(
        cost - activity.getHeroLevel() ) }), Toast.LENGTH_LONG).show();
      
      SdkInitializer.showMessage(activity, 
        getResources().getString(R.string.getVirtualGoldEvent), 
        "金币：" + (cost - activity.getHeroLevel()));
    }
    activity.setHeroLevel(cost);
    refreshLabels();
  }
  
  /**
   * Grants the selected item with the same amounts as buy but no cost check. Each grant is saved
   * through GameStorage right away and reported to SdkInitializer with an empty detail.
   */
  public final void useItem()
  {
    switch (selectedIndex)
    {
    case 0: 
      activity.setSoldierLevel(2 + activity.getSoldierLevel());
      GameStorage.save(activity);
      SdkInitializer.showMessage(activity, 
        activity.getResources().getString(R.string.buySkillPointEvent), "");
      break;
    case 1: 
      activity.setSoldierLevel(5 + activity.getSoldierLevel());
      GameStorage.save(activity);
      SdkInitializer.showMessage(activity, 
        activity.getResources().getString(R.string.buySmallSkillPackEvent), "");
      break;
    case 2: 
      activity.setSoldierLevel(15 + activity.getSoldierLevel());
      GameStorage.save(activity);
      SdkInitializer.showMessage(activity, 
        activity.getResources().getString(R.string.buyBigSkillPackEvent), "");
      break;
    case 3: 
      activity.setMagicLevel(2 + activity.getMagicLevel());
      GameStorage.save(activity);
      SdkInitializer.showMessage(activity, 
        activity.getResources().getString(R.string.buyClearEvent), "");
    }
    refreshLabels();
  }
  
  public final void setSelectedIndex(int selectedIndex)
  {
    this.selectedIndex = selectedIndex;
  }
  
  /**
   * Only the back and offers buttons register this listener. Any other id does nothing.
   */
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.returnButton: 
      activity.handler.sendEmptyMessage(3);
      activity.getScene().playSound(0);
      break;
    case R.id.getGoldButton: 
      AppConnect.getInstance(activity).showOffers(activity);
      activity.getScene().playSound(0);
      break;
    }
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Message 3 is posted only when getLives() equals getScore(); the key
    // always goes on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (activity.getLives() == activity.getScore()) 
        activity.handler.sendEmptyMessage(3);
    }
    return super.onKeyDown(keyCode, event);
  }
}
