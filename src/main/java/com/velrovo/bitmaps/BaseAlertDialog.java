/*
 * An AlertDialog that uses the transparentDialog style from R and adds no behaviour of its own.
 */
package com.velrovo.bitmaps;

import android.app.AlertDialog;
import android.content.Context;

import com.velrovo.activity.tribetdactivity.R;

/**
 * Full-screen transparent dialog. Subclasses set their own layout in onCreate; used directly it
 * shows an icon, a title and a message.
 */
public class BaseAlertDialog extends AlertDialog {

	public BaseAlertDialog(Context context) {
		super(context, R.style.transparentDialog);
	}
}
