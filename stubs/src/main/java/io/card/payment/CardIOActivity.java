// Stand-in for card.io (io.card.payment.CardIOActivity): the camera card scanner. There is no camera
// to scan with here, so the screen closes at once as if the shopper cancelled the scan
// (RESULT_CANCELED, no "io.card.payment.scanResult" extra); the card is typed in instead.
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

public class CardIOActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
