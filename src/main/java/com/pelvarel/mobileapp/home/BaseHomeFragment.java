/*
 * Builds the home screen's grid of navigation tiles and keeps the welcome line and loading overlay
 * in step with the stored account. onCreateView inflates the view through the base fragment,
 * records a page view and applies the title font. It then pairs each tile with a touch listener
 * that swaps its icon and text color while pressed, and with a click listener that pushes the
 * matching screen. Contact and FAQ tiles are optional in the layout. onShow sets the greeting from
 * the current account and hides the overlay that the VIP tile may have shown.
 */
package com.pelvarel.mobileapp.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.pelvarel.mobileapp.dynamic_content_pages.FAQsFragment;
import com.pelvarel.mobileapp.login.LaunchLocatorLoginFragment;
import com.pelvarel.mobileapp.release_calendar.ReleaseCalendarFragment;
import com.pelvarel.mobileapp.settings.ContactFragment;
import com.pelvarel.mobileapp.settings.SettingsFragment;
import com.pelvarel.mobileapp.shop.ShopFragment;
import com.pelvarel.mobileapp.store_locator.StoreLocatorFragment;
import com.pelvarel.mobileapp.vip.VipLoginRouter;

/**
 * Declared abstract, so only subclasses such as HomeFragment are instantiated; they call
 * super.onCreateView and then wire extra tiles onto the returned view.
 */
public abstract class BaseHomeFragment extends BaseFragment {

    /**
     * Kept as a field because onShow, not onCreateView, fills in the greeting and shows or hides
     * it.
     */
    private TextView welcomeText;
    /**
     * Shared between the VIP tile's click handler, which shows the overlay, and onShow, which
     * hides it again.
     */
    private LoadingScreen loadingScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Recorded on every view creation, including each rebuild of this fragment's view, not
        // once per fragment instance.
        CoreMetrics.firePageView("Home","MOBILEAPP_HOME");

        // Applies the shared title font across the inflated hierarchy; the cast assumes the layout
        // root is a ViewGroup.
        setChildFont((ViewGroup) view, BaseFragment.titleFont);

        // Resets the activity-wide releasesPosition to -1 each time the home view is built,
        // clearing whatever value was stored there before.
        getBaseActivity().releasesPosition = -1;

        final ImageView logoImage = (ImageView) view.findViewById(R.id.logo_image);

