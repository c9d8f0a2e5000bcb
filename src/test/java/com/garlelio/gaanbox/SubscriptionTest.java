/*
 * Checks subscribing and unsubscribing, from the drawer menu and from the video tab, against the
 * test server, which can be given a mobile number to report and told which numbers have paid. The
 * outcome of each attempt is read from the text of the result dialog through answer, and from the
 * status kept by SharedPrefDatabase through state. That status stays null until an attempt or the
 * launch check stores Subscribed or UnSubscribed. The path taken and the answer shown depend on
 * the operator code set through operator and on whether the number has paid. Connection and
 * mobile-data checks are made before any of this.
 */
package com.garlelio.gaanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.garlelio.gaanbox.Activity.MainActivity;
import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.Singleton.SharedPrefDatabase;
import com.garlelio.gaanbox.SubscriptionActivity.RobiSubscription;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SubscriptionTest extends AppTestBase {
    /**
     * The number used throughout; it appears in request paths as msisdn and is what gets stored as
     * the mobile number.
     */
    private static final String NUMBER = "8801712345678";

    @Test
    public void drawerSubscribeSubscribesAPaidNumber() {
        // The server reports this number when it is looked up and counts it as paid, so
        // subscribing from the drawer succeeds and stores both the number and the Subscribed
        // status.
        server.setMobileNumber(NUMBER);
        server.markPaid(NUMBER);
        MainActivity main = launch();

        assertEquals("Subscription successful", answer(() -> menu(main, R.id.btbMenuSubscribe), R.id.btnDialogYesD));
        assertEquals("Subscribed", state());
        assertEquals(NUMBER, new SharedPrefDatabase(app).RetriveMobileNo());
        // The subscription request carries the keyword GAANBOX and the number that was looked up.
        assertTrue(server.requests().contains(
                "/garlelio_airtel_api/subscription.php?keyword=GAANBOX&requestType=subs&msisdn=" + NUMBER));
    }

    @Test
    public void drawerSubscribeRefusedForAnUnpaidNumberStoresNothing() {
        server.setMobileNumber(NUMBER);
        MainActivity main = launch();

        assertEquals("Insufficient balance, subscription failed",
                answer(() -> menu(main, R.id.btbMenuSubscribe), R.id.btnDialogYesD));
        // A refused attempt stores no status at all, leaving state null rather than UnSubscribed.
        assertNull(state());
    }

    @Test
    public void drawerSubscribeGoesByOperator() {
        server.setMobileNumber(NUMBER);
        MainActivity main = launch();

        // For each of these codes the Yes button starts RobiSubscription, which must load
        // ApiURL.SubscriptionRobi in its WebView.
        for (String robi : new String[] {"47002", "310260"}) {
            operator(robi);
            menu(main, R.id.btbMenuSubscribe);
            dialog().findViewById(R.id.btnDialogYesD).performClick();
            Intent started = waitFor(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(RobiSubscription.class.getName(), started.getComponent().getClassName());
            WebView page = Robolectric.buildActivity(RobiSubscription.class, started).setup().get()
                    .findViewById(R.id.webViewRobi);
            assertEquals(ApiURL.SubscriptionRobi, shadowOf(page).getLastLoadedUrl());
        }
        // Other operators, and codes too short to hold an MCC and MNC.
        for (String other : new String[] {"40410", "", "470"}) {
            operator(other);
            assertEquals(other, "Subscription Failed", answer(() -> menu(main, R.id.btbMenuSubscribe), R.id.btnDialogYesD));
        }
        assertNull(state());
    }

    @Test
    public void subscribeAsksForAConnectionAndThenForMobileData() {
        MainActivity main = launch();
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

        // A null active network means there is no connection, so subscribe and unsubscribe both
        // show the connection-retry dialog.
        connectivity.setActiveNetworkInfo(null);
        menu(main, R.id.btbMenuSubscribe);
        dialog().findViewById(R.id.btnDialogYesD).performClick();
        assertNotNull(dialog().findViewById(R.id.btnDialogConnectionTryAgain));
        menu(main, R.id.btbMenuUnSubscribe);
        dialog().findViewById(R.id.btnDialogUnsubscribeYes).performClick();
        assertNotNull(dialog().findViewById(R.id.btnDialogConnectionTryAgain));

        // On Wi-Fi with no number stored yet, the number can only be looked up over mobile data.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The mobile network exists but is disconnected, so the number lookup cannot run.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        menu(main, R.id.btbMenuSubscribe);
        dialog().findViewById(R.id.btnDialogYesD).performClick();
        assertNotNull(dialog().findViewById(R.id.btnDialogMobileDataTryAgain));
        // Settling first lets any queued request reach the log, so the check shows the mobile
        // number lookup was never sent.
        settle();
        assertFalse(server.requests().toString().contains("usermobileno"));

        // A device with no mobile radio has no mobile network at all.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no TYPE_MOBILE info at all, the app must still show the mobile-data dialog, from
        // the drawer and from the video tab alike.
        menu(main, R.id.btbMenuSubscribe);
        dialog().findViewById(R.id.btnDialogYesD).performClick();
        assertNotNull(dialog().findViewById(R.id.btnDialogMobileDataTryAgain));
        main.findViewById(R.id.btnLauoutVideo).performClick();
        dialog().findViewById(R.id.btnDialogYesD).performClick();
        assertNotNull(dialog().findViewById(R.id.btnDialogMobileDataTryAgain));
    }

    @Test
    public void videoTabSubscribesByOperator() {
        server.setMobileNumber(NUMBER);
        MainActivity main = launch();
        // Each click on the video tab is a subscription attempt while no Subscribed status is
        // stored.
        Runnable videoTab = () -> main.findViewById(R.id.btnLauoutVideo).performClick();

        // Shows how one number's answer changes with the operator and with payment: failure, the
        // Robi page, insufficient balance, then success once the number is paid.
        operator("40410");
        assertEquals("Subscription Failed", answer(videoTab, R.id.btnDialogYesD));
        operator("47002");
        videoTab.run();
        dialog().findViewById(R.id.btnDialogYesD).performClick();
        assertEquals(RobiSubscription.class.getName(),
                waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        operator("47007");
        assertEquals("Insufficient balance, subscription failed", answer(videoTab, R.id.btnDialogYesD));
        assertNull(state());
        server.markPaid(NUMBER);
        assertEquals("Subscription successful", answer(videoTab, R.id.btnDialogYesD));
        assertEquals("Subscribed", state());

        // Clears the stored status so the video tab asks again.
        new SharedPrefDatabase(app).StoreCheckSubscription(null);
        operator("310260");
        assertEquals("Subscription Success.", answer(videoTab, R.id.btnDialogYesD));
        assertEquals("Subscribed", state());
        // Once subscribed, the video tab opens the video layout instead of a dialog.
        videoTab.run();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHomeVideo).getVisibility());
    }

    @Test
    public void drawerUnsubscribeThroughRobi() {
        // With a stored, paid number, launch's own check stores Subscribed, which the test waits
        // for before unsubscribing.
        new SharedPrefDatabase(app).StoreMobileNo(NUMBER);
        server.markPaid(NUMBER);
        operator("47002");
        MainActivity main = launch();
        waitFor(() -> "Subscribed".equals(state()) ? true : null);

        assertEquals("Unsubscribed Successfull", answer(() -> menu(main, R.id.btbMenuUnSubscribe), R.id.btnDialogUnsubscribeYes));
        assertEquals("UnSubscribed", state());
        // The unsubscribe request goes to its own path, carrying the number as msisdn.
        assertTrue(server.requests().contains(
                "/api/robi_unsubscribe.php?productId=YOUR_PRODUCT_ID&msisdn=" + NUMBER));
    }

    @Test
    public void drawerUnsubscribeGoesByOperatorAndAnswer() {
        new SharedPrefDatabase(app).StoreMobileNo(NUMBER);
        MainActivity main = launch();
        Runnable unsubscribe = () -> menu(main, R.id.btbMenuUnSubscribe);

        // Set by hand so that the unsubscribe attempts below start from a subscribed status.
        new SharedPrefDatabase(app).StoreCheckSubscription("Subscribed");
        operator("47002");
        // While the number is unpaid each operator gives a different answer, and none of them
        // changes the stored status.
        assertEquals("Unsubscribed Failed!", answer(unsubscribe, R.id.btnDialogUnsubscribeYes));
        operator("47007");
        assertEquals("Not subscribed", answer(unsubscribe, R.id.btnDialogUnsubscribeYes));
        operator("40410");
        assertEquals("Subscription Failed", answer(unsubscribe, R.id.btnDialogUnsubscribeYes));
        assertEquals("Subscribed", state());

        // Once the number is paid, the same 47007 path succeeds and stores UnSubscribed.
        server.markPaid(NUMBER);
        operator("47007");
        assertEquals("Unsubscription successful", answer(unsubscribe, R.id.btnDialogUnsubscribeYes));
        assertEquals("UnSubscribed", state());

        new SharedPrefDatabase(app).StoreCheckSubscription("Subscribed");
        operator("310260");
        assertEquals("Unsubscribed Success", answer(unsubscribe, R.id.btnDialogUnsubscribeYes));
        assertEquals("UnSubscribed", state());
    }

    @Test
    public void launchChecksAPaidNumberAndTheDrawerOffersUnsubscribe() {
        new SharedPrefDatabase(app).StoreMobileNo(NUMBER);
        server.markPaid(NUMBER);
        MainActivity main = launch();

        // The launch check runs in the background, so the test waits for the status before opening
        // the drawer.
        waitFor(() -> "Subscribed".equals(state()) ? true : null);
        Menu drawer = openDrawer(main);
        assertTrue(drawer.findItem(R.id.btbMenuUnSubscribe).isVisible());
        assertFalse(drawer.findItem(R.id.btbMenuSubscribe).isVisible());
    }

    @Test
    public void launchWithAnUnpaidNumberStoresUnsubscribed() {
        new SharedPrefDatabase(app).StoreMobileNo(NUMBER);
        // A stale Subscribed status has to be overwritten by the launch check when the number is
        // unpaid.
        new SharedPrefDatabase(app).StoreCheckSubscription("Subscribed");
        MainActivity main = launch();

        waitFor(() -> "UnSubscribed".equals(state()) ? true : null);
        Menu drawer = openDrawer(main);
        assertFalse(drawer.findItem(R.id.btbMenuUnSubscribe).isVisible());
        assertTrue(drawer.findItem(R.id.btbMenuSubscribe).isVisible());
    }

    private String state() {
        // A new instance on each call, reading the stored status, which is null when none is
        // stored.
        return new SharedPrefDatabase(app).RetriveCheckSubscription();
    }

    /**
     * Fires the drawer item's action directly, without opening the drawer.
     */
    private void menu(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Returns the drawer menu after opening the drawer, since the visibility checks are made on an
     * open drawer.
     */
    private Menu openDrawer(MainActivity main) {
        // Without the slide, which Robolectric never draws to its end.
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        return ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
    }

    /** Opens the subscribe or unsubscribe dialog, taps its Yes and waits for the result dialog's text. */
    private String answer(Runnable open, int yes) {
        // The dialog showing before the action; waitFor ignores it and accepts only a new result
        // dialog, so an answer from an earlier round is never read twice.
        Dialog before = dialog();
        open.run();
        // Yes is clicked on whatever dialog open has just shown.
        dialog().findViewById(yes).performClick();
        // Returns the result text once a new dialog holding txtDialogSO is current.
        return waitFor(() -> dialog() != before && dialog().findViewById(R.id.txtDialogSO) != null
                ? dialogText(R.id.txtDialogSO) : null);
    }
}
