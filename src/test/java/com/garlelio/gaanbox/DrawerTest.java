/*
 * Drives the drawer menu through NavigationView by item id. The first test checks, for each item,
 * which fragment fills the main container and whether the toolbar shows a title or the image. The
 * second opens the three top screens and compares their rows with the test server's data, in the
 * order shown.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbum;
import com.garlelio.gaanbox.Fragment.FragmentArtist;
import com.garlelio.gaanbox.Fragment.FragmentCategory;
import com.garlelio.gaanbox.Fragment.FragmentFavoriteList;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.garlelio.gaanbox.Fragment.FragmentTopAlbum;
import com.garlelio.gaanbox.Fragment.FragmentTopArtist;
import com.garlelio.gaanbox.Fragment.FragmentTopSong;

import java.util.Arrays;

import org.junit.Test;

public class DrawerTest extends AppTestBase {

    @Test
    public void drawerItemsShowTheirScreensUnderTheirTitles() {
        MainActivity activity = launch();
        // Each row gives a menu id, the fragment class expected and the toolbar title; null marks
        // Home, where the title is hidden and the image shown.
        Object[][] items = {
                {R.id.btbMenuCategory, FragmentCategory.class, "CATEGORY"},
                {R.id.btbMenuAlbum, FragmentAlbum.class, "ALBUM"},
                {R.id.btbMenuArtist, FragmentArtist.class, "ARTIST"},
                {R.id.btbMenuFavoriteList, FragmentFavoriteList.class, "FAVORITE"},
                {R.id.btbMenuTopAlbum, FragmentTopAlbum.class, "TOP ALBUM"},
                {R.id.btbMenuTopArtist, FragmentTopArtist.class, "TOP ARTIST"},
                {R.id.btbMenuTopSong, FragmentTopSong.class, "TOP SONGS"},
                {R.id.btbMenuHome, FragmentHome.class, null}};
        TextView title = activity.findViewById(R.id.txtTitleToolbar);
        View image = activity.findViewById(R.id.imgToolbar);
        // All items are opened one after another in one activity, so each check also covers
        // leaving the previous screen; Home comes last.
        for (Object[] item : items) {
            open(activity, (int) item[0]);
            assertEquals(item[1], shown(activity).getClass());
            assertEquals(item[2] == null ? View.GONE : View.VISIBLE, title.getVisibility());
            assertEquals(item[2] == null ? View.VISIBLE : View.GONE, image.getVisibility());
            if (item[2] != null) assertEquals(item[2], title.getText().toString());
        }
    }

    @Test
    public void topScreensListHitAlbumsNewestTenSingersAndFirstTenSongs() {
        MainActivity activity = launch();
        // Top Album shows three albums, Top Artist ten singers and Top Songs ten songs, compared
        // in list order.
        open(activity, R.id.btbMenuTopAlbum);
        assertEquals(Arrays.asList("Love Story", "Baul Gaan", "Shohorer Gaan"),
                rows(list(activity, R.id.recyclerViewAlbumFragment), R.id.txtAlbumName));
        open(activity, R.id.btbMenuTopArtist);
        assertEquals(Arrays.asList("Mila", "Imon", "Puja", "Bappi", "Shirin", "Mitul", "Tanvir", "Kona", "Nodi", "Habib"),
                rows(list(activity, R.id.recyclerViewArtistFragment), R.id.txtArtistName));
        open(activity, R.id.btbMenuTopSong);
        assertEquals(Arrays.asList("Tumi Amar", "tumi chara", "Prothom Prem", "Chithi Dio", "Bhalobasha",
                        "bhalobashi tomay", "Moner Manush", "Ekti Tara", "Nodir Pare", "Shohor Raat"),
                rows(list(activity, R.id.recyclerView), R.id.txtSongRecycler));
    }

    /**
     * performIdentifierAction runs the handler a tap on that drawer item would; settle then lets
     * the fragment transaction take effect.
     */
    private void open(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        settle();
    }
}
