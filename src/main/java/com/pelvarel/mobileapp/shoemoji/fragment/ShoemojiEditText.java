package com.pelvarel.mobileapp.shoemoji.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The message field of the shoemoji screen. The back key pressed while the keyboard is up is
 * reported to the screen (it closes its own emoji keyboard first).
 */
public class ShoemojiEditText extends EditText {
    private ShoemojiFragment shoemojiFragment;

    public ShoemojiEditText(Context context) {
        super(context);
    }

    public ShoemojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoemojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void sendShoemojiFragment(ShoemojiFragment fragment) {
        this.shoemojiFragment = fragment;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && shoemojiFragment != null) {
            shoemojiFragment.userPressedBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
