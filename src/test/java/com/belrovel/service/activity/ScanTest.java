/*
 * End-to-end scanning tests. The web screen's scanner button starts QRScannerActivity for a
 * result, the test feeds frames to its Robolectric camera, and the decoded text goes back to the
 * web screen. The web screen loads links and stores every scan in its history list. Each test
 * clears the singletons first, so the history is empty unless a test stores rows before launching.
 */
package com.belrovel.service.activity;

import static com.belrovel.service.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.webkit.WebView;

import com.belrovel.service.R;
import com.belrovel.service.TestSupport;
import com.belrovel.service.database.HistoryDatabase;
import com.belrovel.service.model.History;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private WebViewActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.resetDatabase();
    }

    private void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(WebViewActivity.class, WebViewActivityTest.launcher(null)).setup().get();
        // historyList is filled from the store asynchronously; waiting for it means the first
        // query result has been delivered.
        await(() -> activity.historyList != null);
    }

    // An NV21 frame at the camera's 640x480 preview size; its luminance plane shows the text's QR code
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size luminance plane followed by a half-size chroma plane: 640*480 =
        // 307200 luminance bytes plus 153600, 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // All white, so a frame with no text holds no code to decode.
        java.util.Arrays.fill(frame, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // The luminance byte for pixel (x, y) sits at y*640 + x. The 400x400 code is
                    // drawn from column 120 and row 40, which centres it: (640-400)/2 = 120 and
                    // (480-400)/2 = 40.
                    frame[(y + 40) * 640 + x + 120] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    // The scanner button, the camera's frames, and the result handed back to the web screen
    private void scan(String text) throws Exception {
        activity.findViewById(R.id.fbScanner).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<QRScannerActivity> scanner = Robolectric.buildActivity(QRScannerActivity.class, request).setup();
        // The camera field is private, so reflection reaches it and the test can push frames
        // through its preview callback.
        Field field = QRScannerActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.get());

        // A blank frame decodes to nothing, so the scanner must keep running.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(scanner.get().isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(text));
        assertTrue(scanner.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
        scanner.pause();
        assertTrue(shadowOf(camera).isReleased());
        // Delivers the scanner's result to the web screen as Android would deliver an activity
        // result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner.get()).getResultIntent());
    }

    @Test
    public void scannedLinkOpensAndIsStored() throws Exception {
        launch();
        scan("service-portal.example/MobileService/ScanKit.aspx?kit=42");
        String url = "http://service-portal.example/MobileService/ScanKit.aspx?kit=42";
        assertEquals(url, ((WebView) activity.findViewById(R.id.webview)).getUrl());
        await(() -> activity.historyList.size() == 1);
        assertEquals(url, activity.historyList.get(0).url);
    }

    @Test
    public void otherTextShowsTheAlertAndIsStored() throws Exception {
        launch();
        scan("hello");
        assertEquals(activity.getString(R.string.invalid_scan_response),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        await(() -> activity.historyList.size() == 1);
        assertEquals("hello", activity.historyList.get(0).url);
    }

    @Test
    public void fiftyStoredScansLoseTheOldestToANewOne() throws Exception {
        TestSupport.inBackground(() -> {
            for (int index = 1; index <= 50; index++) {
                HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao()
                        .insert(new History("scan " + index, "01-Dec-2026"));
            }
        });
        launch();
        await(() -> activity.historyList.size() == 50);
        scan("newest");
        // The newest scan leads the list. The count staying at 50 with "scan 2" last shows that
        // the oldest, "scan 1", was dropped.
        await(() -> "newest".equals(activity.historyList.get(0).url));
        assertEquals(50, activity.historyList.size());
        assertEquals("scan 2", activity.historyList.get(49).url);
    }
}
