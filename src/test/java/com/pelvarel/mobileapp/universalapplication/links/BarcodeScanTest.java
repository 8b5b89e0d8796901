package com.pelvarel.mobileapp.universalapplication.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.mlkit.md.BarcodeScanningActivity;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity;
import com.pelvarel.mobileapp.universalapplication.utils.AlertManager;
import com.pelvarel.mobileapp.universalapplication.utils.BarcodeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The in-store scanner: the scan button's path (camera permission, scanner), then the scanned code's product. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * What the scan buttons of the shop screens do (BarcodeUtils.showCameraPermission from their
     * activity; here a stable one of this part): ask for the camera, open the scanner, which sees the code.
     */
    private static Activity scan(String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Links.freshLocatorState();
        Activity home = Screens.launch(Screens.intentFor("screens.storelocator.StoreLocatorActivity"));
        Links.started(home);
        BarcodeUtils.INSTANCE.showCameraPermission((BaseActivity) home, true);
        java.util.List<Intent> started = Links.started(home);
        Intent scanner = started.get(started.size() - 1);
        assertEquals("Barcode4Activity", Links.target(scanner));
        BarcodeScanningActivity.setScannedValue(code);
        Activity screen = Screens.launch(scanner);
        // the lookup starts a second after the scan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return screen;
    }

    @Test
    public void aScannedProductBarcodeOpensItsProductPage() {
        // a 12-digit UPC: zeros trimmed, check digits dropped, "0" + division 31 put in front
        Activity scanner = scan("412345678905");
        Intent[] next = new Intent[1];
        assertTrue(Screens.alerts(), Screens.await(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null));
        assertEquals("ProductCorePDPActivity", Links.target(next[0]));
        assertEquals("031412345678", next[0].getStringExtra("PRODUCT_SKU_KEY"));
    }

    @Test
    public void anUnknownBarcodeShowsTheErrorAndOkClosesTheScanner() {
        Activity scanner = scan("987654321");
        assertTrue(Screens.await(() -> !Screens.alerts().isEmpty()));
        AlertManager.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
    }
}
