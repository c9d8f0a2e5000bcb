/*
 * Drives the favourite heart in the main player and checks that three places agree: the stored
 * favourite list and flag in SharedPrefDatabase, the heart's drawable, and the favourite-list
 * screen. Each test starts a hit song through playHit and then clicks buttons by id on the shared
 * activity field, settling after every click so the views have updated before they are read.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentFavoriteList;
import com.garlelio.gaanbox.Player.PlayerInService2;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class FavouritesTest extends AppTestBase {
    /**
     * Set by each test from playHit before click or heartIcon are used, since both find their
     * views in it.
     */
    private MainActivity activity;

    @Test
    public void heartAddsTheCurrentSongAndASecondTapRemovesIt() {
        // Index 0 of the hit list is Shohor Raat, so the heart acts on that song.
        activity = playHit(0);
        click(R.id.btnFav);
        assertTrue(prefs().RetriveFavList().contains("Shohor Raat"));
        assertEquals("YES", prefs().RetriveFavOrNot());
        assertEquals(R.drawable.ic_fav_tint, heartIcon());

        // The same button toggles, so a second click on a song already in the list removes it and
        // puts the flag back to NO.
        click(R.id.btnFav);
        assertFalse(prefs().RetriveFavList().contains("Shohor Raat"));
        assertEquals("NO", prefs().RetriveFavOrNot());
        assertEquals(R.drawable.ic_fav, heartIcon());
    }

    @Test
    public void favoriteScreenFollowsTheHeartAndPlaysATappedFavourite() {
        activity = playHit(0);
        click(R.id.btnFav);
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.btbMenuFavoriteList, 0);
        settle();
        assertTrue(shown(activity) instanceof FragmentFavoriteList);
        // This one RecyclerView is checked again after the player moves on, so the open favourite
        // screen must update its rows in place without being reopened.
        RecyclerView favourites = list(activity, R.id.recyclerViewFabList);
        assertEquals(Arrays.asList("Shohor Raat"), rows(favourites, R.id.txtMainSongRecycler));

        // Next moves from Shohor Raat to Moner Manush, so the second heart adds that song, and
        // rows keep the order in which songs were hearted.
        click(R.id.btnNext);
        click(R.id.btnFav);
        assertEquals(Arrays.asList("Shohor Raat", "Moner Manush"), rows(favourites, R.id.txtMainSongRecycler));

        // Moves the player on to Bhalobasha, so the tap has to change the song.
        click(R.id.btnNext);
        // Row 1 is Moner Manush; tapping it must switch the player away from Bhalobasha to that
        // song, stored as a FavSong, with the heart shown filled.
        tapRow(favourites, 1);
        startedPlayer();
        assertEquals("FavSong", prefs().RetriveMainSongType());
        assertEquals(DataSource.toDataSource("http://203.0.113.10/gaanbox/img/audio/song7.mp3"),
                shadowOf(PlayerInService2.mp).getDataSource());
        assertEquals("Moner Manush", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals(R.drawable.ic_fav_tint, heartIcon());
    }

    /**
     * A new SharedPrefDatabase on each call, so every read goes to what is stored for the app
     * context.
     */
    private SharedPrefDatabase prefs() {
        return new SharedPrefDatabase(app);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Returns the resource id the heart's background was created from, which tells the filled
     * ic_fav_tint from the outline ic_fav.
     */
    private int heartIcon() {
        return shadowOf(activity.findViewById(R.id.btnFav).getBackground()).getCreatedFromResId();
    }
}
