/*
 * Collects a four-digit PIN from a num pad into a buffer and shows how many digits are entered on
 * four indicators. Each key click edits the buffer. When the buffer reaches four digits, the entry
 * is compared with a PIN computed from the reservation's store id and grpid. A match records the
 * check-in, sets the reservation to purchased and saves it; a mismatch shows an error and empties
 * the buffer and the indicators.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.launchlocator.reservations.NumPadOutputView;
import com.welsavel.pelvarel.utils.Metrics;
import com.welsavel.pelvarel.utils.PinGenUtils;

/**
 * Check-in at the store: the associate types the store's four-digit PIN for this reservation on
 * the num pad. The right PIN marks the reservation picked up (purchased); a wrong one clears the
 * pad.
 */
public class InStoreCheckInFragment extends Fragment implements View.OnClickListener {

    static final String ARG_RESERVATION = "reservation";
    static final int PIN_LENGTH = 4;
    static final String BACKSPACE = "backspace";

    private Reservation reservation;
    /**
     * Holds the digits typed so far; it never grows past PIN_LENGTH.
     */
    private final StringBuilder entered = new StringBuilder();
    private NumPadOutputView[] outputs;
    private TextView message;

    public static InStoreCheckInFragment newInstance(Reservation reservation) {
        InStoreCheckInFragment f = new InStoreCheckInFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESERVATION, reservation);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reservation = (Reservation) getArguments().getSerializable(ARG_RESERVATION);
        View v = inflater.inflate(R.layout.fragment_in_store_check_in_welsavel, container, false);
        message = (TextView) v.findViewById(R.id.message);
        message.setTypeface(WelsaVel.getDefaultTypeFace());
        outputs = new NumPadOutputView[] {
                (NumPadOutputView) v.findViewById(R.id.pinDigit1),
                (NumPadOutputView) v.findViewById(R.id.pinDigit2),
                (NumPadOutputView) v.findViewById(R.id.pinDigit3),
                (NumPadOutputView) v.findViewById(R.id.pinDigit4)};
        // Expects every child of the pad to be a row ViewGroup; a key placed directly in the pad
        // would fail the cast.
        ViewGroup keys = (ViewGroup) v.findViewById(R.id.numPad);
        for (int i = 0; i < keys.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keys.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                // Only tagged keys get the listener, so onClick can rely on a non-null tag.
                if (key.getTag() != null) {
                    key.setOnClickListener(this);
                }
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppToolBarService.setTitle(R.string.inStoreCheckIn);
    }

    /** A key of the pad: its tag is the digit, or "backspace". */
    @Override
    public void onClick(View key) {
        String k = String.valueOf(key.getTag());
        if (BACKSPACE.equals(k)) {
            if (entered.length() > 0) {
                entered.deleteCharAt(entered.length() - 1);
            }
        } else if (entered.length() < PIN_LENGTH) {
            entered.append(k);
        }
        // Lights the first n indicators for n entered digits; two digits light indicators 0 and 1.
        for (int i = 0; i < PIN_LENGTH; i++) {
            outputs[i].setIsEntered(i < entered.length());
        }
        if (entered.length() == PIN_LENGTH) {
            checkPin();
        }
    }

    private void checkPin() {
        // Null ids become -1 before the expected PIN is generated.
        long storeId = reservation.getStoreId() == null ? -1 : reservation.getStoreId();
        long grpid = reservation.getGrpid() == null ? -1 : reservation.getGrpid();
        String pin = PinGenUtils.generatePin(storeId, grpid);
        // Compared as text, so the key tags must give exactly the characters the generator
        // produces.
        if (entered.toString().equals(pin)) {
            Metrics.trackSection("Reservations", "In-store check-in", reservation.getRetailerProductId());
            // Changes the reservation copy from the arguments, then writes it to the database.
            reservation.setStatus(Reservation.Status.PURCHASED);
            LaunchLocatorDB.updateReservation(reservation);
            message.setText(R.string.checkInDone);
        } else {
            message.setText(R.string.checkInWrongPin);
            // Clearing the buffer lets the associate start over without pressing backspace four
            // times.
            entered.setLength(0);
            for (NumPadOutputView o : outputs) {
                o.setIsEntered(false);
            }
        }
    }
}
