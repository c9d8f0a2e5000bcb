/*
 * Opens search from the action bar menu and checks both of its tabs, albums and artists. Typing
 * into a tab's input fills its result list, and tapping a result opens FragmentArtistSongList with
 * that entry's songs. The active tab lives in FragmentSearch's child fragment manager, so tab
 * looks it up there and not in the activity's fragment manager.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentArtistSearch;
import com.garlelio.gaanbox.Fragment.FragmentArtistSongList;
import com.garlelio.gaanbox.Fragment.FragmentSearch;
import com.garlelio.gaanbox.Fragment.FragmentSearchAlbum;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    @Test
    public void albumSearchFindsCaseSensitiveMatchesAndOpensTheirSongs() {
        MainActivity activity = search();
        // The album tab is the one shown first.
        assertTrue(tab(activity) instanceof FragmentSearchAlbum);

        // Typing Love leaves only Love Story, and tapping it lists that album's three songs.
        RecyclerView results = find(activity, R.id.inputSerachAlbum, "Love", R.id.recyclerViewSearchAlbumFragment);
        assertEquals(Collections.singletonList("Love Story"), rows(results, R.id.txtAlbumNameSearch));
        tapRow(results, 0);

        assertSongs(activity, "Love Story", "Tumi Amar", "tumi chara", "Prothom Prem");
    }

    @Test
    public void artistTabFindsCaseSensitiveMatchesAndOpensTheirSongs() {
        MainActivity activity = search();
        // Switches to the artist tab, which replaces the fragment in searchContainer.
        activity.findViewById(R.id.tabSearchArtist).performClick();
        settle();
        assertTrue(tab(activity) instanceof FragmentArtistSearch);

        RecyclerView results = find(activity, R.id.inputSerachArtist, "Arif", R.id.recyclerViewSearchArtistFragment);
        // Artist results reuse the album row layout, so the name is read from txtAlbumNameSearch.
        assertEquals(Collections.singletonList("Arif"), rows(results, R.id.txtAlbumNameSearch));
        tapRow(results, 0);

        assertSongs(activity, "Arif", "Tumi Amar", "Prothom Prem", "Jonaki");
    }

    private MainActivity search() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.btnMenuSearch);
        settle();
        return activity;
    }

    private Fragment tab(MainActivity activity) {
        // Casts the shown fragment, so this fails with a ClassCastException if search is not on
        // screen.
        return ((FragmentSearch) shown(activity)).getChildFragmentManager().findFragmentById(R.id.searchContainer);
    }

    private RecyclerView find(MainActivity activity, int input, String text, int results) {
        ((TextView) activity.findViewById(input)).setText(text);
        settle();
        return list(activity, results);
    }

    private void assertSongs(MainActivity activity, String title, String... songs) {
        settle();
        assertTrue(shown(activity) instanceof FragmentArtistSongList);
        // Album and artist results both open the song list titled ALBUM in the toolbar.
        assertEquals("ALBUM", ((TextView) activity.findViewById(R.id.txtTitleToolbar)).getText().toString());
        RecyclerView list = list(activity, R.id.recyclerViewSongListFragment);
        // The song list fills after a fetch, so waitFor is given null until the adapter is set.
        waitFor(() -> list.getAdapter());
        assertEquals(title, ((TextView) activity.findViewById(R.id.txtSongListTitleFragment)).getText().toString());
        assertEquals(Arrays.asList(songs), rows(list, R.id.txtMainSongRecycler));
    }
}
