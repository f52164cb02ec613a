/*
 * A Dialog with the transparentDialog style that the user cannot cancel, because
 * setCancelable(false) is applied. setLayout, start and close only wrap setContentView, show and
 * dismiss.
 */
package com.velrovo.bitmaps;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velrovo.activity.tribetdactivity.R;

/**
 * Full-screen transparent dialog that a worker can close from any thread.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.transparentDialog);
		setCancelable(false);
	}

	public final void setLayout(View view) {
		setContentView(view);
	}

	public final void start() {
		show();
	}

	/**
	 * Dialog.dismiss posts itself to the dialog's thread when called from another one.
	 */
	public final void close() {
		dismiss();
	}
}
