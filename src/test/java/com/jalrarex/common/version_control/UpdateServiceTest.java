package com.jalrarex.common.version_control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarex.common.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateServiceTest {

    /** FileProvider keeps the roots of the first test's data folder in a static cache. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void optionalUpdateListsItsNotesAndHandsTheUrlToTheService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionDateInfo info = new VersionDateInfo();
        info.message = new VersionDateInfo.MessageBean();
        info.message.version = new VersionDateInfo.MessageBean.VersionBean();
        info.message.version.name = "0";
        info.message.version.number = "1.0.1";
        info.message.version.description2 = Arrays.asList("修复登录", "新增商城");
        info.message.download_url = "http://localhost/app.apk";

        NewVersionManager.getInstantiation(activity).showDialog(info, activity.getWindow().getDecorView(), 480, 800);
        ShadowLooper.idleMainLooper();
        View popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, ((LinearLayout) popup.findViewById(R.id.ll_description_layout)).getChildCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_cancel_layout).getVisibility());
        popup.findViewById(R.id.iv_ok).performClick();

        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/app.apk", started.getStringExtra("Key_Down_Url"));
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        server.start();
        try {
            Intent intent = new Intent().putExtra("Key_Down_Url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
            service.onStartCommand(intent, 0, 1);
            Application app = service.getApplication();
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                install = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.jalrarex.assist.fileprovider", install.getData().getAuthority());
            File saved = new File(app.getExternalFilesDir(null), install.getData().getLastPathSegment());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
