/*
 * Draws an animated progress ring showing how much a VIP member has spent toward the next
 * threshold, using account data read once from the shared account manager during construction.
 * init computes the spent fraction and the arc angle it maps to, and builds the paints. start
 * resets the clock and posts a frame runnable that keeps invalidating the view for DURATION ms.
 * onDraw turns the elapsed time into how much of the arc and of the dollar figure to show, and a
 * platinum member also gets a wider arc that sweeps the whole ring over the full duration.
 */
package com.pelvarel.mobileapp.vip.member_page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.VIPAccountModel;

public class VipMoneySpentArcView extends ImageView {
    /**
     * Size in dp; init multiplies it by screen density to get the pixel bounds.
     */
    private static final int WIDTH = 180, HEIGHT = 180;
    private static final int STROKE_WIDTH = 4, PLATINUM_STROKE_WIDTH = 8;
    /**
     * Angles are in degrees clockwise from the 3 o'clock direction, so the ring runs from 115°
     * round to 65° (115 + 310 = 425), leaving a 50° gap at the bottom where the start and end
     * amounts are drawn.
     */
    private static final int START_ANGLE = 115, SWEEP_ANGLE = 310;
    private static final int AMOUNT_TEXT_SIZE = R.dimen.text_size_title_xxl;
    private static final int SPENT_LABEL_TEXT_SIZE = R.dimen.text_size_title_m;
    private static final int MONEY_TEXT_SIZE = R.dimen.text_size_title_s;
    private static final int START_DELAY = 500, DURATION = 3000;

    /**
     * Text baselines in dp from the top of the view; onDraw scales them by density.
     */
    private static final int SPENT_AMOUNT_Y = 90, SPENT_LABEL_Y = 120;


    //frame timer
    private Handler frameHandler = new Handler();
    /**
     * Adds the real time between frames instead of counting ticks, so a late frame still advances
     * the animation by the right amount; it reposts itself about every 16 ms until DURATION is
     * reached.
     */
    private Runnable frameTimerThread = new Runnable() {
        @Override
        public void run() {
            long curMS = System.currentTimeMillis();
            // A prevMS of -1 is the marker set by start, so the first tick adds zero elapsed time.
            if (prevMS < 0) prevMS = System.currentTimeMillis();
            elapsedMS += curMS - prevMS;
            prevMS = curMS;
            if (elapsedMS < DURATION) {
                invalidate();
                frameHandler.postDelayed(this, 16);
            } else {
                // Clamped so the last frame draws exactly the finished state.
                elapsedMS = DURATION;
                frameHandler.removeCallbacks(frameTimerThread);
                invalidate();
            }
        }
    };

    //data
    private int moneyNeeded,
            moneySpent,
            spentAngle;
    /**
     * Fraction of moneyNeeded already spent; spentAngle is that fraction of SWEEP_ANGLE.
     */
    private double percentSpent;
    private boolean isPlatinum;

    //animation data
    private int elapsedMS;
    private long prevMS;

    /**
     * Full view area in pixels; arcBounds is inset by half the platinum stroke, because strokes
     * are centred on the arc path and the widest one would otherwise be clipped.
     */
    private RectF bounds;
    private RectF arcBounds;

    private Paint selectedPaint, deselectedPaint, platinumPaint, spentAmountPaint, spentLabelPaint, startAmountPaint, neededAmountPaint;

    public VipMoneySpentArcView(Context context) {
        super(context);
        init(context);
    }

    public VipMoneySpentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipMoneySpentArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Restarts from zero; the first frame tick runs START_DELAY ms later, and until then onDraw
     * shows the empty state.
     */
    public void start() {
        elapsedMS = 0;
        prevMS = -1;

        this.postDelayed(frameTimerThread, START_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float scale = this.getResources().getDisplayMetrics().density;
        // The selected arc and amount reach their final values when overallPercent reaches
        // percentSpent, then hold. Example: 300 spent of 1000 gives percentSpent 0.3; at 600 ms
        // overallPercent is 0.2 and amountPercent is 0.2 / 0.3 ≈ 0.67, so the arc is 93 × 0.67 ≈
        // 62° and the text reads $200.00; from 900 ms on it stays at 93° and $300.00.
        double overallPercent = elapsedMS / (double)DURATION;
        double amountPercent = overallPercent > percentSpent ? percentSpent : overallPercent;
        // Rescales to 0..1 of the spent portion; zero spending skips the division and keeps the
        // arc empty.
        amountPercent = percentSpent > 0 ? amountPercent / percentSpent : 0;
        if (amountPercent > 1) {
            amountPercent = 1;
        }

        //draw deselect arc
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, deselectedPaint);

        //draw platinum arc
        if (isPlatinum) {
            // The platinum arc is drawn before the selected one, so the thinner selected stroke
            // sits on top of the wider platinum stroke.
            float platinumAngle = (float)((double)SWEEP_ANGLE * overallPercent);
            if (platinumAngle > 0) {
                canvas.drawArc(arcBounds, START_ANGLE, platinumAngle, false, platinumPaint);
            }
        }

        //draw selected arc
        float selectedAngle = (float)((double)spentAngle * amountPercent);
        if (selectedAngle > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, selectedAngle, false, selectedPaint);
        }

