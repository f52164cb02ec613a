/*
 * Opens the shop with handler message 16 and clicks the buttons in item views built by its
 * GridView adapter. It checks that a bought item is granted only when FreePayment reports success,
 * which setTestResult selects. It also checks that offer-wall points shown as getHeroLevel are
 * spent on exchanges, and that the results survive a fresh launch through Host.launch.
 */
package com.velrovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.free.FreePayment;
import com.velrovo.Host;
import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop: items bought through the payment SDK, or exchanged for offer-wall points.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private static ShopPanel shop(TribeTDActivity activity) {
		activity.handler.sendEmptyMessage(16);
		Host.idle();
		return (ShopPanel) activity.activeOverlay;
	}

	private static View item(ShopPanel shop, int position) {
		GridView grid = (GridView) shop.findViewById(R.id.game_props_view);
		// With a null convertView the adapter builds a new item view, and its buttons carry the
		// shop's listeners.
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Asks to exchange points for an item and says yes.
	 */
	private static void exchange(ShopPanel shop, int position) {
		item(shop, position).findViewById(R.id.exchangeButton).performClick();
		((AlertDialog) Host.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	@Test
	public void itemIsGrantedOnlyWhenThePaymentSucceeds() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		ShopPanel shop = shop(activity);
		item(shop, 3).findViewById(R.id.buyButton).performClick();
		Host.idle();
		// No test result has been set yet, so the payment fails, the failure toast shows and the
		// magic level stays 0.
		assertEquals("支付失败。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.getMagicLevel());
		FreePayment.setTestResult(FreePayment.PAY_SUCCESS);
		item(shop, 3).findViewById(R.id.buyButton).performClick();
		Host.idle();
		// After a successful payment item 3 grants 2 clear charges. The text in the panel and a
		// fresh launch both show 2.
		assertEquals(2, activity.getMagicLevel());
		assertEquals(activity.getString(R.string.clear_text, 2), ((TextView) shop.findViewById(R.id.clearskill_text)).getText());
		assertEquals(2, Host.launch().getMagicLevel());
	}

	@Test
	public void pointsAreShownAndSpentOnAnItem() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		ShopPanel shop = shop(activity);
		// Points awarded through AppConnect appear as getHeroLevel. Item 1 costs 200 of the 300
		// and raises the soldier level by 5.
		AppConnect.getInstance(activity).awardPoints(300, activity);
		Host.idle();
		assertEquals(300, activity.getHeroLevel());
		assertEquals(activity.getString(R.string.gold_text, 300), ((TextView) shop.findViewById(R.id.gold_text)).getText());
		exchange(shop, 1);
		assertEquals(100, activity.getHeroLevel());
		assertEquals(5, activity.getSoldierLevel());
		assertEquals(5, Host.launch().getSoldierLevel());
	}

	@Test
	public void spendingMorePointsThanHeldFailsWithAMessage() throws Exception {
		TribeTDActivity activity = Host.mainMenu();
		ShopPanel shop = shop(activity);
		AppConnect.getInstance(activity).awardPoints(50, activity);
		Host.idle();
		exchange(shop, 0);
		// Item 0 costs more than the 50 points held. The toast names the balance, and neither
		// points nor soldier level change.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("50"));
		assertEquals(0, activity.getSoldierLevel());
		assertEquals(50, activity.getHeroLevel());
		// The return button leaves the shop for the map.
		shop.findViewById(R.id.returnButton).performClick();
		Host.idle();
		assertTrue(activity.activeOverlay instanceof LevelView);
	}
}
