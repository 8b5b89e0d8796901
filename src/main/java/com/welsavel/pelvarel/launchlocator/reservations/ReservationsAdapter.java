/*
 * Backs a list of reservations whose time remaining has run out, with one row each showing status,
 * name, price, size and an image. addItems replaces the held list and notifies the list view.
 * getView inflates a row once, caches its child views in a ViewHolder tag and rebinds them on
 * every call, so each field of a recycled row must be reset. Images load asynchronously through
 * Ion.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Collection;

public class ReservationsAdapter extends BaseAdapter {

    /**
     * Holds only reservations with getTimeRemaining() <= 0, in the order passed to addItems.
     */
    private final ArrayList<Reservation> reservations = new ArrayList<>();
    private final LayoutInflater inflater = (LayoutInflater) WelsaVel.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private final int imageWidth;
    
    public ReservationsAdapter() {
        DisplayMetrics dm = WelsaVel.getAppContext().getResources().getDisplayMetrics();
        // Row images take half the screen width, read once at construction; a 1080px-wide screen
        // gives 540.
        imageWidth = dm.widthPixels/2;
    }

    public void addItems(Collection<Reservation> _reservations) {
        // Clearing first makes every call a full replacement rather than an append; an empty
        // collection leaves no rows.
        reservations.clear();
        for (Reservation reservation : _reservations) {
            if (reservation.getTimeRemaining() <= 0) {
                reservations.add(reservation);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reservations.size();
    }

    @Override
    public Reservation getItem(int position) {
        return reservations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after addItems the same reservation may get a different id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reservation, parent, false);

            ViewHolder vh = new ViewHolder();
            vh.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            vh.statusSubTitle = (TextView) convertView.findViewById(R.id.statusSubTitle);
            vh.statusSubTitle.setTypeface(WelsaVel.getDefaultTypeFace());
            vh.productName = (TextView) convertView.findViewById(R.id.productName);
            vh.productName.setTypeface(WelsaVel.getDefaultTypeFace());
            vh.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
            vh.productPrice.setTypeface(WelsaVel.getDefaultTypeFace());
            vh.productSize = (TextView) convertView.findViewById(R.id.productSize);
            vh.productSize.setTypeface(WelsaVel.getDefaultTypeFace());

            // The width is set only when a row is inflated, because recycled rows keep it.
            ViewGroup.LayoutParams lp = vh.productImage.getLayoutParams();
            lp.width = imageWidth;
            vh.productImage.setLayoutParams(lp);

            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        Reservation item = getItem(position);

        // Confirmed reservations hide the subtitle, and every other status shows its own subtitle
        // text. VISIBLE is set again because a recycled row may have been hidden.
        if (item.getStatus() == Reservation.Status.CONFIRMED) {
            vh.statusSubTitle.setVisibility(View.GONE);
        } else {
            vh.statusSubTitle.setVisibility(View.VISIBLE);
            vh.statusSubTitle.setText(item.getStatus().getSubTitle());
        }
        vh.productName.setText(item.getProductName());
        vh.productPrice.setText(String.format("Price %s", item.getPrice()));
        vh.productSize.setText(String.format("Size %s", item.getSize()));

        String url = item.getFrontPageImageUrl();
        if (!TextUtils.isEmpty(url)) {
            Ion.with(parent.getContext())
                    .load(url)
                    .withBitmap()
                    .smartSize(false)
                    .animateIn(R.anim.fade_in)
                    .intoImageView(vh.productImage);
        } else {
            // Clearing the drawable keeps a recycled row from showing an image bound to another
            // reservation.
            vh.productImage.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag so findViewById runs only at
     * inflation.
     */
    static class ViewHolder {
        ImageView productImage;
        TextView statusSubTitle;
        TextView productName;
        TextView productPrice;
        TextView productSize;
    }
}
