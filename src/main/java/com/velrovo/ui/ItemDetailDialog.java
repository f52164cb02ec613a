/*
 * Shows a dialog that pages through the host's shop items one at a time, starting with item 0.
 * Each item shows a picture, a title and a scrolling description. The constructor places every
 * view on an absolute layout. NextItemListener advances index and rewrites the same three views.
 * CloseItemListener slides the root away, and CloseAnimationListener then dismisses the dialog.
 * Fields are package-visible so these listeners can read and change them.
 */
package com.velrovo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.ShopItem;
import com.velrovo.control.util.ScreenSize;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;

/**
 * 对话框。
 */
public final class ItemDetailDialog
  extends BaseAlertDialog
{
  GameEngine host;
  TribeTDActivity activity;
  AbsoluteLayout root = null;
  ImageView picture;
  TextView title;
  TextView body;
  WS_ImageButton closeButton;
  /**
   * Left edge of the 533-wide panel in design units. NextItemListener reuses it to recentre the
   * close button.
   */
  float offsetX = 0.0F;
  float offsetY = 0.0F;
  /**
   * Item count read once at construction, so later changes to the host's list are not seen here.
   */
  int count = 0;
  /**
   * Position of the shown item. Only NextItemListener changes it, and only by incrementing.
   */
  int index = 0;
  
  public ItemDetailDialog(GameEngine host)
  {
    super(host.activity);
    
    this.host = host;
    activity = host.activity;
    count = host.getItems().size();
    
    root = new AbsoluteLayout(activity);
    
    // An empty screen-sized layout goes in first, so the root spans the full screen behind the
    // panel.
    LinearLayout layout = new LinearLayout(activity);
    layout.setLayoutParams(new AbsoluteLayout.LayoutParams(ScreenSize.width, 
      ScreenSize.height, 0, 0));
    root.addView(layout);
    
    // Centres the panel on an 800-wide design. With scaleFactor 1, 800 - 533 = 267, and integer
    // halving gives 133, so offsetX is 133.0.
    offsetX = ((int)(800.0F - 533.0F / WS_Activity.scaleFactor) / 2 * 
      WS_Activity.scaleFactor);
    offsetY = 0.0F;
    
    ImageView imagePanel = new ImageView(activity);
    imagePanel.setImageResource(R.drawable.tip_bg);
    imagePanel.setLayoutParams(new ItemDetailLayoutParams(this, 533.0F, 393.0F, 
      offsetX, offsetY));
    root.addView(imagePanel);
    
    picture = new ImageView(activity);
    picture.setImageResource(((ShopItem)

      host.getItems().get(index)).getImageResource());
    picture.setLayoutParams(new ItemDetailLayoutParams(this, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      offsetX + 25.0F, offsetY + 80.0F));
    root.addView(picture);
    
    title = new TextView(activity);
    title.setTextColor(Color.WHITE);
    title.setTextSize(16.0F);
    title.setText(((ShopItem)

      host.getItems().get(index)).getTitle());
    title.setLayoutParams(new ItemDetailLayoutParams(this, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      offsetX + 125.0F, offsetY + 105.0F));
    root.addView(title);
    
    ScrollView scrollView = new ScrollView(activity);
    scrollView.setLayoutParams(new ItemDetailLayoutParams(this, 480.0F, 145.0F, 
      offsetX + 35.0F, offsetY + 165.0F));
    
    body = new TextView(activity);
    body.setTextColor(Color.WHITE);
    body.setTextSize(12.0F);
    body.setText(((ShopItem)

      host.getItems().get(index)).getDescription());
    scrollView.addView(body);
    root.addView(scrollView);
    // The skip button exists only when there are at least two items. It sits centred in a 166-wide
    // slot starting 100 units into the panel; with scaleFactor 1, (166 - 90) / 2 = 38, so its x is
    // offsetX + 138.
    if (count > 1)
    {
      WS_ImageButton button = new WS_ImageButton(activity);
      button.setLayoutParams(new ItemDetailLayoutParams(this, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        offsetX + 100.0F + 
        (int)(166.0F - 90.0F / WS_Activity.scaleFactor) / 2, 
        offsetY + 330.0F));
      
      button.setBackgroundResource(R.drawable.skip_button);
      root.addView(button);
      button.setScene(activity.getScene());
      button.setOnClickListener(new NextItemListener(this));
    }
    closeButton = new WS_ImageButton(activity);
    // Index is still 0 here, so this branch runs only for a single item. The close button is then
    // centred: with scaleFactor 1, 443 halves to 221. Otherwise it takes the slot 166 units right
    // of the skip button.
    if (index == count - 1) {
      closeButton.setLayoutParams(new ItemDetailLayoutParams(this, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      offsetX + (int)(533.0F - 90.0F / WS_Activity.scaleFactor) / 2, 
      offsetY + 330.0F));
    } else {
      closeButton.setLayoutParams(new ItemDetailLayoutParams(this, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        offsetX + 100.0F + 
        (int)(166.0F - 90.0F / WS_Activity.scaleFactor) / 2 + 166.0F, 
        offsetY + 330.0F));
    }
    closeButton.setBackgroundResource(R.drawable.psskill_close_button);
    root.addView(closeButton);
    closeButton.setScene(activity.getScene());
    closeButton.setOnClickListener(new CloseItemListener(this));
    
    AdBannerLayout adBannerLayout = new AdBannerLayout(activity);
    root.addView(adBannerLayout);
    
    // The root slides down from 393 units above into place over one second. setAnimation only
    // attaches the animation, so it plays when the root is first drawn.
    TranslateAnimation translateAnimation = new TranslateAnimation(
      0.0F, 0.0F, -393.0F, 0.0F);
    translateAnimation.setDuration(1000L);
    root.setAnimation(translateAnimation);
  }
  
  /**
   * Only installs the root built in the constructor; no views are created here.
   */
  protected final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    
    setContentView(root);
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent keyEvent)
  {
    // Back never reaches super, so the dialog closes only through its close
    // button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, keyEvent);
  }
}
