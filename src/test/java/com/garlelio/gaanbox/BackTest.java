/*
 * Checks the order in which MainActivity handles back. An open full player closes first, then the
 * fragment back stack pops, and only at Home does back show the exit dialog. No dismisses the
 * dialog and keeps the activity. Yes finishes the activity and stops the player service that the
 * activity manager reports as running.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbum;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.garlelio.gaanbox.Player.PlayerInService2;

import java.util.Collections;

import org.junit.Test;

public class BackTest extends AppTestBase {

    @Test
    public void backAtHomeOffersExitWhoseNoStaysAndYesFinishesAndStopsThePlayer() {
        MainActivity activity = playHit(0);
        // Robolectric lists no running services of its own accord.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Its component is what the final assertion compares against the stopped service.
        running.service = new ComponentName(app, PlayerInService2.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        activity.onBackPressed(); // the hit song opened the full player: this closes it

        // At Home, with the player closed, back must open the dialog rather than finish the
        // activity.
        activity.onBackPressed();
        Dialog exit = dialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnDialogCloseNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // A second dialog; dialog() returns the latest one shown, not the one dismissed above.
        activity.onBackPressed();
        dialog().findViewById(R.id.btnDialogCloseYes).performClick();
        assertTrue(activity.isFinishing());
        // getNextStoppedService gives the intent passed to stopService, so its component shows
        // that Yes stopped the player service.
        assertEquals(running.service, shadowOf(app).getNextStoppedService().getComponent());
    }

    @Test
    public void backClosesThePlayerFirstThenPopsTheScreenThenOffersExit() {
        MainActivity activity = launch();
        View player = activity.findViewById(R.id.layoutMusicPlayerContent);
        View main = activity.findViewById(R.id.layoutMainContent);

        // Showing the player layout must hide the main content, which the first back press
        // restores.
        activity.findViewById(R.id.pLayoutAM).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, main.getVisibility());

        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.btbMenuAlbum, 0);
        settle();
        // The player is opened again over the Album screen to check that back only closes it and
        // leaves Album shown.
        activity.findViewById(R.id.pLayoutAM).performClick();
        activity.onBackPressed();
        settle();
        assertEquals(View.GONE, player.getVisibility());
        assertTrue(shown(activity) instanceof FragmentAlbum);

        activity.onBackPressed();
        settle();
        assertTrue(shown(activity) instanceof FragmentHome);
        // At Home the toolbar shows its image instead of the title text.
        assertEquals(View.GONE, activity.findViewById(R.id.txtTitleToolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgToolbar).getVisibility());
        // No dialog has been shown in this test yet: every back press so far was taken by the
        // player or the back stack.
        assertNull(dialog());

        activity.onBackPressed();
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.btnDialogCloseYes));
    }
}
