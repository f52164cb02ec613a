/*
 * Replaces Toast.makeText under Robolectric so that each text toast carries a LinearLayout holding
 * one TextView with the text. setText is also called so the text stays queryable through
 * ShadowToast. Tests that cast the view to LinearLayout and look for an icon at index 0 depend on
 * this layout.
 */
package com.velrovo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's text toasts have no view; on a device, an app targeting SDK 29 gets one (a
 * LinearLayout holding the text), and the achievement toast adds its icon to it. This gives the
 * host that view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		toast.setText(text);
		return toast;
	}
}
