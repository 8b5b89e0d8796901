/*
 * Callback that receives the span-bearing text built when a shoe is tapped.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.text.SpannableStringBuilder;

public interface ShoemojiClickListener {
    public void onClick(SpannableStringBuilder str);
}
