package com.jalrarex.assist.order;

import android.app.Activity;
import android.os.Bundle;

import com.jalrarex.assist.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens of the order flow (device choice, description, confirmation and the
 * screens they open). Each keeps itself in one list while it lives, so that the flow can close
 * all of them at once when an order is placed or given up.
 */
public class Act_Order_Base extends BaseActivity {

    private static final List<Activity> orderActs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderActs.add(this);
    }

    @Override
    protected void onDestroy() {
        orderActs.remove(this);
        super.onDestroy();
    }

    /** Finishes every screen of the order flow that is still open. */
    public void exitAllAct() {
        for (Activity act : new ArrayList<>(orderActs)) {
            act.finish();
        }
    }
}
