/*
 * Shows a reservation's product name and a message giving the member's head start in whole
 * minutes, taken from the account service. When the app config holds a head-start page for the
 * member's level, tapping the message opens that page in the plug-in's web view.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.account.AppConfigUtil;
import com.welsavel.pelvarel.launchlocator.model.Reservation;

import java.util.concurrent.TimeUnit;

/**
 * The head start the member's level earns for a launch, with the page (from the app config) that
 * explains the level's head starts.
 */
public class HeadStartDetailsFragment extends Fragment {

    static final String ARG_RESERVATION = "reservation";

    public static HeadStartDetailsFragment newInstance(Reservation reservation) {
        HeadStartDetailsFragment f = new HeadStartDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESERVATION, reservation);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Reservation reservation = (Reservation) getArguments().getSerializable(ARG_RESERVATION);
        View v = inflater.inflate(R.layout.fragment_text_welsavel, container, false);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setTypeface(WelsaVel.getDefaultTypeFace());
        title.setText(reservation.getProductName());

        // A missing grpid is passed as -1.
        long grpid = reservation.getGrpid() == null ? -1 : reservation.getGrpid();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(AccountService.getHeadStartAmount(grpid));
        TextView message = (TextView) v.findViewById(R.id.message);
        // Zero minutes shows the no-head-start text; this covers a signed-out member and a head
        // start under one minute. A head start of 30 minutes fills the format argument with 30.
        message.setText(minutes > 0 ? getString(R.string.headStartText, minutes) : getString(R.string.headStartNone));

        // Only the Platinum label picks the Platinum page; None and VIP both use the VIP page URL.
        final String url = "Platinum".equals(AccountService.getSavedMemberTypeAsString())
                ? AppConfigUtil.getPlatHeadStartUrl() : AppConfigUtil.getVipHeadStartUrl();
        // With no URL, the message stays plain text that does nothing when tapped.
        if (!TextUtils.isEmpty(url)) {
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.navigate().toWebView(url, R.string.headStartDetails);
                }
            });
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppToolBarService.setTitle(R.string.headStartDetails);
    }
}