        //draw spent amount
        double amount = (double)moneySpent * amountPercent;
        // Interpolated dollar value that counts up in step with the selected arc.
        String formattedAmount = String.format("$%.2f", amount);
        canvas.drawText(formattedAmount, bounds.centerX(), SPENT_AMOUNT_Y * scale, spentAmountPaint);
        canvas.drawText("SPENT", bounds.centerX(), SPENT_LABEL_Y * scale, spentLabelPaint);

        //draw start and end amount text
        canvas.drawText(
                "$" + 0,
                45 * scale,
                bounds.bottom,
                startAmountPaint
        );
        // neededAmountPaint is right-aligned, so the total ends at the view's right edge, while
        // the $0 label starts 45 dp in from the left.
        canvas.drawText(
                "$" + moneyNeeded,
                bounds.right,
                bounds.bottom,
                neededAmountPaint
        );
    }

    private void init(Context context) {
        // Account data is read once here, so later account changes are not picked up; the account
        // and its vipAccount must already be loaded.
        VIPAccountModel vipAccount = AccountManager.getInstance().accountInfo.vipAccount;
        moneySpent = vipAccount.dollarsSpent;
        // Total threshold, spent plus still needed; it is the amount printed at the end of the
        // arc.
        moneyNeeded = vipAccount.dollarsSpent + vipAccount.dollarsNeeded;
        isPlatinum = vipAccount.isPlatinum;

        // A zero total leaves percentSpent at 0 instead of dividing by zero.
        percentSpent = (moneyNeeded > 0) ? (double)moneySpent / (double)moneyNeeded : 0;
        // Truncated to whole degrees, e.g. 0.3 × 310 = 93.
        spentAngle = (int)((double)SWEEP_ANGLE * percentSpent);

        float scale = getResources().getDisplayMetrics().density;
        bounds = new RectF(0, 0, WIDTH*scale, HEIGHT*scale);
        // Rounded up so the inset still covers half of an odd pixel stroke width; e.g. 8 dp at
        // density 2.5 is 20 px, giving a padding of 10.
        int padding = (int)Math.ceil(PLATINUM_STROKE_WIDTH*scale/(double)2);
        arcBounds = new RectF(padding, padding, WIDTH*scale-padding, HEIGHT*scale-padding);

        selectedPaint = new Paint();
        selectedPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.primary));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(STROKE_WIDTH * scale);
        selectedPaint.setAntiAlias(true);

        // Copies stroke style, width and antialiasing from selectedPaint, changing only the
        // colour.
        deselectedPaint = new Paint(selectedPaint);
        deselectedPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.secondary));

        platinumPaint = new Paint(selectedPaint);
        platinumPaint.setStrokeWidth(PLATINUM_STROKE_WIDTH * scale);
        platinumPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.platinum));

        spentAmountPaint = new Paint();
        spentAmountPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.foreground));
        spentAmountPaint.setTypeface(BaseActivity.titleFont);
        spentAmountPaint.setTextSize(context.getResources().getDimension(AMOUNT_TEXT_SIZE));
        spentAmountPaint.setTextAlign(Paint.Align.CENTER);
        spentAmountPaint.setAntiAlias(true);

        spentLabelPaint = new Paint();
        spentLabelPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.foreground));
        spentLabelPaint.setTypeface(BaseActivity.titleFont);
        spentLabelPaint.setTextSize(context.getResources().getDimension(SPENT_LABEL_TEXT_SIZE));
        spentLabelPaint.setTextAlign(Paint.Align.CENTER);
        spentLabelPaint.setAntiAlias(true);

        startAmountPaint = new Paint();
        startAmountPaint.setColor(DeprecationHandler.getColor(getContext(), R.color.text_color));
        startAmountPaint.setTypeface(BaseActivity.titleFont);
        startAmountPaint.setTextSize(context.getResources().getDimension(MONEY_TEXT_SIZE));
        startAmountPaint.setAntiAlias(true);

        neededAmountPaint = new Paint(startAmountPaint);
        neededAmountPaint.setTextAlign(Paint.Align.RIGHT);
    }
}
