/*
 * Checks that NotificationHelper posts to the system NotificationManager, read back through
 * Robolectric's shadow. It makes two calls, one without an id and one with id 7 and a trailing
 * false. It then reads each posted notification by id and checks its title, text, ticker,
 * auto-cancel flag and tap intent.
 */
package com.pelvotia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelvotia.lib.NotificationHelper;

import org.junit.Test;

public class NotificationHelperTest extends GameTestBase {
    @Test
    public void showNotificationPostsWithIdTextAndTapIntent() {
        startExample();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = new Intent(activity, ExampleGameActivity.class).putExtra("from", "reward");

        NotificationHelper.showNotification(activity, android.R.drawable.stat_notify_chat, "Reward", "Your chest is ready", "Chest", tap);
        NotificationHelper.showNotification(activity, 7, android.R.drawable.stat_notify_chat, "Energy", "Full again", "Energy", tap, false);

        // The call without an id is read back under id 0, so that overload posts as id 0; any
        // other id would make this lookup fail.
        Notification first = shadowOf(manager).getNotification(0);
        assertEquals("Reward", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your chest is ready", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Chest", first.tickerText.toString());
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved intent is the one passed in, so the extra put on it before posting must
        // survive into the notification's PendingIntent.
        Intent started = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals("reward", started.getStringExtra("from"));
        assertTrue(shadowOf(first.contentIntent).isActivityIntent());

        Notification second = shadowOf(manager).getNotification(7);
        assertEquals("Energy", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The trailing false leaves FLAG_AUTO_CANCEL clear, unlike the first call.
        assertEquals(0, second.flags & Notification.FLAG_AUTO_CANCEL);
        // Exactly two entries means the posts under id 0 and id 7 did not replace each other.
        assertEquals(2, shadowOf(manager).size());
    }
}
