/*
 * List adapter that shows one row per Reservation, with the product image, name and countdown
 * text. addItems swaps in a whole new set of items and refreshes the list. getView reuses rows
 * through a ViewHolder and rebinds every field on each call, so a plain notifyDataSetChanged is
 * enough to redraw the countdown text.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.content.Context;
import android.text.TextUtils;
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
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

public class CountdownAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<Reservation> allItems = new ArrayList<Reservation>();


    public CountdownAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null collection is ignored and the current items stay. A non-null one replaces them, even
     * when it is empty.
     */
    public void addItems(List<Reservation> collection) {
        if (collection != null) {
            allItems.clear();
            allItems.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<Reservation> getList() {
        return allItems;
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Reservation getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so the same id can refer to a different reservation after the
        // items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // View lookups and typefaces are done only when a row is first inflated. Recycled rows
        // reuse the holder stored in the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_countdown, parent, false);

            ViewHolder vh = new ViewHolder();
            vh.productImage = (ImageView) view.findViewById(R.id.productImage);

            vh.productName = (TextView) view.findViewById(R.id.productName);
            vh.productName.setTypeface(WelsaVel.getDefaultTypeFace());

            vh.countdownText = (TextView) view.findViewById(R.id.countdownText);
            vh.countdownText.setTypeface(WelsaVel.getDefaultTypeFace());

            view.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) view.getTag();
        final Reservation item = getItem(position);

        vh.productName.setText(item.getProductName());

        String url = item.getFrontPageImageUrl();
        // The image loads asynchronously and fades in; a null or empty URL clears the image view.
        if (!TextUtils.isEmpty(url)) {
            Builders.Any.B imgLoader = Ion.with(parent.getContext())
                    .load(url);

            Builders.Any.BF<?> imgToBitmap = imgLoader.withBitmap();

            imgToBitmap
                    .animateIn(R.anim.fade_in)
                    .intoImageView(vh.productImage);
        } else {
            // Clearing matters for recycled rows, which would otherwise keep showing the previous
            // reservation's image.
            vh.productImage.setImageDrawable(null);
        }

        // Read again on every bind, so the periodic notifyDataSetChanged calls show the current
        // countdown.
        vh.countdownText.setText(item.getCountdownTimeText());

        return view;
    }

    static class ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView countdownText;
    }
}
