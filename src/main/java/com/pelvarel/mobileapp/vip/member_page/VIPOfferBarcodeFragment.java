/*
 * Shows a promo code as a CODE_128 barcode in a popup screen, with a title and a button that
 * closes the screen with RESULT_OK. The title and the code come from the arguments under TITLE_KEY
 * and CPC_KEY, which SubOfferLayout fills. Drawing waits until the view has been laid out, because
 * the bitmap size is taken from the ImageView.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class VIPOfferBarcodeFragment extends BaseFragment {
    public static final String TITLE_KEY = "titleKey";
    public static final String CPC_KEY = "cpcKey";
    private ImageView barcode;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(BaseActivity.titleFont);
        TextView viewVipCardText = (TextView) view.findViewById(R.id.view_vip_card_text);
        viewVipCardText.setTypeface(BaseActivity.titleFont);
        // A missing title is shown as an empty string.
        title.setText(getArguments().getString(TITLE_KEY, ""));

        barcode = (ImageView) view.findViewById(R.id.barcode);
        LinearLayout viewVipCard = (LinearLayout) view.findViewById(R.id.view_vip_card);

        viewVipCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // RESULT_OK makes VipHomeMemberFragment switch to the card tab. Leaving the screen
                // any other way keeps the Activity default, RESULT_CANCELED.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        final String cpc = getArguments().getString(CPC_KEY);
        // Without a code, no barcode is drawn. Posting delays the drawing until after the layout
        // pass, when the barcode view has a measured width and height.
        if (cpc != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    createBarcode(cpc);
                }
            });
        }
        return view;
    }

    protected int getLayoutID() {
        return R.layout.vip_offer_barcode_fragment;
    }

    protected String getTitle() {
        return null;
    }

    /**
     * Creates a bitmap the size of the ImageView, asks ZXing for a matrix of the same size and
     * copies it over pixel by pixel, black for set bits and white otherwise. A 600x200 view means
     * 120,000 setPixel calls. If encoding throws, the exception is dropped and the unfilled bitmap
     * is shown.
     */
    private void createBarcode(String number) {

        int width = barcode.getWidth();
        int height = barcode.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // The code is encoded as given, so the barcode holds the real code text.
            String finaldata = number;

            BitMatrix bitMatrix = multiFormatWriter.encode(finaldata, BarcodeFormat.CODE_128, width, height);

            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
        }
        barcode.setImageBitmap(bitmap);
    }
}
