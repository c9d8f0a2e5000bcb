package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void opensHomeWithTheServersLists() {
        MainActivity activity = launch();

        assertTrue(shown(activity) instanceof FragmentHome);
        assertEquals(activity.findViewById(R.id.toolbar), activity.findViewById(R.id.toolbar));
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertEquals(4, list(activity, R.id.recyclerViewSongType).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Shohor Raat", "Moner Manush", "Bhalobasha", "Tumi Amar"),
                rows(list(activity, R.id.recyclerViewHitsong), R.id.txtHitSongName));
        assertEquals(8, list(activity, R.id.recyclerViewAlbum).getAdapter().getItemCount());
        assertEquals(12, list(activity, R.id.recyclerViewArtist).getAdapter().getItemCount());
        assertTrue(new SharedPrefDatabase(app).RetriveSong().contains("Megh Balika"));
    }
}
