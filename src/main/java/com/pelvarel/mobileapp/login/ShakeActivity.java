package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvarel.mobileapp.R;

/**
 * Shown once after a VIP sign-up: tells the new member that the VIP card is in the app (shown
 * from the VIP home). "GOT IT" closes it.
 */
public class ShakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_shake_activity);
        Button gotIt = (Button) findViewById(R.id.shake_got_it_button);
        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
