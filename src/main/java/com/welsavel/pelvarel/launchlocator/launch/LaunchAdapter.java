/*
 * Backs the launch list with products sorted by reservation start, and binds each row to a name,
 * an image and an optional action button. getView picks the button text from the product's
 * reservation status. Before that, it turns a lost product back into pre-reservation while its
 * headstart window is still open. It also stores that status and the row position as tags on the
 * button, and the shared click listener reads those tags back to choose where Navigator goes.
 * addItems replaces the whole list and notifies the ListView.
 */
package com.welsavel.pelvarel.launchlocator.launch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.utils.Metrics;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapts and displays the {@link com.welsavel.pelvarel.launchlocator.model.LaunchProduct}'s
 * inside the {@link LaunchLocatorListView}'s {@link android.widget.ListView}
 */
public class LaunchAdapter extends BaseAdapter {

    /**
     * Sorts {@link com.welsavel.pelvarel.launchlocator.model.LaunchProduct}'s by their
     * {@link com.welsavel.pelvarel.launchlocator.model.LaunchProduct#getReservationStartDate()}
     */
    private static final Comparator<LaunchProduct> productComparator = new Comparator<LaunchProduct>() {
        // Comparing instead of subtracting keeps a large long difference from overflowing the int
        // result; for example, starts 100 and 200 give -1, so earlier reservations come first.
        @Override
        public int compare(LaunchProduct lhs, LaunchProduct rhs) {
            long l = lhs.getReservationStartDate();
            long r = rhs.getReservationStartDate();
            return l < r ? -1 : l == r ? 0 : 1;
        }
    };
    /**
     * Holds a copy of the last non-null list passed to addItems, kept in comparator order because
     * addItems sorts right after filling it.
     */
    private final ArrayList<LaunchProduct> allItems = new ArrayList<LaunchProduct>();
    private final LayoutInflater inflater;
    /**
     * Handles clicks on the {@link com.welsavel.pelvarel.launchlocator.model.LaunchProduct}'s
     * countdown button
     */
    final View.OnClickListener listener = new View.OnClickListener() {

        // Status and position come from the button's tags set in getView, so the target matches
        // what the row showed when it was bound, including a status rewritten there.
        @Override
        public void onClick(View v) {
            Reservation.Status status = ViewHolder.getStatus(v);
            int adapterPosition = ViewHolder.getAdapterPosition(v);

            LaunchProduct product = getItem(adapterPosition);
            if (status != null && product != null) {
                switch (status) {
                    case PRE_RESERVATION:
                    case ASSIGNED:
                        // Launch Locator - Home > View in countdown
                        Metrics.trackSection("Launch Locator", "View in Countdowns");

                        // Looks up the reservation by getProductIdGrpid, the same key getView uses
                        // to fetch the headstart.
                        Reservation countdown = LaunchLocatorDB.getAnyReservation(product.getProductIdGrpid());

                        // should we be taken to the detail page for the ongoing countdown?
                        // or to the overall page
                        if (countdown != null) {
                            Navigator.navigate().toCountDownDetailsFragment(countdown);
                        } else {
                            Navigator.navigate().toLaunchLocatorCountdownTab();
                        }
                        break;
                    case CONFIRMED:
                    case PURCHASED:
                    case WAIT_LISTED:

                        // Uses the same lookup as the countdown case, but a found reservation
                        // opens its reservation detail and none opens the reservations tab.
                        Reservation reservation = LaunchLocatorDB.getAnyReservation(product.getProductIdGrpid());
                        if (reservation != null) {
                            Navigator.navigate().toReservationDetailFragment(reservation);
                        } else {
                            Navigator.navigate().toLaunchLocatorReservationTab();
                        }
                        break;
                    // Lost and discarded products reopen the product launch screen with both extra
                    // flags set to true, unlike the row tap in LaunchLocatorListView.
                    case LOST:
                    case DISCARDED:
                        Navigator.navigate().toProductLaunchFragment(product, true, true);

                }
            }
        }
    };

