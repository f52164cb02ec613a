/*
 * Draws and runs the main menu on a threaded surface. Each frame, drawOverlay slides a logo down
 * from above, then zooms in a row of three menu buttons, and only then draws the sound, music and
 * feedback buttons; a version line is drawn under all of them. Each stage waits until the one
 * before it has finished. Touches are scaled into the 800-unit design space and acted on at
 * release. On release the buttons send message 3 to the activity handler, confirm a new game, show
 * an about box, flip audio settings or open feedback. The back key asks before exiting through
 * ExitConfirmListener.
 */
package com.velrovo.ui;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.ActionButton;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.geometry.Transform;
import com.velrovo.control.util.ControlBase;
import com.velrovo.control.util.RenderMode;
import com.velrovo.control.util.ScreenSize;
import com.velrovo.control.system.ThreadedSurfaceView;
import com.velrovo.control.system.WS_Activity;

public final class MainMenuScreen extends ThreadedSurfaceView {
	/**
	 * One scratch transform is reused for every placement; each use sets it just before it is
	 * passed to a button or read for drawing.
	 */
	Transform position = new Transform();
	/**
	 * This is the logo's top edge. It starts one logo height above the screen and stops at 20.
	 */
	private float scrollY = 0F;
	ActionButton[] menuButtons = new ActionButton[3];
	ActionButton toggleAButton;
	ActionButton toggleBButton;
	ActionButton feedbackButton;
	TribeTDActivity activity;

	/**
	 * This is the zoom for the menu button row. It is raised by 0.1 for each button drawn until it
	 * reaches 1.
	 */
	private float animScale = 0.1F;
	/**
	 * This is the highlighted menu button: 0 while the activity reports running, else 1. In both
	 * cases it is the button that stops this screen and sends message 3.
	 */
	private int selectedIndex = 0;


	public MainMenuScreen(TribeTDActivity a) {
		super(a);
		activity = a;
		scrollY = -SpriteCache.logo.getHeight();
		if (!activity.isRunning())
			selectedIndex = 1;

		menuButtons[0] = new ActionButton(a);
		menuButtons[0].setImage(SpriteCache.titleBar, RenderMode.COLOR_STYLE);
		menuButtons[1] = new ActionButton(a);
		menuButtons[1].setImage(SpriteCache.button, RenderMode.COLOR_STYLE);
		menuButtons[2] = new ActionButton(a);
		menuButtons[2].setImage(SpriteCache.panel, RenderMode.COLOR_STYLE);
		
		toggleAButton = new ActionButton(a);
		this.position.set(40F, 40F);
		toggleAButton.setTransform(this.position);
		// Sprite index 0 shows sound on and 1 shows it off; the music button below uses the same
		// order.
		toggleAButton.setImage(SpriteCache.pickup[a.isSoundEnabled() ? 0
				: 1], RenderMode.COLOR_STYLE);
		toggleBButton = new ActionButton(a);
		this.position.set(40.0F, 80F);
		toggleBButton.setTransform(this.position);
		toggleBButton.setImage(SpriteCache.pickupAlt[!a.isMusicEnabled() ? 1
				: 0], RenderMode.COLOR_STYLE);
		feedbackButton = new ActionButton(a);
		// The feedback button sits 25 units in from the right edge of the 800-unit frame.
		this.position.set(800.0F
				- ControlBase.getWidth(SpriteCache.frame) - 25.0F, 10F);
		feedbackButton.setTransform(this.position);
		feedbackButton
				.setImage(SpriteCache.frame, RenderMode.COLOR_STYLE);
	}

