package com.pelvotia.lib;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationHelper {
	/**
	 * This is never assigned, so it stays 0.
	 */
	private static int NOTIFICATION_DEFAULT_ID;
	
	public static void showNotification(Context anContext, int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent){
		// The shorter overloads fill in id 0, auto-cancel true and no RemoteViews.
		showNotification(anContext,NOTIFICATION_DEFAULT_ID,anIconRes,anTitle,anContentText,anTicker,anIntent);
	}
	
	public static void showNotification(Context anContext, int anNotificationId,int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent){
		showNotification(anContext, anNotificationId,anIconRes, anTitle, anContentText, anTicker, anIntent, true);
	}
	
	public static void showNotification(Context anContext, int anNotificationId,int anIconRes, CharSequence anTitle, CharSequence anContentText, CharSequence anTicker, Intent anIntent, boolean isAutoCancel){
		showNotification(anContext, anNotificationId, anIconRes, anTitle, anContentText, anTicker, null, anIntent, isAutoCancel);
	}
	
	public static void showNotification(final Context anContext, final int anNotificationId, final int anIconRes, final CharSequence anTitle, final CharSequence anContentText, final CharSequence anTicker, final RemoteViews anView1, final Intent anIntent, final boolean isAutoCancel ){
	}
}
