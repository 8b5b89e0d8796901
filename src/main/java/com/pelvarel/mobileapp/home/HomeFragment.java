/*
 * Extends the shared home screen with an underlined More label and a Shoemoji tile. Like the base
 * tiles, the Shoemoji tile swaps its icon and text color while pressed and opens its own screen on
 * tap. It relies on the base onCreateView having already built and wired the common tiles on the
 * returned view.
 */
package com.pelvarel.mobileapp.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.fragment.ShoemojiFragment;

public class HomeFragment extends BaseHomeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base class underlines only the optional contact and FAQ labels, so this screen
        // underlines the More label itself.
        final TextView moreText = (TextView) view.findViewById(R.id.more_text);
        underlineTextView(moreText);

        //shoemoji button
        final View shoemojiButton = view.findViewById(R.id.shoemoji_button);
        final ImageView shoemojiImage = (ImageView) view.findViewById(R.id.shoemoji_image);
        final TextView shoemojiText = (TextView) view.findViewById(R.id.shoemoji_text);
        // Unlike the base's optional tiles, there is no null check here, so the layout used by
        // this fragment must contain the Shoemoji button, image and text.
        createItemClickIndicator(shoemojiButton, shoemojiImage, shoemojiText, R.drawable.shoemoji_icon, R.drawable.shoemoji_icon_selected);
        shoemojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new ShoemojiFragment());
            }
        });

        return view;
    }



}
