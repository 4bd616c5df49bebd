/*
 * Builds and posts a system notification through a chain of overloads, each filling in one more
 * default before the full version runs: notification id, auto-cancel true, then no custom view. On
 * Android 8 and later it first registers a channel named "default" and builds the notification
 * against it.
 */
package com.pelvotia.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationHelper {
	/**
	 * Never assigned, so it keeps Java's default of zero; every call through the shortest overload
	 * posts under id 0 and replaces the one shown before.
	 */
	private static int NOTIFICATION_DEFAULT_ID;
	private static final String NOTIFICATION_CHANNEL_ID = "default";
	
	public static void showNotification(Context anContext, int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent){
		showNotification(anContext,NOTIFICATION_DEFAULT_ID,anIconRes,anTitle,anContentText,anTicker,anIntent);
	}
	
	public static void showNotification(Context anContext, int anNotificationId,int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent){
		showNotification(anContext, anNotificationId,anIconRes, anTitle, anContentText, anTicker, anIntent, true);
	}
	
	public static void showNotification(Context anContext, int anNotificationId,int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent, boolean isAutoCancel){
		showNotification(anContext, anNotificationId, anIconRes, anTitle, anContentText, anTicker, null, anIntent, isAutoCancel);
	}
	
	public static void showNotification(final Context anContext, final int anNotificationId, final int anIconRes, final CharSequence anTitle, final CharSequence anContentText, final CharSequence anTicker, final RemoteViews anView, final Intent anIntent, final boolean isAutoCancel ){
		NotificationManager manager = (NotificationManager) anContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 on a notification needs a channel; creating an existing one again is a no-op.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(anContext, NOTIFICATION_CHANNEL_ID);
		} else {
			builder = new Notification.Builder(anContext);
		}
		builder.setSmallIcon(anIconRes).setContentTitle(anTitle).setContentText(anContentText).setTicker(anTicker).setAutoCancel(isAutoCancel);
		// A custom view replaces the standard layout built from the title and text.
		if (anView != null) {
			builder.setContent(anView);
		}
		if (anIntent != null) {
			// The notification id doubles as the PendingIntent request code, so notifications 1
			// and 2 keep separate intents, while reposting id 1 updates the extras of its existing
			// intent.
			builder.setContentIntent(PendingIntent.getActivity(anContext, anNotificationId, anIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		// Posting with an id that is already shown updates that notification instead of adding a
		// second.
		manager.notify(anNotificationId, builder.build());
	}
}
