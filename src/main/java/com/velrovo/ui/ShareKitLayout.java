/*
 * Lays a single ImageButton over the top-right corner of a FrameLayout; a click passes the
 * activity and SHARE_TEXT to FreeSkyShareKit.share.
 */
package com.velrovo.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.mellario.freesky.sharekit.FreeSkyShareKit;
import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;

/**
 * A share button in the top-right corner, laid over a screen. Only the button takes touches;
 * the rest of the layout lets them through to the views below.
 */
public class ShareKitLayout extends FrameLayout {

	/**
	 * Text handed to the share chooser.
	 */
	static final String SHARE_TEXT = "我正在玩一款部落塔防游戏，快来一起守卫部落吧！";

	public ShareKitLayout(final TribeTDActivity activity) {
		super(activity);

		ImageButton shareButton = new ImageButton(activity);
		shareButton.setBackgroundResource(R.drawable.weibo_button);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity parameter is final so that this listener can capture it.
				FreeSkyShareKit.getInstance().share(activity, SHARE_TEXT);
			}
		});

		// WRAP_CONTENT keeps the button at the size of its background, and TOP | RIGHT pins it to
		// the corner of the frame.
		addView(shareButton, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}
}
