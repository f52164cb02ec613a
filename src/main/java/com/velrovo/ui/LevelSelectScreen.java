/*
 * Builds a level selection dialog entirely in the constructor as an AbsoluteLayout. It holds a
 * full-screen layer, a background panel centred on the flag bitmap's size and a two-column stage
 * grid from StageGridAdapter with LevelTouchListener handling touches. It also holds a close
 * button wired to LevelClickListener and an ad banner. onCreate then installs that finished layout
 * as the content view, and stage titles and descriptions come from string array resources.
 */
package com.velrovo.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;
import com.velrovo.control.util.ControlBase;
import com.velrovo.control.util.ScreenSize;

public final class LevelSelectScreen extends BaseAlertDialog {

    AbsoluteLayout root = null;
    TribeTDActivity activity;
    String titles[];
    String descriptions[];
    /**
     * The first three rows of five are identical and the fourth is 0, 0, 0, 1, 0, so read as a 4x5
     * colour matrix it gives red, green and blue one shared weighted sum and keeps alpha.
     */
    final float grayscaleMatrix[] = {
        0.308F, 0.609F, 0.082F, 0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
    };

    public LevelSelectScreen(TribeTDActivity context) {
        super(context);
        activity = context;
        Resources res = context.getResources();
        titles = res.getStringArray(R.array.ac_title);
        descriptions = res.getStringArray(R.array.ac_message);
        root = new AbsoluteLayout(context);

        LinearLayout paperLayer = new LinearLayout(context);
        // Added first, so every later child is drawn above this full-screen layer.
        paperLayer.setLayoutParams(new AbsoluteLayout.LayoutParams(ScreenSize.width, ScreenSize.height, 0, 0));
        root.addView(paperLayer);

        // Centres the flag bitmap in an 800 by 480 layout, with only x multiplied by scaleFactor;
        // a 600 by 400 flag at scaleFactor 1 gives left 100 and top 40.
        float left = (800F - ControlBase.getWidth(SpriteCache.flag)) / 2.0F * WS_Activity.scaleFactor;
        float top = (480F - ControlBase.getHeight(SpriteCache.flag)) / 2.0F;

        ImageView backImage = new ImageView(context);
        backImage.setBackgroundResource(R.drawable.ps_skill_bg);
        backImage.setLayoutParams(new LevelSelectLayoutParams(this, 600, 400, (int) left, (int) top));
        root.addView(backImage);

        GridView stageGrid = new GridView(context);
        stageGrid.setGravity(Gravity.CENTER);
        stageGrid.setNumColumns(2);
        stageGrid.setColumnWidth(250);
        // The grid sits 10 px right of and 25 px below the panel's corner and is smaller than the
        // 600 by 400 panel.
        stageGrid.setLayoutParams(new LevelSelectLayoutParams(this, 500, 350, (int) left + 10, (int) top + 25));
        stageGrid.setAdapter(new StageGridAdapter(this, (byte) 0));
        stageGrid.setOnTouchListener(new LevelTouchListener(this));
        root.addView(stageGrid);

        WS_ImageButton closeButton = new WS_ImageButton(context);
        // The close button sits at a fixed offset from the
        // centred panel.
        closeButton.setLayoutParams(new LevelSelectLayoutParams(this, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, left + 540F, top + 20F));
        closeButton.setBackgroundResource(R.drawable.stage_info_close_button);
        root.addView(closeButton);
        closeButton.setScene(context.getScene());
        closeButton.setOnClickListener(new LevelClickListener(this));

        AdBannerLayout adBannerLayout = new AdBannerLayout(context);
        // The banner goes at x 0, y 405 through the same layout params class as the other
        // children.
        root.addView(adBannerLayout, new LevelSelectLayoutParams(this, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 405F));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(root);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
