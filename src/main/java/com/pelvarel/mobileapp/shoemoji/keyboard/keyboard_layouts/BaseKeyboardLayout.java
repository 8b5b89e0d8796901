/*
 * Base for the keyboard layouts. The constructor inflates the subclass's layout resource into this
 * frame and hides it. It then attaches touch handling to each Button and ImageButton in the view
 * tree, and finally lets the subclass find its views and set its starting state. A key press goes
 * through onTouch, which first lets the subclass consume the event through onPressDown or
 * onPressUp. Otherwise it shows a popup on press, and on release it sends Enter or the key's label
 * to the host field or to the IME's own edit text. The back key gets a repeating listener instead
 * of onTouch.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.Emoji;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;
import com.pelvarel.mobileapp.shoemoji.keyboard.RepeatListener;

/**
 * An abstract class to represent the keyboard layout.
 *
 * If implementing a new type of keyboard layout, extend class.
 *
 * The keyboard layout (i.e. XML file) will be inflated and injected into this class.
 *
 * This class is also responsible for setting up standard button functionality.
 * When the 'back' button is pressed, the last typed input will be deleted; holding it repeats the deletion.
 */
public abstract class BaseKeyboardLayout extends FrameLayout implements View.OnTouchListener {

		protected IME ime;

		/**
		 * The first delay before the back key starts repeating, then the gap between repeats, both
		 * passed to RepeatListener.
		 */
		private static final int REPEAT_INITIAL_INTERVAL = 400;
		private static final int REPEAT_NORMAL_INTERVAL = 50;

		public BaseKeyboardLayout(IME ime) {
				super(ime);
				this.ime = ime;
				// getLayoutID, setupLayout and resetLayout run here, before the subclass
				// constructor body and its field initializers, so a subclass field given an
				// initializer would overwrite what setupLayout stored.
				ViewGroup view = (ViewGroup) inflate(ime, getLayoutID(), this);
				view.setVisibility(View.GONE);
				setClickListeners(view);
				setupLayout(view);
				resetLayout();
		}

		protected abstract int getLayoutID();

		protected abstract void setupLayout(View view);

		protected abstract boolean onPressDown(View v, int viewId);

		protected abstract boolean onPressUp(View v, int viewId);

		public abstract void resetLayout();

