/*
 * Dialog button handler that closes the dialog it is attached to, then pops the fragment held by
 * the given load task.
 */
package com.pelvarel.mobileapp.release_calendar;

import android.content.DialogInterface;

class DismissAndPopListener implements DialogInterface.OnClickListener {

    final ReleaseCalendarLoadTask task;

    DismissAndPopListener(ReleaseCalendarLoadTask rclt) {
        task = rclt;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.fragment.popFragment();
    }
}
