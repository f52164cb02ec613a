/*
 * Stand-in for the feedback SDK's choice of how a developer reply would be announced.
 */
package com.umeng.fb;

public enum NotificationType {
	AlertDialog,
	Notification
}