		private void setBackKeyListener(View v) {
				ImageButton imageButton = (ImageButton) v;

				imageButton.setOnTouchListener(new RepeatListener(REPEAT_INITIAL_INTERVAL,
						REPEAT_NORMAL_INTERVAL, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								// Starts empty so that a null from the connection counts as no
								// text before the cursor.
								String textBeforeCursor = "";

								CharSequence hostTextBeforeCursor = ime.getCurrentInputConnection().
										getTextBeforeCursor(Integer.MAX_VALUE, 0);
								if (hostTextBeforeCursor != null) {
										textBeforeCursor = String.valueOf(hostTextBeforeCursor);
								}

								if (ime.useInputStream()) { // can use the InputStream

										if (textBeforeCursor.length() > 0) {
												// Deletes a single unit ending at the cursor, whose
												// length Emoji.emojiLength measures over the whole
												// preceding text.
												ime.getCurrentInputConnection()
														.deleteSurroundingText(Emoji.emojiLength(textBeforeCursor), 0);
										}

										CharSequence stuffBeforeCursor = ime.getCurrentInputConnection().
												getTextBeforeCursor(Integer.MAX_VALUE, 0);

										// The QWERTY layout is reset only when nothing is left on
										// either side of the cursor.
										if (stuffBeforeCursor != null
												&& String.valueOf(stuffBeforeCursor).length() == 0
												&& (ime.getCurrentInputConnection().
												getTextAfterCursor(1, 0)).length() == 0) {
												ime.resetQwerty(); // field is now empty
										}

								} else {
										// Without the input stream, text is built in the IME's own
										// edit text, so deletion happens there first. It falls
										// back to the host field only when that edit text is
										// empty.
										String entireMessage = String.valueOf(ime.getKeyboardEditText().getText());
										if (entireMessage.length() > 0) {
												ime.dispatchDeleteEvent();
										} else {
												ime.getCurrentInputConnection()
														.deleteSurroundingText(Emoji.emojiLength(textBeforeCursor), 0);
										}

										// textBeforeCursor was read before any deletion, so this
										// fires only on a press that found the host text before
										// the cursor already empty.
										if (String.valueOf(ime.getKeyboardEditText().getText()).length() == 0
												&& ime.getKeyboardEditText().getSelectionStart() == ime.getKeyboardEditText().length()
												&& textBeforeCursor.length() == 0) {
												ime.resetQwerty();
												ime.setShoemojiUnavailable();
										}
								}

								IME.hapticFeedbackHandler.performHapticFeedback(v);
						}
				}));
		}

		/**
		 * Returns true only when a subclass hook consumed the event; false leaves the touch to the
		 * view's own handling.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

				// every key except these down-shifts the keyboard
				if (v.getId() != R.id.key_symbols &&
						v.getId() != R.id.key_enter &&
						v.getId() != R.id.space_bar &&
						v.getId() != R.id.key_shift) {
						ime.downShift();
				}

				// Haptic feedback comes before the subclass hook, so keys consumed by onPressDown,
				// such as shift, still give feedback.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
						IME.hapticFeedbackHandler.performHapticFeedback(v);

						int id = v.getId();
						if ( onPressDown(v, id) )
								return true;

						// ImageButtons and the space bar show no popup.
						if ( v instanceof Button &&
								v.getId() != R.id.space_bar ) {
								ime.showKeyPopup((Button) v);
						}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

						// The popup is hidden on every release, even one a subclass consumes.
						ime.hideKeyPopup();

						int id = v.getId();
						if ( onPressUp(v, id) ) return true;

						if (v.getId() == R.id.key_enter) {

								// Inside the app's own UI, Enter is always a newline. Otherwise
								// search, next, previous and go are sent as editor actions, and
								// any other action becomes a newline.
								if (ime.isInOwnApp())
										ime.getCurrentInputConnection().commitText("\n", 1);
								else if (ime.useInputStream()) {
										if (ime.getActionID() == EditorInfo.IME_ACTION_SEARCH
												|| ime.getActionID() == EditorInfo.IME_ACTION_NEXT
												|| ime.getActionID() == EditorInfo.IME_ACTION_PREVIOUS
												|| ime.getActionID() == EditorInfo.IME_ACTION_GO) {
												ime.getCurrentInputConnection().
														performEditorAction(ime.getActionID());
										} else {
												ime.getCurrentInputConnection().commitText("\n", 1);
										}
								} else {
										ime.insertText("\n");
								}

						} else { // this button just types itself out
								// The text typed is the key's current label.
								String textToDisplay = ((Button) v).getText().toString();
								if (ime.useInputStream()) {
										ime.getCurrentInputConnection().commitText(textToDisplay, 1);
								} else
										ime.insertText(textToDisplay);
						}
				}

				return false;
		}

		/**
		 * Set touch listeners recursively for every button in the given view and its sub-ViewGroups.
		 * @param view the view whose buttons to set listeners to
		 */
		private void setClickListeners(ViewGroup view) {
				// Walks the tree depth first. key_back is checked before the type tests so that it
				// gets the repeating listener rather than onTouch.
				for (int i = 0; i < view.getChildCount(); i++) {
						View btnView = view.getChildAt(i);
						if (btnView.getId() == R.id.key_back) {
								setBackKeyListener(btnView);
						} else if (btnView instanceof Button) {
								btnView.setOnTouchListener(this);
						} else if (btnView instanceof ImageButton) {
								btnView.setOnTouchListener(this);
						} else if (btnView instanceof ViewGroup) {
								setClickListeners((ViewGroup) btnView);
						}
				}
		}

}
