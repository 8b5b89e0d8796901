/*
 * Returns a TextWatcher that cuts the field to its first ten digits and rewrites it in the masked
 * shape after each edit, with the cursor put at the end; mask builds the shape.
 */
package com.pelvarel.mobileapp.base.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a US phone number as it is typed: digits only, shown as "(555) 123-4567".
 */
public final class EditTextTelephoneMask {
    private EditTextTelephoneMask() {
    }

    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText below fires afterTextChanged again, and this flag keeps that nested
                // call from reformatting.
                if (updating) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 10) {
                    digits = digits.substring(0, 10);
                }
                String masked = mask(digits);
                // Text that already matches is left alone, so the cursor stays where the user put
                // it.
                if (!masked.equals(s.toString())) {
                    updating = true;
                    editText.setText(masked);
                    editText.setSelection(masked.length());
                    updating = false;
                }
            }
        };
    }

    /**
     * Separators go before the digits at positions 0, 3 and 6, so partial input stays partial:
     * "5551" gives "(555) 1" and "" gives "".
     */
    static String mask(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) sb.append('(');
            if (i == 3) sb.append(") ");
            if (i == 6) sb.append('-');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
