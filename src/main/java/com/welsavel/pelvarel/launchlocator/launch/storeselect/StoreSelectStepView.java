/*
 * Draws one step marker: a label in the app's default typeface and a check mark, framed by an
 * outline background. setEnabled switches the background, the check mark image and the label's
 * enabled state together, so one call changes the marker's whole look.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

public class StoreSelectStepView extends RelativeLayout {

    private TextView label;
    private ImageView checkMark;

    public StoreSelectStepView(Context context) {
        super(context);
        init(context);
    }

    public StoreSelectStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreSelectStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Starts with the inactive outline before any setEnabled call.
        setBackgroundResource(R.drawable.btn_outline_inactive);
        View v = LayoutInflater.from(context).inflate(R.layout.item_store_select_step, this, true);

        label = (TextView) v.findViewById(R.id.label);
        label.setTypeface(WelsaVel.getDefaultTypeFace());
        checkMark = (ImageView) v.findViewById(R.id.checkMark);
    }

    /**
     * Two overloads let callers pass either plain text or a string resource id, as
     * StoreSelectStepRow does.
     */
    public void setText(CharSequence text){
        label.setText(text);
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        label.setEnabled(enabled);

        if (enabled) {
            setBackgroundResource(R.drawable.btn_outline_active);
            checkMark.setImageResource(R.drawable.launch_123_checkmark_only_active);
        } else {
            setBackgroundResource(R.drawable.btn_outline_inactive);
            checkMark.setImageResource(R.drawable.launch_123_checkmark_inactive);
        }

        // refreshDrawableState and invalidate make the new background and image show on the next
        // draw.
        refreshDrawableState();
        invalidate();
    }

}