	/**
	 * whichScene 0 picks new_game_msg_0, and any other value uses menu_exit_confirm2. OK goes to
	 * NewGameConfirmListener, and Cancel only closes the dialog.
	 */
	private void showNewGameDialog(int whichScene) {
		AlertDialog ab = new AlertDialog.Builder(activity).setTitle(
				R.string.new_game_title).setMessage(
				whichScene == 0 ? R.string.new_game_msg_0
						: R.string.menu_exit_confirm2).setPositiveButton(
				R.string.actionbutton_ok, new NewGameConfirmListener(this))
				.setNegativeButton(R.string.actionbutton_cancel,
						new CancelDialogListener(this)).create();
		ab.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velrovo.control.system.ThreadedSurfaceView#activate()
	 */
	@Override
	public final void activate() {
		super.activate();
		// Background music starts whenever the surface is activated, after the superclass has done
		// its part.
		activity.playBgMusic();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velrovo.control.system.ThreadedSurfaceView#deactivate()
	 */
	@Override
	public final void deactivate() {
		super.deactivate();
	}

	@Override
	protected final void drawWorld(Canvas g) {
		g.drawBitmap(SpriteCache.background, 0, 0, paint);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velrovo.control.system.ThreadedSurfaceView#stop()
	 */
	@Override
	public final void stop() {
		super.stop();
		// Pausing the music here also covers the exit path, which calls stop first.
		activity.pauseBgMusic();
	}

	@Override
	protected final void drawOverlay(Canvas g) {
		// The logo moves 40 units a frame and is clamped to 20. With a 100-unit logo it goes -100,
		// -60, -20, 20, which makes the exact test for 20.0 below true.
		if (alpha >= 255) {
			if (scrollY < 20.0F) {
				scrollY += 40.0F;
				if (scrollY > 20.0F) {
					scrollY = 20.0F;
				}
			}
			position.set(
					(800.0F - ControlBase
							.getWidth(SpriteCache.logo)) / 2F, scrollY);
			g.drawBitmap(SpriteCache.logo, position.getX(),
					position.getY(), paint);
		}

		if (alpha >= 255 && scrollY == 20.0F) {
			// sx is the left margin for three buttons, each as wide as the first button's scaled
			// width plus 10. fw is the width left for the row, split into three equal slots with
			// each button centred in its slot.
			float sx = (ScreenSize.width - (menuButtons[0]
					.getBitmap().getWidth()
					* WS_Activity.uniformScale + 10.0F) * 3.0F) / 2.0F;
			float fw = 800.0F - 2.0F * sx;

			for (int i = 0; i < menuButtons.length; i++) {
				// Maps slot i to button k so the selected button always lands in the middle slot.
				// With selectedIndex 0 the slots hold 2, 0, 1; with 1 they hold 0, 1, 2.
				int k = (i + selectedIndex + 2) % menuButtons.length;
				position
						.set(
								fw
										/ menuButtons.length
										* i
										+ sx
										+ (fw
												/ menuButtons.length - ControlBase
												.getWidth(menuButtons[k]
														.getBitmap())) / 2F,
								360 - (k != selectedIndex ? 15 : 0));
				menuButtons[k].setTransform(position);
				g.save();
				// Buttons other than the selected one are drawn 15 units higher and shrunk to 90%
				// about their own centre.
				if (k != selectedIndex) {
					g.scale(0.9F, 0.9F, position.getX()
							+ ControlBase.getWidth(menuButtons[k].getBitmap()) / 2F,
							position.getY()
									+ ControlBase.getHeight(menuButtons[k].getBitmap()) / 2F);
				}
				// While zooming, all three buttons are scaled about a point near the middle slot.
				// Since animScale rises once per button drawn, it grows by about 0.3 per frame.
				if (animScale < 1.0F) {
					g.scale(animScale, animScale, sx + fw
							/ menuButtons.length
							+ (fw / menuButtons.length - ControlBase.getWidth(menuButtons[i].getBitmap())) / 2F
							+ ControlBase.getWidth(menuButtons[1].getBitmap()) / 2F, position.getY()
							+ ControlBase.getHeight(menuButtons[1].getBitmap()) / 2F);

					animScale += 0.1F;
				}
				menuButtons[k].draw(g, paint);
				g.restore();
			}
		}

		if (alpha >= 255 && scrollY == 20.0F && animScale >= 1.0F) {
			toggleAButton.draw(g, paint);
			toggleBButton.draw(g, paint);
			feedbackButton.draw(g, paint);
		}

		// The version text fades with the screen's alpha. paint.reset() afterwards clears these
		// text settings and the alpha for later drawing.
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(16.0F);
		paint.setAlpha(alpha);

		PackageInfo pinfo = null;
		try {
			pinfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		position.set(30.0F, 475.0F);
		g.drawText(getResources().getString(R.string.menu_version,
				pinfo.versionName), position.getX(), position.getY(), paint);

		paint.reset();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The confirm dialog opens, and the event still goes on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final AlertDialog dialog = new AlertDialog.Builder(activity).setIcon(
					R.drawable.icon).setTitle(R.string.game_title)
					.setMessage(R.string.menu_exit_confirm).setPositiveButton(
							R.string.actionbutton_ok,
							new ExitConfirmListener(this)).setNegativeButton(
							R.string.actionbutton_cancel,
							new DismissDialogListener(this)).create();
			dialog.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Touch points are divided by uniformScale into the unscaled coordinates that the button
		// bounds use.
		int x = (int) (e.getX() / WS_Activity.uniformScale);
		int y = (int) (e.getY() / WS_Activity.uniformScale);
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < menuButtons.length; i++) {
				if (menuButtons[i].getBounds().contains(x, y)
						&& menuButtons[i].isEnabled()) {
					switch (i) {
					case 0:
						// Buttons 0 and 1 swap roles with the running flag. The selected one stops
						// this screen and sends message 3, and the other opens the new-game
						// confirmation.
						if (activity.isRunning()) {
							stop();
							activity.handler.sendEmptyMessage(3);
						} else {
							showNewGameDialog(0);
						}
						break;
					case 1:
						if (activity.isRunning()) {
							showNewGameDialog(1);
						} else {
							stop();
							activity.handler.sendEmptyMessage(3);
						}
						break;
					case 2:
						PackageInfo pinfo = null;
						try {
							pinfo = activity.getPackageManager()
									.getPackageInfo(activity.getPackageName(),
											0);
						} catch (PackageManager.NameNotFoundException e2) {
							e2.printStackTrace();
						}
						// The about box formats the package's version name into the about text.
						String msg = getResources().getString(
								R.string.menu_about_content, pinfo.versionName);
						BaseAlertDialog alertDialog = new BaseAlertDialog(activity);
						alertDialog.setIcon(R.drawable.icon);
						alertDialog.setTitle(R.string.menu_about_title);
						alertDialog.setMessage(msg);
						alertDialog.show();
						break;
					}

				}
			}
			// Only one of the three small buttons acts per release, tested in this order.
			if (toggleAButton.isEnabled() && toggleAButton.getBounds().contains(x, y)) {
				// Flipping sound also starts or pauses the background music to match, and the
				// setting is saved at once.
				activity.setSoundEnabled(!activity.isSoundEnabled());
				toggleAButton.setImage(SpriteCache.pickup[activity.isSoundEnabled() ? 0 : 1], RenderMode.COLOR_STYLE);  
				GameStorage.saveSettings(activity);
				//若打开了音效则播放背景音乐
				if (activity.isSoundEnabled()) {
					activity.playBgMusic(); 
				}else {
					activity.pauseBgMusic();
				}
			} else if (toggleBButton.isEnabled() && toggleBButton.getBounds().contains(x, y)) {
				// The music toggle only flips and saves its flag; playback is not changed here.
				activity.setMusicEnabled(!activity.isMusicEnabled());
				toggleBButton.setImage(SpriteCache.pickupAlt[activity.isMusicEnabled() ? 0 : 1], RenderMode.COLOR_STYLE);
				GameStorage.saveSettings(activity);
			}else if (feedbackButton.isEnabled() && feedbackButton.getBounds().contains(x, y)) {
				UMFeedbackService.enableNewReplyNotification(activity, NotificationType.AlertDialog);
				UMFeedbackService.openUmengFeedbackSDK(activity);
			}
		}
		// Every event, not just release, is passed on to all six buttons after any action.
		// Returning true claims the whole gesture.
		for (ActionButton m : menuButtons)
			m.onTouch(e, x, y);
		toggleAButton.onTouch(e, x, y);
		toggleBButton.onTouch(e, x, y);
		feedbackButton.onTouch(e, x, y);
		return true;
	}

}
