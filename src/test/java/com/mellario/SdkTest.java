/*
 * Runs under Robolectric, driving the real activity through Host and checking each effect by what
 * it leaves behind: counters in shared preferences, log lines found with logged, started intents
 * and a banner's running flag. The network tests switch the shadow ConnectivityManager off before
 * launch and advance the main looper's clock to reach the one-minute retry. System properties that
 * a test changes are put back in finally, so later tests see the originals.
 */
package com.mellario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.mellario.activation.Activation;
import com.mellario.activation.HttpUtil;
import com.mellario.activation.WriteBuffer;
import com.mellario.free.account.FreeAccount;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.freesky.ad.FreeSkyAd;
import com.mellario.freesky.ad.adbanner.AdExt;
import com.mellario.freesky.ad.adwall.AdWallActivity;
import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.ui.AdBannerLayout;
import com.velrovo.ui.MainMenuScreen;
import com.velrovo.ui.ShareKitLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The SDK joins (issue 8): start-up of the SDKs with the activation report and the update check,
 * the ad banner and ad wall, the sign-in plug-in and the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	@Test
	public void startUpStartsSdksAndCountsActivationOnce() throws Exception {
		TribeTDActivity activity = Host.launch();
		// Host.runUntil is given the activations callable and a limit of 10000; the count must
		// reach exactly 1.
		assertTrue(Host.runUntil(activations(activity, 1), 10000));
		assertEquals(1, activity.getSharedPreferences("freesky_sdk_local", Context.MODE_PRIVATE)
				.getInt("sys_active", 0));
		assertTrue(logged("SdkInitializer", "ad plug-in loaded"));
		// Each start-up step leaves a log line: the ad listener's success, the crash-report hook
		// and, through message 19, the update check.
		assertTrue(logged("MobclickAgent", "onError"));
		// message 19
		assertTrue(logged("AppConnect", "checkUpdate"));

		// A second activation by hand must not take the count to 2 within 1000, so the report is
		// counted once.
		new Activation().doActivation(activity);
		assertFalse(Host.runUntil(activations(activity, 2), 1000));
	}

	@Test
	public void withoutNetworkSdksStartOnTheRetryAMinuteLater() throws Exception {
		// The network is off before launch, so the first initSdks only schedules the retry.
		ConnectivityManager network = offline();
		TribeTDActivity activity = Host.launch();
		// At 59 s the 60000 ms retry is not yet due, so nothing has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(logged("AppConnect", "checkUpdate"));
		assertFalse(logged("SdkInitializer", "ad plug-in"));

		shadowOf(network).setDefaultNetworkActive(true);
		// One more second reaches the retry, which now finds a network and starts everything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(logged("AppConnect", "checkUpdate"));
		assertTrue(Host.runUntil(activations(activity, 1), 10000));
		// the minute let the splash start the loading thread; it ends before the next test starts
		assertTrue(Host.runUntilFront(activity, MainMenuScreen.class, 10000));
	}

	@Test
	public void retryStartsNothingOnceTheGameHasClosed() throws Exception {
		ConnectivityManager network = offline();
		TribeTDActivity activity = Host.launch();
		// Finishing first makes initSdks return at its isFinishing check, even though the network
		// is back.
		activity.finish();
		shadowOf(network).setDefaultNetworkActive(true);
		// the retry, now rather than a minute later
		activity.handler.sendEmptyMessage(18);
		Host.idle();
		assertFalse(logged("AppConnect", "checkUpdate"));
		assertFalse(logged("SdkInitializer", "ad plug-in"));
	}

	/**
	 * HttpUtil reads activation.port once per class load, so this runs in a sandbox of its own
	 * (a different Config makes Robolectric load the classes afresh) with the port of no server.
	 */
	@Test
	@Config(instrumentedPackages = "com.mellario.activation")
	public void failedReportLeavesActivationUncounted() throws Exception {
		// Both properties are saved so that restore can put them back, or clear them if they were
		// unset.
		String port = System.getProperty("activation.port");
		String host = System.getProperty("activation.host");
		// Binding port 0 takes a free port, and closing it leaves a port that nothing listens on.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("activation.host", "localhost");
		System.setProperty("activation.port", String.valueOf(socket.getLocalPort()));
		try {
			// sPort already holds the new value, which shows the class read the property set above
			// rather than one from an earlier load.
			assertEquals(socket.getLocalPort(), HttpUtil.sPort);
			TribeTDActivity activity = Host.launch();
			// With no server the report fails, and the count stays below 1 within the 1000 given.
			assertFalse(Host.runUntil(activations(activity, 1), 1000));
		} finally {
			restore("activation.port", port);
			restore("activation.host", host);
		}
	}

	@Test
	public void reportBufferKeepsItsOwnByteOrderAndNoServerAnswersNothing() throws Exception {
		new WriteBuffer(false);
		WriteBuffer buff = new WriteBuffer();
		buff.appendTagLengthInt(84, 1);
		// Tag 84, length 4 and value 1, each written as four bytes with the most significant byte
		// first.
		assertArrayEquals(new byte[] { 0, 0, 0, 84, 0, 0, 0, 4, 0, 0, 0, 1 }, buff.getData());

		ServerSocket socket = new ServerSocket(0);
		socket.close();
		// A request to the closed port yields null instead of throwing.
		assertNull(HttpUtil.recvBufFromWebLongCont("http://localhost:" + socket.getLocalPort()
				+ "/appLog/activation", buff));
	}

	@Test
	public void adBannerRunsWhileAttached() throws Exception {
		TribeTDActivity activity = Host.launch();
		AdBannerLayout layout = new AdBannerLayout(activity);
		assertEquals(1, layout.getChildCount());
		AdExt.AdItemData banner = (AdExt.AdItemData) FreeSkyAd.getInstance().AdItemData(layout.getChildAt(0));
		// The banner is 320 by 50 and does not run while the layout is detached.
		assertEquals(320, banner.width);
		assertEquals(50, banner.height);
		assertFalse(banner.running);

		activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Attaching the layout starts the banner, and removing it from its parent stops it again.
		assertTrue(banner.running);
		((ViewGroup) layout.getParent()).removeView(layout);
		assertFalse(banner.running);
	}

	@Test
	public void adWallOpensWithItsAddress() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FreeSkySdk.getInstance().init(activity);
		// Request code 7 must come back on the started intent.
		FreeSkyAd.getInstance().AdWall(activity, 7);

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(7, started.requestCode);
		assertEquals(AdWallActivity.class.getName(), started.intent.getComponent().getClassName());
		// The start URL must carry numeric ids, an emulator flag of 0 or 1, a non-zero mid and a
		// sign of 32 hex digits.
		assertTrue(started.intent.getStringExtra("START_URL").matches(
				"http://openads\\.example/wap/adwall\\?appid=[0-9]+&pappid=[0-9]+&chnid=[0-9]+&mid=[1-9][0-9]*"
						+ "&emulator=[01]&def=[0-9]+&sign=[0-9a-f]{32}"));
	}

	@Test
	public void accountLoginIsReportedToTheListener() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> heard = new ArrayList<String>();
		FreeAccount account = new FreeAccount(activity, new FreeAccount.LoginEventListener() {
			@Override
			public void loginResult(int loginStatus, long userId, String accountName, String token) {
				heard.add("login " + loginStatus + " " + userId + " " + accountName + " " + token);
			}

			@Override
			public void pluginLoadResult(int loadStatus) {
				heard.add("plugin " + loadStatus);
			}
		});
		// A null icon bitmap is accepted; every set-up call must return RESULT_SUCCESS.
		assertEquals(FreeAccount.RESULT_SUCCESS, account.setOtherAccountLogin(new FreeAccount.OtherAccountLogin() {
			@Override
			public Bitmap getIconBitmap() {
				return null;
			}

			@Override
			public void onIconClick() {
			}
		}));
		assertEquals(FreeAccount.RESULT_SUCCESS, account.onConfigurationChanged(new Configuration()));
		assertEquals(FreeAccount.RESULT_SUCCESS, account.login(FreeAccount.LOGIN_WITH_UI));
		Host.idle();
		// The plugin load is reported first, then a failed login with user id 0 and a null name
		// and token.
		assertEquals("[plugin " + FreeAccount.RESULT_SUCCESS + ", login " + FreeAccount.ACCOUNT_LOGIN_FAILURE
				+ " 0 null null]", heard.toString());
	}

	@Test
	public void menuShareButtonOpensShareChooser() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		// The share layout is expected as the last child of the overlay's parent.
		ViewGroup menu = (ViewGroup) activity.activeOverlay.getParent();
		ShareKitLayout share = (ShareKitLayout) menu.getChildAt(menu.getChildCount() - 1);
		// performClick returns true only because a click listener is set on the button.
		assertTrue(share.getChildAt(0).performClick());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
	}

	/**
	 * Turns the default network off on the application's ConnectivityManager shadow and returns
	 * the manager so a test can turn it back on.
	 */
	private static ConnectivityManager offline() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setDefaultNetworkActive(false);
		return network;
	}

	private static Callable<Boolean> activations(final Context context, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares for equality, so a count that overshoots also reads as false.
				return PreferenceManager.getDefaultSharedPreferences(context).getInt("activation", 0) == count;
			}
		};
	}

	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	private static void restore(String key, String value) {
		// A property that was unset before the test is cleared, because System.setProperty rejects
		// a null value.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
