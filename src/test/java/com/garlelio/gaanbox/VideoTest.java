/*
 * Robolectric tests of the video tab on the home screen. A subscribed user opens the tab, sees the
 * three titles, and taps one. That opens VideoActivity on its clip, and a tap in its own list
 * switches the clip. A missing or unsubscribed state instead brings up a dialog, and the tab stays
 * hidden. The subscription state is stored through SharedPrefDatabase before each click on the tab
 * button.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Activity.VideoActivity;
import com.garlelio.gaanbox.Adapters.VideoAdapter2;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends AppTestBase {
    /**
     * Expected clip URIs are this base plus "v" and the row index plus one: row 1 plays v2.mp4 and
     * row 2 plays v3.mp4.
     */
    private static final String CLIPS = "http://media-content.example/user/DSS/video/";
    /**
     * The same titles, in the same order, are expected in the home list and in the list inside
     * VideoActivity.
     */
    private static final List<String> VIDEOS = Arrays.asList("Love Story", "Baul Gaan", "Megher Bari");

    @Test
    public void subscriberWatchesTheMusicVideos() {
        new SharedPrefDatabase(app).StoreCheckSubscription("Subscribed");
        MainActivity home = launch();

        home.findViewById(R.id.btnLauoutVideo).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutHomeVideo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutHomeAudio).getVisibility());
        // The lambda yields null while the list has no adapter, so the result is the list only
        // once an adapter is set.
        RecyclerView videos = waitFor(() -> list(home, R.id.recyclerViewVideoList).getAdapter() != null
                ? list(home, R.id.recyclerViewVideoList) : null);
        assertEquals(VIDEOS, rows(videos, R.id.txtVideoName));

        // Row 1 is "Baul Gaan", which the title and URI checks below rely on.
        tapRow(videos, 1);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.garlelio.gaanbox.Player.StopPlayerAll".equals(sent.getAction())));
        // The tap must both broadcast the stop action checked above and start VideoActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the captured intent, so whatever the tap put in it reaches
        // VideoActivity.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals(CLIPS + "v2.mp4", shadowOf(player).getVideoURIString());
        assertEquals("Baul Gaan", ((TextView) video.findViewById(R.id.txtVideoTitle)).getText().toString());
        RecyclerView others = video.findViewById(R.id.recyclerViewVideo);
        waitFor(() -> others.getAdapter());
        assertTrue(others.getAdapter() instanceof VideoAdapter2);
        assertEquals(VIDEOS, rows(others, R.id.txtVideoName));

        // The same VideoView is read again, so the clip must change in place rather than in a new
        // activity.
        tapRow(others, 2);
        assertEquals(CLIPS + "v3.mp4", shadowOf(player).getVideoURIString());
        assertEquals("Megher Bari", ((TextView) video.findViewById(R.id.txtVideoTitle)).getText().toString());

        home.findViewById(R.id.btnLauoutAudio).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutHomeAudio).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutHomeVideo).getVisibility());
    }

    @Test
    public void videoTabWithoutSubscriptionOffersToSubscribe() {
        MainActivity home = launch();
        // Both a null state and "UnSubscribed" must lead to the dialog, checked one after the
        // other on the same activity.
        for (String state : new String[] {null, "UnSubscribed"}) {
            new SharedPrefDatabase(app).StoreCheckSubscription(state);
            // The dialog shown before the click is kept so the next check proves that the click
            // opened a new one.
            Dialog before = dialog();
            home.findViewById(R.id.btnLauoutVideo).performClick();
            assertNotSame(before, dialog());
            assertNotNull(dialog().findViewById(R.id.btnDialogYesD));
            // The dialog is dismissed so that the next pass starts without it.
            dialog().dismiss();
            assertEquals(View.GONE, home.findViewById(R.id.layoutHomeVideo).getVisibility());
        }
    }
}
