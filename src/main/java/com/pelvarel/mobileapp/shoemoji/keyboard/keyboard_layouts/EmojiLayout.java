package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.Emoji;
import com.pelvarel.mobileapp.shoemoji.keyboard.EmojiAdapter;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;

import java.util.ArrayList;

/**
 * An extension of the BaseKeyboardLayout class to help pick from the Unicode emoji characters by category.
 */
public class EmojiLayout extends BaseKeyboardLayout {

		private GridView gridview;
		private ArrayList<EmojiAdapter> emojiAdapters;
		private ArrayList<Button> buttons;

		/**
		 * setupLayout runs during super(), so the fields it fills must keep no initializers.
		 */
		public EmojiLayout(IME ime) {
				super(ime);
		}

		@Override
		public void resetLayout() {
				// This runs at the end of the base constructor, after setupLayout has filled
				// buttons and gridview.
				switchEmojiCategory(Emoji.SMILES);
		}

		@Override
		protected int getLayoutID() {
				return R.layout.shoemoji_keyboard_layout_emoji;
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
				gridview = (GridView) view.findViewById(R.id.Emoji_GridView);

				emojiAdapters = new ArrayList<>();
				buttons = new ArrayList<>();

				Emoji[] emojiCategories = Emoji.values();

				// There is one adapter per Emoji constant, and its list index equals the
				// constant's ordinal.
				for (Emoji category : emojiCategories) { // create all the adapters
						emojiAdapters.add(new EmojiAdapter(ime, category));
				}

				// Buttons are added in enum order so that buttons index equals ordinal. This needs
				// at least five Emoji constants. switchEmojiCategory walks every constant, so a
				// sixth would run past the buttons list.
				setupButton(view, emojiCategories[0], R.id.smilesButton);
				setupButton(view, emojiCategories[1], R.id.peopleButton);
				setupButton(view, emojiCategories[2], R.id.placesButton);
				setupButton(view, emojiCategories[3], R.id.natureButton);
				setupButton(view, emojiCategories[4], R.id.thingsButton);

				Button emojiKeyboardButton = (Button) view.findViewById(R.id.emoji_qwerty_button);
				// The base constructor gave this Button the typing touch listener. Clearing it
				// makes the button a plain click that does not type its label.
				emojiKeyboardButton.setOnTouchListener(null);
				emojiKeyboardButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

								ime.switchKeyboardLayout(KeyboardLayout.QWERTY);
						}
				});
		}

		/**
		 * Assign the appropriate listeners so the buttons function how they should
		 * @param view the View that holds the Buttons
		 * @param emoji the Emoji category this button is assigned to
		 * @param id the view ID of the button
		 */
		private void setupButton(View view, final Emoji emoji, int id) {
				Button button = (Button) view.findViewById(id);
				buttons.add(button);

				button.setText(emoji.getIcon());
				button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								EmojiLayout.this.switchEmojiCategory(emoji);
						}
				});
				// Cleared for the same reason: a tab should switch categories, not type its icon.
				button.setOnTouchListener(null);
		}

		/**
		 * Change the selected Emoji category tab
		 * @param emoji the category to switch to
		 */
		private void switchEmojiCategory(Emoji emoji) {
				Emoji[] emojiCategories = Emoji.values();

				// Update dynamic coloring on each tab
				for (Emoji category : emojiCategories) {
						// All tabs are reset first, then the selected one is highlighted.
						buttons.get(category.ordinal()).setBackgroundResource(R.drawable.shoemoji_clickable_layout_tab);
				}
				buttons.get(emoji.ordinal()).setBackgroundResource(R.drawable.shoemoji_keyboard_tab_shape);

				gridview.setAdapter(emojiAdapters.get(emoji.ordinal()));
		}

}
