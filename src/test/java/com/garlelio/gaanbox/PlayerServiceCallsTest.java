/*
 * Calls two public methods of PlayerInService2 directly on the service started by tapping the
 * first hit song. DataRetrive restarts playback from the tapped entry of the stored list.
 * CustomDialog stops the player once its argument goes past ten, closing the mini-player and the
 * notification and showing a subscription dialog.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Player.PlayerInService2;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerServiceCallsTest extends AppTestBase {
    private MainActivity activity;

    @Test
    public void dataRetriveReplaysTheHitListFromTheTappedSong() {
        PlayerInService2 player = playFirstHit();
        // Moves playback on to Moner Manush, so DataRetrive going back to Shohor Raat, song10.mp3,
        // shows that it replays from the tapped entry and not from the current song.
        activity.findViewById(R.id.btnNext).performClick();
        settle();
        assertEquals("Moner Manush", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());

        player.DataRetrive();
        settle();
        assertEquals("Shohor Raat", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals(DataSource.toDataSource("http://203.0.113.10/gaanbox/img/audio/song10.mp3"),
                shadowOf(PlayerInService2.mp).getDataSource());
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    @Test
    public void customDialogAboveTenStopsThePlayerAndOffersSubscription() {
        PlayerInService2 player = playFirstHit();
        // 10 is the boundary: at 10 nothing changes, and at 11 the player is released and the
        // dialog is shown.
        player.CustomDialog(10);
        settle();
        assertTrue(PlayerInService2.mp.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pLayoutAM).getVisibility());
        assertNotNull(notifications().getNotification(7));

        player.CustomDialog(11);
        settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(PlayerInService2.mp).getState());
        assertEquals(View.GONE, activity.findViewById(R.id.pLayoutAM).getVisibility());
        assertNull(notifications().getNotification(7));
        assertTrue(dialog().isShowing());
        // The dialog now showing is the one that holds btnDialogYesD, the subscription prompt.
        assertNotNull(dialog().findViewById(R.id.btnDialogYesD));
    }

    /**
     * Launches, taps hit row 0 and returns the running service, keeping the activity in the field
     * for the view checks.
     */
    private PlayerInService2 playFirstHit() {
        activity = launch();
        tapRow(list(activity, R.id.recyclerViewHitsong), 0);
        return startedPlayer();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
