/*
 * Checks that each way into a list opens only what was tapped: Home's category tiles, the drawer's
 * Category screen, and Home's album and singer rows. The expected names and request paths match
 * the test server's data. A third test stops the server after launch, so Home is filled but song
 * fetches fail, and checks that the spinner goes away and the list stays empty.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbumByCategory;
import com.garlelio.gaanbox.Fragment.FragmentArtistSongList;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BrowseTest extends AppTestBase {

    @Test
    public void categoryTilesOpenOnlyThatCategorysAlbums() {
        MainActivity activity = launch();
        // The first tile on Home; its albums are checked against the server's data for that
        // category.
        tapRow(list(activity, R.id.recyclerViewSongType), 0);
        assertEquals(Arrays.asList("Love Story", "love letters", "Ekla Cholo"), albumsShown(activity));

        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.btbMenuCategory, 0);
        settle();
        RecyclerView tiles = list(activity, R.id.recyclerViewCategoryFragment);
        // The tile's label is checked first so the tap below is known to hit Modern.
        assertEquals("Modern", ((TextView) row(tiles, 3).findViewById(R.id.txtCategoryRecycler)).getText().toString());
        tapRow(tiles, 3);
        assertEquals(Arrays.asList("Shohorer Gaan", "brishti din", "Megher Bari"), albumsShown(activity));
    }

    @Test
    public void albumAndSingerRowsOpenTheirSongs() {
        MainActivity activity = launch();
        tapRow(list(activity, R.id.recyclerViewAlbum), 0);
        // The request path shows which id the song screen asked for, and the title and rows show
        // what it displayed.
        assertSongs(activity, "/gaanbox/api/songs.json?id=1", "Love Story", "Tumi Amar", "tumi chara", "Prothom Prem");

        // Pops the song screen so the singer rows on Home are reachable again.
        activity.onBackPressed();
        settle();
        tapRow(list(activity, R.id.recyclerViewArtist), 0);
        assertSongs(activity, "/gaanbox/api/songs/singers_song.json?id=1", "Arif", "Tumi Amar", "Prothom Prem", "Jonaki");
    }

    @Test
    public void songsThatCannotBeFetchedEndTheSpinner() {
        MainActivity activity = launch();
        // The server is stopped only after launch, so Home's lists are in place and only the song
        // requests fail.
        server.stop();
        for (int source : new int[] {R.id.recyclerViewAlbum, R.id.recyclerViewArtist}) {
            tapRow(list(activity, source), 0);
            View spinner = activity.findViewById(R.id.progArtistSongList);
            // The error path must hide the spinner; waitFor fails with "timed out" if it stays
            // visible for 500 rounds.
            waitFor(() -> spinner.getVisibility() == View.GONE ? true : null);
            assertEquals(0, list(activity, R.id.recyclerViewSongListFragment).getChildCount());
            // Returns to Home so the next source's first row can be tapped.
            activity.onBackPressed();
            settle();
        }
    }

    /**
     * Also checks that the album list screen is the one shown before reading its rows.
     */
    private List<String> albumsShown(MainActivity activity) {
        assertTrue(shown(activity) instanceof FragmentAlbumByCategory);
        return rows(list(activity, R.id.recyclerViewAlbumCategoryFragment), R.id.txtAlbumName);
    }

    private void assertSongs(MainActivity activity, String request, String title, String... songs) {
        assertTrue(shown(activity) instanceof FragmentArtistSongList);
        RecyclerView list = list(activity, R.id.recyclerViewSongListFragment);
        // The adapter appears only once the songs have been parsed, so waiting for it waits for
        // the answer.
        waitFor(() -> list.getAdapter());
        assertTrue(server.requests().contains(request));
        assertEquals(title, ((TextView) activity.findViewById(R.id.txtSongListTitleFragment)).getText().toString());
        assertEquals(Arrays.asList(songs), rows(list, R.id.txtMainSongRecycler));
    }
}