        welcomeText = (TextView) view.findViewById(R.id.welcome_text);

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);

        final View releaseCalendarButton = view.findViewById(R.id.release_calendar_button);
        final ImageView releaseCalendarImage = (ImageView) view.findViewById(R.id.release_calendar_image);
        final TextView releaseCalendarText = (TextView) view.findViewById(R.id.release_calendar_text);
        // Each tile gets two listeners: the touch listener only swaps visuals and returns false,
        // so this click listener still fires and does the navigation.
        createItemClickIndicator(releaseCalendarButton, releaseCalendarImage, releaseCalendarText, R.drawable.release_calendar_icon, R.drawable.release_calendar_icon_selected);
        releaseCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new ReleaseCalendarFragment());
            }
        });

        final View storeLocatorButton = view.findViewById(R.id.store_locator_button);
        final ImageView storeLocatorImage = (ImageView) view.findViewById(R.id.store_locator_image);
        final TextView storeLocatorText = (TextView) view.findViewById(R.id.store_locator_text);
        createItemClickIndicator(storeLocatorButton, storeLocatorImage, storeLocatorText, R.drawable.store_locator_icon, R.drawable.store_locator_icon_selected);
        storeLocatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new StoreLocatorFragment());
            }
        });

        final View shopButton = view.findViewById(R.id.shop_button);
        final ImageView shopImage = (ImageView) view.findViewById(R.id.shop_image);
        final TextView shopText = (TextView) view.findViewById(R.id.shop_text);
        createItemClickIndicator(shopButton, shopImage, shopText, R.drawable.shop_icon, R.drawable.shop_icon_selected);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new ShopFragment());
            }
        });

        final View vipButton = view.findViewById(R.id.vip_button);
        final ImageView vipImage = (ImageView) view.findViewById(R.id.vip_image);
        final TextView vipText = (TextView) view.findViewById(R.id.vip_text);
        createItemClickIndicator(vipButton, vipImage, vipText, R.drawable.vip_icon, R.drawable.vip_icon_selected);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the overlay only when the account's VIP value is non-empty; in both cases
                // routing is handed to VipLoginRouter, and onShow later sets the overlay back to
                // GONE.
                if (!AccountManager.getInstance().accountInfo.vipAccount.isEmpty()) {
                    loadingScreen.setVisibility(View.VISIBLE);
                }
                VipLoginRouter.goToVip(getBaseActivity());
            }
        });

        final View launchLocatorButton = view.findViewById(R.id.launch_locator_button);
        final ImageView launchLocatorImage = (ImageView) view.findViewById(R.id.launch_locator_image);
        final TextView launchLocatorText = (TextView) view.findViewById(R.id.launch_locator_text);
        createItemClickIndicator(launchLocatorButton, launchLocatorImage, launchLocatorText, R.drawable.home_launch_locator, R.drawable.home_launch_locator_selected);
        launchLocatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new LaunchLocatorLoginFragment());
            }
        });

        final View moreButton = view.findViewById(R.id.more_button);
        final ImageView moreImage = (ImageView) view.findViewById(R.id.more_image);
        final TextView moreText = (TextView) view.findViewById(R.id.more_text);
        createItemClickIndicator(moreButton, moreImage, moreText, R.drawable.home_more, R.drawable.home_more_selected);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new SettingsFragment());
            }
        });

        // findViewById returns null when the layout lacks this view, so this tile is optional; the
        // six tiles above have no such check and must exist in every layout used.
        final View contactButton = view.findViewById(R.id.contact_button);
        if (contactButton != null) {
            final ImageView contactImage = (ImageView) view.findViewById(R.id.contact_image);
            final TextView contactText = (TextView) view.findViewById(R.id.contact_text);
            underlineTextView(contactText);
            createItemClickIndicator(contactButton, contactImage, contactText, R.drawable.home_contact, R.drawable.home_contact_selected);
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(new ContactFragment());
                }
            });
        }

        // Same optional pattern as the contact tile: a layout without faqs_button simply gets no
        // FAQ link.
        final View faqsButton = view.findViewById(R.id.faqs_button);
        if (faqsButton != null) {
            final ImageView faqsImage = (ImageView) view.findViewById(R.id.faqs_image);
            final TextView faqsText = (TextView) view.findViewById(R.id.faqs_text);
            underlineTextView(faqsText);
            createItemClickIndicator(faqsButton, faqsImage, faqsText, R.drawable.home_faqs, R.drawable.home_faqs_selected);
            faqsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(new FAQsFragment());
                }
            });
        }



        return view;
    }

    /**
     * Gives a tile press feedback. While a finger is down, the image shows pressedID and the text
     * takes the pressed color; on release or cancel, both return to defaultID and the normal
     * color. For example, pressing shop_button shows shop_icon_selected, and lifting the finger
     * restores shop_icon. Any image and text views passed here must be non-null.
     */
    protected void createItemClickIndicator(View button, final ImageView imageView, final TextView textView,
                                            final int defaultID, final int pressedID) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down, up and cancel are handled; moves are ignored, so the pressed look
                // stays while a finger slides off, until up or cancel arrives.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.setImageDrawable(DeprecationHandler.getDrawable(v.getContext(), pressedID));
                        textView.setTextColor(DeprecationHandler.getColor(v.getContext(), R.color.home_text_color_pressed));
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        imageView.setImageDrawable(DeprecationHandler.getDrawable(v.getContext(), defaultID));
                        textView.setTextColor(DeprecationHandler.getColor(v.getContext(), R.color.home_text_color));
                        v.invalidate();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs, including the OnClickListener the caller sets.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Refreshes the parts that can change after the view is built: it keeps the keyboard hidden,
     * sets the greeting from the current account and dismisses the loading overlay.
     */
    @Override
    protected void onShow() {
        //force the soft keyboard to stay hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
        // With an empty account model no name is shown; otherwise the first name is appended, so
        // firstName "Ana" gives "Welcome Back, Ana".
        if (!accountInfo.isEmpty()) {
            final String name = accountInfo.firstName;
            welcomeText.setText("Welcome Back, " + name);
            welcomeText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the greeting's space, so the surrounding layout
            // does not shift when the greeting comes and goes.
            welcomeText.setVisibility(View.INVISIBLE);
        }

        // Cleared on every show, which undoes the overlay the VIP tile displayed before routing
        // away.
        loadingScreen.setVisibility(View.GONE);
    }





}
