/*
 * Launches the app against the test server and checks the home screen as it first appears. The
 * drawer offers only subscribing, the promoted slider shows one of three promoted songs, and the
 * song type, hit, album and singer lists hold 4, 4, 8 and 12 entries, with the hits in server
 * order.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.daimajia.slider.library.SliderLayout;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void opensHomeWithTheServersLists() {
        MainActivity activity = launch();

        assertTrue(shown(activity) instanceof FragmentHome);
        assertNotNull(activity.getSupportActionBar());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        // With no subscription stored, only Subscribe is offered.
        assertTrue(drawer.findItem(R.id.btbMenuSubscribe).isVisible());
        assertFalse(drawer.findItem(R.id.btbMenuUnSubscribe).isVisible());

        // Which slide is current at launch is not fixed, so any of the three is accepted.
        assertTrue(Arrays.asList("Notun Gaan: Jonaki", "Ekti Tara Exclusive", "Pothe Pothe Premiere")
                .contains(((SliderLayout) activity.findViewById(R.id.slider)).getCurrentSlider().getDescription()));
        assertEquals(4, list(activity, R.id.recyclerViewSongType).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Shohor Raat", "Moner Manush", "Bhalobasha", "Tumi Amar"),
                rows(list(activity, R.id.recyclerViewHitsong), R.id.txtHitSongName));
        assertEquals(8, list(activity, R.id.recyclerViewAlbum).getAdapter().getItemCount());
        assertEquals(12, list(activity, R.id.recyclerViewArtist).getAdapter().getItemCount());
    }
}
