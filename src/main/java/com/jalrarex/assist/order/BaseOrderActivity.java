/*
 * Base for order screens, adding title widgets plus the order's report and id; CancelOderActivity
 * fills m_id from its intent.
 */
package com.jalrarex.assist.order;

import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarex.assist.base.activity.BaseActivity;

public class BaseOrderActivity extends BaseActivity {
    protected TextView titleTV;
    protected ImageButton back_IB;
    protected TextView rightTV;

    protected RptInfo m_report;
    protected String m_id;
}
