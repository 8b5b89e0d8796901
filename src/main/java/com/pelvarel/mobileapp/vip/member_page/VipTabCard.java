/*
 * Builds the member card tab: it inflates its layout, greets the member by first name, shows the
 * platinum or standard card front, and renders the card back as a bitmap holding the account
 * number and its CODE_128 barcode. Tapping the card frame flips between front and back with a pair
 * of scaling animations. Account data is read once from the shared account manager during
 * construction, and isCardFrontShowing tracks which side the next tap flips away from.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.VIPAccountModel;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class VipTabCard extends LinearLayout {
    /**
     * Reference text height on a card CARD_WIDTH wide. The single-argument constructor replaces it
     * from the vip_card_text_height resource after init has run, and because it is static the new
     * value is shared by every card built afterwards.
     */
    private static int CARD_TEXT_HEIGHT = 40;

    /**
     * These layout constants are in the pixel units of a card image CARD_WIDTH wide;
     * createCardBack scales them to the real drawable width.
     */
    private static final int CARD_WIDTH = 551;
    private static final int CARD_BARCODE_PADDING = 34;
    private static final int CARD_BARCODE_HEIGHT = 118;
    private static final int CARD_TEXT_PADDING_RIGHT = 44;
    /**
     * Negative, so subtracting it in createCardBack moves the text down toward the barcode.
     */
    private static final int CARD_TEXT_PADDING_TOP = -16;

    private ImageView cardBack;
    private boolean isPlatinum,
                    isCardFrontShowing;

    public VipTabCard(Context context) {
        super(context);
        init(context);
        CARD_TEXT_HEIGHT = this.getResources().getInteger(R.integer.vip_card_text_height);
    }

    public VipTabCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipTabCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The font is reapplied only when the layout's bounds change, not on every layout pass.
        if (changed) {
            TextView vipGreeting = (TextView) findViewById(R.id.vip_greeting);
            TextView vipTitle = (TextView) findViewById(R.id.vip_account_title);
            vipGreeting.setTypeface(BaseActivity.titleFont);
            vipTitle.setTypeface(BaseActivity.titleFont);
        }
    }

    /**
     * Flips by shrinking fromView with the hide animation and, when that ends, hiding it and
     * growing toView with the show animation.
     */
    private void changeCardSide(final View fromView, final View toView) {
        final Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.card_show_scaler);
        final Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.card_hide_scaler);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
                toView.startAnimation(showAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Stops any animation still running on either side, so a tap during a flip starts again
        // from the states set below.
        fromView.clearAnimation();
        toView.clearAnimation();

        // Visibility is reset before animating so the hide animation always starts from the side
        // being flipped away from.
        fromView.setVisibility(View.VISIBLE);
        toView.setVisibility(View.INVISIBLE);

        // Posted so the animation starts on a later pass of the view's message queue, after the
        // visibility changes above.
        fromView.post(new Runnable() {
            @Override
            public void run() {
                fromView.startAnimation(hideAnimation);
            }
        });
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB bitmap; the drawable must report a
     * positive intrinsic width and height for createBitmap to succeed.
     */
    private Bitmap convertToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Composes the card back from the background image, the account number right-aligned above the
     * barcode, and the barcode along the bottom, then sets the result on cardBack.
     */
    private void createCardBack(final String number) {
        int cardBackDrawableID;
        if (isPlatinum) {
            cardBackDrawableID = R.drawable.vip_card_platinum_back;
        } else {
            cardBackDrawableID = R.drawable.vip_card_standard_back;
        }
        Drawable cardBackground = DeprecationHandler.getDrawable(getContext(), cardBackDrawableID);

        //setup for positioning elements
        int width = cardBackground.getIntrinsicWidth();
        int height = cardBackground.getIntrinsicHeight();
        // Maps the constants from the CARD_WIDTH reference to the drawable. Example: a 1102 px
        // wide image gives scale 2, so the barcode is 236 px high with 68 px padding and the text
        // is 80 px high.
        double scale = (double)width/CARD_WIDTH;
        int barcodePadding = (int)(CARD_BARCODE_PADDING * scale);
        int textPaddingTop = (int)(CARD_TEXT_PADDING_TOP * scale);
        int textPaddingRight = (int)(CARD_TEXT_PADDING_RIGHT * scale);
        int textHeight = (int)(CARD_TEXT_HEIGHT * scale);
        int barcodeHeight = (int)(CARD_BARCODE_HEIGHT * scale);
        // The barcode band spans the width between the side paddings and sits barcodePadding above
        // the bottom edge.
        RectF barcodeRect = new RectF(barcodePadding, height - barcodePadding - barcodeHeight, width - barcodePadding, height - barcodePadding);

        //create a new bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //draw background image
        canvas.drawBitmap(convertToBitmap(cardBackground), 0, 0, null);

        //draw text
        Paint numberPaint = new Paint();
        int textColorID;
        if (isPlatinum) {
            textColorID = DeprecationHandler.getColor(getContext(), android.R.color.black);
        } else {
            textColorID = DeprecationHandler.getColor(getContext(), R.color.foreground);
        }
        numberPaint.setColor(textColorID);
        numberPaint.setTextSize(textHeight);
        numberPaint.setTextAlign(Paint.Align.RIGHT);
        numberPaint.setTypeface(BaseActivity.titleFont);
        numberPaint.setAntiAlias(true);
        // The baseline is textHeight plus textPaddingTop above the barcode top; at scale 2 that is
        // 80 − 32 = 48 px above it.
        canvas.drawText(number, width - textPaddingRight, barcodeRect.top - textPaddingTop - textHeight, numberPaint);

        //create the barcode bitmap
        Bitmap barcodeBitmap = Bitmap.createBitmap((int)barcodeRect.width(), (int)barcodeRect.height(), Bitmap.Config.ARGB_8888);

        //create the barcode
        try {
            // If encoding throws, the exception is ignored and the band is drawn from the
            // untouched barcode bitmap, so the card back still shows the number.
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            String finalData = Uri.encode(number, "utf-8");

            // The matrix is requested at exactly the band's size so each cell maps to one pixel in
            // the loop below.
            BitMatrix bitMatrix = multiFormatWriter.encode(finalData, BarcodeFormat.CODE_128, (int)barcodeRect.width(), (int)barcodeRect.height());
            // Copies the matrix pixel by pixel: set cells become black and the rest white.
            for (int x = 0; x < (int)barcodeRect.width(); x++) {
                for (int y = 0; y < (int)barcodeRect.height(); y++) {
                    barcodeBitmap.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception ignored) {
        }
        //draw the barcode
        canvas.drawBitmap(barcodeBitmap, new Rect(0, 0, (int)barcodeRect.width(), (int)barcodeRect.height()), barcodeRect, null);

        //cleanup
        barcodeBitmap.recycle();

        // Only the composed card bitmap is kept; the barcode bitmap was recycled once it had been
        // drawn into it.
        cardBack.setImageBitmap(bitmap);
    }

    private void init(Context context) {
        // inflate attaches the layout to this view, so findViewById on this or on view finds the
        // same children.
        View view = inflate(context, R.layout.vip_tab_card, this);

        WebAccountModel webAccountModel = AccountManager.getInstance().accountInfo;
        VIPAccountModel vipAccount = webAccountModel.vipAccount;
        isPlatinum = vipAccount.isPlatinum;
        // The front is shown first; the click listener toggles this flag.
        isCardFrontShowing = true;

        FrameLayout cardLayout = (FrameLayout)view.findViewById(R.id.card_layout);
        final ImageView cardFront = (ImageView)view.findViewById(R.id.card_image_front);
        cardBack = (ImageView)view.findViewById(R.id.card_image_back);

        TextView vipGreeting = (TextView)findViewById(R.id.vip_greeting);
        String greeting = "Hi, " + webAccountModel.firstName + "!";
        vipGreeting.setText(greeting);

        TextView vipTitle = (TextView)findViewById(R.id.vip_account_title);
        if (vipAccount.isPlatinum) {
            vipTitle.setText(context.getString(R.string.vip_platinum));
        } else {
            vipTitle.setText(context.getString(R.string.vip_regular));
        }

        //setup card front drawable
        int cardFrontDrawableID;
        if (isPlatinum) {
            cardFrontDrawableID = R.drawable.vip_card_platinum_front;
        } else {
            cardFrontDrawableID = R.drawable.vip_card_standard_front;
        }
        cardFront.setImageDrawable(DeprecationHandler.getDrawable(getContext(), cardFrontDrawableID));

        //setup card back image
        String vipAccountNumber = vipAccount.vipAccountNumber;
        // Without an account number no card back bitmap is created, so flipping shows cardBack as
        // the layout defines it.
        if (vipAccountNumber != null) {
            createCardBack(vipAccountNumber);
        }

        //setup flip animations
        cardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips as soon as the tap is handled, not when the animation ends, so a
                // second tap during a flip reverses the direction.
                if (isCardFrontShowing) {
                    changeCardSide(cardFront, cardBack);
                } else {
                    changeCardSide(cardBack, cardFront);
                }

                isCardFrontShowing = !isCardFrontShowing;
            }
        });
    }
}
