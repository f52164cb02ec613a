package com.velrovo.bitmaps;

import android.app.AlertDialog;
import android.content.Context;

import com.velrovo.activity.tribetdactivity.R;

/**
 * Full-screen transparent dialog. Subclasses set their own layout in onCreate; used directly it
 * shows an icon, a title and a message.
 */
public class BaseDialog2 extends AlertDialog {

	public BaseDialog2(Context context) {
		super(context, R.style.transparentDialog);
	}
}
