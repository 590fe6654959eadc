package stubs.billing;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in part shared by the payment SDK stand-ins (WeChat com.tencent.mm.sdk, UnionPay
 * com.unionpay, Alipay com.alipay.sdk): the one place where a payment is decided. Every payment
 * is unpaid (the user cancelled) unless a test has called {@link #payNextAsPaid()}.
 */
public final class StubBilling {
    private static final AtomicBoolean nextPaid = new AtomicBoolean();

    private StubBilling() {
    }

    /** Test only: the next payment through any payment stand-in is paid. */
    public static void payNextAsPaid() {
        nextPaid.set(true);
    }

    /**
     * Decides one payment; the stand-ins call this when the user would confirm or cancel in the
     * payment SDK's own screen.
     *
     * @param channel  "alipay", "wechat" or "unionpay"
     * @param tradeRef what the app handed the SDK: Alipay's signed order string, WeChat's prepay
     *                 id, UnionPay's trade number
     * @return true if paid, false if the user cancelled
     */
    public static boolean decide(String channel, String tradeRef) {
        return nextPaid.getAndSet(false);
    }
}
