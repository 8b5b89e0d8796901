/*
 * Smoothly scrolls the select-value dialog's list so item cPos sits offset pixels below the top,
 * over 200 milliseconds; listView is read when run executes, not at construction.
 */
package com.welsavel.pelvarel.launchlocator.launch;

/**
 * scrolls to the selected position in the {@link com.welsavel.pelvarel.launchlocator.launch.SelectValueDialog}
 */
class ScrollToPositionRunnable implements Runnable {
    final SelectValueDialog dialog;
    final int cPos;
    final int offset;

    ScrollToPositionRunnable(SelectValueDialog selectValueDialog, int cPos, int offset) {
        this.dialog = selectValueDialog;
        this.cPos = cPos;
        this.offset = offset;
    }

    @Override
    public void run() {
        dialog.listView.smoothScrollToPositionFromTop(cPos, offset, 200);
    }
}
