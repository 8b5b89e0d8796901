/*
 * Supplies the three pages of the VIP member pager: offers at 0, account at 1 and card at 2. Each
 * page view is built when the pager asks for it and also serves as the page's key object, so the
 * pager matches pages by identity. The adapter keeps the most recently built offers page, so the
 * fragment can ask it to refresh.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;

public class TabAdapter extends PagerAdapter {

	private VipTabOffers vipTabOffers;
	private VipHomeMemberFragment vipHomeMemberFragment;

	/**
	 * Set once any refresh has been requested, which keeps a rebuilt offers page from requesting
	 * another one when it is created.
	 */
	private boolean offersUpdated;

	public TabAdapter(VipHomeMemberFragment vipHomeMemberFragment) {
		this.vipHomeMemberFragment = vipHomeMemberFragment;
		offersUpdated = false;
	}

	/**
	 * Does nothing until page 0 has been instantiated, for example when onResume runs before the
	 * pager has built that page.
	 */
	public void checkForOfferUpdate() {
		if (vipTabOffers != null) {
			offersUpdated = true;
			vipTabOffers.checkForOfferUpdate();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		switch (position) {
		case 0:
			vipTabOffers = new VipTabOffers(container.getContext());
			vipTabOffers.setVipHomeMemberFragment(vipHomeMemberFragment);
			// Only the first offers page built triggers a refresh here. Later rebuilds rely on
			// onResume or on the popup result to refresh.
			if (!offersUpdated) {
				checkForOfferUpdate();
			}
			view = vipTabOffers;
			break;
		case 1:
			final VipTabMyAccount vipTabMyAccount = new VipTabMyAccount(container.getContext());
			TextView vipMemberGeneralRules = (TextView)vipTabMyAccount.findViewById(R.id.vip_member_general_member_rules);
			vipHomeMemberFragment.createHyperlink(vipMemberGeneralRules, GeneralVIPMembershipRulesFragment.class, null);

			view = vipTabMyAccount;

			break;
		case 2:
			view = new VipTabCard(container.getContext());
			break;
		default:
			break;
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}
}
