package com.jalrarex.assist.order;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.addresss.AddressChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order jobs as a user runs them, against the stand-in server and its worker. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void close() {
        closeAll();
    }

    /** From the device list to the order's detail: a device, a fault, an address from the map. */
    static Act_Order_Repair describe(long uid, boolean tickFault) {
        device(uid, "1号机");
        SelectEquipmentActivity select = open(SelectEquipmentActivity.class, null);
        ListView devices = select.findViewById(R.id.select_xlistview);
        idleUntil(() -> devices.getAdapter().getCount() > 2);
        tapRow(devices, 1);
        Act_QueDes des = next(Act_QueDes.class);
        if (!tickFault) {
            des.getTopRightTextView().performClick();
            assertEquals("请选择服务类型！", toast());
            return null;
        }
        GridView faults = des.findViewById(R.id.item_que_des_weixiu_gv);
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.item_que_des_text_tv).performClick();
        des.getTopRightTextView().performClick();
        return next(Act_Order_Repair.class);
    }

    @Test
    public void createARepairOrder() {
        Act_Order_Repair repair = describe(signedIn(), true);
        click(repair, R.id.relative_address);
        Intent map = started(AddressChooseActivity.class);
        shadowOf(repair).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "工业路1号")
                .putExtra("latitude", 30.2).putExtra("longitude", 120.1).putExtra("roadNumber", "1号"));
        click(repair, R.id.submit_order);
        Act_Order_Detail detail = next(Act_Order_Detail.class);
        shows(detail, R.id.TextView_order_statu2, "待接单");
        assertEquals("工业路1号(订单地址)", text(detail, R.id.TextView_order_address));
        idleUntil(repair::isFinishing);
    }

    @Test
    public void noOptionOrNoAddressIsRefused() {
        long uid = signedIn();
        describe(uid, false);
        click(describe(uid, true), R.id.submit_order);
        assertEquals("请填写地址！ ", toast());
    }
}
