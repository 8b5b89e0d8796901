package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;

/**
 * An extension of the BaseKeyboardLayout to handle the QWERTY layout.
 *
 * This particular implementation handles the shift key states.
 */
public class QWERTYLayout extends BaseKeyboardLayout {

		/**
		 * The shift key cycles in declaration order, LOWER, SHIFT, CAPS_LOCK, then back to LOWER.
		 * Reordering changes the cycle.
		 */
		enum ShiftState {
				LOWER,
				SHIFT,
				CAPS_LOCK;
		}

		private LinearLayout upperLayout;
		private LinearLayout lowerLayout;
		private ImageButton upperShiftButton;
		/**
		 * This stays null until startLayout, since resetLayout does nothing. It must be set before
		 * the shift key is pressed.
		 */
		private ShiftState shiftState;

		public QWERTYLayout(IME ime) {
				super(ime);
		}

		/** Switch to lower case unless caps lock is on */
		public void downShift() {
				if (shiftState != ShiftState.CAPS_LOCK) {
						shiftState = ShiftState.LOWER;
						updateLayout();
				}
		}

		@Override
		public void resetLayout() {}

		/** Start in the single-shift state */
		public void startLayout() {
				shiftState = ShiftState.SHIFT;
				updateLayout();
		}

		@Override
		protected int getLayoutID() {
				return R.layout.shoemoji_keyboard_layout_qwerty;
		}

		@Override
		protected boolean onPressDown(View v, int viewId) {

				// the shift key was pressed
				if (viewId == R.id.key_shift) {
						// For example, CAPS_LOCK has ordinal 2, so 2 + 1 = 3, which equals
						// states.length and wraps to 0, LOWER.
						ShiftState[] states = ShiftState.values();
						int index = shiftState.ordinal() + 1;
						if (index >= states.length) {
								index = 0;
						}
						shiftState = states[index];
						updateLayout();
						// Consuming the press skips the popup. onPressUp also consumes shift, so
						// nothing is typed.
						return true;
				}

				// a regular button was pressed (NOT shift)
				if (v instanceof Button) {

						// downshift, as long as we're not pressing space bar
						if (shiftState == ShiftState.SHIFT && v.getId() != R.id.space_bar) {
								shiftState = ShiftState.LOWER;
						}

						// special case - if pressing space after a '.', shift up unless caps lock is on
						if (v.getId() == R.id.space_bar && shiftState != ShiftState.CAPS_LOCK) {
								// The own edit text is checked first: caret at its end and text
								// ending in ".". Otherwise the host qualifies when the character
								// before the cursor is "." and nothing follows.
								if (ime.getKeyboardEditText().getSelectionStart() == ime.getKeyboardEditText().length() &&
										String.valueOf(ime.getKeyboardEditText().getText()).endsWith(".")) {
										shiftState = ShiftState.SHIFT;
								} else if (ime.getCurrentInputConnection() != null
										&& ".".equals(String.valueOf(ime.getCurrentInputConnection().
										getTextBeforeCursor(1, 0)))
										&& "".equals(String.valueOf(ime.getCurrentInputConnection().
																getTextAfterCursor(1, 0)))) {
										shiftState = ShiftState.SHIFT;
								}
						}

						updateLayout();
				}
				return false;
		}

		@Override
		protected boolean onPressUp(View v, int viewId) {

				if (v.getId() == R.id.key_shift) {
						return true;
				}

				return false;
		}

		@Override
		protected void setupLayout(View view) {
				upperLayout = (LinearLayout) view.findViewById(R.id.upper_layout);
				lowerLayout = (LinearLayout) view.findViewById(R.id.lower_layout);
				upperShiftButton = (ImageButton) upperLayout.findViewById(R.id.key_shift);
		}

		/**
		 * Depends on the shift key state -- change the keyboard, and its display.
		 */
		private void updateLayout() {

				switch (shiftState) {
						case LOWER:
								upperLayout.setVisibility(View.GONE);
								lowerLayout.setVisibility(View.VISIBLE);
								break;
						case SHIFT:
								// LOWER leaves this icon alone because the shift button sits
								// inside upperLayout, which LOWER hides.
								upperShiftButton.setImageResource(R.drawable.shoemoji_clickable_image_shift_shifted);
								upperLayout.setVisibility(View.VISIBLE);
								lowerLayout.setVisibility(View.GONE);
								break;
						case CAPS_LOCK:
								upperLayout.setVisibility(View.VISIBLE);
								lowerLayout.setVisibility(View.GONE);
								upperShiftButton.setImageResource(R.drawable.shoemoji_clickable_image_shift_caps_lock);
								break;
				}

		}

}
