package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for UnionPay's UPPay plugin launcher (a billing service that can't be had here). Both
 * calls open the stand-in payment screen {@link PayActivity} for a result; it answers through the
 * caller's onActivityResult with extra "pay_result".
 */
public class UPPayAssistEx {
    static final int REQUEST_CODE = 10;

    /** Pays trade number tn through the UnionPay plugin; mode "00" is production. Returns 0. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        startPayByJAR((Activity) context, PayActivity.class, spId, sysProvider, tn, mode);
        return 0;
    }

    /** Pays trade number tn in the given payment screen class, as the jar-bundled plugin does. */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(PayActivity.EXTRA_TN, tn);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
