package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

import android.view.View;
import android.widget.LinearLayout;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;

/**
 * An extension of the BaseKeyboardLayout to handle program-specific behavior.
 *
 * This particular one handles simple Alt state change (i.e. two different parts of the keyboard).
 */
public class SymbolsLayout extends BaseKeyboardLayout {

		private LinearLayout mainLayout;
		private LinearLayout altLayout;
		/**
		 * False shows mainLayout, true shows altLayout. Only key_symbols toggles it.
		 */
		private boolean isAlt;

		public SymbolsLayout(IME ime) {
				super(ime);
		}

		@Override
		public void resetLayout() {
				// Runs at the end of the base constructor, after setupLayout has found both
				// layouts, so each new instance starts on mainLayout.
				isAlt = false;
				updateLayout();
		}

		@Override
		protected int getLayoutID() {
				return R.layout.shoemoji_keyboard_layout_symbols;
		}

		@Override
		protected boolean onPressDown(View v, int viewId) {

				if (viewId == R.id.key_symbols) {
						isAlt = !isAlt;
						updateLayout();
						// Consuming the press skips the popup. onPressUp consumes key_symbols too,
						// so its label is never typed, and the base onTouch exempts it from
						// down-shifting.
						return true;
				}

				return false;
		}

		@Override
		protected boolean onPressUp(View v, int viewId) {

				if (v.getId() == R.id.key_symbols) {
						return true;
				}

				return false;
		}

		@Override
		protected void setupLayout(View view) {
				mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
				altLayout = (LinearLayout) view.findViewById(R.id.alt_layout);
		}

		/**
		 * Display the state of the keyboard and the Alt key
		 */
		private void updateLayout() {
				if (isAlt) {
						mainLayout.setVisibility(View.GONE);
						altLayout.setVisibility(View.VISIBLE);

				} else {
						mainLayout.setVisibility(View.VISIBLE);
						altLayout.setVisibility(View.GONE);
				}
		}

}
