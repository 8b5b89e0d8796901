/*
 * Builds the VIP "my account" tab from the account held by the AccountManager singleton, reading
 * it once while the view is constructed. Each constructor loads two status strings before calling
 * init, because init uses them in the spend message. init inflates the layout, colors the bullets
 * in the offer copy and shows the spend target. For platinum members it shows a countdown when
 * expiry is zero to five days away, then fills the disclaimer, spend message and personal details.
 * onLayout looks up the same text views again by id and applies the shared title or standard font
 * whenever the bounds change.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.AddressModel;
import com.pelvarel.mobileapp.data.VIPAccountModel;
import com.pelvarel.mobileapp.data.WebAccountModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VipTabMyAccount extends LinearLayout {
    /**
     * The disclaimer is built as MSG_1, then the formatted last-update date, then MSG_2, so the
     * date sits between the two parts.
     */
    private static final String MONEY_COUNTER_DISCLAIMER_MSG_1 = "As of ";
    private static final String MONEY_COUNTER_DISCLAIMER_MSG_2 = "\nPlease allow 48-72 hours for recent purchases to be reflected ";

    /**
     * The spend message starts with MSG_1 and dollarsNeeded, so 150 gives "Spend $150". Platinum
     * members in the countdown window then get MSG_2 and the expiry date. A status string always
     * ends the message.
     */
    private static final String PLATINUM_STATUS_MSG_1          = "Spend $";
    private static final String PLATINUM_STATUS_MSG_2          = " by ";

    /**
     * Both strings are read from resources in every constructor before init runs. statusMsg3 ends
     * the message for non-platinum accounts and statusMsg4 ends it for platinum ones.
     */
    private String statusMsg3;
    private String statusMsg4;

    /**
     * The views are not kept in fields, so each changed layout pass finds them again by id.
     * Headings and the day counter get titleFont, and value fields get standardFont.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(changed) {
            TextView vip_greeting = (TextView) findViewById(R.id.vip_greeting);
            TextView vipTitle = (TextView) findViewById(R.id.vip_account_title);
            TextView spend_required_amount_colored_bar = (TextView) findViewById(R.id.spend_required_amount_colored_bar);
            TextView daysLeftText = (TextView) findViewById(R.id.days_left_text);
            TextView daysLeft = (TextView) findViewById(R.id.days_left_amount);
            TextView vip_member_status_title = (TextView) findViewById(R.id.vip_member_status_title);
            TextView vip_member_name_title = (TextView) findViewById(R.id.vip_member_name_title);
            TextView vip_member_email_title = (TextView) findViewById(R.id.vip_member_email_title);
            TextView vip_member_address_title = (TextView) findViewById(R.id.vip_member_address_title);
            TextView vip_member_phone_title = (TextView) findViewById(R.id.vip_member_phone_title);
            TextView vip_member_birth_date_title = (TextView) findViewById(R.id.vip_member_birth_date_title);
            TextView vip_member_vip_number_title = (TextView) findViewById(R.id.vip_member_vip_number_title);

            TextView vipMoneyNeededToAchieve = (TextView) findViewById(R.id.money_to_achieve_platinum_status);
            TextView vipPlatinumHasToOffer = (TextView) findViewById(R.id.vip_account_platinum_has_to_offer);
            TextView vipMoneyToAchieveDisclaimer = (TextView) findViewById(R.id.money_to_achieve_disclaimer);
            TextView vip_member_status = (TextView) findViewById(R.id.vip_member_status);
            TextView vip_member_name = (TextView) findViewById(R.id.vip_member_name);
            TextView vip_member_email = (TextView) findViewById(R.id.vip_member_email);
            TextView vip_member_address = (TextView) findViewById(R.id.vip_member_address);
            TextView vip_member_phone = (TextView) findViewById(R.id.vip_member_phone);
            TextView vip_member_birth_date = (TextView) findViewById(R.id.vip_member_birth_date);
            TextView vip_member_vip_number = (TextView) findViewById(R.id.vip_member_vip_number);


            daysLeft.setTypeface(BaseActivity.titleFont);
            daysLeftText.setTypeface(BaseActivity.titleFont);
            vip_greeting.setTypeface(BaseActivity.titleFont);
            vipTitle.setTypeface(BaseActivity.titleFont);
            spend_required_amount_colored_bar.setTypeface(BaseActivity.titleFont);
            vip_member_status_title.setTypeface(BaseActivity.titleFont);
            vip_member_name_title.setTypeface(BaseActivity.titleFont);
            vip_member_email_title.setTypeface(BaseActivity.titleFont);
            vip_member_address_title.setTypeface(BaseActivity.titleFont);
            vip_member_phone_title.setTypeface(BaseActivity.titleFont);
            vip_member_birth_date_title.setTypeface(BaseActivity.titleFont);
            vip_member_vip_number_title.setTypeface(BaseActivity.titleFont);

            vipMoneyNeededToAchieve.setTypeface(BaseActivity.standardFont);
            vipPlatinumHasToOffer.setTypeface(BaseActivity.standardFont);
            vipMoneyToAchieveDisclaimer.setTypeface(BaseActivity.standardFont);
            vip_member_status.setTypeface(BaseActivity.standardFont);
            vip_member_name.setTypeface(BaseActivity.standardFont);
            vip_member_email.setTypeface(BaseActivity.standardFont);
            vip_member_address.setTypeface(BaseActivity.standardFont);
            vip_member_phone.setTypeface(BaseActivity.standardFont);
            vip_member_birth_date.setTypeface(BaseActivity.standardFont);
            vip_member_vip_number.setTypeface(BaseActivity.standardFont);
        }
    }
    /**
     * The status strings must be assigned before init, since init concatenates them into the spend
     * message.
     */
    public VipTabMyAccount(Context context) {
        super(context);
        statusMsg3            = context.getString(R.string.vip_achieve_platinum_text);
        statusMsg4            = context.getString(R.string.vip_maintain_platinum_text);
        init(context);
    }

    public VipTabMyAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusMsg3            = context.getString(R.string.vip_achieve_platinum_text);
        statusMsg4            = context.getString(R.string.vip_maintain_platinum_text);
        init(context);
    }

    public VipTabMyAccount(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        statusMsg3            = context.getString(R.string.vip_achieve_platinum_text);
        statusMsg4            = context.getString(R.string.vip_maintain_platinum_text);
        init(context);
    }

	/**
	 * Init with information in AccountManager
	 */
    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this view, which is why
        // onLayout can find them with this view's own findViewById.
        View view = inflate(context, R.layout.vip_tab_my_account, this);

        // The account is read once here, so later changes in AccountManager do not reach this
        // view. If accountInfo or its vipAccount is null, the dereference on the next line throws
        // a NullPointerException.
        WebAccountModel account = AccountManager.getInstance().accountInfo;
        VIPAccountModel vipTarget = account.vipAccount;

        VipMoneySpentArcView vipMoneySpentArcView = (VipMoneySpentArcView) view.findViewById(R.id.vip_money_spent_custom_view);
        vipMoneySpentArcView.start();
        TextView spend_required_amount_colored_bar = (TextView) view.findViewById(R.id.spend_required_amount_colored_bar);
        TextView vipPlatinumHasToOffer = (TextView) view.findViewById(R.id.vip_account_platinum_has_to_offer);
        TextView vip_greeting = (TextView) view.findViewById(R.id.vip_greeting);
        TextView vipMoneyNeededToAchieve = (TextView) view.findViewById(R.id.money_to_achieve_platinum_status);
        TextView vipMoneyToAchieveDisclaimer = (TextView) view.findViewById(R.id.money_to_achieve_disclaimer);
        TextView vip_member_status = (TextView) view.findViewById(R.id.vip_member_status);
        TextView vip_member_name = (TextView) view.findViewById(R.id.vip_member_name);
        TextView vip_member_email = (TextView) view.findViewById(R.id.vip_member_email);
        TextView vip_member_address = (TextView) view.findViewById(R.id.vip_member_address);
        TextView vip_member_phone = (TextView) view.findViewById(R.id.vip_member_phone);
        TextView vip_member_birth_date = (TextView) view.findViewById(R.id.vip_member_birth_date);
        TextView vip_member_vip_number = (TextView) view.findViewById(R.id.vip_member_vip_number);
        TextView vipTitle = (TextView) view.findViewById(R.id.vip_account_title);

        SimpleDateFormat MM_DD_YYYY = new SimpleDateFormat("MM/dd/yyyy");

        // Color the bullets in the platinum offer copy with the primary color.
		String msg = vipPlatinumHasToOffer.getText().toString();
		// Each search starts one past the last match, and the loop stops when indexOf returns -1.
		// For "• a • b" it colors the single characters at 0 and 2, and the span flag is 0.
		SpannableString ss = new SpannableString(msg);
		int index = -1;
		while ((index = msg.indexOf("\u2022", index + 1)) >= 0) {
			ss.setSpan(new ForegroundColorSpan(DeprecationHandler.getColor(context, R.color.primary)),
					index, index+1, 0);
		}
		vipPlatinumHasToOffer.setText(ss);

        // Show the total amount needed for platinum on the bar
        int targetTotal = vipTarget.dollarsNeeded + vipTarget.dollarsSpent;
        // The bar shows the full platinum target, not the amount still needed. For example,
        // dollarsNeeded 150 plus dollarsSpent 350 gives "SPEND $500", placed before the bar's
        // existing text.
        spend_required_amount_colored_bar.setText("SPEND $" + targetTotal + spend_required_amount_colored_bar.getText().toString());

        // The flag stays false for non-platinum accounts and when there is no expiry date. That
        // also keeps the expiry date from being formatted further down.
        boolean showingDayLeft = false;

		vip_greeting.setText("Hi, " + account.firstName + "!");
        // Platinum members already hold the tier, so the target bar and the offer copy are hidden.
        if(vipTarget.isPlatinum) {
            spend_required_amount_colored_bar.setVisibility(GONE);
            vipPlatinumHasToOffer.setVisibility(GONE);

            vipTitle.setText(context.getString(R.string.vip_platinum));

            // Get the time until dollars expire
            if(vipTarget.dollarsExpireDate != null) {
                Date now = new Date();
                long timeDiff = vipTarget.dollarsExpireDate.getTime() - now.getTime();
                // TimeUnit.DAYS.convert truncates toward zero, so 36 hours left gives 1 and 20
                // hours left gives 0. Up to just under a day past expiry, for example -20 hours,
                // also gives 0 and passes the check below. A gap of -30 hours gives -1 and hides
                // the countdown.
                long daysLeftLong = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);

                showingDayLeft = daysLeftLong >= 0 && daysLeftLong <= 5;

                if(showingDayLeft) {

                    String daysLeftText;
                    // A count of 0 shows "Final" with "Day Left", 1 shows "1 Day Left", and 2 to 5
                    // show the number with "Days Left".
                    if(daysLeftLong == 0) {
                        daysLeftText = "Final";
                    }
                    else {
                        daysLeftText = Long.toString(daysLeftLong);
                    }

                    TextView daysLeft = (TextView) view.findViewById(R.id.days_left_amount);
                    daysLeft.setText(daysLeftText);

                    String daysLeftDaysText;
                    if(daysLeftLong > 1) {
                        daysLeftDaysText = "Days Left";
                    }
                    else {
                        daysLeftDaysText = "Day Left";
                    }
                    TextView daysLeftTextView = (TextView) view.findViewById(R.id.days_left_text);
                    daysLeftTextView.setText(daysLeftDaysText);

                    // The countdown container is made visible only on this path.
                    view.findViewById(R.id.days_left_layout).setVisibility(VISIBLE);
                }
            }
        }

        // Disclaimer on money amounts
        String updateDate = MM_DD_YYYY.format(vipTarget.lastUpdateDate);
        vipMoneyToAchieveDisclaimer.setText(MONEY_COUNTER_DISCLAIMER_MSG_1 + updateDate + MONEY_COUNTER_DISCLAIMER_MSG_2);

        // There are three message variants: platinum with the expiry date inside the countdown
        // window, platinum without it, and non-platinum with statusMsg3.
        if(vipTarget.isPlatinum) {
            if(showingDayLeft) {
                // Formatting here cannot meet a null expiry date, because showingDayLeft is only
                // true after that date was checked for null.
                String dollarsExpireDate = MM_DD_YYYY.format(vipTarget.dollarsExpireDate);
                vipMoneyNeededToAchieve.setText(PLATINUM_STATUS_MSG_1 + vipTarget.dollarsNeeded + PLATINUM_STATUS_MSG_2 + dollarsExpireDate + statusMsg4);
            }
            else {
                vipMoneyNeededToAchieve.setText(PLATINUM_STATUS_MSG_1 + vipTarget.dollarsNeeded + statusMsg4);
            }
        }
        else {
            vipMoneyNeededToAchieve.setText(PLATINUM_STATUS_MSG_1 + vipTarget.dollarsNeeded + statusMsg3);
        }

        // Personal info
        vip_member_status.setText(context.getString(vipTarget.isPlatinum ? R.string.vip_platinum : R.string.vip_regular));
        vip_member_name.setText(account.firstName + " " + account.lastName);
        vip_member_email.setText(account.email);

        AddressModel address = account.address;
        // The address is joined as "line1, city, state zip". A null address throws when its fields
        // are read.
        vip_member_address.setText(address.addressLine1 + ", " + address.city + ", " + address.state + " " + address.zipCode);

        vip_member_phone.setText(account.primaryPhone);
        // dob and the VIP number are shown as stored, with no date formatting, unlike the update
        // and expiry dates above.
        vip_member_birth_date.setText(vipTarget.dob);
        vip_member_vip_number.setText(vipTarget.vipAccountNumber);
    }

}
