/*
 * Checks that NotificationGenerator posts the player notification under id 7 with the song and
 * album names in its custom layout. It also checks that both CancelNotification and the
 * destruction of MainActivity remove that notification. The notification's contents are read by
 * inflating its RemoteViews into a throwaway FrameLayout.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Activity.SplashActivity;
import com.garlelio.gaanbox.Notification.NotificationGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationGeneratorTest extends AppTestBase {

    @Test
    public void postsThePlayerNotificationWithTheNamesAndCancelRemovesIt() {
        NotificationGenerator.customSimpleNotification(app, "Jonaki", "Shohorer Gaan");
        Notification notification = notifications().getNotification(7);
        // apply inflates the RemoteViews so the TextViews filled by the generator can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Jonaki", ((TextView) shown.findViewById(R.id.txtSongNameNotification)).getText().toString());
        assertEquals("Shohorer Gaan", ((TextView) shown.findViewById(R.id.txtAlbumNameNotification)).getText().toString());

        NotificationGenerator.CancelNotification(app);
        assertNull(notifications().getNotification(7));
    }

    @Test
    public void destroyingMainActivityRemovesThePostedNotification() {
        // SplashActivity hands off to MainActivity through an intent, and building MainActivity
        // from that intent starts it the way the app does.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = waitFor(() -> shadowOf(app).getNextStartedActivity());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        NotificationGenerator.customSimpleNotification(app, "Jonaki", "Shohorer Gaan");
        // Exactly one notification is posted before the destroy, so the null check after it shows
        // that the destroy removed it.
        assertEquals(1, notifications().size());

        // Runs the lifecycle through pause and stop to destroy, the order a real teardown follows.
        controller.pause().stop().destroy();
        assertNull(notifications().getNotification(7));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
