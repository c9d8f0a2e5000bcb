/*
 * Checks what happens when a song is tapped: the song type, position and list stored in
 * SharedPrefDatabase, the file that PlayerInService2's static MediaPlayer loads, and what the full
 * player, the mini-player and the notification show. Songs are started from an album's song list,
 * from the hit list and from the promoted slider. Files are compared as DataSource values built
 * from the AUDIO prefix plus a file name.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class PlayTest extends AppTestBase {
    /**
     * Base of every audio file served by the test server; a song is identified by its file name
     * under it.
     */
    private static final String AUDIO = "http://203.0.113.10/gaanbox/img/audio/";

    @Test
    public void tappingAnAlbumSongPlaysItInBothPlayersAndTheNotification() {
        MainActivity activity = launch();
        tapRow(list(activity, R.id.recyclerViewAlbum), 0);
        // The album's song list fills in later, so waitFor is given null until its adapter is set
        // and then the list itself.
        tapRow(waitFor(() -> list(activity, R.id.recyclerViewSongListFragment).getAdapter() != null
                ? list(activity, R.id.recyclerViewSongListFragment) : null), 1);

        SharedPrefDatabase prefs = new SharedPrefDatabase(app);
        assertEquals("MainSong", prefs.RetriveMainSongType());
        // Row 1 was tapped, so the stored position is 1; that row plays song2.mp3 and shows as
        // tumi chara.
        assertEquals(1, prefs.RetrivePosition());
        assertTrue(prefs.RetriveCurrentList().contains("Prothom Prem"));
        startedPlayer();

        assertEquals(DataSource.toDataSource(AUDIO + "song2.mp3"), shadowOf(PlayerInService2.mp).getDataSource());
        assertTrue(PlayerInService2.mp.isPlaying());
        assertEquals("tumi chara", text(activity, R.id.txtSongName));
        assertEquals("Love Story", text(activity, R.id.txtAlbumName));
        // pLayoutAM is the mini-player; it must be visible and carry the same song name as the
        // full player.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pLayoutAM).getVisibility());
        assertEquals("tumi chara", text(activity, R.id.txtSongNamePTAM));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7));
    }

    @Test
    public void aSecondStartOfTheRunningPlayerPlaysOnlyTheNewList() {
        MainActivity activity = launch();
        tapRow(list(activity, R.id.recyclerViewHitsong), 0);
        PlayerInService2 player = startedPlayer();
        // Leaves the hit song playing and goes back so the album list can be tapped.
        activity.onBackPressed();
        tapRow(list(activity, R.id.recyclerViewAlbum), 0);
        tapRow(waitFor(() -> list(activity, R.id.recyclerViewSongListFragment).getAdapter() != null
                ? list(activity, R.id.recyclerViewSongListFragment) : null), 1);
        // Delivers the second start intent to the already running service by hand, as the next
        // command with start id 2; the player must then play only the newly tapped album song and
        // not carry on with the hit list.
        player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        settle();
        assertEquals("tumi chara", text(activity, R.id.txtSongName));
        assertEquals(DataSource.toDataSource(AUDIO + "song2.mp3"), shadowOf(PlayerInService2.mp).getDataSource());
    }

    @Test
    public void hitSongsAndPromotedSlidesPlayTheTappedEntryOfTheirOwnList() {
        MainActivity activity = launch();
        // Row 1 of the hit list is Moner Manush, served as song7.mp3.
        tapRow(list(activity, R.id.recyclerViewHitsong), 1);
        startedPlayer();
        assertEquals("HitSong", new SharedPrefDatabase(app).RetriveMainSongType());
        assertEquals(DataSource.toDataSource(AUDIO + "song7.mp3"), shadowOf(PlayerInService2.mp).getDataSource());
        assertEquals("Moner Manush", text(activity, R.id.txtSongName));

        // The slide of the second promoted song, so its place in the list has to be found.
        SliderLayout slider = activity.findViewById(R.id.slider);
        // The slider's order is not fixed, so it steps one slide at a time, without animation,
        // until the wanted description is current.
        while (!slider.getCurrentSlider().getDescription().equals("Ekti Tara Exclusive")) {
            slider.moveNextPosition(false);
        }
        // Clicking the slide's view plays it as a PromotedSong, song8.mp3.
        slider.getCurrentSlider().getView().performClick();
        settle();
        startedPlayer();
        assertEquals("PromotedSong", new SharedPrefDatabase(app).RetriveMainSongType());
        assertEquals(DataSource.toDataSource(AUDIO + "song8.mp3"), shadowOf(PlayerInService2.mp).getDataSource());
        assertEquals("Ekti Tara Exclusive", text(activity, R.id.txtSongName));
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
