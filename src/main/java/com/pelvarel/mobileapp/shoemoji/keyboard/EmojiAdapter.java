/*
 * Feeds one Emoji category's list to an Android adapter view as transparent buttons, and inserts a
 * button's emoji into the editor when it is tapped.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {
    private ArrayList<String> emojiList;
    private IME ime;

    public EmojiAdapter(IME ime, Emoji emoji) {
        this.ime = ime;
        // Keeps the category's own list, so position i shows entry i.
        emojiList = emoji.getEmojiList();
    }

    @Override
    public int getCount() {
        return emojiList.size();
    }

    @Override
    public Object getItem(int position) {
        return emojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button;

        // Reuses a recycled button when one is given. Its text and listener are reset below
        // because it may still show another position's emoji.
        if (convertView == null) {
            button = new Button(ime);
        } else {
            button = (Button)convertView;
        }

        button.setBackgroundColor(0);
        button.setText(emojiList.get(position));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ime.downShift();//switch shift

                // Reads the emoji from the tapped button rather than capturing position, so the
                // listener stays correct for any reused button.
                String ch = ((Button)v).getText().toString();//get text of button

                // commitText with 1 leaves the cursor after the inserted emoji.
                if (ime.useInputStream()) {
                    ime.getCurrentInputConnection().commitText(ch, 1);
                } else {
                    ime.insertText(ch);
                }
            }
        });
        button.setOnTouchListener(IME.hapticFeedbackHandler);

        return button;
    }
}
