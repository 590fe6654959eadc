package com.jalrarex.common.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraProxyTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String path;
    private String failure;
    private final CameraProxy proxy = new CameraProxy(activity, new CameraCore.CameraResult() {
        @Override
        public void onCameraSuccess(String filePath) {
            path = filePath;
        }

        @Override
        public void onCameraFail(String msg) {
            failure = msg;
        }
    });

    /** FileProvider keeps the roots of the first test's data folder in a static cache. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void albumPhotoArrivesAsAFileAndCameraPhotoAtItsPath() throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        proxy.getPhoto2Album();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = { 1, 2, 3, 4 };
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        proxy.onResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));

        String target = new File(activity.getFilesDir(), "1_7.jpg").getAbsolutePath();
        proxy.getPhoto2Camera(target);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        proxy.onResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(target, path);
        assertNull(failure);
    }

    @Test
    public void croppedPhotoIsTheCropOutputAndCancellingFails() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        proxy.getPhoto2CameraCrop(new File(activity.getFilesDir(), "1_7.jpg").getAbsolutePath());
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        proxy.onResult(capture.requestCode, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        proxy.onResult(crop.requestCode, Activity.RESULT_OK, null);
        assertEquals(output.getLastPathSegment(), new File(path).getName());

        proxy.onResult(12345, Activity.RESULT_OK, null);
        assertNull(failure);
        proxy.getPhoto2AlbumCrop();
        proxy.onResult(shadow.getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", failure);
    }
}
