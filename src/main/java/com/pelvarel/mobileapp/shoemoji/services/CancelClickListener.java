/*
 * Dialog button listener that cancels the dialog whose button was pressed.
 */
package com.pelvarel.mobileapp.shoemoji.services;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
