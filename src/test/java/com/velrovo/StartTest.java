/*
 * Checks the start sequence. Right after launch, the splash is in front and the latest dialog is
 * not the loading one. Once the main menu is in front, the loading dialog has been shown and
 * closed, and the logo, background music and music player all exist. Clearing SpriteCache.logo
 * first means the non-null check proves that this start loaded it.
 */
package com.velrovo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.ui.LoadingScreen;
import com.velrovo.ui.MainMenuScreen;
import com.velrovo.ui.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a device runs it: splash, loading phase 0, main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenLoadingThenMainMenu() throws Exception {
		SpriteCache.logo = null;
		TribeTDActivity activity = Host.launch();
		assertTrue(activity.activeOverlay instanceof SplashView);
		assertFalse(Host.latestDialog() instanceof LoadingScreen);
		assertTrue(Host.runUntilFront(activity, MainMenuScreen.class, 10000));
		assertTrue(Host.latestDialog() instanceof LoadingScreen);
		assertFalse(Host.latestDialog().isShowing());
		assertNotNull(SpriteCache.logo);
		assertNotNull(activity.getBgMusic());
		assertNotNull(activity.getMusicPlayer());
	}
}
