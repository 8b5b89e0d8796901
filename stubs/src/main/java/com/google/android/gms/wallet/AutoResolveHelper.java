// Stand-in for Google Pay (Play services Wallet): shows the screen a task needs and reports its
// result to the activity. A failed task is reported at once as RESULT_ERROR with its Status under
// EXTRA_STATUS; a successful one as RESULT_OK with the payment data.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {}

    public static void resolveTask(Task<PaymentData> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<PaymentData>() {
            @Override
            public void onComplete(Task<PaymentData> t) {
                Intent data = new Intent();
                int resultCode;
                if (t.isSuccessful()) {
                    resultCode = Activity.RESULT_OK;
                    if (t.getResult() != null) data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, t.getResult().toJson());
                } else {
                    resultCode = RESULT_ERROR;
                    Exception e = t.getException();
                    Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                            : new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? null : e.getMessage());
                    data.putExtra(EXTRA_STATUS, status);
                }
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    /** Calls the activity's onActivityResult, as the resolution activity's result would. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            android.util.Log.w("AutoResolveHelper", "Could not deliver the result", e);
        }
    }
}
