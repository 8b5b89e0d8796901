/*
 * Hosts the VIP member screen: a three-page ViewPager fed by TabAdapter, plus a dock of three tab
 * buttons that each have an icon and a label. Tapping a dock button or swiping moves the pager and
 * recolors the dock through setTabIndicator. Offers are refreshed through the adapter on every
 * resume and every time the barcode popup returns. A popup closed with its view-card button sends
 * the user to the card tab.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;

public class VipHomeMemberFragment extends BaseFragment {


    private TabAdapter tabAdapter;

    private TextView myOffersTabLabel;
    private TextView myVipCardTabLabel;
    private TextView myAccountTabLabel;
    /**
     * Badge on the offers dock button that shows the number of offers. It is colored along with
     * the offers label.
     */
    private TextView numberOfMyOffersLabel;

    private ImageView myOffersTabImage;
    private ImageView myAccountTabImage;
    private ImageView myVipCardTabImage;
    private ViewPager viewPager;


    /**
     * Refreshes the offers after any return from the barcode popup. Only a result other than
     * RESULT_CANCELED, which the popup's view-card button produces with RESULT_OK, switches to the
     * card tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PopupActivity.Screen.VIP_OFFER_BARCODE.ordinal()) {
            tabAdapter.checkForOfferUpdate();
            if (resultCode != Activity.RESULT_CANCELED) {
                viewTabCard();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabAdapter exists by now, because it is created in onViewCreated, which runs before
        // onResume. The adapter ignores the call until the offers page exists.
        tabAdapter.checkForOfferUpdate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoreMetrics.firePageView("account-vip-account", "MOBILEAPP-ACCOUNT");
        LinearLayout myOffersTabButton = (LinearLayout) view.findViewById(R.id.my_offers_tab);
        LinearLayout myAccountTabButton = (LinearLayout) view.findViewById(R.id.my_acount_tab);
        LinearLayout myVipCardTabButton = (LinearLayout) view.findViewById(R.id.my_vip_card_tab);

        tabAdapter = new TabAdapter(this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(tabAdapter);

        // The account tab opens unless the arguments carry initialTab; for example, initialTab 0
        // opens the offers tab.
        int intitalTab = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            intitalTab = bundle.getInt("initialTab", 1);
        }
        viewPager.setCurrentItem(intitalTab);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            // Recolors the dock on every scroll callback, using the position the pager reports;
            // the other two callbacks do nothing.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setTabIndicator(position);
            }

            public void onPageSelected(int position) {
            }
        });

        numberOfMyOffersLabel = (TextView) view.findViewById(R.id.vip_dock_number_of_offers);
        myOffersTabImage = (ImageView) view.findViewById(R.id.my_offers_tab_image);
        myAccountTabImage = (ImageView) view.findViewById(R.id.my_acount_tab_image);
        myVipCardTabImage = (ImageView) view.findViewById(R.id.my_vip_card_tab_image);

        myOffersTabLabel = (TextView) view.findViewById(R.id.my_offer_tab_label);
        myAccountTabLabel = (TextView) view.findViewById(R.id.my_account_tab_label);
        myVipCardTabLabel = (TextView) view.findViewById(R.id.my_vip_tab_label);

        myAccountTabLabel.setTypeface(titleFont);
        myOffersTabLabel.setTypeface(titleFont);
        myVipCardTabLabel.setTypeface(titleFont);

        myOffersTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewTabOffers();
            }
        });

        myAccountTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewTabAccount();
            }
        });

        myVipCardTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewTabCard();
            }
        });
    }

    /**
     * Writes the count as decimal text into the offers badge. It must be called after
     * onViewCreated, because the label is looked up there.
     */
    public void setNumOffers(int numOffers) {
        numberOfMyOffersLabel.setText(String.valueOf(numOffers));
    }

    /**
     * Each viewTab method moves the pager and also sets the indicator itself, so the dock is
     * updated along with the page change.
     */
    public void viewTabAccount() {
        viewPager.setCurrentItem(1);
        setTabIndicator(1);
    }


    public void viewTabCard() {
        viewPager.setCurrentItem(2);
        setTabIndicator(2);
    }

    public void viewTabOffers() {
        viewPager.setCurrentItem(0);
        setTabIndicator(0);
    }

    protected int getLayoutID() {
        return R.layout.vip_home_member_fragment;
    }

    protected String getTitle() {
        return getString(R.string.vip_member_title);
    }

    /**
     * Resets all three icons and all four texts to the unselected look, then highlights only the
     * chosen tab. The offer-count badge takes the offers tab's color. A position outside 0 to 2
     * leaves every tab unselected.
     */
    private void setTabIndicator(int position) {
        myOffersTabImage.setImageResource(R.drawable.vip_dock_offernumber_circle);
        myAccountTabImage.setImageResource(R.drawable.vip_dock_account);
        myVipCardTabImage.setImageResource(R.drawable.vip_dock_vipcard);


        myOffersTabLabel.setTextColor(
                DeprecationHandler.getColor(getActivity().getApplicationContext(), R.color.text_color));
        numberOfMyOffersLabel.setTextColor(
                DeprecationHandler.getColor(getActivity().getApplicationContext(), R.color.text_color));

        myAccountTabLabel.setTextColor(
                DeprecationHandler.getColor(getActivity().getApplicationContext(), R.color.text_color));
        myVipCardTabLabel.setTextColor(
                DeprecationHandler.getColor(getActivity().getApplicationContext(), R.color.text_color));

        switch (position) {
            case 0:
                myOffersTabImage.setImageResource(R.drawable.vip_dock_offernumber_circle_selected);
                myOffersTabLabel.setTextColor(
                        DeprecationHandler.getColor(myOffersTabLabel.getContext(), R.color.primary));
                numberOfMyOffersLabel.setTextColor(
                        DeprecationHandler.getColor(myOffersTabLabel.getContext(), R.color.primary));
                break;
            case 1:
                myAccountTabImage.setImageResource(R.drawable.vip_dock_account_selected);
                myAccountTabLabel.setTextColor(
                        DeprecationHandler.getColor(myAccountTabLabel.getContext(), R.color.primary));
                break;
            case 2:
                myVipCardTabImage.setImageResource(R.drawable.vip_dock_vipcard_selected);
                myVipCardTabLabel.setTextColor(
                        DeprecationHandler.getColor(myVipCardTabLabel.getContext(), R.color.primary));
                break;
            default:
                break;
        }
    }

}
