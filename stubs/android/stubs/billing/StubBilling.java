package stubs.billing;

import com.jalrarex.common.Constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part shared by the payment SDK stand-ins (WeChat com.tencent.mm.sdk, UnionPay
 * com.unionpay, Alipay com.alipay.sdk): the one place where a payment is decided. Every payment
 * is unpaid (the user cancelled) unless a test has called {@link #payNextAsPaid()}; a paid one is
 * noticed to the back end as the gateway would.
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
        boolean paid = nextPaid.getAndSet(false);
        if (paid) {
            notice(tradeRef);
        }
        return paid;
    }

    /**
     * What the real gateway does once a payment is made: it posts its notice to the merchant's
     * notify address (the app's back end), naming the trade: Alipay's out_trade_no from the order
     * string, else the prepay id or trade number itself. Done before the SDK answers the app.
     */
    private static void notice(String tradeRef) {
        Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(tradeRef);
        final String ref = m.find() ? m.group(1) : tradeRef;
        Thread post = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(Constant.COMPANY_ADDRESS + "pgw/notify.php").openConnection();
                    c.setDoOutput(true);
                    c.getOutputStream().write(("trade_no=" + URLEncoder.encode(ref, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
                    c.getInputStream().close();
                } catch (IOException e) {
                    // The gateway would retry later; the back end then still shows the order unpaid.
                }
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
