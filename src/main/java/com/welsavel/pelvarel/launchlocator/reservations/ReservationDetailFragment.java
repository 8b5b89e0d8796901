/*
 * Fills a reservation detail layout from one Reservation kept as a serializable argument. It sets
 * the text fields, loads an image from a URL, puts the access code into a SwipeRevealView, and
 * wires a check-in button. Revealing the code records a metrics event. The check-in button is
 * shown only for CONFIRMED reservations and opens in-store check-in through the Navigator.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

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
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.utils.Metrics;

/**
 * A won (or wait-listed, or purchased) reservation: the shoe, size and price, the pickup store
 * and day, and the access code, hidden until the member swipes it open; a confirmed reservation
 * can be checked in at the store.
 */
public class ReservationDetailFragment extends Fragment {

    static final String ARG_RESERVATION = "reservation";

    public static ReservationDetailFragment newInstance(Reservation reservation) {
        ReservationDetailFragment f = new ReservationDetailFragment();
        Bundle args = new Bundle();
        // Reservation must stay Serializable, since onCreateView reads it back from the arguments.
        args.putSerializable(ARG_RESERVATION, reservation);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Reservation reservation = (Reservation) getArguments().getSerializable(ARG_RESERVATION);
        View v = inflater.inflate(R.layout.fragment_reservation_detail_welsavel, container, false);
        TextView productName = (TextView) v.findViewById(R.id.productName);
        productName.setTypeface(WelsaVel.getDefaultTypeFace());
        productName.setText(reservation.getProductName());
        ((TextView) v.findViewById(R.id.statusSubTitle)).setText(
                reservation.getStatus() == null ? "" : reservation.getStatus().getSubTitle());
        ((TextView) v.findViewById(R.id.productSize)).setText(reservation.getSize());
        ((TextView) v.findViewById(R.id.productPrice)).setText(reservation.getPrice());
        ((TextView) v.findViewById(R.id.storeName)).setText(reservation.getStoreName());
        ((TextView) v.findViewById(R.id.address)).setText(reservation.getStoreAddress() + "\n"
                + reservation.getStoreCity() + " " + reservation.getStoreState() + " " + reservation.getStoreZipCode());
        ((TextView) v.findViewById(R.id.pickupDate)).setText(reservation.getFormattedPickupDate());

        ImageView image = (ImageView) v.findViewById(R.id.productImage);
        // No image request is made when the URL is null or empty, so the view keeps whatever the
        // layout sets.
        String url = reservation.getDetailPageImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // Ion loads the image asynchronously and sets the bitmap on the view when it arrives.
            Ion.with(getActivity()).load(url).withBitmap().intoImageView(image);
        }

        SwipeRevealView accessCode = (SwipeRevealView) v.findViewById(R.id.accessCode);
        // The code is handed to the view, and revealing it is left to SwipeRevealView.
        accessCode.setAccessCode(reservation.getAccessCode());
        accessCode.setOnReveal(new Runnable() {
            @Override
            public void run() {
                // Logged under the Reservations section with the retailer product id each time the
                // view reports a reveal.
                Metrics.trackSection("Reservations", "Access code", reservation.getRetailerProductId());
            }
        });

        View btnCheckIn = v.findViewById(R.id.btnCheckIn);
        // Any other status, including null, hides the button, and GONE also removes it from the
        // layout.
        btnCheckIn.setVisibility(reservation.getStatus() == Reservation.Status.CONFIRMED ? View.VISIBLE : View.GONE);
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole reservation to the check-in screen.
                Navigator.navigate().toInStoreCheckIn(reservation);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the reservations tab title rather than the product name.
        AppToolBarService.setTitle(R.string.tabReservations);
    }
}
