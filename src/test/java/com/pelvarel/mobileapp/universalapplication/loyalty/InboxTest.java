/*
 * Robolectric tests of the inbox tab on the home host, fed by messages added straight to
 * MessageCenter.shared()'s inbox. inboxWith adds two messages, signs in, opens the tab and waits
 * until both rows exist. rowOf finds a row by title through the list's adapter and builds its
 * view, so buttons inside can be clicked. Clicks that start activities or open dialogs are
 * followed by idling the main looper before the shadows are read. Each test deletes, at its end,
 * those of its messages the UI did not delete.
 */
package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The message center inbox on the home host's inbox tab. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private static Message message(String id, String title, long sent) {
        // Example: message("x", "Sale", t) carries the description extra "Sale - details inside";
        // the last constructor argument is passed as null.
        Bundle extras = new Bundle();
        extras.putString("description", title + " - details inside");
        return new Message(id, title, sent, extras, null);
    }

    /** The inbox row showing the message with this title, as the list's adapter draws it (null when not listed). */
    private static View rowOf(ListView list, String title) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // The null check covers a list whose adapter is not set yet. getView with a null
        // convertView returns a newly built row on each call rather than the one on screen.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every adapter item is cast to Message. The first title match wins, so duplicate
            // titles resolve to the lowest position.
            if (title.equals(((Message) adapter.getItem(i)).getTitle())) return adapter.getView(i, null, list);
        }
        return null;
    }

    /** The signed-in inbox tab, once it lists both messages. */
    private static Activity inboxWith(Message first, Message second) {
        MessageCenter.shared().getInbox().addMessage(first);
        MessageCenter.shared().getInbox().addMessage(second);
        SignedIn.seededCustomer();

        Intent tab = Screens.intentFor("MainActivity").putExtra(MainActivity.ARG_SELECTED_ITEM, R.id.menu_inbox);
        Activity home = Screens.launch(tab);
        ListView list = home.findViewById(R.id.lv_messages);
        // If either row never appears, the assertion fails with the screen's texts as its message.
        assertTrue(Screens.texts(home).toString(), LoyaltyScreens.settled(() -> rowOf(list, first.getTitle()) != null && rowOf(list, second.getTitle()) != null));
        return home;
    }

    @Test
    public void theInboxListsMessagesOpeningMarksReadDeletingRemoves() {
        long now = System.currentTimeMillis();
        // The sale is sent 60,000 ms, one minute, before the drop.
        Message sale = message("inbox-sale", "Weekend sale", now - 60_000);
        Message drop = message("inbox-drop", "New drop tomorrow", now);
        Activity home = inboxWith(sale, drop);
        ListView list = home.findViewById(R.id.lv_messages);

        // Opening the sale row's details starts an activity whose data carries the message id as
        // its scheme-specific part. Only that message becomes read.
        rowOf(list, "Weekend sale").findViewById(R.id.btn_message_details).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // taken from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("inbox-sale", opened.getData().getSchemeSpecificPart());
        assertTrue(sale.isRead());
        assertFalse(drop.isRead());

        // Deleting a single row goes through a confirmation dialog, and its positive button does
        // the removal.
        rowOf(list, "New drop tomorrow").findViewById(R.id.btn_message_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MessageCenter.shared().getInbox().getMessage("inbox-drop"));
        // The inbox drops the message at once, but the row only disappears after the list lays out
        // again, hence the settled wait.
        assertTrue(LoyaltyScreens.settled(() -> rowOf(list, "New drop tomorrow") == null));
        assertNotNull(rowOf(list, "Weekend sale"));
        // The message the UI did not delete is removed here.
        sale.delete();
    }

    @Test
    public void theRowTickedAfterSortingByDateIsTheOneDeleted() {
        long now = System.currentTimeMillis();
        // The two messages are 3 × 86,400,000 ms, three days, apart.
        Message older = message("inbox-older", "Store opening", now - 3 * 86_400_000L);
        Message newer = message("inbox-newer", "Restock alert", now);
        Activity home = inboxWith(older, newer);
        ListView list = home.findViewById(R.id.lv_messages);

        // Oldest first, then the older message is ticked and the selection deleted.
        Screens.click(home, "btn_sort_by_date");
        // Position 0 holds the older message after the sort, so the date sort is ascending.
        assertEquals("Store opening", ((Message) list.getAdapter().getItem(0)).getTitle());
        // Selection mode is switched on before the row checkbox is ticked, and the delete-all
        // action then acts on the ticked row.
        Screens.click(home, "btn_select");
        rowOf(list, "Store opening").findViewById(R.id.cb_message_selector).performClick();
        shadowOf(home).clickMenuItem(R.id.action_deleteAll);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, only the ticked older message is gone from the inbox.
        assertNull(MessageCenter.shared().getInbox().getMessage("inbox-older"));
        assertNotNull(MessageCenter.shared().getInbox().getMessage("inbox-newer"));
        newer.delete();
    }

    @Test
    public void theInboxOpensOnAllMessagesWhenTheyHaveManyCategories() {
        long now = System.currentTimeMillis();
        // 24 messages, each in its own category and each one minute older than the previous one.
        Message[] news = new Message[24];
        for (int i = 0; i < news.length; i++) {
            news[i] = message("inbox-topic-" + i, "Topic news " + i, now - i * 60_000L);
            news[i].getExtras().putString("category", "Topic " + i);
            // news[2] to news[23] are added here, while news[0] and news[1] are added by
            // inboxWith, so all 24 are in the inbox before the tab opens.
            if (i > 1) MessageCenter.shared().getInbox().addMessage(news[i]);
        }
        Activity home = inboxWith(news[0], news[1]);
        // 200 ms more of looper time lets later list updates run. A count of 24 then means the tab
        // opened on all messages, not on one category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(24, ((ListView) home.findViewById(R.id.lv_messages)).getAdapter().getCount());
        // Every message this test added is deleted here.
        for (Message sent : news) sent.delete();
    }

    @Test
    public void sortingByDateKeepsTheChosenCategory() {
        long now = System.currentTimeMillis();
        Message sale = message("inbox-sales", "Summer sale", now - 86_400_000L);
        Message drop = message("inbox-drops", "Drop day", now);
        sale.getExtras().putString("category", "Sales");
        drop.getExtras().putString("category", "Drops");
        Activity home = inboxWith(sale, drop);
        ListView list = home.findViewById(R.id.lv_messages);
        Spinner filter = home.findViewById(R.id.spinner_filter_items);
        // Selects the spinner entry equal to "Sales". If none matches, nothing is selected and the
        // wait below fails.
        for (int i = 0; i < filter.getCount(); i++) {
            if ("Sales".equals(filter.getItemAtPosition(i))) filter.setSelection(i);
        }
        assertTrue(LoyaltyScreens.settled(() -> rowOf(list, "Drop day") == null));

        // Sorting after filtering must still hide Drop day and show Summer sale, so the sort keeps
        // the chosen category.
        Screens.click(home, "btn_sort_by_date");
        assertNull(rowOf(list, "Drop day"));
        assertNotNull(rowOf(list, "Summer sale"));
        sale.delete();
        drop.delete();
    }
}
