/*
 * Stand-in for the feedback SDK: a plain dialog with an EditText; submitted feedback is kept
 * locally in the app's files (feedback.txt); no server, so no replies ever arrive.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMFeedbackService {

	private static final String LOG_TAG = "UMFeedbackService";

	/**
	 * File in Context.getFilesDir() that submitted feedback is appended to, one entry a line.
	 */
	public static final String FEEDBACK_FILE = "feedback.txt";

	private static NotificationType replyNotification = null;

	private UMFeedbackService() {
	}

	/**
	 * Remembers how replies would be announced. With no server no reply comes.
	 */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		replyNotification = type;
	}

	/**
	 * Shows the feedback dialog. Must be called on the main thread with an Activity context.
	 */
	public static void openUmengFeedbackSDK(final Context context) {
		final EditText input = new EditText(context);
		input.setHint("请输入您的意见或建议");
		input.setMinLines(3);
		// The feedback library starts its own feedback activity; this stub instead shows a dialog
		// in the caller's window, which is why it needs an Activity context.
		new AlertDialog.Builder(context)
				.setTitle("意见反馈")
				.setView(input)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						if (text.length() > 0 && saveFeedback(context, text)) {
							Toast.makeText(context, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Appends one entry (time in milliseconds, a tab, the text with line breaks turned into
	 * spaces) to FEEDBACK_FILE. Returns false when it cannot be written.
	 */
	static boolean saveFeedback(Context context, String text) {
		String line = System.currentTimeMillis() + "\t"
				+ text.replace('\r', ' ').replace('\n', ' ') + "\n";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(context.getFilesDir(), FEEDBACK_FILE), true);
			out.write(line.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			Log.w(LOG_TAG, "feedback not saved", e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "feedback file not closed", e);
				}
			}
		}
	}
}
