package com.pelvarel.mobileapp.shoemoji.keyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.BaseKeyboardLayout;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.EmojiLayout;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.KeyboardLayout;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.QWERTYLayout;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.ShoemojiLayout;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.SymbolsLayout;
import com.pelvarel.mobileapp.shoemoji.services.HapticFeedbackHandler;

/**
 * The shoemoji soft keyboard (input method service). Its view holds a message field with the send
 * button above four switchable key layouts: QWERTY, symbols, emoji and the shoe palette. Keys type
 * into the app being edited (its input connection), or into the keyboard's own message field
 * while that field is in use (a message with shoe pictures is composed there and sent as one).
 */
public class IME extends InputMethodService {
    /** Vibration on key touch, shared by every key. */
    public static final HapticFeedbackHandler hapticFeedbackHandler = new HapticFeedbackHandler();

    private QWERTYLayout qwertyLayout;
    private SymbolsLayout symbolsLayout;
    private EmojiLayout emojiLayout;
    private ShoemojiLayout shoemojiLayout;
    private KeyboardLayout currentLayout = KeyboardLayout.QWERTY;
    private EditText keyboardEditText;
    private boolean shoemojiAvailable = true;
    private PopupWindow keyPopup;
    private TextView keyPopupText;

    @Override
    public View onCreateInputView() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shoemoji_keyboard_view, null);
        keyboardEditText = (EditText) root.findViewById(R.id.keyboard_edit_text);
        SendButton sendButton = (SendButton) root.findViewById(R.id.keyboard_send_button);
        sendButton.setInit(this, keyboardEditText);
        FrameLayout layouts = (FrameLayout) root.findViewById(R.id.keyboard_layouts);
        qwertyLayout = new QWERTYLayout(this);
        symbolsLayout = new SymbolsLayout(this);
        emojiLayout = new EmojiLayout(this);
        shoemojiLayout = new ShoemojiLayout(this);
        for (BaseKeyboardLayout layout : new BaseKeyboardLayout[]{qwertyLayout, symbolsLayout, emojiLayout, shoemojiLayout}) {
            layouts.addView(layout);
        }
        showOnTab(root, R.id.keyboard_tab_qwerty, KeyboardLayout.QWERTY);
        showOnTab(root, R.id.keyboard_tab_symbols, KeyboardLayout.SYMBOLS);
        showOnTab(root, R.id.keyboard_tab_emoji, KeyboardLayout.EMOJI);
        showOnTab(root, R.id.keyboard_tab_shoemoji, KeyboardLayout.SHOEMOJI);
        switchKeyboardLayout(KeyboardLayout.QWERTY);
        return root;
    }

    /** The tab row above the keys switches between the four key layouts. */
    private void showOnTab(View root, int tabId, final KeyboardLayout layout) {
        root.findViewById(tabId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapticFeedbackHandler.performHapticFeedback(v);
                switchKeyboardLayout(layout);
            }
        });
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        shoemojiAvailable = true;
        resetQwerty();
    }

    /** Shows one of the key layouts, hiding the others. */
    public void switchKeyboardLayout(KeyboardLayout layout) {
        if (layout == KeyboardLayout.SHOEMOJI && !shoemojiAvailable) {
            return;
        }
        currentLayout = layout;
        showOnly(qwertyLayout, layout == KeyboardLayout.QWERTY);
        showOnly(symbolsLayout, layout == KeyboardLayout.SYMBOLS);
        showOnly(emojiLayout, layout == KeyboardLayout.EMOJI);
        showOnly(shoemojiLayout, layout == KeyboardLayout.SHOEMOJI && shoemojiAvailable);
        if (layout == KeyboardLayout.QWERTY && qwertyLayout != null) {
            qwertyLayout.startLayout();
        }
    }

    private static void showOnly(BaseKeyboardLayout layout, boolean visible) {
        if (layout == null) {
            return;
        }
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (layout.getChildCount() > 0) {
            layout.getChildAt(0).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public KeyboardLayout getCurrentKeyboardLayout() {
        return currentLayout;
    }

    /** Back to the QWERTY keys with a capital first letter (an empty field). */
    public void resetQwerty() {
        switchKeyboardLayout(KeyboardLayout.QWERTY);
        if (qwertyLayout != null) {
            qwertyLayout.resetLayout();
        }
    }

    /** After one capital letter the keys go back to lower case. */
    public void downShift() {
        if (qwertyLayout != null) {
            qwertyLayout.downShift();
        }
    }

    /** Shoe pictures can't be sent to this field: the shoe palette stays closed. */
    public void setShoemojiUnavailable() {
        shoemojiAvailable = false;
        if (currentLayout == KeyboardLayout.SHOEMOJI) {
            switchKeyboardLayout(KeyboardLayout.QWERTY);
        }
    }

    public EditText getKeyboardEditText() {
        return keyboardEditText;
    }

    /** Types go straight to the edited app unless the keyboard's own message field has the focus. */
    public boolean useInputStream() {
        return keyboardEditText == null || !keyboardEditText.hasFocus();
    }

    /** The field being edited belongs to this app (the shoemoji screen). */
    public boolean isInOwnApp() {
        return getPackageName().equals(getCurrentPackageName());
    }

    public String getCurrentPackageName() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info == null ? null : info.packageName;
    }

    /** The edited field's action (send, search, go, ...), from its IME options. */
    public int getActionID() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    /** Inserts text at the cursor of the keyboard's own message field. */
    public void insertText(CharSequence text) {
        int start = Math.max(keyboardEditText.getSelectionStart(), 0);
        int end = Math.max(keyboardEditText.getSelectionEnd(), 0);
        keyboardEditText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    /** Deletes the character before the cursor of the keyboard's own message field. */
    public void dispatchDeleteEvent() {
        keyboardEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        keyboardEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /** Height of a line of the message field: the size shoe pictures are drawn at. */
    public int getLineHeight() {
        return keyboardEditText != null ? keyboardEditText.getLineHeight() : 48;
    }

    /** Shows the pressed key's letter enlarged above it. */
    public void showKeyPopup(Button key) {
        if (keyPopup == null) {
            keyPopupText = new TextView(this);
            keyPopupText.setGravity(Gravity.CENTER);
            keyPopupText.setTextSize(28);
            keyPopup = new PopupWindow(keyPopupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        keyPopupText.setText(key.getText());
        if (key.getWindowToken() != null) {
            keyPopup.showAsDropDown(key, 0, -2 * key.getHeight());
        }
    }

    public void hideKeyPopup() {
        if (keyPopup != null) {
            keyPopup.dismiss();
        }
    }

}
