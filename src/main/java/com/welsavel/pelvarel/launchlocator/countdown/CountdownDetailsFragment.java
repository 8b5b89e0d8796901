/*
 * Shows one reservation, passed in as a serialized argument, and keeps its countdown text ticking.
 * The tick runnable rewrites the text and reposts itself on the text view every second. onResume
 * starts it and onPause removes it, so one chain runs while the fragment is visible. The stores
 * button leads either to editing the launch or to a read-only list of the chosen stores, depending
 * on the database and the lock-down.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.Reservation;

import java.util.concurrent.TimeUnit;

/**
 * One countdown: the entered launch, the time left until its reservations open for this member
 * (ticking every second), the size and stores entered with, the head start, and, until the
 * lock-down, a way to change the stores.
 */
public class CountdownDetailsFragment extends Fragment {

    static final String ARG_RESERVATION = "reservation";

    private Reservation reservation;
    private TextView countdownText;
    /**
     * Stops once the text view or the reservation is null; otherwise each run schedules the next
     * one a second later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countdownText != null && reservation != null) {
                countdownText.setText(reservation.getCountdownTimeText());
                countdownText.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };

    public static CountdownDetailsFragment newInstance(Reservation reservation) {
        CountdownDetailsFragment f = new CountdownDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESERVATION, reservation);
        f.setArguments(args);
        return f;
    }

    /** The member's head start for this launch in minutes, as tracked with the detail view. */
    public static String getHeadStartTrackingString(Reservation reservation) {
        // A null grpid becomes -1 before the head start is looked up.
        long grpid = reservation.getGrpid() == null ? -1 : reservation.getGrpid();
        // Milliseconds are cut down to whole minutes: 900000 ms gives "15", 90000 ms gives "1",
        // and a signed-out member gets "0".
        return Long.toString(TimeUnit.MILLISECONDS.toMinutes(AccountService.getHeadStartAmount(grpid)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reservation is the copy deserialized from the arguments, not a row read from the
        // database.
        reservation = (Reservation) getArguments().getSerializable(ARG_RESERVATION);
        View v = inflater.inflate(R.layout.fragment_countdown_details_welsavel, container, false);
        TextView productName = (TextView) v.findViewById(R.id.productName);
        productName.setTypeface(WelsaVel.getDefaultTypeFace());
        productName.setText(reservation.getProductName());
        ((TextView) v.findViewById(R.id.productSize)).setText(reservation.getSize());
        ((TextView) v.findViewById(R.id.statusSubTitle)).setText(
                reservation.getStatus() == null ? "" : reservation.getStatus().getSubTitle());
        ((TextView) v.findViewById(R.id.lockDownDate)).setText(reservation.getDisplayFormattedLockDownDate());
        countdownText = (TextView) v.findViewById(R.id.countdownText);
        countdownText.setTypeface(WelsaVel.getDefaultTypeFace());

        ImageView image = (ImageView) v.findViewById(R.id.productImage);
        String url = reservation.getDetailPageImageUrl();
        // Without an image URL, the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            Ion.with(getActivity()).load(url).withBitmap().intoImageView(image);
        }

        v.findViewById(R.id.btnHeadStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.navigate().toHeadStartDetails(reservation);
            }
        });
        View btnStores = v.findViewById(R.id.btnStores);
        btnStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at click time, so the route follows the database as it is at that
                // moment.
                LaunchProduct product = LaunchLocatorDB.getProduct(reservation.getGrpid());
                // Editing needs the launch in the database and a reservation that is not yet in
                // pre-reservation lock-down; otherwise only the selected stores are listed.
                if (product != null && !reservation.isPreReservationLockDown()) {
                    Navigator.navigate().toProductLaunchFragment(product, true);
                } else {
                    Navigator.navigate().toStoreSelectionViewSelectedOnly(reservation.getGrpid());
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppToolBarService.setTitle(R.string.tabCountdowns);
        // Runs the first tick at once, so the text is current before the first one-second delay.
        tick.run();
    }

    @Override
    public void onPause() {
        // Removes the pending tick. Without this the chain would keep running after pause, and the
        // next resume would start a second chain.
        countdownText.removeCallbacks(tick);
        super.onPause();
    }
}
