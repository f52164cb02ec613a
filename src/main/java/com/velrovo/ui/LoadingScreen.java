/*
 * A loading dialog that shows a pulsing image at the bottom centre with an ad banner and starts a
 * ResourceLoaderThread from its constructor. That thread frees and loads resources for phase and
 * nextPhase, then calls setProgress(100). That sends nextPhase to the activity's handler and
 * closes the dialog.
 */
package com.velrovo.ui;

import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseDialog;

public final class LoadingScreen extends BaseDialog {

    int progress;
    TribeTDActivity activity;
    /**
     * nextPhase picks what ResourceLoaderThread loads and is the message sent when loading ends;
     * phase picks what it releases.
     */
    int nextPhase;
    int phase;

    public LoadingScreen(TribeTDActivity context, int phase, int nextPhase) {
        super(context);
        activity = context;
        this.nextPhase = nextPhase;
        this.phase = phase;
        progress = 0;

        // Screen control
        RelativeLayout screenLayer = new RelativeLayout(context);
        screenLayer.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        screenLayer.setPadding(0, 0, 0, (int) (50F * TribeTDActivity.uniformScale));

        ImageView loadingImage = new ImageView(context);
        loadingImage.setBackgroundResource(R.drawable.progress_bg);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        screenLayer.addView(loadingImage, layoutParams);
        // Shrinks from full size to 90% about the image centre over 300 ms and reverses forever,
        // so the image pulses.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300l);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        loadingImage.startAnimation(scaleAnimation);
        screenLayer.addView(new AdBannerLayout(context));
        setLayout(screenLayer);

        (new ResourceLoaderThread(this, context)).start();
        setLayout(screenLayer);
    }

    public final void setProgress(int value) {
        progress = value;
        // Only 100 finishes loading; the nested setProgress(0) just stores 0 and returns, since 0
        // is not 100.
        if (value == 100) {
            setProgress(0);
            activity.handler.sendEmptyMessage(nextPhase);
            close();
        }
    }
}
