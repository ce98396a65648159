/*
 * Opens QRCodeFragment in the one-fragment activity with the camera permission granted and one
 * back-facing camera registered, then checks the help page, the scan button and what happens to a
 * scan result. scan clicks the button, checks that the capture screen is started in QR code mode,
 * and answers it with RESULT_OK and a SCAN_RESULT extra. A link is opened with an ACTION_VIEW
 * intent and no toast; other contents start nothing and show an error toast.
 */
package com.allevan.android.goevent.modules.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivityTest;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeFragmentTest {

    private GCOneFragmentActivity activity;
    private GOTextManager texts;

    @Before
    public void openScreen() {
        // The permission and camera info are set before the activity starts, so both are in place
        // when the fragment is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity = GCOneFragmentActivityTest.start(QRCodeFragment.class, null, "QR").get();
        // Idling the main looper runs the posted work, so the fragment's views exist before the
        // tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        // Strings are read by id through the same text manager, so the checks compare whatever
        // text that id holds.
        texts = GOTextManager.from(activity);
    }

    /**
     * Scans through the capture screen and answers it with the given text.
     */
    private void scan(String contents) {
        ((Button) activity.findViewById(R.id.btn_qrcode_scan)).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("QR_CODE_MODE", capture.getStringExtra("SCAN_MODE"));
        // receiveResult delivers the result to the activity as if the capture screen had finished.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    @Test
    public void showsTheHelpAndTheButtonThenOpensAScannedLink() {
        assertEquals(texts.getString(103700), ((Button) activity.findViewById(R.id.btn_qrcode_scan)).getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The help is loaded into the WebView as data, so the check looks for string 103701 inside
        // the loaded markup.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(texts.getString(103701)));
        // The stateful view stays hidden while the help page shows.
        assertEquals(View.GONE, activity.findViewById(R.id.stateful_view).getVisibility());

        scan("https://example.org/stage?day=1");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/stage?day=1", open.getDataString());
        // A null toast shows that the link took the success path without any error message.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anythingButALinkShowsTheErrorToast() {
        scan("mailto:info@example.org");
        // Nothing is started for the mailto contents, and the latest toast holds string 103702.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(texts.getString(103702), ShadowToast.getTextOfLatestToast());
    }
}
