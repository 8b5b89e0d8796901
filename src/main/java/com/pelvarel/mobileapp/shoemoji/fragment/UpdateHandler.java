/*
 * A collapsible banner view that tells the user new shoemojis are available and lets them download
 * them. Taps and vertical flings come in through onTouch, go through a GestureDetector to the
 * listener methods below, and expand or collapse the download panel via showUpdateView.
 * showUpdateView also animates the swap between the up and down arrows and recolours the bar. The
 * download button switches the banner to a progress state and hands two callbacks to
 * ShoemojiHandler: one hides the banner and lists newly flagged shoemojis in a dialog, the other
 * restores the button. The banner starts hidden until showBanner(true) is called.
 */
package com.pelvarel.mobileapp.shoemoji.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.shoemoji.Shoemoji;
import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;

import java.util.ArrayList;

public class UpdateHandler extends LinearLayout implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Expandable panel whose visibility (VISIBLE or GONE) is the expanded or collapsed state read
     * by taps and getDownloadViewVisblilty.
     */
    private LinearLayout downloadView;
    private ImageView updateArrowUp;
    private ImageView updateArrowDowm;
    private View updateBar;
    private FrameLayout updateArrowFrame;

    private TextView updateLabel;
    private Button downloadButton;
    private ProgressBar downloadProgress;

    /**
     * The constructor's context cast to BaseActivity; it owns the download call and the
     * new-shoemoji dialog.
     */
    private BaseActivity activity;
    /**
     * Turns the raw touches received in onTouch into the tap and fling callbacks implemented here.
     */
    private GestureDetector gestureDetector;

    public UpdateHandler(Context context) {
        super(context);
        init(context);
    }

    public UpdateHandler(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public UpdateHandler(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        init(context);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        if (downloadView.getVisibility() == VISIBLE) {
            showUpdateView(false);
        } else {
            showUpdateView(true);
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        // Scrolls are left unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        // Flings that are more horizontal than vertical are not consumed; for example velocityX
        // -900 with velocityY 300 returns false.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            return false;
        }
        if (velocityY < 0) { // up fling
            showUpdateView(true);
        } else { //down fling
            showUpdateView(false);
        }

        return true;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Shows or hides the whole banner; GONE also frees its space in the parent layout.
     */
    public void showBanner(boolean toShow) {
        if (toShow) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Swaps two stacked arrow images: fromView scales out, and only when that animation ends is it
     * hidden while toView is shown and scaled in.
     */
    private void changeArrow(final ImageView fromView, final ImageView toView) {
        final Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shoemoji_arrow_show_scaler);
        final Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shoemoji_arrow_hide_scaler);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fromView.setVisibility(INVISIBLE);
                toView.setVisibility(VISIBLE);
                toView.startAnimation(showAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Cancels running animations and resets visibilities, so a rapid repeat toggle starts from
        // fromView shown and toView hidden.
        fromView.clearAnimation();
        toView.clearAnimation();
        fromView.setVisibility(VISIBLE);
        toView.setVisibility(INVISIBLE);

        // The hide animation is started through post, so it begins on a later turn of the UI
        // thread's message loop rather than during this call.
        fromView.post(new Runnable() {
            @Override
            public void run() {
                fromView.startAnimation(hideAnimation);
            }
        });
    }

    private void init(final Context context) {
        // The context must be a BaseActivity; otherwise this cast throws and the view cannot be
        // built.
        activity = (BaseActivity) context;
        // Inflates the banner layout with this view as parent, so the lookups below search that
        // layout.
        View view = inflate(context, R.layout.shoemoji_update_layout, this);
        // Starts hidden; callers reveal it with showBanner(true).
        showBanner(false);

        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);

        downloadView = (LinearLayout) view.findViewById(R.id.download_view);

        updateArrowUp = (ImageView) view.findViewById(R.id.update_arrow_up);
        updateArrowDowm = (ImageView) view.findViewById(R.id.update_arrow_down);
        updateArrowFrame = (FrameLayout) view.findViewById(R.id.update_arrow_frame);
        updateBar = view.findViewById(R.id.update_bar);

        updateLabel = (TextView) view.findViewById(R.id.update_label);
        downloadButton = (Button) view.findViewById(R.id.download_button);
        downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);

        Typeface bebasNeue = BaseActivity.titleFont;
        updateLabel.setTypeface(bebasNeue);
        downloadButton.setTypeface(bebasNeue);

        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the progress state before the download starts, so the button cannot
                // be pressed again while it runs.
                showDownloadButton(false);
                // The first callback ends the update flow by hiding the banner and showing the
                // new-shoemoji dialog; the second puts the button back so the user can try again.
                ShoemojiHandler.getInstance(context).download(activity, new Runnable() {
                    @Override
                    public void run() {
                        showBanner(false);
                        showNewShoeOverlay();
                    }
                }, new Runnable() {
                    public void run() {
                        showDownloadButton(true);
                    }
                });
            }
        });
        // Initial state: button shown, progress hidden, availability text.
        showDownloadButton(true);
    }

    /**
     * Toggles between the idle state (button plus availability text) and the busy state (progress
     * bar plus downloading text).
     */
    private void showDownloadButton(boolean visible) {
        if (visible) {
            downloadProgress.setVisibility(INVISIBLE);
            downloadButton.setVisibility(VISIBLE);
            updateLabel.setText("NEW SHOEMOJIS ARE AVAILABLE.");
        } else {
            downloadButton.setVisibility(INVISIBLE);
            downloadProgress.setVisibility(VISIBLE);
            updateLabel.setText("DOWNLOADING NEW SHOEMOJIS...");
        }
    }
    /**
     * Collects the names of shoemojis flagged as new and shows them in a dialog with an OK button.
     */
    private void showNewShoeOverlay() {
        ArrayList<String> newShoes  = new ArrayList<>();
        ArrayList<Shoemoji> shoemojis = ShoemojiHandler.getInstance(activity).getShoemojis();
        for (Shoemoji shoemoji : shoemojis) {
            if (shoemoji.isNew()) { newShoes.add(shoemoji.getName()); }
        }
        // The dialog appears only if there is a new name or a non-empty ShoemojiHandler.newMsg;
        // for example, no new shoes and a null message means nothing is shown.
        if (!newShoes.isEmpty() || (ShoemojiHandler.newMsg != null && !ShoemojiHandler.newMsg.isEmpty())) {
            AlertDialog.Builder db = new AlertDialog.Builder(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.shoemoji_new_shoe_overlay, null);
            db.setView(dialogView);
            db.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog ad = db.create();

            TextView textView = (TextView) dialogView.findViewById(R.id.newShoeTextView);
            // A non-empty custom message takes the place of the default heading.
            if (ShoemojiHandler.newMsg != null && !ShoemojiHandler.newMsg.isEmpty()) {
                textView.setText(ShoemojiHandler.newMsg);
            } else {
                textView.setText("New Shoemojis!");
            }

            // If there is only a message and no new names, the list is empty and only the text
            // shows.
            ArrayAdapter<String> strArrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, newShoes);
            ListView lv = (ListView) dialogView.findViewById(R.id.newShoeList);
            lv.setAdapter(strArrayAdapter);
            ad.show();
        }
    }

    /**
     * Returns the panel's current visibility constant: VISIBLE after an expand, GONE after a
     * collapse.
     */
    public int getDownloadViewVisblilty() {
        return downloadView.getVisibility();
    }

    /**
     * Expanding shows the panel, flips the arrow from up to down and paints the arrow frame and
     * bar in the primary colour; collapsing reverses all three using the secondary colour.
     */
    public void showUpdateView(boolean visible) {
        if (visible) {
            downloadView.setVisibility(VISIBLE);
            changeArrow(updateArrowUp, updateArrowDowm);
            updateArrowFrame.setBackgroundColor(DeprecationHandler.getColor(getContext(),R.color.primary));
            updateBar.setBackgroundColor(DeprecationHandler.getColor(getContext(), R.color.primary));
        } else {
            downloadView.setVisibility(GONE);
            changeArrow(updateArrowDowm, updateArrowUp);
            updateArrowFrame.setBackgroundColor(DeprecationHandler.getColor(getContext(),R.color.secondary));
            updateBar.setBackgroundColor(DeprecationHandler.getColor(getContext(),R.color.secondary));
        }
    }
}
