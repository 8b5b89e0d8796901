/*
 * Layout that shows the saved shoemoji in a ShoemojiDisplay and types whichever one is tapped. It
 * keeps no state to reset and consumes no key events, so other keys fall through to the base
 * onTouch handling.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.ShoemojiClickListener;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.ShoemojiDisplay;

/**
 * An extension of the BaseKeyboardLayout class to display the current set of Shoemoji saved.
 */
public class ShoemojiLayout extends BaseKeyboardLayout {

		public ShoemojiLayout(IME ime) {
				super(ime);
		}

		@Override
		public void resetLayout() {}

		@Override
		protected int getLayoutID() {
				return R.layout.shoemoji_keyboard_layout_shoemoji;
		}

		@Override
		protected boolean onPressDown(View v, int viewId) {
				return false;
		}

		@Override
		protected boolean onPressUp(View v, int viewId) {
				return false;
		}

		@Override
		protected void setupLayout(View view) {
				ShoemojiDisplay shoemojiDisplay = (ShoemojiDisplay) view.findViewById(R.id.shoemoji_display);
				shoemojiDisplay.initDisplay(new ShoemojiClickListener() {
						@Override
						public void onClick(SpannableStringBuilder sb) {
								// ime.downShift runs first, as it does for most keys in the base
								// onTouch. Inside the app's own UI the shoemoji is committed
								// straight to the input connection; otherwise it goes to
								// insertText.
								ime.downShift();
								if (ime.isInOwnApp())
										ime.getCurrentInputConnection().commitText(sb, 1);
								else
										ime.insertText(sb);
						}
				}, ime.getLineHeight());
		}

}