    public LaunchAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored entirely, while an empty list clears the rows and still notifies.
     * Duplicates are kept, and because Collections.sort is stable, products with equal start dates
     * stay in input order.
     */
    public void addItems(List<LaunchProduct> results) {
        if (results != null) {
            allItems.clear();

            for (LaunchProduct result : results) {
                allItems.add(result);
            }

            Collections.sort(allItems, productComparator);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public LaunchProduct getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the sorted order and change whenever addItems
        // re-sorts.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder vh;
        // A new row gets a ViewHolder in its plain tag and a recycled row reuses it, so every
        // field below must be reset for the new item.
        if (view == null) {
            view = inflater.inflate(R.layout.item_launch, parent, false);
            vh = new ViewHolder(view, listener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        LaunchProduct item = getItem(position);

        vh.productName.setText(item.getProductName());

        String url = item.getFrontPageImageUrl();
        // A null or empty url clears the image, so a recycled row does not keep the previous
        // product's picture.
        if (!TextUtils.isEmpty(url)) {
            Ion.with(parent.getContext())
                    .load(url)
                    .withBitmap()
                    .smartSize(false)
                    .animateIn(R.anim.fade_in)
                    .intoImageView(vh.productImage);
        } else {
            vh.productImage.setImageDrawable(null);
        }

        // Example: a start of 1,000,000 ms and a headstart of 60,000 ms give 940,000. If
        // Reservation.dateHasPassed says that moment has not passed, the product's stored status
        // becomes PRE_RESERVATION, which later binds and clicks then see.
        if (item.getReservationStatus() == Reservation.Status.LOST) {

            long headstart = AccountService.getHeadStartAmount(item.getProductIdGrpid());

            // if no headstart awarded. skip pre-reservation
            long reservationStartDate = item.getReservationStartDate() - headstart;
            boolean isPastCountdown = Reservation.dateHasPassed(reservationStartDate);

            if (!isPastCountdown) {
                item.setReservationStatus(Reservation.Status.PRE_RESERVATION);
            }
        }

        Reservation.Status status = item.getReservationStatus();
        if (status != null) {

            // -1 marks that no case matched; resource ids are positive, so strResId > -1 means one
            // of the listed statuses was found.
            int strResId = -1;

            switch (status) {
                case PRE_RESERVATION:
                case ASSIGNED:
                    strResId = R.string.viewInCountdowns;
                    break;
                case CONFIRMED:
                    strResId = R.string.viewInReservationsPurchased;
                    break;
                case PURCHASED:
                    strResId = R.string.viewInReservationsWinner;
                    break;
                case WAIT_LISTED:
                    strResId = R.string.viewInWaitListReservations;
                    break;
                case LOST:
                case DISCARDED:
                    strResId = R.string.seeAlternateStoresAndProcedures;
            }

            // Tags are written only when the button is shown, pairing the status with this row's
            // position for the click listener.
            if (strResId > -1) {
                vh.setTags(status, position);

                vh.completedGroup.setVisibility(View.VISIBLE);
                vh.btnCountDown.setText(strResId);
                return view;
            }
        }

        // Clearing both tags stops a recycled row's hidden button from keeping the previous item's
        // status and position.
        vh.clearTags();

        vh.completedGroup.setVisibility(View.GONE);
        return view;
    }

    /**
     * Caches the row's views so getView skips findViewById on reuse; the single shared click
     * listener is attached once, when the holder is created.
     */
    static class ViewHolder {
        final ImageView productImage;
        final TextView productName;

        final View completedGroup;
        final Button btnCountDown;

        /**
         * creates a view holder/cached set of views for the
         * {@link com.welsavel.pelvarel.launchlocator.model.LaunchProduct} that is being
         * displayed within the adapter's {@link android.widget.ListView}
         *
         * @param layout         the item layout
         * @param listener       click listener for the countdown button
         */
        public ViewHolder(View layout, View.OnClickListener listener) {
            productImage = (ImageView) layout.findViewById(R.id.productImage);

            productName = (TextView) layout.findViewById(R.id.productName);
            productName.setTypeface(WelsaVel.getDefaultTypeFace());


            completedGroup = layout.findViewById(R.id.completedGroup);
            btnCountDown = (Button) layout.findViewById(R.id.btnCountDown);

            btnCountDown.setOnClickListener(listener);
        }

        /**
         * Gets the {@link com.welsavel.pelvarel.launchlocator.model.Reservation.Status} associated
         * with the {@link View}
         *
         * @param view the {@link View} to get the status from
         * @return the status or null
         */
        public static Reservation.Status getStatus(View view) {
            // A tag that is missing or of another type gives null.
            Object status = view.getTag(R.id.launch_locator_overlay_button_status);
            if (status != null && status instanceof Reservation.Status) {
                status = (Reservation.Status) status;
            } else {
                status = null;
            }

            return (Reservation.Status) status;
        }

        /**
         * Gets the associated ListView adapter position
         *
         * @param view {@link View} to get the position from
         * @return position or -1
         */
        public static int getAdapterPosition(View view) {
            Object position = view.getTag(R.id.launch_locator_overlay_button_position);
            // setTags stores the position as an autoboxed Integer, which this instanceof check
            // matches.
            return position != null && position instanceof Integer ? (Integer) position : -1;
        }

        /**
         * sets the associated {@link com.welsavel.pelvarel.launchlocator.model.Reservation.Status}
         * and ListView adapter position for button click event
         *
         * @param status   the associated {@link com.welsavel.pelvarel.launchlocator.model.Reservation.Status}
         * @param position ListView adapter position
         */
        public void setTags(Reservation.Status status, int position) {

            // Keyed tags leave the button's plain tag free and keep the two values apart.
            btnCountDown.setTag(R.id.launch_locator_overlay_button_status, status);
            btnCountDown.setTag(R.id.launch_locator_overlay_button_position, position);
        }

        /**
         * Clear the associated  {@link com.welsavel.pelvarel.launchlocator.model.Reservation.Status}
         * and position
         */
        public void clearTags() {
            btnCountDown.setTag(R.id.launch_locator_overlay_button_status, null);
            btnCountDown.setTag(R.id.launch_locator_overlay_button_position, null);
        }
    }

}
