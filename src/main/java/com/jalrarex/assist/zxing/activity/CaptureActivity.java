/*
 * Scans for a QR code. While the activity is resumed, decodeFrame asks the CameraManager for a
 * preview frame every FRAME_INTERVAL ms and runs ZXing on it through the activity's handler. The
 * first frame that decodes ends the loop, and handleDecode returns its text to the caller. onPause
 * removes the pending run, and onResume starts it again.
 */
package com.jalrarex.assist.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：解码相机预览中的二维码，以 RESULT_OK 返回，extra "result" 为二维码内容
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    private static final long FRAME_INTERVAL = 500;

    private CameraManager cameraManager;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final Handler handler = new Handler();
    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            CameraManager.Frame frame = cameraManager.requestPreviewFrame();
            // A null frame just schedules the next attempt.
            if (frame != null) {
                try {
                    // The whole frame is the scan area: offsets 0, the full width and height, and
                    // no horizontal mirroring.
                    Result rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(frame.data, frame.width, frame.height, 0, 0,
                                    frame.width, frame.height, false))));
                    handleDecode(rawResult);
                    // Returning here skips the repost, so scanning stops once a code is found.
                    return;
                } catch (ReaderException e) {
                    // no code in this frame: try the next one
                } finally {
                    // The reader is reset after every attempt, whether a code was found or not, so
                    // state from one frame does not carry into the next.
                    multiFormatReader.reset();
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        showTopView(true);
        setTopTitleText(R.string.scan_title);
        getTopLeftImageView().setOnClickListener(this);
        cameraManager = new CameraManager(getApplication());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, and their content is read as UTF-8 text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting the runnable, rather than calling it, keeps the first decode attempt out of
        // onResume itself.
        handler.post(decodeFrame);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(decodeFrame);
        super.onPause();
    }

    /**
     * 扫描结果返回给调用者
     */
    public void handleDecode(Result rawResult) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", rawResult.getText());
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_iv_left) {
            // Closing with the title's back icon sets no result, so the caller receives
            // RESULT_CANCELED.
            finish();
        }
    }
}
