/*
 * Screen that lists the user's countdown reservations or, when none are left, shows an empty
 * message with a link. update posts populateReservationList, which reads all countdowns from
 * LaunchLocatorDB, drops discarded ones, fills CountdownAdapter and starts a repeating animator.
 * The animator works as a roughly one-second tick that calls notifyDataSetChanged, so each row's
 * countdown text is read again. The animator is cancelled when the view is detached. Tapping a row
 * opens its detail screen and records metrics.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.utils.Metrics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountdownLandingView extends RelativeLayout
{
    private ListView listCountdowns;
    private TextView emptyText;
    private TextView emptyTextLink;
    private CountdownAdapter countDownAdapter;
    /**
     * Sets both the animator's value range and its duration in seconds. With 10, the value climbs
     * from 0 to 10 over 10,000 ms, so it changes about once per second.
     */
    public static final int NUM_FRAMES = 10;

    public CountdownLandingView(Context context)
    {
        super(context);

        // create a size for the view
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // inflate our layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_countdown_landing, this, true);

        listCountdowns = (ListView) rootView.findViewById(R.id.listCountdowns);

        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.noCountdowns);

        emptyTextLink = (TextView) rootView.findViewById(R.id.emptyTextLink);
        emptyTextLink.setText(R.string.noCountdownsLink);
        // The same string resource serves as both the link text and the address opened in the web
        // view.
        emptyTextLink.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Navigator.navigate().toWebView(CountdownLandingView.this.getContext().getString(R.string.noCountdownsLink));
            }
        });

        countDownAdapter = new CountdownAdapter(context);
        listCountdowns.setAdapter(countDownAdapter);
        listCountdowns.setOnItemClickListener(onItemClickCB);

        // The animator is created here so that vAnime exists before populateReservationList or
        // onDetachedFromWindow use it.
        createCountDownAnimator();
    }

    @Override protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the tick so the adapter is not refreshed after the view leaves the window.
        vAnime.cancel();
    }

    public void update()
    {
        // Posting runs the tracking call and the reload on the UI thread, after work already
        // queued there.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                Metrics.trackSection("Launch Locator", "My countdowns");
                populateReservationList();
            }
        });
    }

    public void populateReservationList()
    {
        List<Reservation> data = LaunchLocatorDB.getAllCountdowns();

        // filter discarded reservations
        Iterator<Reservation> it = data.iterator();
        // Removal goes through the iterator so the list can be changed while it is walked. The
        // list returned by the DB is changed in place.
        while (it.hasNext()) {
            Reservation r = it.next();
            if (r.getStatus() == Reservation.Status.DISCARDED) {
                it.remove();
            }
        }

        // When nothing is left after filtering, the empty message and link are shown. Otherwise
        // the list is shown and the tick animator starts again from 0.
        if (data != null && !data.isEmpty())
        {
            listCountdowns.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyTextLink.setVisibility(View.GONE);

            countDownAdapter.addItems(data);
            vAnime.start();
        }
        else
        {
            listCountdowns.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyTextLink.setVisibility(View.VISIBLE);
        }
    }

    private final AdapterView.OnItemClickListener onItemClickCB = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {
            // i is the position of the clicked row in the adapter.
            Reservation reservation = countDownAdapter.getItem(i);
            if (reservation != null)
            {
                Navigator.navigate().toCountDownDetailsFragment(reservation);
                // The temporary custom variable is set before trackSection is called.
                Metrics.addTemporaryCustomVariable("num_headstart", CountdownDetailsFragment.getHeadStartTrackingString(reservation));
                Metrics.trackSection("My Countdowns", "Detail View", reservation.getRetailerProductId(),
                        reservation.getProductName(), reservation.getSize());
            }
        }
    };

    private final ValueAnimator.AnimatorUpdateListener animeCB = new ValueAnimator.AnimatorUpdateListener()
    {
        // lastValue starts at -1, so the first value, 0, triggers a refresh. Later updates that
        // carry the same integer are skipped, which turns per-frame callbacks into about one
        // refresh per second.
        int lastValue = -1;
        int currentFrame = 0;

        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            int value = (Integer)animation.getAnimatedValue();

            if (value != lastValue)
            {
                lastValue = value;
                increment();
            }
        }

        private void increment()
        {
            // currentFrame cycles from 0 to 9: at 9, adding 1 reaches NUM_FRAMES, so it wraps to
            // 0.
            if ((currentFrame + 1) >= NUM_FRAMES)
            {
                currentFrame = 0;
            }
            else
            {
                currentFrame++;
            }

            countDownAdapter.notifyDataSetChanged();
        }
    };

    ValueAnimator vAnime;

    private void createCountDownAnimator()
    {
        vAnime = new ValueAnimator();
        vAnime.addUpdateListener(animeCB);
        vAnime.setIntValues(0, NUM_FRAMES);
        vAnime.setInterpolator(new LinearInterpolator());
        // Restarting forever with a linear interpolator keeps the integer steps evenly spaced in
        // time.
        vAnime.setRepeatCount(ValueAnimator.INFINITE);
        vAnime.setRepeatMode(ValueAnimator.RESTART);
        vAnime.setDuration(TimeUnit.SECONDS.toMillis(NUM_FRAMES));
    }
}
