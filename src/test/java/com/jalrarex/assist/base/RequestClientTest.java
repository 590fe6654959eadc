/*
 * Checks that two requests sent through RequestClient at the same time both succeed, by holding
 * the first one inside the shared HTTP client until the second has been answered.
 */
package com.jalrarex.assist.base;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {

    /** Two calls at once: the first is held at the start of its execution until the second is answered. */
    @Test
    public void overlappingCallsBothSucceed() throws Exception {
        // server() is called first so the server is there before any request goes out.
        server();
        // mClient is a private static field, read by reflection to reach the underlying Apache
        // client, where the interceptor is added at position 0.
        Field f = RequestClient.class.getDeclaredField("mClient");
        f.setAccessible(true);
        DefaultHttpClient http = (DefaultHttpClient) ((AsyncHttpClient) f.get(null)).getHttpClient();
        CountDownLatch held = new CountDownLatch(1), answered = new CountDownLatch(1);
        http.addRequestInterceptor((request, context) -> {
            try {
                // Only the call whose URI ends in held is stopped. It waits for the second reply,
                // and the 10-second cap keeps the test from hanging if that reply never comes.
                if (request.getRequestLine().getUri().endsWith("held")) {
                    held.countDown();
                    answered.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, 0);
        String[] replies = new String[2];
        RequestClient.get(C.php.usr_get_coupon_activity + "?site=held", null, handler(replies, 0, null));
        // Waiting on held ensures the first call is already inside the client before the second is
        // sent, so the two really overlap.
        held.await(10, TimeUnit.SECONDS);
        RequestClient.get(C.php.usr_get_coupon_activity + "?site=1", null, handler(replies, 1, answered));
        idleUntil(() -> replies[0] != null && replies[1] != null);
        assertEquals("ok|ok", replies[0] + "|" + replies[1]);
    }

    /**
     * Stores "ok" or the error's text at slot i. When a latch is given, either callback counts it
     * down, so a failed second call still releases the held one.
     */
    private static AsyncHttpResponseHandler handler(String[] replies, int i, CountDownLatch answered) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                replies[i] = "ok";
                if (answered != null) {
                    answered.countDown();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                replies[i] = String.valueOf(error);
                if (answered != null) {
                    answered.countDown();
                }
            }
        };
    }
}
