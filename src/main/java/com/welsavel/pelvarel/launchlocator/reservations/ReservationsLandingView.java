/*
 * Hosts the reservations screen: a list of reservations, or an empty message with a link that
 * opens a web view. update logs the section to Metrics and posts populateReservationList onto the
 * view's message queue. That method reads LaunchLocatorDB, chooses the list or the empty state,
 * sorts by release time and hands the data to the adapter, which drops reservations with time
 * still remaining. Tapping a row opens its detail screen.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.utils.Metrics;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReservationsLandingView extends FrameLayout {

    private ReservationsAdapter reservationsAdapter;
    private TextView emptyText;
    private TextView emptyTextLink;
    private ListView reservationList;

    public ReservationsLandingView(Context context) {
        super(context);
        init(context);
    }

    public ReservationsLandingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReservationsLandingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        reservationsAdapter = new ReservationsAdapter();

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_reservation_confirmation, this, true);

        emptyText = (TextView) v.findViewById(R.id.emptyText);

        emptyText.setText(R.string.noReservations);
        emptyTextLink = (TextView) v.findViewById(R.id.emptyTextLink);
        emptyTextLink.setText(R.string.noReservationsLinkText);
        emptyTextLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link target comes from a string resource, read at the moment of the tap.
                Navigator.navigate().toWebView(getContext().getString(R.string.noReservationsLink));
            }
        });
        reservationList = (ListView) v.findViewById(R.id.reservationList);
        reservationList.setAdapter(reservationsAdapter);
        reservationList.setOnItemClickListener(onItemClickCB);            
    }

    public void update() {
        Metrics.trackSection("Launch Locator", "Reservations");
        // Posting defers the database read and rebinding until the current message finishes,
        // instead of running them inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                populateReservationList();
            }
        });
    }

    /**
     * Returns true only when the list is non-empty and every reservation has time remaining above
     * 0. The first one at or below 0 ends the loop with false. For example, remaining times 5, 0,
     * 3 give false, while 5 and 3 give true.
     */
    private boolean hasOnlyPrematureReservations(List<Reservation> reservations) {
        boolean hasPrematureReservation = false;
        for (Reservation reservation : reservations) {
            if (reservation.getTimeRemaining() <= 0) {
                hasPrematureReservation = false;
                break;
            } else {
                hasPrematureReservation = true;
            }
        }
        return hasPrematureReservation;
    }

    public void populateReservationList() {
        List<Reservation> data = LaunchLocatorDB.getReservations();
        // In both cases the adapter's filter would keep no rows, so the empty message and link
        // replace the list.
        if (data.isEmpty() || hasOnlyPrematureReservations(data)) {
            reservationList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyTextLink.setVisibility(View.VISIBLE);
        } else {
            // sort the items by latest release time first
            Collections.sort(data, new Comparator<Reservation>() {
                @Override
                public int compare(Reservation lhs, Reservation rhs) {
                    return (int)(rhs.getReleaseTime() - lhs.getReleaseTime());
                }
            });

            reservationList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyTextLink.setVisibility(View.GONE);
            reservationsAdapter.addItems(data);
        }
    }

    private final AdapterView.OnItemClickListener onItemClickCB = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's filtered and sorted list, the same list the rows
            // show.
            Reservation reservation = reservationsAdapter.getItem(position);
            Navigator.navigate().toReservationDetailFragment(reservation);
        }
    };
}
