/*
 * Exercises the settings screen's update check against versions and APK bytes placed in the server
 * state. checkForUpdate sets the offered version relative to the app's own version code, taps the
 * update row and waits for the check to finish. offer then checks the dialog's version text and
 * whether the offer can be cancelled. The optional path hands the download to UpdateService, which
 * the test creates and starts itself, and ends with an install request for a file in the app's
 * external files folder. The forced path downloads into the device's Download folder as
 * newgapp.apk and then either asks to install it or deletes it.
 */
package com.jalrarex.assist.account;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.version_control.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubs.server.State;
import stubs.server.UpdateApi;

/** The settings screen's update row against the stand-in server's offered version and APK. */
@RunWith(RobolectricTestRunner.class)
public class SettingUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierTests() throws Exception {
        // Static holders live on between tests in the same run, so the popup reference and
        // FileProvider's cache are reset before each test. The object that forget hands back for
        // sCache is treated as a Map and emptied.
        AccountJobsTest.forget(PopupWindowUtil.class, "mPopupWindow");
        ((Map<?, ?>) AccountJobsTest.forget(FileProvider.class, "sCache")).clear();
    }

    /** The server offers the app's version code plus ahead, with this APK; the update row is tapped and the reply awaited. */
    private void checkForUpdate(int ahead, int forceUpdate, byte[] apk) {
        State st = server().state;
        // Locking on the state keeps the server from seeing a half-written offer, such as a new
        // version code paired with the old APK.
        synchronized (st) {
            // With ahead 0 the offer equals the installed version and nothing should be shown.
            // With ahead 1 it is one higher, and versionNumber reads 9.0.1.
            st.versionCode = AppUtil.getVersionCode(app) + ahead;
            st.versionNumber = "9.0." + ahead;
            st.forceUpdate = forceUpdate;
            server().files.put(UpdateApi.APK, apk);
        }
        AccountJobsTest.click(AccountJobsTest.settings(), R.id.rl_setting_update);
        // Waits until the latest dialog is no longer showing, then clears the recorded activity
        // starts so later assertions see only those caused by the offer's buttons.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).clearNextStartedActivities();
    }

    /** The update dialog, showing the offered version. */
    private View offer(int cancel) {
        View dialog = AccountJobsTest.popup();
        assertEquals(server().state.versionNumber, ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // The tests pass VISIBLE here for an optional offer and GONE for a forced one.
        assertEquals(cancel, dialog.findViewById(R.id.ll_cancel_layout).getVisibility());
        return dialog;
    }

    /** The forced path saves to the device's Download folder. */
    private File download() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        // The folder is created so the download has somewhere to go. The file itself is not
        // created, so whether it exists later shows what the download did.
        folder.mkdirs();
        return new File(folder, "newgapp.apk");
    }

    @Test
    public void sameVersionShowsNothing() {
        checkForUpdate(0, 0, "assist".getBytes());
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void optionalUpdateDownloadsThroughUpdateService() throws Exception {
        byte[] apk = "assist, optional".getBytes();
        List<String> notes = server().state.versionNotes;
        synchronized (server().state) {
            for (int i = 1; i <= 6; i++) {
                notes.add("改进 " + i);
            }
        }
        checkForUpdate(1, 0, apk);
        // Seven lines of notes, each shown.
        View dialog = offer(View.VISIBLE);
        // Seven rows means the list already held one note before the six added here.
        assertEquals(7, ((ViewGroup) dialog.findViewById(R.id.ll_description_layout)).getChildCount());
        synchronized (server().state) {
            // Drops indexes 1 to 6, the six notes added above, so the list goes back to its first
            // note only.
            notes.subList(1, 7).clear();
        }
        dialog.findViewById(R.id.iv_ok).performClick();

        // Robolectric records a started service instead of running it, so the test builds
        // UpdateService from that intent and calls startCommand itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent names the downloaded file by its last path segment; that file under
        // getExternalFilesDir(null) must hold exactly the offered bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir(null), install.getData().getLastPathSegment()).toPath()));
    }

    @Test
    public void forcedUpdateDownloadsChecksAndAsksToInstall() throws Exception {
        byte[] apk = "assist, forced".getBytes();
        File saved = download();
        checkForUpdate(1, 1, apk);
        // Once it has asked for the installer the app ends itself (System.exit): stopped there.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                throw new IllegalStateException("the app ends here");
            }
        });
        offer(View.GONE).findViewById(R.id.iv_ok).performClick();

        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points straight at Download/newgapp.apk, which must hold the offered
        // bytes.
        assertEquals(saved.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void forcedUpdateDropsAnApkWhoseMd5IsNotTheOffered() {
        File saved = download();
        checkForUpdate(1, 1, "assist, forced".getBytes());
        // The offer was made while the forced bytes were in place. Swapping the file afterwards
        // means the downloaded bytes no longer match what was offered.
        server().files.put(UpdateApi.APK, "assist, damaged".getBytes());
        offer(View.GONE).findViewById(R.id.iv_ok).performClick();

        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_number);
        // Progress reaching 100% while the file is gone shows that the download finished and was
        // then discarded, and no installer was asked for.
        idleUntil(() -> "100%".equals(progress.getText().toString()) && !saved.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
