/*
 * Shows a VIP member's offers. init inflates the layout and fills the greeting and tier title from
 * AccountManager. The offer list is built by loadOffersList, which runs right away when
 * setVipHomeMemberFragment is called and again from checkForOfferUpdate once account info is
 * found. Each load clears the frame, groups promotions by groupId into OfferLayout objects and
 * sends the total count to the fragment. The fragment must be set before any load, since
 * loadOffersList passes it to each OfferLayout and calls setNumOffers on it.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.PromotionModel;
import com.pelvarel.mobileapp.data.VIPAccountModel;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VipTabOffers extends LinearLayout {

    /**
     * The map goes from groupId to the OfferLayout that holds that group. offerCounter counts
     * promotions with groupId "0", which are never stored in the map. Both are reset on every
     * load.
     */
    private HashMap<String, OfferLayout> offerHashMap;
    private LinearLayout myOffersFrame;
    private int offerCounter;
	private TextView numberOfOffersTitle;
	private VipHomeMemberFragment vipHomeMemberFragment;

    public VipTabOffers(Context context) {
        super(context);
        init(context);
    }

    public VipTabOffers(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipTabOffers(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	/**
	 * The null check runs in the background, and the list is rebuilt in onPostExecute on the UI
	 * thread, because the rebuild changes views. The task is started through the
	 * AsyncTaskInstrumentation helper instead of calling execute directly.
	 */
	public void checkForOfferUpdate() {
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean> () {
			protected Boolean doInBackground(Void... params) {
				// Only reload when account info is available
				return AccountManager.getInstance().accountInfo != null;
			}

            protected void onPostExecute(Boolean shouldLoadList) {
				if (shouldLoadList) {
					loadOffersList();
				}
			}

		};
		AsyncTaskInstrumentation.execute(task, new Void[0]);
	}

	/**
	 * Setting the fragment also triggers the first load of the list.
	 */
	public void setVipHomeMemberFragment(VipHomeMemberFragment vipHomeMemberFragment){
		this.vipHomeMemberFragment = vipHomeMemberFragment;
		loadOffersList();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if(changed) {
			TextView vip_greeting = (TextView) findViewById(R.id.vip_greeting);
			TextView vipTitle = (TextView) findViewById(R.id.vip_account_title);
			TextView offersSwitchMyOffers = (TextView) findViewById(R.id.offers_switch_my_offers);
			vip_greeting.setTypeface(BaseActivity.titleFont);
			vipTitle.setTypeface(BaseActivity.titleFont);
			offersSwitchMyOffers.setTypeface(BaseActivity.titleFont);
			// numberOfOffersTitle is a field set in init, so it is not looked up again here like
			// the other views.
			numberOfOffersTitle.setTypeface(BaseActivity.titleFont);
		}
	}

    /**
     * Given groupIds A, A, 0, B, 0, the first A creates a layout and the second A is added to it
     * as a sub-offer. Each 0 creates its own layout and adds one to offerCounter, and B creates a
     * new group.
     */
    private void addPromotions(PromotionModel promotion) {
        // If this offer is part of an already existing group, put them in the same layout.
        // Otherwise, create one and add it to the frame.
        OfferLayout offerLayout = offerHashMap.get(promotion.groupId);

        if(offerLayout != null) {
            offerLayout.addAdditionalSubOffer(promotion);
        }
        else {
            OfferLayout newOfferLayout = new OfferLayout(getContext(), vipHomeMemberFragment, myOffersFrame, promotion);
            // Group "0" means ungrouped. Keeping it out of the map makes every such promotion get
            // its own layout instead of being merged.
            if(!promotion.groupId.equals("0")) {
                offerHashMap.put(promotion.groupId, newOfferLayout);
            }
            else {
                offerCounter++;
            }
        }
    }

	/**
	 * Init with information from AccountManager
	 */
	private void init(Context context) {
		View view = inflate(context, R.layout.vip_tab_my_offers, this);

		WebAccountModel account = AccountManager.getInstance().accountInfo;


		numberOfOffersTitle = (TextView) findViewById(R.id.number_of_vip_offers_title);
		myOffersFrame = (LinearLayout) findViewById(R.id.my_offers_frame);
		TextView vip_greeting = (TextView) view.findViewById(R.id.vip_greeting);
		vip_greeting.setText("Hi, " + account.firstName + "!");
		VIPAccountModel vipAccount = account.vipAccount;
		TextView vipTitle = (TextView) findViewById(R.id.vip_account_title);
		if(vipAccount.isPlatinum){
			vipTitle.setText(context.getString(R.string.vip_platinum));
		}else{
			vipTitle.setText(context.getString(R.string.vip_regular));
		}
	}

    /**
     * State is reset first so repeated calls do not duplicate offers. When promotions is null, the
     * frame is left empty and neither the title count nor the fragment count is updated.
     */
    final void loadOffersList(){
		offerCounter = 0;
		myOffersFrame.removeAllViews();
		offerHashMap = new HashMap<String, OfferLayout>();

		VIPAccountModel vipAccount = AccountManager.getInstance().accountInfo.vipAccount;
		PromotionModel promotions[] = vipAccount.promotions;
		if(promotions != null) {
			// Build the offers view
			List<PromotionModel> allPromotions = Arrays.asList(promotions);

			for(PromotionModel promotion: allPromotions) {
				addPromotions(promotion);
			}
			// The total is the number of groups plus the ungrouped promotions. For A, A, 0, B, 0
			// that is 2 plus 2, giving 4.
			int numberOfPromotion = offerHashMap.size() + offerCounter;
			numberOfOffersTitle.setText(String.valueOf(numberOfPromotion));
			vipHomeMemberFragment.setNumOffers(numberOfPromotion);

		}
	}

}
