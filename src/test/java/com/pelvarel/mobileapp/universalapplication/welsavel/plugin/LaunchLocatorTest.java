package com.pelvarel.mobileapp.universalapplication.welsavel.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.pelvarel.mobileapp.base.navigation.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.welsavel.pelvarel.StandAloneActivity;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.gcm.AppGcmIntentFactory;
import com.welsavel.pelvarel.gcm.AppGcmIntentService;
import com.welsavel.pelvarel.launchlocator.countdown.CountdownAlarmService;
import com.welsavel.pelvarel.launchlocator.launch.SelectValueDialog;
import com.welsavel.pelvarel.launchlocator.launch.storeselect.StoreSelectedAdapter;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.Release;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;
import com.welsavel.sdk.WelsavelSdkTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launch locator plug-in opened as the host app opens it
 * (WelsaVel.startLaunchLocatorPlugin from one of its fragments), against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLocatorTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    static final String LAUNCH = "Retro Jumper 1 High";

    /** The SDK is a process-wide singleton: each test starts it against its own server, and leaves none behind. */
    @Before
    public void startSdk() throws Exception {
        WelsavelSdkTest.stopSdk();
        WelsaVel.init(RuntimeEnvironment.getApplication());
        LaunchLocatorDB.clearDatabaseFiles();
    }

    @After
    public void stopSdk() throws Exception {
        WelsavelSdkTest.stopSdk();
    }

    /** Opens the plug-in from a host fragment, as the legacy app's launch-locator sign-in does, and waits for its launches. */
    static StandAloneActivity openLaunchLocator() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment hostFragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(hostFragment, "host").commitNow();
        WelsaVel.startLaunchLocatorPlugin(hostFragment);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        StandAloneActivity plugin = Robolectric.buildActivity(StandAloneActivity.class, started).setup().get();
        assertTrue(Screens.texts(plugin).toString(), Screens.await(() -> Screens.texts(plugin).contains(LAUNCH)));
        return plugin;
    }

    static ListView list(StandAloneActivity act, int id) {
        return (ListView) act.findViewById(id);
    }

    /** Taps the row of the list whose adapter item satisfies the test. */
    static void tapRow(ListView list, java.util.function.Predicate<Object> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Screens.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Opens the store list (btnStores) and lays it out so that its rows take taps. */
    static StoreSelectedAdapter openStoreList(StandAloneActivity act) {
        Screens.click(act, "btnStores");
        assertTrue(Screens.await(() -> act.findViewById(R.id.storeListView) != null
                && list(act, R.id.storeListView).getAdapter().getCount() > 1));
        ListView storeList = list(act, R.id.storeListView);
        storeList.measure(0, 0);
        storeList.layout(0, 0, 1080, 4000);
        return (StoreSelectedAdapter) storeList.getAdapter();
    }

    /** Opens the entered launch's store list and unticks its first chosen store (not saved yet). */
    static void withdrawOneStore(StandAloneActivity act) {
        tapRow(list(act, R.id.listCountdowns), r -> true);
        Screens.click(act, "btnStores");
        assertTrue(Screens.await(() -> act.findViewById(R.id.btnStores) != null && act.findViewById(R.id.btnEnter) != null
                && !act.findViewById(R.id.btnEnter).isShown()));
        StoreSelectedAdapter adapter = openStoreList(act);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelected) {
                assertEquals(0, adapter.notifyPositionWasClicked(i));
                break;
            }
        }
    }

    /** Lays out the tapped store list again and saves it. */
    static void saveStores(StandAloneActivity act) {
        list(act, R.id.storeListView).layout(0, 0, 1080, 4000);
        Screens.click(act, "btnSave");
    }

    /** Opens the launch, picks a size and the first {@code stores} reservation stores, and enters it (msl_add). */
    static void enterLaunch(StandAloneActivity act, String size, int stores) {
        tapRow(list(act, R.id.listLaunches), p -> LAUNCH.equals(((com.welsavel.pelvarel.launchlocator.model.LaunchProduct) p).getProductName()));
        // each size's grpid comes with the launch's child products (retrieve_pi): pick once the spinner is gone
        assertTrue(Screens.await(() -> act.findViewById(R.id.btnSize) != null && act.findViewById(R.id.btnSize).isEnabled()
                && act.findViewById(R.id.welsavelLoading).getVisibility() != View.VISIBLE));
        Screens.click(act, "btnSize");
        SelectValueDialog sizes = (SelectValueDialog) act.getSupportFragmentManager().findFragmentByTag("SelectSize");
        assertNotNull(sizes);
        ListView values = (ListView) sizes.getView().findViewById(R.id.valueList);
        tapRow(values, size::equals);
        sizes.getView().findViewById(R.id.btnConfirm).performClick();
        Screens.await(() -> true);

        StoreSelectedAdapter adapter = openStoreList(act);
        assertFalse(Screens.texts(act).toString(), Screens.texts(act).toString().contains("null")); // the rows' second address line
        for (int i = 0, picked = 0; i < adapter.getCount() && picked < stores; i++) {
            if (adapter.getItemViewType(i) == StoreSelectedAdapter.SELECTABLE_STORE) {
                if (adapter.notifyPositionWasClicked(i) == 1) picked++;
            }
        }
        saveStores(act);
        assertTrue(Screens.await(() -> act.findViewById(R.id.btnEnter) != null));
        assertTrue(act.findViewById(R.id.btnEnter).isEnabled());
        Screens.click(act, "btnEnter");
    }

    /** The launches come from the server; the member picks a size and two stores and enters (msl_add), then withdraws a store (msl_delete). */
    @Test
    public void listsLaunchesThenEntersAndWithdrawsAStore() {
        StandAloneActivity act = openLaunchLocator();
        assertTrue(Screens.texts(act).contains("Stridewell Apex"));

        enterLaunch(act, "10", 2);

        // entered: the countdown tab lists the launch, with both stores
        assertTrue(Screens.await(() -> act.findViewById(R.id.listCountdowns) != null && act.findViewById(R.id.listCountdowns).isShown()
                && list(act, R.id.listCountdowns).getAdapter().getCount() == 1));
        Reservation entry = LaunchLocatorDB.getAllCountdowns().get(0);
        assertEquals(LAUNCH, entry.getProductName());
        assertEquals(2, entry.getSelectedStores().size());
        assertEquals(2, entriesOnServer());

        // withdraw one store: the edit deletes the entries (msl_delete) and adds the rest again
        withdrawOneStore(act);
        saveStores(act);
        assertTrue(Screens.await(() -> entriesOnServer() == 1));
    }

    /** A launch that also has an instance without a store (sold online) still offers the stores that carry it. */
    @Test
    public void aLaunchWithAnInstanceWithoutAStoreKeepsItsStores() {
        openLaunchLocator();
        LaunchProduct launch = null;
        for (LaunchProduct p : LaunchLocatorDB.getAllLaunchProducts()) {
            if (LAUNCH.equals(p.getProductName())) launch = p;
        }
        assertFalse(launch.getStores().isEmpty());
        List<SearchResult.SearchProductInstance> pis = new ArrayList<>();
        pis.add(new SearchResult.SearchProductInstance(null, null, null, 1L, 12999L, null, null, null, null, null));
        pis.addAll(launch.getPis());
        LaunchProduct withOnline = new LaunchProduct(new SearchResult.SearchProductResult(launch.getProductIdGrpid(), LAUNCH,
                pis, launch.getRetailerProductId(), launch.getSku(), new HashMap<String, Object>()));
        assertEquals(launch.getStores().size(), withOnline.getStores().size());
    }

    /** The member's entries on the server, read back as the plug-in reads them (msl_fetch). */
    int entriesOnServer() {
        final int[] n = {-1};
        new com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListRequest() {
            @Override
            public void onComplete(com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListResult resp) {
                n[0] = resp.getMsl_recs().length;
            }
        }.make();
        Screens.await(() -> n[0] >= 0);
        return n[0];
    }

    /** The countdown and reservations tabs show the entries; the entry's reminder alarm posts a notification that opens the legacy MainActivity. */
    @Test
    public void countdownAndReservationTabsShowEntriesAndTheReminderNotifies() {
        StandAloneActivity act = openLaunchLocator();
        enterLaunch(act, "9", 1);
        assertTrue(Screens.await(() -> act.findViewById(R.id.listCountdowns) != null && act.findViewById(R.id.listCountdowns).isShown()
                && Screens.texts(act).contains(LAUNCH)));

        Screens.click(act, "tabReservations");
        // entered, but not drawn yet: nothing won
        assertTrue(Screens.texts(act).toString(), Screens.texts(act).contains(act.getString(R.string.noReservations)));

        // the entry scheduled its reminders; the opening reminder fires
        Context app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, CountdownAlarmService.class)
                .putExtra(CountdownAlarmService.GRPID_KEY, 7100001L)
                .putExtra("alarmType", CountdownAlarmService.REMINDER_RESERVATION_OPENING);
        assertTrue(!shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        new CountdownAlarmService().onReceive(app, alarm);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(CountdownAlarmService.CAN_RESERVE_REQUEST_CODE);
        assertNotNull(n);
        assertEquals(app.getString(R.string.alarmMessage), shadowOf(n).getContentText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(7100001L, opens.getLongExtra(CountdownAlarmService.GRPID_KEY, -1));
    }

    /** In-store check-in: a wrong store PIN clears the pad; the store's PIN for the reservation marks it picked up. */
    @Test
    public void checkInNeedsTheStorePinOfTheReservation() {
        StandAloneActivity act = openLaunchLocator();
        enterLaunch(act, "11", 1);
        assertTrue(Screens.await(() -> LaunchLocatorDB.getAllCountdowns().size() == 1));
        Reservation entry = LaunchLocatorDB.getAllCountdowns().get(0);
        com.welsavel.pelvarel.Navigator.navigate().toInStoreCheckIn(entry);
        assertTrue(Screens.await(() -> act.findViewById(R.id.numPad) != null));

        // the store associate knows the store's PIN for this launch
        String pin = com.welsavel.pelvarel.utils.PinGenUtils.generatePin(entry.getStoreId() == null ? -1 : entry.getStoreId(), entry.getGrpid());
        String wrong = pin.equals("1111") ? "2222" : "1111";
        for (char c : wrong.toCharArray()) act.findViewById(R.id.numPad).findViewWithTag(String.valueOf(c)).performClick();
        assertTrue(Screens.texts(act).contains(act.getString(R.string.checkInWrongPin)));
        assertEquals(Reservation.Status.PRE_RESERVATION, LaunchLocatorDB.getAllCountdowns().get(0).getStatus());

        for (char c : pin.toCharArray()) act.findViewById(R.id.numPad).findViewWithTag(String.valueOf(c)).performClick();
        assertTrue(pin + " " + Screens.texts(act), Screens.texts(act).contains(act.getString(R.string.checkInDone)));
        assertEquals(Reservation.Status.PURCHASED, LaunchLocatorDB.getAnyReservation(7100001L).getStatus());
    }

    /** The program's release calendar reads the plug-in's launches (WelsaVel.getAllReleases) from its database. */
    @Test
    public void allReleasesComeFromThePluginDatabase() {
        openLaunchLocator();
        List<Release> releases = WelsaVel.getAllReleases();
        assertEquals(2, releases.size());
        boolean found = false;
        for (Release r : releases) {
            if ("R9988776".equals(r.getSku())) found = true;
        }
        assertTrue(found);
    }

    /** A GCM push goes from the plug-in's receiver to its service, which posts it; the notification opens the legacy MainActivity. */
    @Test
    public void aGcmPushIsShownAndOpensTheHostApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Doors open at 10")
                .putExtra("extras", "{\"title\":\"Retro Jumper\",\"st\":\"section\",\"sv\":\"launches\",\"id\":7}");
        app.sendOrderedBroadcast(push, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppGcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AppGcmIntentService.class, started).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("posted", Screens.await(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Retro Jumper", shadowOf(n).getContentTitle().toString());
        assertEquals("Doors open at 10", shadowOf(n).getContentText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("launches", opens.getStringExtra(AppGcmIntentFactory.SCRIPT_VALUE));
    }

    /** An edit of the entered stores that cannot reach the server leaves the launch with the stores it had saved. */
    @Test
    public void aStoreEditThatFailsKeepsTheSavedStores() {
        StandAloneActivity act = openLaunchLocator();
        enterLaunch(act, "10", 2);
        assertTrue(Screens.await(() -> act.findViewById(R.id.listCountdowns) != null && act.findViewById(R.id.listCountdowns).isShown()
                && list(act, R.id.listCountdowns).getAdapter().getCount() == 1));
        withdrawOneStore(act);
        shop.server().stop();
        saveStores(act);
        assertTrue(Screens.await(() -> "Error saving changes".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        act.onBackPressed();
        Screens.await(() -> Screens.texts(act).contains(act.getString(R.string.editStores)));
        assertTrue(Screens.texts(act).toString(), Screens.texts(act).contains("2 / 3"));
    }
}
