/*
 * Drives the player's controls and checks the static MediaPlayer held by PlayerInService2 along
 * with the icons and song name the activity shows. Buttons ending in PTAM belong to the
 * mini-player, and the notification's buttons are pressed through its own inflated layout. Further
 * tests cover an unreadable file, repeat and shuffle, the seek bar, closing, and phone calls faked
 * through the shadow TelephonyManager. The hit list used throughout is Shohor Raat, Moner Manush,
 * Bhalobasha and Tumi Amar, so index 3 is the last song.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Player.PlayerInService2;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerControlsTest extends AppTestBase {
    /**
     * Set by each test before click, songName or icon are used.
     */
    private MainActivity activity;

    @Test
    public void playButtonPausesAndResumes() {
        activity = playHit(0);
        // The same button toggles, and its background switches between the play and pause
        // drawables to match.
        click(R.id.btnPlay);
        assertFalse(PlayerInService2.mp.isPlaying());
        assertEquals(R.drawable.ic_player_play, icon(R.id.btnPlay));
        click(R.id.btnPlay);
        assertTrue(PlayerInService2.mp.isPlaying());
        assertEquals(R.drawable.ic_player_pause, icon(R.id.btnPlay));
    }

    @Test
    public void nextAndPreviousWrapAtBothEndsInBothPlayers() {
        // Starts on the last song, Tumi Amar at index 3, so both ends of the list are reached.
        activity = playHit(3);
        // Next from index 3 wraps to index 0, Shohor Raat, and previous from index 0 wraps back to
        // 3.
        click(R.id.btnNext);
        assertEquals("Shohor Raat", songName());
        click(R.id.btnPrev);
        assertEquals("Tumi Amar", songName());
        click(R.id.btnNextPTAM);
        assertEquals("Shohor Raat", songName());
        click(R.id.btnPrevPTAM);
        assertEquals("Tumi Amar", songName());
        // From index 3, previous simply steps back to index 2, Bhalobasha, and playback goes on.
        click(R.id.btnPrevPTAM);
        assertEquals("Bhalobasha", songName());
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    @Test
    public void aSongThatCannotBeLoadedIsPassedByNext() {
        activity = playHit(0);
        // The next song's file is one the player cannot read.
        DataSource unreadable = DataSource.toDataSource("http://203.0.113.10/gaanbox/img/audio/song7.mp3");
        // A null MediaInfo makes the shadow player fail to load song7.mp3, the file of Moner
        // Manush; every other file gets a 200 000 ms song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(unreadable) ? null : new ShadowMediaPlayer.MediaInfo(200_000, 10));
        // The failed load leaves nothing playing, but the next click must still move on, here to
        // Bhalobasha.
        click(R.id.btnNext);
        assertFalse(PlayerInService2.mp.isPlaying());
        click(R.id.btnNext);
        assertEquals("Bhalobasha", songName());
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    @Test
    public void repeatAndShuffleTurnEachOtherOffAndDecideWhatFollowsASong() {
        activity = playHit(3);
        // Shuffle is switched on first, so turning repeat on has to turn it off, as the icons then
        // show.
        click(R.id.btnShuf);
        click(R.id.btnRept);
        assertEquals(R.drawable.ic_player_replay_tint, icon(R.id.btnRept));
        assertEquals(R.drawable.ic_player_shuffle, icon(R.id.btnShuf));
        // With repeat on, the finished song starts again, so Tumi Amar stays.
        finishSong();
        assertEquals("Tumi Amar", songName());
        assertTrue(PlayerInService2.mp.isPlaying());

        // Turning shuffle on turns repeat off; the second click turns shuffle off as well, so with
        // neither set the end of Tumi Amar wraps to Shohor Raat.
        click(R.id.btnShuf);
        assertEquals(R.drawable.ic_player_shuffle_tint, icon(R.id.btnShuf));
        assertEquals(R.drawable.ic_player_replay, icon(R.id.btnRept));
        click(R.id.btnShuf);
        finishSong();
        assertEquals("Shohor Raat", songName());
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    @Test
    public void releasingTheSeekBarMovesThePlayerThere() {
        activity = playHit(0);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(50);
        // setProgress from code is not a touch, so the listener's release callback is invoked
        // directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        settle();
        int position = PlayerInService2.mp.getCurrentPosition();
        // The window of 100 000 to 101 000 ms leaves room for playback that runs on after the
        // seek.
        assertTrue("at " + position, position >= 100_000 && position < 101_000);
    }

    @Test
    public void miniPlayerPausesResumesAndCloses() {
        activity = playHit(0);
        click(R.id.btnPlayPTAM);
        assertFalse(PlayerInService2.mp.isPlaying());
        assertEquals(R.drawable.ic_player_play, icon(R.id.btnPlayPTAM));
        click(R.id.btnPlayPTAM);
        assertTrue(PlayerInService2.mp.isPlaying());

        // Close must release the MediaPlayer into the END state, hide the mini-player and cancel
        // the notification.
        click(R.id.btnClosePTAM);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(PlayerInService2.mp).getState());
        assertEquals(View.GONE, activity.findViewById(R.id.pLayoutAM).getVisibility());
        assertNull(notifications().getNotification(7));
    }

    @Test
    public void notificationButtonsControlThePlayer() {
        activity = playHit(0);
        notificationButton(R.id.btnPlayNotification);
        assertFalse(PlayerInService2.mp.isPlaying());
        notificationButton(R.id.btnPlayNotification);
        assertTrue(PlayerInService2.mp.isPlaying());
        notificationButton(R.id.btnPrevNotification);
        assertEquals("Tumi Amar", songName());
        notificationButton(R.id.btnNextNotification);
        assertEquals("Shohor Raat", songName());
        assertTrue(PlayerInService2.mp.isPlaying());
    }

    @Test
    public void aCallPausesPlaybackAndItsEndResumesOnlyThatPause() {
        // The permission is granted before launch so the player can listen for call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = launch();
        tapRow(list(activity, R.id.recyclerViewHitsong), 0);
        PlayerInService2 player = startedPlayer();
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(PlayerInService2.mp.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerInService2.mp.isPlaying());

        // A pause made by the user is not undone when a call ends, so after OFFHOOK and then IDLE
        // the player stays paused.
        click(R.id.btnPlay);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PlayerInService2.mp.isPlaying());

        // Another song after a pause plays, so a call pauses it again.
        click(R.id.btnNext);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(PlayerInService2.mp.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerInService2.mp.isPlaying());

        // A closed and destroyed player no longer listens for calls: its released MediaPlayer
        // throws on any use, as a device's does.
        click(R.id.btnClosePTAM);
        // onDestroy is called by hand on the service; with EMULATE the released player throws when
        // used, so the test fails if the two call events after it still reach the player.
        player.onDestroy();
        shadowOf(PlayerInService2.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void finishSong() {
        // Seeks close to the end and lets a second of main-looper time pass, so the song completes
        // and the completion handling picks what plays next.
        PlayerInService2.mp.seekTo(199_900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void notificationButton(int id) {
        // The notification's own layout, so each button fires the PendingIntent the app gave it.
        View shown = notifications().getNotification(7).contentView.apply(app, new FrameLayout(app));
        // Settling twice lets work that is queued while the first settle runs also finish before
        // the caller asserts.
        shown.findViewById(id).performClick();
        settle();
        settle();
    }

    private void call(int state) {
        // The second argument is the incoming number that goes with the state change; the listener
        // hears of the new state when the looper settles.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "1");
        settle();
    }

    private String songName() {
        return ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString();
    }

    private int icon(int id) {
        // Resource id the button's background was created from, which tells the tinted icons from
        // the plain ones.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
