/*
 * Builds one collapsible offer card. It inflates vip_offer_layout into itself, sets a title from
 * the promotion, nests a SubOfferLayout for each promotion inside a details section, and appends
 * itself to a frame that the caller supplies. Tapping the header flips an open flag. That flag
 * shows or hides the details and the disclaimer while the plus icon rotates toward an X or back.
 * Only the four-argument constructor wires the card up; the XML constructors just inflate it.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.data.PromotionModel;
import com.pelvarel.mobileapp.dynamic_content_pages.LoyaltyDisclaimersFragment;

public class OfferLayout extends LinearLayout {
    private VipHomeMemberFragment vipHomeMemberFragment;
    private LinearLayout myOfferFrame;
    private PromotionModel promotion;
    private LinearLayout detailsLayout;
    private View view;
    private TextView title, offerDisclaimer;
    /**
     * Whether the details are showing. It flips on every header tap and starts false, so the first
     * tap opens the card.
     */
    private boolean isOpened;


    /**
     * The fields are assigned before init because init calls createOfferTab, which needs the
     * fragment, the frame and the promotion. Constructing this view also adds it to myOfferFrame.
     */
    public OfferLayout(Context context, VipHomeMemberFragment vipHomeMemberFragment, LinearLayout myOfferFrame, PromotionModel promotion) {
        super(context);
        this.vipHomeMemberFragment = vipHomeMemberFragment;
        this.myOfferFrame = myOfferFrame;
        this.promotion = promotion;
        init(context);
    }

    /**
     * When the view is built from XML the fragment stays null, so init only inflates the layout
     * and detailsLayout, title and the click handlers are never set.
     */
    public OfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OfferLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Appends another promotion under the first one; isFirst false makes that row show its "or"
     * separator. It needs createOfferTab to have run, because detailsLayout is only assigned
     * there.
     */
    public void addAdditionalSubOffer(PromotionModel promotionModel)
    {
        detailsLayout.addView(new SubOfferLayout(getContext(), vipHomeMemberFragment, promotionModel, false));
    }

    public void createOfferTab() {
        final View offerLayout = view.findViewById(R.id.offer_layout);
        detailsLayout = (LinearLayout) view.findViewById(R.id.details_layout);
        final View plusToX = view.findViewById(R.id.plusToX);
        title = (TextView) view.findViewById(R.id.title);
        offerDisclaimer = (TextView) view.findViewById(R.id.offer_disclaimer);
        vipHomeMemberFragment.createHyperlink(offerDisclaimer, LoyaltyDisclaimersFragment.class, null);

        // A null sourceCodeTitle leaves whatever text the layout gives the title.
        if (promotion.sourceCodeTitle != null) {
            title.setText(promotion.sourceCodeTitle);
        }

        // The primary promotion always goes first with isFirst true, so its row hides the
        // separator.
        detailsLayout.addView(new SubOfferLayout(getContext(), vipHomeMemberFragment, promotion, true));
        myOfferFrame.addView(this);

        offerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The flag flips first and the code then acts on the new state. From closed, a tap
                // shows both views and turns the icon toward the X; the next tap hides them and
                // turns it back.
                isOpened = !isOpened;
                if (isOpened) {
                    detailsLayout.setVisibility(VISIBLE);
                    offerDisclaimer.setVisibility(VISIBLE);
                    rotateX(plusToX, true);
                } else {
                    offerDisclaimer.setVisibility(GONE);
                    detailsLayout.setVisibility(GONE);
                    rotateX(plusToX, false);
                }
            }
        });

        offerDisclaimer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                vipHomeMemberFragment.pushFragment(new LoyaltyDisclaimersFragment());
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // title is null when the view is built from XML, because createOfferTab never ran. The
        // fonts are applied only on layouts where the bounds changed.
        if (changed && title != null) {
            title.setTypeface(BaseActivity.titleFont);
            offerDisclaimer.setTypeface(BaseActivity.titleFont);
        }
    }

    private void init(Context context) {
        view = inflate(context, R.layout.vip_offer_layout, this);
        if (vipHomeMemberFragment != null) {
            createOfferTab();
        }
        // The flag is reset after createOfferTab, so every card starts in the closed state.
        isOpened = false;
    }

    /**
     * Picks the to-X or from-X animation resource and starts it from the icon's message queue.
     * clearAnimation cancels any rotation still running, so rapid taps restart the turn instead of
     * stacking.
     */
    private void rotateX(View xView, boolean rotateToX) {
        Animation animation;
        if (rotateToX) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.offer_to_x_rotator);
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.offer_from_x_rotator);
        }
        Animation finalAnimation = animation;
        xView.post(new Runnable() {
            @Override
            public void run() {
                xView.clearAnimation();
                xView.startAnimation(finalAnimation);
            }
        });
    }
}
