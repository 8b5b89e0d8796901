/*
 * Renders one promotion row inside an offer card: an explanation, a "Code: " line, an "Expires: "
 * line and two buttons. init inflates vip_offer_sub_layout and fills it at once, so the promotion
 * and the fragment must be set before init runs. The add-to-cart button records the promo code on
 * the VIP account, copies it to the clipboard and offers a move to the shop. The barcode button
 * opens a popup screen that draws the code as a barcode.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.PromotionModel;
import com.pelvarel.mobileapp.shop.ShopFragment;

import java.text.SimpleDateFormat;

public class SubOfferLayout extends LinearLayout {
    /**
     * Prefixes joined to the model values; for example, a CPC of X displays as "Code: X".
     */
    private static final String EXPIRES = "Expires: ";
    private static final String CODE = "Code: ";
    private VipHomeMemberFragment vipHomeMemberFragment;
    private View view;
    private Button addToCart, showBarcode;
    private boolean isFirst;
    private PromotionModel promotionModel;


    public SubOfferLayout(Context context, VipHomeMemberFragment vipHomeMemberFragment, PromotionModel promotion, boolean isFirst) {
        super(context);
        this.vipHomeMemberFragment = vipHomeMemberFragment;
        this.promotionModel = promotion;
        this.isFirst = isFirst;
        init(context);
    }

    public SubOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubOfferLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void createSubOfferTab() {
        TextView offerExplanation = (TextView) view.findViewById(R.id.explanation_of_offer);
        TextView code = (TextView) view.findViewById(R.id.code);
        TextView expirationDate = (TextView) view.findViewById(R.id.expiration_date);
        addToCart = (Button) view.findViewById(R.id.add_to_cart);
        showBarcode = (Button) view.findViewById(R.id.show_barcode);
        TextView orView = (TextView) view.findViewById(R.id.or_view);

        // Only the rows after the first show the "or" separator between alternative offers.
        if (isFirst) {
            orView.setVisibility(GONE);
        } else {
            orView.setTypeface(BaseActivity.titleFont);
        }
        // The XML constructors leave promotionModel null. The buttons and the separator are still
        // looked up above, so onLayout can style them.
        if (promotionModel == null) {
            return;
        }

        if (promotionModel.discountDesc != null) {
            offerExplanation.setText(promotionModel.discountDesc);
        } else {
            offerExplanation.setVisibility(GONE);
        }
        // A code makes both buttons visible, but the hasAddToCart and hasBarcode checks below can
        // still hide either one, because their GONE runs later. For example, a CPC without a
        // barcode leaves only the add-to-cart button showing.
        if (promotionModel.CPC != null)

        {
            code.setText(CODE + promotionModel.CPC);
            addToCart.setVisibility(VISIBLE);
            showBarcode.setVisibility(VISIBLE);
        }
        if (promotionModel.expirationDate != null)

        {
            // The pattern gives a two-digit month, a two-digit day and a four-digit year,
            // separated by slashes, after the "Expires: " prefix.
            expirationDate.setText(EXPIRES + new SimpleDateFormat("MM/dd/yyyy").format(promotionModel.expirationDate));
        }

        if (promotionModel.hasAddToCart()) {
            addToCart.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // CPC is read when the button is clicked, not when the row is built. It is
                    // stored as lastCPCUsed on the shared VIP account and copied to the clipboard
                    // under the label "Promo Code".
                    String cpc = promotionModel.CPC;
                    AccountManager.getInstance().accountInfo.vipAccount.lastCPCUsed = cpc;
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Promo Code", cpc);
                    clipboard.setPrimaryClip(clip);

                    // "Shop" dismisses the dialog and pushes ShopFragment; "Cancel" only dismisses
                    // it.
                    vipHomeMemberFragment.showAlert("Promo Code Added!", promotionModel.sourceCodeTitle + " has been added to your cart and copied to your clipboard.",
                            "Shop", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    vipHomeMemberFragment.pushFragment(new ShopFragment());
                                }
                            }, "Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
         } else {
            addToCart.setVisibility(View.GONE);
        }
        if (promotionModel.hasBarcode()) {
            showBarcode.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // These keys are the ones VIPOfferBarcodeFragment reads. CPC_KEY carries
                    // getBarcode() rather than CPC itself. VipHomeMemberFragment.onActivityResult
                    // reacts to a request code equal to this screen's ordinal.
                    bundle.putString(VIPOfferBarcodeFragment.TITLE_KEY, promotionModel.sourceCodeTitle);
                    bundle.putString(VIPOfferBarcodeFragment.CPC_KEY, promotionModel.getBarcode());
                    PopupActivity.showPopup(vipHomeMemberFragment, PopupActivity.Screen.VIP_OFFER_BARCODE, bundle);
                }
            });
        } else {
            showBarcode.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The buttons are always assigned here, because every constructor runs createSubOfferTab
        // and the lookups come before its early return.
        if (changed) {
            addToCart.setTypeface(BaseActivity.titleFont);
            showBarcode.setTypeface(BaseActivity.titleFont);
        }
    }

    private void init(Context context) {
        view = inflate(context, R.layout.vip_offer_sub_layout, this);
        createSubOfferTab();
    }
}
