/*
 * Covers the in-store launch reservation: entering from the entry screen, the server's draw and
 * the winner's confirmation or decline on the result screen. The static helpers are shared with
 * the other release tests. release fetches a release from the calendar endpoint, and seedRelease
 * returns the server's seed entry for that release. enter fills the entry screen, reserve also
 * requires that entry to succeed, and result opens the result screen for a fetched release. A test
 * moves a release's reservation window by editing its seed entry between fetches, and the next
 * fetch shows the changed reservation status.
 */
package com.pelvarel.mobileapp.universalapplication.releases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils;
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtilsKt;
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS;
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS;
import com.pelvarel.mobileapp.webservice.models.StoreWS;
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** In-store launch reservation: enter in the app, the server draws, the result screen confirms or declines. */
@RunWith(RobolectricTestRunner.class)
public class LaunchReservationTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The release as the calendar gets it from the server (with the customer's reservation). */
    static ReleaseCalendarProductWS release(String releaseId) {
        // The one-element array holds the callback's result, because the anonymous class can only
        // reach an effectively final local.
        ReleaseCalendarProductWS[] out = new ReleaseCalendarProductWS[1];
        ReleaseWebService.Companion.getReleaseCalendar(RuntimeEnvironment.getApplication(), new CallFinishedCallback<ReleaseListWS>() {
            @Override
            public void onSuccess(ReleaseListWS result) {
                // The first product of the list fetched for this release id is taken.
                out[0] = result.getReleaseCalendarProducts().get(0);
            }

            // A failure leaves the slot null, so the await below times out and the assertion
            // fails.
            @Override
            public void onFailure(WebServiceError error) {
            }
        }, releaseId);
        assertTrue(Screens.await(() -> out[0] != null));
        return out[0];
    }

    /** The release's entry in the server's seed data (its reservation window can be moved). */
    static JsonObject seedRelease(ShopServerRule shop, String releaseId) {
        // Scans the seed's releases array in order and matches on the releaseId field.
        for (com.google.gson.JsonElement e : shop.server().state().seed.getAsJsonArray("releases")) {
            // The element returned is the object inside the seed array itself, not a copy.
            // addProperty on it changes the seed that the tests rely on the server reading at the
            // next request.
            if (releaseId.equals(e.getAsJsonObject().get("releaseId").getAsString())) return e.getAsJsonObject();
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(releaseId);
    }

    /** Fills the reservation entry screen (as the PDP opens it): a size, store 14420; then submits. */
    static Activity enter(ReleaseCalendarProductWS product, int sizePosition) {
        Intent intent = Screens.intentFor("screens.nativeshopping.reservation.ReservationEntryActivity")
                .putExtra("PRODUCT_SKU_KEY", product.getReservation().getProductId())
                .putExtra("PDP_MODEL_KEY", ReleaseCalendarUtils.INSTANCE.constructPdpModel(RuntimeEnvironment.getApplication(), product));
        Activity entry = Screens.launch(intent);

        Screens.click(entry, "btn_size_select");
        RecyclerView sizes = entry.findViewById(R.id.rv_sizes);
        // Size rows are created only after the picker lays out, so the test waits for the row at
        // this adapter position before clicking it.
        assertTrue(Screens.await(() -> sizes.findViewHolderForAdapterPosition(sizePosition) != null));
        sizes.findViewHolderForAdapterPosition(sizePosition).itemView.performClick();
        Screens.click(entry, "btn_save_entry_size");

        Screens.click(entry, "btn_store_select");
        // The store button only starts the locator. The test answers it with RESULT_OK and a
        // one-store list under the key the entry screen reads.
        Intent storeLocator = shadowOf(entry).getNextStartedActivity();
        assertNotNull(storeLocator);
        StoreWS store = new StoreWS();
        store.setId("14420");
        store.setName("Pelvarel Times Square");
        ArrayList<StoreWS> chosen = new ArrayList<>();
        chosen.add(store);
        shadowOf(entry).receiveResult(storeLocator, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SelectedStoreListKey", chosen));

        // The entry screen is returned after submitting, without waiting. Callers such as
        // noEntryIsTakenOnceTheWindowHasClosed check an entry that does not finish.
        Screens.click(entry, "btn_submit_entry");
        return entry;
    }

    static Activity reserve(ReleaseCalendarProductWS product, int sizePosition) {
        Activity entry = enter(product, sizePosition);
        // A successful entry finishes the screen with RESULT_OK. Alert texts are the failure
        // message if it does not.
        assertTrue(Screens.alerts(), Screens.await(entry::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        return entry;
    }

    /** The launch reservation result screen as the calendar opens it for a drawn reservation. */
    static Activity result(ReleaseCalendarProductWS product) {
        // The result screen takes a model converted from the fetched release, not the release
        // itself.
        Intent intent = Screens.intentFor("screens.launchreservationresult.LaunchReservationResultActivity")
                .putExtra("reserved_product_for_launch_reservation_result",
                        ReleaseCalendarUtilsKt.toLaunchReservationResultModel(product, RuntimeEnvironment.getApplication()));
        return Screens.launch(intent);
    }

    @Test
    public void anInStoreReservationIsDrawnAndTheWinnerConfirmsIt() {
        SignedIn.seededCustomer();
        reserve(release("REL-2030-001"), 0);
        // Right after reserving, the fetched reservation has status code 2.
        assertEquals(Integer.valueOf(2), release("REL-2030-001").getReservation().getStatusCode());

        // The entry window closes: the server draws (size 7.0 has one pair left, so this entry wins).
        seedRelease(shop, "REL-2030-001").addProperty("reservationsEndAt", "2026-01-02T15:00:00Z");
        // Once the window is closed, the next fetch returns the drawn reservation with status code
        // 6.
        ReleaseCalendarProductWS won = release("REL-2030-001");
        assertEquals(Integer.valueOf(6), won.getReservation().getStatusCode());

        Activity result = result(won);
        assertTrue(Screens.texts(result).toString(), Screens.await(() -> result.findViewById(R.id.btn_winner_confirm_reservation) != null
                && result.findViewById(R.id.btn_winner_confirm_reservation).isShown()));
        // Before confirming, the test expects no error card and no QR button.
        assertFalse(result.findViewById(R.id.info_card_error).isShown());
        assertFalse(result.findViewById(R.id.btn_view_qr_code).isShown());
        Screens.click(result, "btn_winner_confirm_reservation");
        String[] code = new String[1];
        // The lambda stores each fetched code in code[0], so the first non-null confirmation code
        // is kept for comparison with the QR.
        assertTrue(Screens.await(() -> (code[0] = release("REL-2030-001").getReservation().getConfirmationCode()) != null));
        // After confirming, the status code is 9.
        assertEquals(Integer.valueOf(9), release("REL-2030-001").getReservation().getStatusCode());

        // The confirmed reservation's QR code carries the server's confirmation code.
        assertTrue(Screens.await(() -> result.findViewById(R.id.btn_view_qr_code).isShown()));
        Screens.click(result, "btn_view_qr_code");
        Bitmap qr = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded;
        try {
            decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.NotFoundException e) {
            // A QR code that ZXing cannot find becomes an assertion failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        assertEquals(code[0], decoded);
    }

    @Test
    public void aWonReservationCanBeDeclined() {
        SignedIn.seededCustomer();
        // This release has its window start moved before the reservation is made.
        seedRelease(shop, "REL-2027-001").addProperty("reservationsStartAt", "2026-01-01T15:00:00Z");
        reserve(release("REL-2027-001"), 0);
        seedRelease(shop, "REL-2027-001").addProperty("reservationsEndAt", "2026-01-02T15:00:00Z");
        ReleaseCalendarProductWS won = release("REL-2027-001");
        assertEquals(Integer.valueOf(6), won.getReservation().getStatusCode());

        Activity result = result(won);
        assertTrue(Screens.await(() -> result.findViewById(R.id.btn_winner_pass_reservation) != null));
        Screens.click(result, "btn_winner_pass_reservation");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog may come from either AlertDialog class, so the positive button is reached
        // through the matching type.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Declining is asynchronous, so the test polls the server until the status code becomes 8.
        assertTrue(Screens.await(() -> Integer.valueOf(8).equals(release("REL-2027-001").getReservation().getStatusCode())));
    }

    @Test
    public void aDrawnReleaseThatLeftTheCalendarStillShowsItsResult() {
        SignedIn.seededCustomer();
        reserve(release("REL-2030-001"), 0);
        seedRelease(shop, "REL-2030-001").addProperty("reservationsEndAt", "2026-01-02T15:00:00Z");
        // The won release is fetched before its seed entry is removed, so the result screen still
        // gets a full model.
        ReleaseCalendarProductWS won = release("REL-2030-001");
        // the calendar no longer lists the release: the server answers with an empty list
        shop.server().state().seed.getAsJsonArray("releases").remove(seedRelease(shop, "REL-2030-001"));

        Activity result = result(won);
        assertTrue(Screens.await(() -> result.findViewById(R.id.cv_content).isShown()));
        // Content shown and loading hidden show that the empty refresh did not leave the screen
        // stuck.
        assertFalse(result.findViewById(R.id.cl_loading).isShown());
    }

    @Test
    public void noEntryIsTakenOnceTheWindowHasClosed() {
        SignedIn.seededCustomer();
        // The product is fetched while the window is still open, so the app builds the entry
        // screen as usual. Only the server then turns the entry down.
        ReleaseCalendarProductWS product = release("REL-2030-001");
        seedRelease(shop, "REL-2030-001").addProperty("reservationsEndAt", "2026-01-02T15:00:00Z");
        // the last of its three sizes, shown beside the other two
        Activity entry = enter(product, 2);
        assertTrue(Screens.await(() -> Screens.alerts().contains("Entries for this release are not open.")));
        // A refused entry leaves the screen open.
        assertTrue(!entry.isFinishing());
    }
}
