package com.pelvarel.mobileapp.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.login.BadResponseException;
import com.pelvarel.mobileapp.login.VerificationJsonResponse;

/**
 * Full-screen overlay shown while a legacy screen waits for the server: a spinner, optionally the
 * screen's icon and title above it. It swallows touches so the form under it can't be used.
 * Also the entry point of the account calls the forgot-password screen runs in the background.
 */
public class LoadingScreen extends RelativeLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public LoadingScreen(Context context) {
        this(context, null);
    }

    public LoadingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(View.GONE);
        column.addView(iconView);
        column.addView(titleView);
        column.addView(new ProgressBar(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(column, params);
    }

    /** Shows title (none if null) and the drawable iconResId above the spinner. */
    public void setIcon(String title, int iconResId) {
        iconView.setImageResource(iconResId);
        iconView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the server to e-mail a temporary password. Returns "0" when it was sent, "1" when not
     * (the forgot-password screen treats a reply starting with "0" as success). Blocks: call it
     * off the main thread.
     */
    public static String forgotPassword(String email) {
        return AccountManager.getInstance().sendForgotPasswordEmail(email) ? "0" : "1";
    }

    /**
     * Signs the signed-in web account up for VIP with this date of birth ("MM-dd-yyyy") and the
     * gender ("M"/"F") and message subscriptions chosen on the sign-up screen. Returns the new VIP
     * number, or null when the sign-up failed. Blocks: call it off the main thread.
     */
    public static VerificationJsonResponse getVerification(String dateOfBirth, String gender,
            java.util.HashMap<String, String> subscriptions) {
        AccountManager accountManager = AccountManager.getInstance();
        try {
            if (!accountManager.createVipAccount(com.pelvarel.mobileapp.base.navigation.BaseActivity.context, dateOfBirth,
                    gender, subscriptions)) {
                return null;
            }
        } catch (BadResponseException e) {
            return null;
        }
        VerificationJsonResponse response = new VerificationJsonResponse();
        response.vipAccountNumber = accountManager.accountInfo.vipAccount.vipAccountNumber;
        response.vipStatus = accountManager.accountInfo.vipAccount.vipStatus;
        return response;
    }
}
