package com.garlelio.gaanbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Activity.SplashActivity;
import com.garlelio.gaanbox.Player.PlayerInService2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/**
 * Runs the app as Android would on Robolectric, against the stand-in servers of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Application app;

    @Before
    public void startServers() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer stands in for the device: every stream lasts 200 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200_000, 10));
        operator("47007");
        // The player's modes are static and would carry over from an earlier test.
        for (String mode : new String[] {"isRepet", "isShuffle", "isPause"}) {
            Field field = PlayerInService2.class.getDeclaredField(mode);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    @After
    public void stopServers() {
        server.stop();
    }

    protected void operator(String code) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator(code);
    }

    /** The launcher, then the MainActivity it opens, once Home's lists have arrived. */
    protected MainActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> list(activity, R.id.recyclerViewHitsong).getAdapter() != null
                && list(activity, R.id.recyclerViewAlbum).getAdapter() != null
                && list(activity, R.id.recyclerViewArtist).getAdapter() != null ? true : null);
        return activity;
    }

    /** Runs the main thread, letting the app's requests be answered, until the value is there. */
    protected <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 500; i++) {
            T found = value.get();
            if (found != null) {
                return found;
            }
            settle();
        }
        fail("timed out");
        return null;
    }

    /** A few frames of the main thread, with time for the servers to answer. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected RecyclerView list(MainActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The texts of one view in each row, laying the rows out in turn. */
    protected List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = waitFor(() -> list.findViewHolderForAdapterPosition(position));
        return holder.itemView;
    }

    protected void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settle();
    }

    /** Home's hit song at that row, playing. Home lists Shohor Raat, Moner Manush, Bhalobasha, Tumi Amar. */
    protected MainActivity playHit(int row) {
        MainActivity activity = launch();
        tapRow(list(activity, R.id.recyclerViewHitsong), row);
        startedPlayer();
        return activity;
    }

    /** The player service, started with the intent the app sent. */
    protected PlayerInService2 startedPlayer() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        PlayerInService2 player = Robolectric.buildService(PlayerInService2.class, intent).create().startCommand(0, 1).get();
        settle();
        return player;
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }
}
