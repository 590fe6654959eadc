/*
 * Checks that PayResult pulls the braced resultStatus and result values out of a
 * semicolon-separated answer string, in whatever order its fields come, and leaves the status null
 * when the string is empty or has no such field.
 */
package com.jalrarex.assist.payment.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alipay's raw answer taken apart as the payment screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void theStatusAndTheResultAreReadWhateverTheyHold() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"7\";a={b}}");
        assertEquals("9000", paid.getResultStatus());
        // The result keeps its inner quotes and its nested braces, so the value is not cut at the
        // first closing brace, the one after b.
        assertEquals("out_trade_no=\"7\";a={b}", paid.getResult());
        assertEquals("8000", new PayResult("memo={处理中};resultStatus={8000};result={}").getResultStatus());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
        assertNull(new PayResult("").getResultStatus());
        assertNull(new PayResult("garbage").getResultStatus());
    }
}
