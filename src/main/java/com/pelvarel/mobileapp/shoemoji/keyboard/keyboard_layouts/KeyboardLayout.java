package com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts;

/**
 * An enumeration of the possible keyboard layout states.
 */
public enum KeyboardLayout {
		/**
		 * EmojiLayout's qwerty button switches back to QWERTY through IME.switchKeyboardLayout.
		 */
		QWERTY,
		SYMBOLS,
		EMOJI,
		SHOEMOJI
		;
}
