/*
 * Shows a three-page help dialog with a banner image per page, a badge above the banner and a row
 * of buttons below it. The constructor creates every view once and calls updateLayout.
 * updateLayout picks the banner for page and repositions all children around it.
 * PromptNextListener increments page and calls updateLayout again. The left button and the last
 * page's close button both dismiss. The whole root scales in when first drawn.
 */
package com.velrovo.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.control.util.ScreenSize;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;

/**
 * 提示对话框
 */
public final class PromptDialog
  extends BaseAlertDialog
{
  private final float[] colorMatrix = { 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
  GameEngine host;
  TribeTDActivity activity;
  AbsoluteLayout root = null;
  ImageView banner = null;
  ImageView badge = null;
  WS_ImageButton leftButton = null;
  WS_ImageButton rightButton = null;
  WS_ImageButton closeButton = null;
  /**
   * Banner top-left in design units, recomputed on each updateLayout call.
   */
  float offsetX;
  float offsetY;
  /**
   * Current help page, 0 to 2. Only PromptNextListener changes it.
   */
  int page = 0;
  
  public PromptDialog(GameEngine host)
  {
    super(host.activity);
    
    this.host = host;
    this.activity = host.activity;
    
    this.root = new AbsoluteLayout(this.activity);
    
    LinearLayout backgroundLayout = new LinearLayout(this.activity);
    backgroundLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
      ScreenSize.width, ScreenSize.height, 0, 0));
    this.root.addView(backgroundLayout);
    
    this.badge = new ImageView(this.activity);
    this.badge.setBackgroundResource(R.drawable.help_title);
    this.root.addView(this.badge);
    
    this.leftButton = new WS_ImageButton(this.activity);
    this.leftButton.setBackgroundResource(R.drawable.help_skip_button);
    this.leftButton.setScene(this.activity.getScene());
    this.leftButton.setOnClickListener(new PromptCloseListener(this));
    this.root.addView(this.leftButton);
    this.rightButton = new WS_ImageButton(this.activity);
    this.rightButton.setBackgroundResource(R.drawable.help_contiune_button);
    this.rightButton.setScene(this.activity.getScene());
    this.rightButton.setOnClickListener(new PromptNextListener(this));
    this.root.addView(this.rightButton);
    this.closeButton = new WS_ImageButton(this.activity);
    this.closeButton.setBackgroundResource(R.drawable.help_start_button);
    this.closeButton.setScene(this.activity.getScene());
    this.closeButton.setOnClickListener(new PromptOkListener(this));
    this.root.addView(this.closeButton);

    this.banner = new ImageView(this.activity);
    this.root.addView(this.banner);
    
    // Must run after all five children exist, because it sets layout params on each of them.
    updateLayout();
    // Grows from 20% to full size about its own centre over one second.
    ScaleAnimation scaleAnimation = 
      new ScaleAnimation(0.2F, 1.0F, 0.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    scaleAnimation.setDuration(1000L);
    this.root.setAnimation(scaleAnimation);
  }
  
  /**
   * Places every child from the page's banner size. With a 640x400 banner and scaleFactor 1, offsetX
   * is (800-640)/2 = 80 and offsetY is (480-400)/2 = 40.
   */
  final void updateLayout()
  {
    float bannerWidth = 0.0F;
    float bannerHeight = 0.0F;
    // A page outside 0-2 leaves the banner size at zero; the right button is hidden on page 2, so page
    // never passes it.
    switch (this.page)
    {
    case 0: 
      this.banner.setBackgroundResource(R.drawable.help_msg_0);
      bannerWidth = 640.0F;
      bannerHeight = 400.0F;
      break;
    case 1: 
      this.banner.setBackgroundResource(R.drawable.help_msg_1);
      bannerWidth = 640.0F;
      bannerHeight = 400.0F;
      break;
    case 2: 
      this.banner.setBackgroundResource(R.drawable.help_msg_2);
      bannerWidth = 640.0F;
      bannerHeight = 400.0F;
    }
    
    // Only x is divided and remultiplied by scaleFactor. y is centred in a 480-high design without
    // it.
    this.offsetX = ((800.0F - bannerWidth / WS_Activity.scaleFactor) / 2.0F * WS_Activity.scaleFactor);
    this.offsetY = ((480 - bannerHeight) / 2.0F);
    
    this.banner.setLayoutParams(new PromptLayoutParams(this,  this.offsetX,  this.offsetY));
    // The badge is centred over the banner, 45 units above its top. With width 640, (640 - 262) /
    // 2 = 189, so it sits at offsetX + 189.
    this.badge.setLayoutParams(new PromptLayoutParams(this,  this.offsetX + (bannerWidth - 262.0F) / 2.0F,  this.offsetY - 45.0F));

    // The two arrows flank the banner's centre line, 30 units above its bottom. With offsetX 80
    // and width 640, left is at 80 + 320 - 165 = 235 and right at 80 + 320 - 3 = 397.
    this.leftButton.setLayoutParams(new PromptLayoutParams(this,  this.offsetX + bannerWidth / 2.0F - 165.0F,  this.offsetY + bannerHeight - 30.0F));
    this.rightButton.setLayoutParams(new PromptLayoutParams(this,  this.offsetX + bannerWidth / 2.0F - 3.0F,  this.offsetY + bannerHeight - 30.0F));

    // The close button is centred under the banner. With offsetX 80, (640 - 170) / 2 = 235, so it
    // is placed at x 315.
    this.closeButton.setLayoutParams(new PromptLayoutParams(this,  this.offsetX + (bannerWidth - 170.0F) / 2.0F,  this.offsetY + bannerHeight - 25.0F));
    // Only the last page shows the close button; the arrows never
    // return, as page only grows.
    if (this.page < 2)
    {
      this.closeButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.closeButton.setVisibility(View.VISIBLE);
      this.leftButton.setVisibility(View.INVISIBLE);
      this.rightButton.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * Only installs the root built in the constructor.
   */
  protected final void onCreate(Bundle b)
  {
    super.onCreate(b);
    
    setContentView(this.root);
  }
  
  /**
   * Unlike the item detail dialog, Back is passed on to the base dialog here.
   */
  public final boolean onKeyDown(int k, KeyEvent e)
  {
    return super.onKeyDown(k, e);
  }
}
