/*
 * Binds one page's shoemojis into grid cells. A tapped shoe becomes a one-character
 * SpannableStringBuilder whose image span is sized to the text line height, and that text is
 * handed to the ShoemojiClickListener.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.Shoemoji;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;

import java.util.ArrayList;

public class ShoemojiGridAdapter extends ArrayAdapter<Shoemoji> {
    private ShoemojiClickListener shoemojiClickListener;
    private int lineHeight;

    /**
     * Multiplier applied to both span dimensions, so the image is drawn 20% larger than the
     * line-height box.
     */
    private static final double SHOE_SCALE = 1.2;


    public ShoemojiGridAdapter(Context context, ShoemojiClickListener shoemojiClickListener, ArrayList<Shoemoji> shoemojis, int lineHeight) {
        super(context, R.layout.shoemoji_shoe_item, shoemojis);
        this.shoemojiClickListener = shoemojiClickListener;
        this.lineHeight = lineHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View output = convertView;
        // A null item gets a plain View only when no recycled view is passed in.
        if(getItem(position) == null) {
            if(output == null) {
                output = new View(getContext());
            }
        } else {
            final Shoemoji shoemoji = getItem(position);
            if(output == null) {
                output = View.inflate(getContext(), R.layout.shoemoji_shoe_item, null);
            }
            ImageView newImage = (ImageView)output.findViewById(R.id.new_image);
            if(shoemoji.isNew()) {
                newImage.setVisibility(View.VISIBLE);
            } else {
                newImage.setVisibility(View.GONE);
            }
            ImageView shoeImage = (ImageView)output.findViewById(R.id.shoe_image);
            shoeImage.setImageBitmap(shoemoji.getBitmap());

            // Listeners are set on every bind because a recycled view keeps the listener of the
            // shoe it last showed.
            output.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appendDrawable(shoemoji.getBitmap());
                }
            });

            // Touches go through the IME's shared haptic feedback listener.
            output.setOnTouchListener(IME.hapticFeedbackHandler);
        }

        return output;
    }

    private void appendDrawable(Bitmap bitmap) {
        Resources res = getContext().getResources();
        Drawable drawable = new BitmapDrawable(res, bitmap);
        int drawableHeight = drawable.getIntrinsicHeight();
        // A zero height would divide by zero below, so such a bitmap sends nothing to the
        // listener.
        if (drawableHeight != 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // This placeholder character is the text the ImageSpan covers; the span over 0..1
            // draws the shoe in its place.
            ssb.append("@");
            double aspectRatio = ((double) drawable.getIntrinsicWidth()) / ((double) drawableHeight);

            // Example: line height 40 and a 100x50 drawable give aspect 2.0, width 80 and height
            // 40, so the bounds become 96x48 after scaling.
            int width = (int) (lineHeight * aspectRatio);
            int height = lineHeight;
            drawable.setBounds(0, 0, (int) (width * SHOE_SCALE), (int) (height * SHOE_SCALE));
            ImageSpan span = new ImageSpan(drawable);
            ssb.setSpan(span, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            shoemojiClickListener.onClick(ssb);
        }
    }
}
