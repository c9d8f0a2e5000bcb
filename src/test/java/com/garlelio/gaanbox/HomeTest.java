/*
 * Exercises the home screen's three lists of hit songs, singers and albums: pull-to-refresh with
 * the test server up and then stopped, the headings that open each full list, and a heading whose
 * cached list has been cleared. HEADINGS and LISTS are parallel arrays, so index i pairs a heading
 * with its RecyclerView. The request checks compare the server's request log before and after an
 * action. The pull helper fakes a real drag and then draws frames by hand, because the refresh
 * listener waits on an animation.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Fragment.FragmentAlbum;
import com.garlelio.gaanbox.Fragment.FragmentArtist;
import com.garlelio.gaanbox.Fragment.FragmentHitsong;
import com.garlelio.gaanbox.Fragment.FragmentHome;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTestBase {
    /**
     * Same order as LISTS and as the fragment, key and path arrays in the tests: hit songs,
     * singers, albums.
     */
    private static final int[] HEADINGS = {R.id.txtHitsong, R.id.txtSinger, R.id.txtAlbums};
    private static final int[] LISTS = {R.id.recyclerViewHitsong, R.id.recyclerViewArtist, R.id.recyclerViewAlbum};

    @Test
    public void pullToRefreshReloadsHitSongsAlbumsAndSingers() {
        MainActivity activity = launch();
        // The adapters from before the pull; a reload is detected by each list getting a different
        // adapter instance, not by a changed count.
        RecyclerView.Adapter<?>[] old = new RecyclerView.Adapter<?>[3];
        for (int i = 0; i < 3; i++) old[i] = list(activity, LISTS[i]).getAdapter();
        // Requests logged so far; only those made after this index are checked, so the fetches
        // made at launch cannot satisfy the assertion.
        int before = server.requests().size();

        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout));
        for (int i = 0; i < 3; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int l = i;
            waitFor(() -> list(activity, LISTS[l]).getAdapter() != old[l] ? true : null);
        }

        assertTrue(server.requests().subList(before, server.requests().size()).containsAll(Arrays.asList(
                "/gaanbox/api/HitSongs.json", "/gaanbox/api/albums.json", "/gaanbox/api/singers.json")));
        // After a reload the lists hold 4 hit songs, 12 singers and 8 albums, the same counts
        // StartTest sees at launch.
        assertEquals(4, list(activity, R.id.recyclerViewHitsong).getAdapter().getItemCount());
        assertEquals(12, list(activity, R.id.recyclerViewArtist).getAdapter().getItemCount());
        assertEquals(8, list(activity, R.id.recyclerViewAlbum).getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshOfflineLeavesNoStaleRows() {
        MainActivity activity = launch();
        // With the server stopped every fetch fails, and the lists must end up with no rows rather
        // than keep the ones shown before.
        server.stop();
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout));
        for (int id : LISTS) {
            assertEquals(0, list(activity, id).getChildCount());
        }
    }

    @Test
    public void headingsOpenHitSongsSingersAndAlbums() {
        MainActivity activity = launch();
        Class<?>[] screens = {FragmentHitsong.class, FragmentArtist.class, FragmentAlbum.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(HEADINGS[i]).performClick();
            settle();
            assertEquals(screens[i], shown(activity).getClass());
            // Going back returns to home, so the next heading is clicked on the home screen.
            activity.onBackPressed();
            settle();
        }
    }

    @Test
    public void headingWithNothingCachedFetchesItsListInstead() {
        MainActivity activity = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String[] keys = {SharedPrefDatabase.PREFS_KEY_HITSONG, SharedPrefDatabase.PREFS_KEY_SINGER, SharedPrefDatabase.PREFS_KEY_ALBUM};
        String[] paths = {"/gaanbox/api/HitSongs.json", "/gaanbox/api/singers.json", "/gaanbox/api/albums.json"};
        for (int i = 0; i < 3; i++) {
            String key = keys[i];
            // commit rather than apply, so the key is already gone when the click reads it.
            prefs.edit().remove(key).commit();
            int before = server.requests().size();

            activity.findViewById(HEADINGS[i]).performClick();
            // Waits until the fetched list is written back under the same key; waitFor gets null
            // until then.
            waitFor(() -> prefs.getString(key, null));

            assertTrue(server.requests().subList(before, server.requests().size()).contains(paths[i]));
            // With nothing cached the heading fetches instead of navigating: home stays shown and
            // nothing is pushed on the back stack.
            assertTrue(shown(activity) instanceof FragmentHome);
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    /** A finger pulls the list down a long way and lets go. */
    private void pull(SwipeRefreshLayout layout) {
        // Real animations let the spinner run its release animation; the finally block turns them
        // off again so later tests are not affected.
        ShadowView.setUseRealViewAnimations(true);
        try {
            // All events share one timestamp; the drag runs down the middle of the layout from y
            // 10 to y 600, in 20 moves of 30 pixels.
            long t = SystemClock.uptimeMillis();
            float x = layout.getWidth() / 2f;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            for (int y = 30; y <= 600; y += 30) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
            // The listener runs when the spinner's animation ends, which only a drawn frame notices.
            // Robolectric draws none, so frames are drawn here, stamped with the time as ViewRootImpl does.
            Object attachInfo = ReflectionHelpers.getField(layout, "mAttachInfo");
            // An off-screen ARGB_8888 bitmap the size of the layout, used only as a target for the
            // draws below.
            Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
            // 25 rounds of settling, moving mDrawingTime on to the current uptime and drawing, so
            // the animation sees time pass and reaches its end.
            for (int i = 0; i < 25; i++) {
                settle();
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                layout.draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }
}
