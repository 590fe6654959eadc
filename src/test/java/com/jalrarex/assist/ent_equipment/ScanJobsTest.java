/*
 * Drives the app's QR-scan and device-activation screens under Robolectric against the stub
 * server's State. showToCamera writes a greyscale frame holding a QR code into the app's files
 * directory. scan taps the group tab's scan button and hands the scanner's result back to the tab.
 * nextStarted waits for whatever screen the app starts next; scan clears pending started
 * activities first, so nextStarted sees only what the scan's answer opened. activate walks the
 * explanation and activation screens for one device, and the tests check each outcome by the
 * extras and screens that follow and by the device's fields in State.
 */
package com.jalrarex.assist.ent_equipment;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.ent_group.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrarex.assist.R;
import com.jalrarex.assist.bumblebee.ActivateExecuteActivity;
import com.jalrarex.assist.bumblebee.ActivateExplainActivity;
import com.jalrarex.assist.bumblebee.ActivateManualActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.zxing.activity.CaptureActivity;
import com.jalrarex.assist.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.DeviceApi;
import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /** Holds the code's image before the camera: a greyscale frame with the QR code of text. */
    static void showToCamera(String text) throws Exception {
        // Encodes the text as a 200 by 200 QR bit matrix in which each set bit is a dark module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        ByteArrayOutputStream pgm = new ByteArrayOutputStream();
        // Binary PGM header: the magic P5, then width and height, then 255 as the maximum grey
        // value. The pixels follow as one byte each, so a 200 by 200 frame adds 40000 bytes.
        pgm.write(("P5\n" + m.getWidth() + " " + m.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Dark modules become 0 (black) and light ones 255 (white), written row by row,
                // which is the order PGM stores pixels in.
                pgm.write(m.get(x, y) ? 0 : 255);
            }
        }
        // Overwrites the frame file under the app's files directory, so each scan sees only the
        // last code shown.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), CameraManager.FRAME_FILE).toPath(), pgm.toByteArray());
    }

    /** Scans the code from the group tab; the scanner hands its text back to the tab. */
    static void scan(HomeActivity home, String url) throws Exception {
        // The result asserted below must equal the url, so the frame written here decides what the
        // scanner has to return.
        showToCamera(url);
        home.findViewById(R.id.scanning).performClick();
        CaptureActivity capture = nextFor(home, CaptureActivity.class);
        // Drops the intents started so far, so the next nextStarted call returns only what the tab
        // starts after the scanner's answer arrives.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The result intent is read only after the capture screen is finishing.
        idleUntil(capture::isFinishing);
        assertEquals(url, shadowOf(capture).getResultIntent().getStringExtra("result"));
        // Passes the capture screen's result back to the tab, which then starts the screen for
        // that code.
        deliver(home, capture);
    }

    static Intent nextStarted() {
        // A one-element array lets the lambda store the intent, because a lambda cannot assign a
        // local variable. getNextStartedActivity removes each intent it returns, so the value is
        // kept from the call that found it.
        Intent[] i = new Intent[1];
        idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void eachAnswerToAScannedCode() throws Exception {
        // Three devices are made alike through makeQrDevice. free and taken are then activated and
        // taken is bound to Wes, while fresh keeps the state makeQrDevice gave it.
        State.User vic = user("Vic"), wes = user("Wes");
        State.Device free = DeviceApi.makeQrDevice(server().state, 1001, 2, "GA 30", true);
        State.Device taken = DeviceApi.makeQrDevice(server().state, 1001, 2, "GA 31", true);
        State.Device fresh = DeviceApi.makeQrDevice(server().state, 1001, 2, "GA 32", true);
        locked(() -> {
            free.activated = taken.activated = true;
            taken.eid = wes.uid;
            // The block ends in an assignment expression so that the lambda returns a value, as
            // locked's other uses do.
            return taken.addedBy = wes.uid;
        });
        login(vic);
        HomeActivity home = groupTab();
        scan(home, DeviceApi.qrUrl(free));
        Intent list = nextStarted();
        // A free activated device opens a screen with flag -1 and binds the device to Vic in
        // State.
        assertEquals(-1, list.getIntExtra("flag", 0));
        assertEquals(vic.uid, (long) locked(() -> free.eid));

        scan(home, DeviceApi.qrUrl(free));
        // Scanning the same device again, now bound to Vic, answers with flag 1.
        assertEquals(1, nextStarted().getIntExtra("flag", 0));
        scan(home, DeviceApi.qrUrl(taken));
        Intent bound = nextStarted();
        assertEquals(40012, bound.getIntExtra("flag", 0));
        org.robolectric.Robolectric.buildActivity(EquipmentManageActivity.class, bound).setup();
        // The manage screen turns flag 40012 into a toast that names Wes by a masked phone: its
        // first three digits, four stars, then everything from index 7. For example, 13800001234
        // reads 138****1234.
        assertEquals("此设备已关联" + wes.phone.substring(0, 3) + "****" + wes.phone.substring(7) + "的用户,如果您想管理此设备请联系删除设备", toast());

        scan(home, DeviceApi.qrUrl(fresh));
        Intent explain = nextStarted();
        // A device whose code is not yet activated goes to the explanation screen, which carries
        // the scanned url along.
        assertEquals(ActivateExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(DeviceApi.qrUrl(fresh), explain.getStringExtra("scanResult"));
    }

    /** From the explanation to the activation screen and its button. */
    static ActivateExecuteActivity activate(State.Device d) {
        // Builds the explanation screen directly with the device's url in scanResult, the extra
        // the scan test saw it receive.
        ActivateExplainActivity explain = org.robolectric.Robolectric.buildActivity(ActivateExplainActivity.class,
                new Intent().putExtra("scanResult", DeviceApi.qrUrl(d))).setup().get();
        explain.findViewById(R.id.but_activate).performClick();
        ActivateExecuteActivity exec = next(ActivateExecuteActivity.class);
        // The heading, brand and model fields are joined with bars and checked in one assertion;
        // the model comes from the device.
        assertEquals("空压机|英格索兰|" + d.model, text(exec, R.id.tv_dev_heading) + "|" + text(exec, R.id.tv_dev_brand) + "|" + text(exec, R.id.et_dev_model));
        exec.findViewById(R.id.but_activate).performClick();
        return exec;
    }

    @Test
    public void aCodeNamesTheBrandOfItsOwnTypeAndOneOfAnotherKindStillOpens() {
        login(user("Yan"));
        // A url with numeric type and brand shows the heading and brand for them. A url with
        // non-numeric type and brand still opens and keeps the model.
        ActivateExecuteActivity exec = org.robolectric.Robolectric.buildActivity(ActivateExecuteActivity.class,
                new Intent().putExtra("scanResult", DeviceApi.SCAN + "?sn=SN1&brand=2&type=1002&model=GB")).setup().get();
        assertEquals("干燥机|杭州超滤", text(exec, R.id.tv_dev_heading) + "|" + text(exec, R.id.tv_dev_brand));
        exec = org.robolectric.Robolectric.buildActivity(ActivateExecuteActivity.class,
                new Intent().putExtra("scanResult", DeviceApi.SCAN + "?sn=SN2&type=x&brand=y&model=GB")).setup().get();
        assertEquals("GB", text(exec, R.id.et_dev_model));
    }

    @Test
    public void activateAnOnlineDeviceThenOneByTheKeySentBySms() {
        State.User xia = user("Xia");
        State.Device online = DeviceApi.makeQrDevice(server().state, 1001, 2, "GA 40", true);
        State.Device offline = DeviceApi.makeQrDevice(server().state, 1001, 2, "GA 41", false);
        login(xia);
        activate(online);
        Intent[] started = new Intent[1];
        // Waits with advanceUntil, not idleUntil, for the screen started after activation.
        advanceUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent done = started[0];
        assertEquals(EquipmentManageActivity.class.getName(), done.getComponent().getClassName());
        // This tag tells the manage screen that it was opened from the activation screen.
        assertEquals("ActivateExecuteActivity", done.getStringExtra("ActivityTag"));
        org.robolectric.Robolectric.buildActivity(EquipmentManageActivity.class, done).setup();
        idle();
        // Confirming the popup that the manage screen shows binds the online device to Xia in
        // State.
        popup().findViewById(R.id.but_activate_ok).performClick();
        assertEquals(xia.uid, (long) locked(() -> online.eid));

        activate(offline);
        // Activating the offline device shows a dialog with a cancel view, and cancel leads to the
        // manual-entry screen.
        advanceUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        ActivateManualActivity manual = next(ActivateManualActivity.class);
        String key = locked(() -> offline.key);
        // Waits until the stub server's SMS log holds a message to Xia's phone that contains the
        // device's key, then expects the manual screen to show the same key.
        idleUntil(() -> locked(() -> server().state.sms.stream().anyMatch(m -> m[0].equals(xia.phone) && m[1].contains(key))));
        assertTrue(text(manual, R.id.tv_content).contains(key));

        // keyTyped lives in the device's server state. Set to this fixed string, the ok tap ends
        // in the failure toast the test waits for.
        locked(() -> offline.keyTyped = "000000");
        manual.findViewById(R.id.but_ok).performClick();
        advanceUntil(() -> "激活失败".equals(toast()));
        // With the key taken from State, the same tap opens the manage screen and binds the device
        // to Xia.
        locked(() -> offline.keyTyped = key);
        manual.findViewById(R.id.but_ok).performClick();
        advanceUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(EquipmentManageActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(xia.uid, (long) locked(() -> offline.eid));
    }
}
