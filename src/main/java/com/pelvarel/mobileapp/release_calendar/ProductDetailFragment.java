/*
 * Builds the detail screen for one release-calendar product, chosen by the "productPosition"
 * argument as an index into the release calendar held by DataMgr. onCreateView fills the header
 * fields and image, then initBottomBar picks one bottom-bar state from the launch date, SKU and
 * inventory: countdown, coming soon, store only, buy now or sold out. The countdown and the
 * inventory re-check run off the UI thread and post their view changes back to it. The calendar
 * section sets hasAddToCalendar, which tells onResume to re-query the calendar, and onDestroy
 * cancels the countdown timer.
 */
package com.pelvarel.mobileapp.release_calendar;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.welsavel.pelvarel.WelsaVel;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.LaunchLocator;
import com.pelvarel.mobileapp.data.LaunchLocatorLaunch;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.launch_locator.LaunchLocatorFragment;
import com.pelvarel.mobileapp.login.LaunchLocatorLoginFragment;
import com.pelvarel.mobileapp.shop.ShopFragment;
import com.welsavel.pelvarel.launchlocator.model.Release;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ProductDetailFragment extends BaseFragment
{
    /**
     * Created only by bottomBarCountDown; it is null for every other bottom-bar state, so
     * onDestroy checks for null before cancelling.
     */
    private Timer countdownTimer;

    /**
     * Product for this screen, set once in onCreateView. Every bottom-bar builder, click listener
     * and background task reads it, so none of them may run before it is set.
     */
    private ReleaseCalendarProduct releaseCalendarProduct;

    /**
     * Set by a launch-locator click when a WelsaVel release carries this SKU. Because it is a
     * field, a match on one click keeps it true on later clicks.
     */
    private boolean welsaVelHasSku;
    /**
     * True once the calendar section has been built. The countdown sets it back to false when it
     * switches to buy now, so onResume does not bring the calendar section back.
     */
    private boolean hasAddToCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout from getLayoutID, and every findViewById below
        // depends on that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        CoreMetrics.firePageView("product-detail", "MOBILEAPP_RELEASES");

        // A null calendar means the download failed. In that case the screen only shows an alert,
        // and pressing OK pops this fragment.
        if (DataMgr.getInstance(getActivity()).getReleaseCalendar() == null)
        {
            showAlert("Error when downloading the data", "Please try again later", "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ProductDetailFragment.this.popFragment();
                }
            });
        }
        else {

            Bundle bundle = getArguments();
            final int position = bundle.getInt("productPosition");
            // The position must be a valid index into the calendar's product list, or get()
            // throws.
            releaseCalendarProduct = DataMgr.getInstance(getActivity()).getReleaseCalendar().getReleaseCalendarProducts().get(position);

            hasAddToCalendar = false;

            CoreMetrics.fireProductView("product-detail", releaseCalendarProduct.getSku(), releaseCalendarProduct.getName());

            Date launchDate = releaseCalendarProduct.getLaunchDate();
            if (launchDate != null) {
                TextView dateText = (TextView) view.findViewById(R.id.date_text);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                // The date is shown as an uppercased month abbreviation, a two-digit day and a
                // four-digit year. A null launch date leaves the date text as the layout set it.
                String launchDateString = dateFormat.format(launchDate).toUpperCase();
                dateText.setText(launchDateString);
                dateText.setTypeface(titleFont);
            }

            String productName = releaseCalendarProduct.getName();
            if (productName != null) {
                TextView nameText = (TextView) view.findViewById(R.id.product_name);
                nameText.setText(productName.toUpperCase());
                nameText.setTypeface(titleFont);
                nameText.setVisibility(View.VISIBLE);
            }

            String color = releaseCalendarProduct.getColor();
            if (color != null) {
                TextView colorText = (TextView) view.findViewById(R.id.product_color);
                colorText.setText(color);
                colorText.setTypeface(standardFont);
                colorText.setVisibility(View.VISIBLE);
            }

            // Image
            ImageView productImageView = (ImageView) view.findViewById(R.id.product_detail_product_image);
            String primaryProductImageURL = releaseCalendarProduct.getPrimaryImageURL();
            String brand = releaseCalendarProduct.getBrand();

            // Remote image path: the request sends an Accept header that prefers PNG, and Glide
            // shows the brand logo if the load fails. If no brand logo matches, or the brand is
            // null, it shows the no-brand drawable instead.
            if (primaryProductImageURL != null && !primaryProductImageURL.isEmpty()) {
                LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                        .addHeader("Accept", "image/png,image/*;q=0.8,*/*;q=0.5")
                        .build();
                GlideUrl glideUrl = new GlideUrl(primaryProductImageURL, lazyHeaders);

                if (brand != null) {
                    Integer brandDrawableID = getBrandDrawable(brand.toLowerCase());

                    if (brandDrawableID != null) {
                        Glide.with(getContext()).load(glideUrl).error(brandDrawableID.intValue()).into(productImageView);
                    } else {
                        Glide.with(getContext()).load(glideUrl).error(R.drawable.release_calendar_no_brand).into(productImageView);
                    }
                } else
                    Glide.with(getContext()).load(glideUrl).error(R.drawable.release_calendar_no_brand).into(productImageView);
            } else if (brand != null) {
                Integer brandDrawableID = getBrandDrawable(brand.toLowerCase());

                if (brandDrawableID != null) {
                    Glide.with(getContext()).load(brandDrawableID).into(productImageView);
                } else
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.release_calendar_no_brand)).into(productImageView);
            } else
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.release_calendar_no_brand)).into(productImageView);

            String price = releaseCalendarProduct.getPrice();
            // A price that does not parse, or that parses to zero or less, is hidden. For example,
            // "0" and "TBD" both give 0.0 and stay hidden, while "19.99" shows as "$19.99".
            if (price != null && parsePrice(price) > 0.0)
            {
                TextView priceText = (TextView) view.findViewById(R.id.price_text);
                priceText.setTypeface(titleFont);
                String priceTextString = "$" + price;
                priceText.setText(priceTextString);
                priceText.setVisibility(View.VISIBLE);
            }

            String gender = releaseCalendarProduct.getGender();
            if (gender != null) {
                TextView sizeGenderText = (TextView) view.findViewById(R.id.size_gender_text);
                sizeGenderText.setTypeface(titleFont);
                // A gender of "Men" shows as "MEN SIZES: ", and the size list follows in its own
                // view.
                String sizeGender = (gender + " Sizes: ").toUpperCase();
                sizeGenderText.setText(sizeGender);
                sizeGenderText.setVisibility(View.VISIBLE);
            }

            String sizes = releaseCalendarProduct.getSizes();
            if (sizes != null) {
                TextView sizesText = (TextView) view.findViewById(R.id.sizes_text);
                sizesText.setTypeface(titleFont);
                sizesText.setText(sizes.toUpperCase());
                sizesText.setVisibility(View.VISIBLE);
            }

            // true lets a past-launch product start one background inventory re-check.
            initBottomBar(view, position, true);
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // cancel stops the countdown thread, so no further ticks post updates to a destroyed view.
        // purge drops any cancelled tasks left in its queue.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs when the user comes back from the calendar app. bottomBarSetupCalendar queries the
        // event ID again, which swaps Add for View once an event has been saved.
        if (hasAddToCalendar)
        {
            // Refresh the add / view calendar buttons
            bottomBarSetupCalendar(getView());
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.release_calendar_product_detail_fragment;
    }

    @Override
    protected String getTitle() {
        return "RELEASE CALENDAR";
    }

    /**
     * Shows the Buy Now button, which is only shown when a buy URL exists, and always wires up
     * Share. It is called from initBottomBar for products in stock and from the countdown when the
     * launch time arrives.
     */
    private void bottomBarBuyNow(View view)
    {
        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.VISIBLE);

        final String buyNowUrl = releaseCalendarProduct.getBuyNowURL();
        if (buyNowUrl != null) {
            Button buyNowButton = (Button) view.findViewById(R.id.buy_now_button);
            buyNowButton.setTypeface(titleFont);
            buyNowButton.setVisibility(View.VISIBLE);

            buyNowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Logs the click, then opens ShopFragment with the buy URL passed under
                    // "urlKey".
                    CoreMetrics.fireOnShow("Buy Now", "SHOP", buyNowUrl);

                    Bundle bundle = new Bundle();
                    bundle.putString("urlKey", buyNowUrl);

                    ShopFragment shopFragment = new ShopFragment();
                    shopFragment.setArguments(bundle);
                    pushFragment(shopFragment);
                }
            });
        }

        View shareButton = view.findViewById(R.id.share_button);
        TextView shareText = (TextView) view.findViewById(R.id.share_text);
        shareText.setTypeface(titleFont);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The message is built from the product fields at click time. For a name "X",
                // price "120" and a URL, the text is "Hey! Check it out! The new X! Available only
                // for $ 120 Hurry up and own'em at <url>". With a null name, price and URL are
                // left out too, and only the opening words are sent.
                String message = "Hey! Check it out! The new ";

                String productName = releaseCalendarProduct.getName();
                String price = releaseCalendarProduct.getPrice();
                String buyAtURL = releaseCalendarProduct.getBuyNowURL();

                if (productName != null) {
                    message += productName + "!";
                    if (price != null)
                        message += " Available only for $ " + price;
                    if (buyAtURL != null)
                        message += " Hurry up and own'em at " + buyAtURL;
                }


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });

        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used for launches that are at least one day away. It shows the "coming soon" label and the
     * exact launch time, then adds the calendar and launch-locator buttons.
     */
    private void bottomBarComingSoon(View view, int position)
    {
        TextView comingSoonText = (TextView) view.findViewById(R.id.coming_soon_text);
        comingSoonText.setTypeface(titleFont);
        comingSoonText.setVisibility(View.VISIBLE);

        Date launchDate = releaseCalendarProduct.getLaunchDate();
        if (launchDate != null) {
            TextView launchDateText = (TextView) view.findViewById(R.id.launch_text);
            launchDateText.setTypeface(titleFont);

            // Produces two-digit month, day and year, then a 12-hour time with an AM/PM marker,
            // after the "Launching " prefix.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yy hh:mmaa");
            String timeStringPrefix = "Launching ";
            String launchDateString = dateFormat.format(launchDate);
            launchDateText.setText(timeStringPrefix + launchDateString);
            launchDateText.setVisibility(View.VISIBLE);
        }

        bottomBarSetupCalendar(view);
        bottomBarSetupLaunchLocator(view, position);
    }

    /**
     * Used for launches less than a day away. It shows a live HH:MM:SS countdown and, at launch,
     * replaces the upcoming section with the buy-now bar.
     */
    private void bottomBarCountDown(final View view, final int position)
    {
        final TextView launchingInText = (TextView) view.findViewById(R.id.launching_in_text);
        launchingInText.setTypeface(titleFont);
        launchingInText.setVisibility(View.VISIBLE);

        final TextView countdownText = (TextView) view.findViewById(R.id.countdown_text);
        countdownText.setTypeface(titleFont);
        countdownText.setVisibility(View.VISIBLE);

        final TimerTask countdownTimerTask = new TimerTask()
        {
            @Override
            public void run() {
                // getActivity is null once the fragment has been detached, so that tick is skipped
                // instead of posting to a missing activity.
                Activity activity = getActivity();
                if (activity != null) {
                    final Date launchDate = releaseCalendarProduct.getLaunchDate();
                    // launchDate is not null here, because initBottomBar only chooses the
                    // countdown when a launch date exists.
                    final long timeRemainingMS = launchDate.getTime() - System.currentTimeMillis();

                    // Less than one second left counts as launched. cancel() stops this task, so
                    // the switch below runs only once.
                    if (timeRemainingMS < 1000) {
                        cancel();

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Cleared so that onResume does not rebuild the calendar section
                                // after launch.
                                hasAddToCalendar = false;

                                View upcomingSection = view.findViewById(R.id.upcoming_section);
                                View divider = view.findViewById(R.id.divider);

                                View calendarButton = view.findViewById(R.id.calendar_button);
                                View viewInCalendarButton = view.findViewById(R.id.view_in_calendar_button);

                                launchingInText.setVisibility(View.GONE);
                                countdownText.setVisibility(View.GONE);

                                // Hides every piece of the upcoming state, including the calendar
                                // buttons, before bottomBarBuyNow shows the divider again with its
                                // own buttons.
                                divider.setVisibility(View.GONE);
                                upcomingSection.setVisibility(View.GONE);

                                calendarButton.setVisibility(View.GONE);
                                viewInCalendarButton.setVisibility(View.GONE);

                                bottomBarBuyNow(view);
                            }
                        });
                    } else {
                        // Example: 3,723,500 ms gives 3723 s, 62 min and 1 h, which become 3 s, 2
                        // min and 1 h after the modulos, shown as "01:02:03". hours %= 24 only
                        // matters past a day, which initBottomBar keeps out of this path.
                        int seconds = (int)(timeRemainingMS / 1000);
                        int minutes = seconds / 60;
                        int hours = seconds / 3600;
                        seconds %= 60;
                        minutes %= 60;
                        hours %= 24;

                        final String countDownValue = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                countdownText.setText(countDownValue);
                            }
                        });
                    }
                }
            }
        };

        countdownTimer = new Timer();
        // A delay of 0 makes the first tick run at once, then one tick each second on the Timer's
        // own thread. That is why both updates go through runOnUiThread.
        countdownTimer.scheduleAtFixedRate(countdownTimerTask, 0, 1000);

        bottomBarSetupCalendar(view);
        bottomBarSetupLaunchLocator(view, position);
    }

    /**
     * Shows the upcoming section, then checks whether a calendar event for this launch date and
     * product name already exists. An ID above zero shows View in Calendar, otherwise Add to
     * Calendar. For a past or null launch date, neither button is changed.
     */
    private void bottomBarSetupCalendar(View view)
    {
        hasAddToCalendar = true;

        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.VISIBLE);
        View upcomingSection = view.findViewById(R.id.upcoming_section);
        upcomingSection.setVisibility(View.VISIBLE);

        final Date launchDate = releaseCalendarProduct.getLaunchDate();
        if (launchDate != null) {
            Date today = new Date(System.currentTimeMillis());
            if (today.before(launchDate)) {
                long eventID = DataMgr.getInstance(getActivity()).getCalendarEventID(getActivity(), launchDate, releaseCalendarProduct.getName());

                if (eventID > 0) {
                    View calendarButton = view.findViewById(R.id.calendar_button);
                    View viewInCalendarButton = view.findViewById(R.id.view_in_calendar_button);

                    TextView viewInCalendarText = (TextView) view.findViewById(R.id.view_in_calendar_text);
                    viewInCalendarText.setTypeface(titleFont);
                    // underline the text
                    underlineTextView(viewInCalendarText);

                    viewInCalendarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ID is looked up again at click time, so that it matches the
                            // calendar at that moment and not when the screen was built.
                            long eventID = DataMgr.getInstance(getActivity()).getCalendarEventID(getActivity(), launchDate, releaseCalendarProduct.getName());
                            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

                            // Begin and end are both the launch instant, so the calendar app opens
                            // the event at that time.
                            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, launchDate.getTime());
                            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, launchDate.getTime());

                            getActivity().startActivity(intent);
                        }
                    });

                    calendarButton.setVisibility(View.GONE);
                    viewInCalendarButton.setVisibility(View.VISIBLE);
                }
                else {
                    View calendarButton = view.findViewById(R.id.calendar_button);
                    View viewInCalendarButton = view.findViewById(R.id.view_in_calendar_button);

                    TextView calendarButtonText = (TextView) view.findViewById(R.id.calendar_button_text);
                    calendarButtonText.setTypeface(titleFont);
                    // underline the text
                    underlineTextView(calendarButtonText);

                    calendarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is "<name> Launch", or "Shoe Launch" when the product has
                            // no name.
                            String productName = releaseCalendarProduct.getName();
                            if (productName == null)
                                productName = "Shoe";

                            productName += " Launch";

                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setData(CalendarContract.Events.CONTENT_URI);

                            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, launchDate.getTime());
                            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, launchDate.getTime());
                            // An all-day event marked busy. The user confirms it in the calendar
                            // app, and onResume then shows the View button.
                            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                            intent.putExtra(CalendarContract.Events.TITLE, productName);
                            intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                            getActivity().startActivity(intent);
                        }
                    });

                    calendarButton.setVisibility(View.VISIBLE);
                    viewInCalendarButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the launch-locator button only when the locator lists at least one launch for this
     * product's SKU. A click opens the WelsaVel login when a WelsaVel release carries the same
     * SKU. Otherwise it opens the locator list at this product's position.
     */
    private void bottomBarSetupLaunchLocator(View view, final int position)
    {
        LaunchLocator launchLocator = DataMgr.getInstance(getActivity()).getLaunchLocator();
        if (launchLocator != null) {
           ArrayList<LaunchLocatorLaunch> launches = launchLocator.findLaunchLocatorLaunchesByProductSku(releaseCalendarProduct.getSku());
           if (launches != null && !launches.isEmpty()) {
               View launchLocatorButton = view.findViewById(R.id.launch_locator_button);

               launchLocatorButton.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View view) {
                       // If a WelsaVel release carries this SKU, the user goes to the login
                       // fragment. Otherwise the launch locator list opens at this product's
                       // position.
                       for (Release release : WelsaVel.getAllReleases()) {
                           // release.getSku() is the receiver, so a release with a null SKU would
                           // throw here. A null product SKU simply never matches.
                           if (release.getSku().equals(releaseCalendarProduct.getSku())) {
                               welsaVelHasSku = true;

                               BaseFragment fragment = new LaunchLocatorLoginFragment();
                               Bundle bundle = new Bundle();
                               bundle.putString("productSku", releaseCalendarProduct.getSku());
                               fragment.setArguments(bundle);

                               pushFragment(fragment);
                               break;
                           }
                       }

                       if (!welsaVelHasSku) {
                           BaseFragment fragment = new LaunchLocatorFragment();
                           Bundle bundle = new Bundle();
                           bundle.putInt("productPosition", position);
                           fragment.setArguments(bundle);

                           pushFragment(fragment);
                       }
                   }
               });

               launchLocatorButton.setVisibility(View.VISIBLE);
           }
        }
    }

    /**
     * Same as bottomBarSetupLaunchLocator, except that launches are found by the corp SKU lookup.
     * It is used only by the store-only bar.
     */
    private void bottomBarSetupStoreOnlyLaunchLocator(View view, final int position)
    {
        LaunchLocator launchLocator = DataMgr.getInstance(getActivity()).getLaunchLocator();
        if (launchLocator != null) {
            ArrayList<LaunchLocatorLaunch> launches = launchLocator.findLaunchLocatorLaunchesByCorpSku(releaseCalendarProduct.getSku());
            if (launches != null && !launches.isEmpty()) {
                View launchLocatorButton = view.findViewById(R.id.launch_locator_button);

                launchLocatorButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        for (Release release : WelsaVel.getAllReleases()) {
                            if (release.getSku().equals(releaseCalendarProduct.getSku())) {
                                // The break stops the loop at the first match. The flag then keeps
                                // the locator-list fallback below from also being pushed.
                                welsaVelHasSku = true;

                                BaseFragment fragment = new LaunchLocatorLoginFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("productSku", releaseCalendarProduct.getSku());
                                fragment.setArguments(bundle);

                                pushFragment(fragment);
                                break;
                            }
                        }

                        if (!welsaVelHasSku) {
                            BaseFragment fragment = new LaunchLocatorFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("productPosition", position);
                            fragment.setArguments(bundle);

                            pushFragment(fragment);
                        }
                    }
                });

                launchLocatorButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the sold-out label and message. No buttons are added, so a sold-out product has no
     * buy, share or calendar actions.
     */
    private void bottomBarSoldOut(View view, int position)
    {
        TextView soldOutText = (TextView) view.findViewById(R.id.sold_out_text);
        soldOutText.setTypeface(titleFont);
        soldOutText.setVisibility(View.VISIBLE);

        TextView soldOutMessageText = (TextView) view.findViewById(R.id.sold_out_message_text);
        soldOutMessageText.setTypeface(standardFont);
        soldOutMessageText.setVisibility(View.VISIBLE);
    }

    /**
     * Store-only styles show a call-the-store message with the calendar section and the corp-SKU
     * launch-locator button. Buy Now and Sold Out are never shown for them.
     */
    private void bottomBarStoreOnly(View view, int position)
    {
        TextView callStoreMessageText = (TextView) view.findViewById(R.id.call_store_text);
        callStoreMessageText.setTypeface(titleFont);
        callStoreMessageText.setVisibility(View.VISIBLE);

        bottomBarSetupCalendar(view);
        bottomBarSetupStoreOnlyLaunchLocator(view, position);
    }

    /**
     * Any text that does not parse maps to 0.0, which the caller treats as "no price". A null
     * price is never passed in, because the caller checks for it first.
     */
    private double parsePrice(String price)
    {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException nfe) {
            return 0.0;
        }
    }

    /**
     * Case-insensitive match of brand names to logo drawables. Both "adidas originals" and
     * "adidas-originals" map to the same logo. Any other name returns null, and callers then fall
     * back to the no-brand drawable.
     */
    private Integer getBrandDrawable(String brand)
    {
        String brandLowerCase = brand.toLowerCase();

        if (brandLowerCase.toLowerCase().equals("adidas"))
            return R.drawable.release_calendar_brand_adidas;
        else if (brandLowerCase.toLowerCase().equals("adidas originals"))
            return R.drawable.release_calendar_brand_adidas_originals;
        else if (brandLowerCase.toLowerCase().equals("adidas-originals"))
            return R.drawable.release_calendar_brand_adidas_originals;
        else if (brandLowerCase.toLowerCase().equals("converse"))
            return R.drawable.release_calendar_brand_converse;
        else if (brandLowerCase.toLowerCase().equals("jordan"))
            return R.drawable.release_calendar_brand_jordan;
        else if (brandLowerCase.toLowerCase().equals("mizuno"))
            return R.drawable.release_calendar_brand_mizuno;
        else if (brandLowerCase.toLowerCase().equals("nike"))
            return R.drawable.release_calendar_brand_nike;
        else if (brandLowerCase.toLowerCase().equals("puma"))
            return R.drawable.release_calendar_brand_puma;
        else if (brandLowerCase.toLowerCase().equals("reebok"))
            return R.drawable.release_calendar_brand_reebok;
        else if (brandLowerCase.toLowerCase().equals("timberland"))
            return R.drawable.release_calendar_brand_timberland;
        else if (brandLowerCase.toLowerCase().equals("under armour"))
            return R.drawable.release_calendar_brand_under_armour;
        else if (brandLowerCase.toLowerCase().equals("new balance"))
            return R.drawable.release_calendar_brand_new_balance;
        else
            return null;
    }

    /**
     * With a null launch date, no bottom-bar state is built. makeInventoryCall is false when
     * called back from the inventory re-check, which stops the re-check from repeating itself.
     */
    private void initBottomBar(View view, final int position, boolean makeInventoryCall)
    {
        Date launchDate = releaseCalendarProduct.getLaunchDate();
        if (launchDate != null) {
            Date today = new Date(System.currentTimeMillis());
            if (today.before(launchDate))
            {
                // tomorrow is now plus one calendar day. A launch before that point gets the
                // countdown and a later one gets coming soon, which keeps the countdown under 24
                // hours.
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.setTime(today);
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);

                Calendar releaseDate = Calendar.getInstance();
                releaseDate.setTime(launchDate);

                if (releaseDate.before(tomorrow))
                    bottomBarCountDown(view, position);
                else
                    bottomBarComingSoon(view, position);
            } else {
                int inventory;
                String inventoryString = releaseCalendarProduct.getAvailableInventory();
                String sku = releaseCalendarProduct.getSku();

                // An SKU longer than 8 characters goes to bottomBarStoreOnly, and no inventory
                // check is made for it.
                if (sku != null && sku.length() > 8) {
                    // SKUs longer than 8 characters are store-only styles
                    bottomBarStoreOnly(view, position);
                } else {
                    // The cached inventory decides the first state. "3" gives Buy Now, while "0",
                    // text that does not parse, or null give Sold Out.
                    if (inventoryString != null) {
                        try {
                            inventory = Integer.parseInt(inventoryString);
                        } catch (NumberFormatException nfe) {
                            inventory = 0;
                        }

                        if (inventory > 0)
                            bottomBarBuyNow(view);
                        else
                            bottomBarSoldOut(view, position);
                    } else
                        bottomBarSoldOut(view, position);

                    // Re-check inventory in a background thread and rebuild the bottom bar
                    if (makeInventoryCall)
                        resetBuyNowSoldOutInventory(view, position);
                }
            }
        }
    }

    /**
     * Asks DataMgr on a new thread whether the SKU is in stock and stores the answer as "1" or "0"
     * on the product. It then hides both the buy-now and sold-out views on the UI thread and
     * rebuilds the bar from the updated inventory.
     */
    private void resetBuyNowSoldOutInventory(final View view, final int position)
    {
        final Button buyNowButton = (Button) view.findViewById(R.id.buy_now_button);
        final View divider = view.findViewById(R.id.divider);

        final View shareButton = view.findViewById(R.id.share_button);
        final TextView soldOutText = (TextView) view.findViewById(R.id.sold_out_text);
        final TextView soldOutMessageText = (TextView) view.findViewById(R.id.sold_out_message_text);

        new Thread(new Runnable()
        {
            public void run() {
                String sku = releaseCalendarProduct.getSku();
                if (sku != null) {
                    // checkInventory runs on this background thread and is the only step here that
                    // does not touch the view.
                    boolean productInventory = DataMgr.getInstance(getActivity()).checkInventory(sku);

                    if (productInventory)
                        releaseCalendarProduct.setAvailableInventory(String.valueOf(1));
                    else
                        releaseCalendarProduct.setAvailableInventory(String.valueOf(0));
                }

                // view.post moves the rebuild onto the UI thread. The views captured above are
                // cleared first, so the rebuilt bar does not overlap the one drawn before.
                view.post(new Runnable()
                {
                    @Override
                    public void run() {
                        buyNowButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        soldOutText.setVisibility(View.GONE);
                        soldOutMessageText.setVisibility(View.GONE);

                        divider.setVisibility(View.GONE);

                        // false keeps this rebuild from starting yet another inventory thread.
                        initBottomBar(view, position, false);
                    }
                });
            }
        }).start();
    }
}
