/*
 * Builds an options dialog in the constructor as an AbsoluteLayout holding a full-screen layer, a
 * MapPanel, a close button and an ad banner; onCreate installs it as the content view. Both ways
 * out save the panel first: the close button through OptionsBackListener and the back key in
 * onKeyDown.
 */
package com.velrovo.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;
import com.velrovo.control.util.ControlBase;
import com.velrovo.control.util.ScreenSize;

public final class OptionsScreen extends BaseAlertDialog {
    
    AbsoluteLayout root = null;
    TribeTDActivity activity;
    MapPanel optionsPanel;

    public OptionsScreen(TribeTDActivity context) {
        super(context);
        activity = context;
        root = new AbsoluteLayout(context);

        LinearLayout paperLayer = new LinearLayout(context);
        paperLayer.setLayoutParams(new AbsoluteLayout.LayoutParams(ScreenSize.width, ScreenSize.height, 0, 0));
        root.addView(paperLayer);
        optionsPanel = new MapPanel(this);
        // Added without layout params, so AbsoluteLayout gives it its default of wrap content at
        // 0, 0.
        root.addView(optionsPanel);

        // Same centring as the level screen: x is scaled by scaleFactor here, and
        // PositionedLayoutParams then multiplies both x and y by uniformScale.
        float left = (800F - ControlBase.getWidth(SpriteCache.flag)) / 2.0F * WS_Activity.scaleFactor;
        float top = (480F - ControlBase.getHeight(SpriteCache.flag)) / 2.0F;

        WS_ImageButton closeButton = new WS_ImageButton(context);
        closeButton.setLayoutParams(new PositionedLayoutParams(this, left + 540F, top + 20F));
        closeButton.setBackgroundResource(R.drawable.stage_info_close_button);
        root.addView(closeButton);
        closeButton.setScene(context.getScene());
        closeButton.setOnClickListener(new OptionsBackListener(this));

        AdBannerLayout adBannerLayout = new AdBannerLayout(context);
        // The banner sits at x 0, y 405 before scaling by uniformScale.
        root.addView(adBannerLayout, new PositionedLayoutParams(this, 0.0F, 405F));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(root);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saving happens before the default handling can dismiss the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            optionsPanel.save();
        return super.onKeyDown(keyCode, event);
    }
}
